package com.garritro;

final class UpdateIabPurchasesTask
        implements Runnable
{
    final BaseApplication application;

    UpdateIabPurchasesTask(BaseApplication paramBaseApplication)
    {
        application = paramBaseApplication;
    }

    @Override
    public final void run()
    {
        application.mBillingHelper.queryPurchases(application.mGotInventoryListener);
    }
}
