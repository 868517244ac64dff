/*
 * Runnable that asks the application's billing helper for owned purchases and delivers them to the
 * application's inventory listener.
 */
package com.garritro;

final class UpdateIabPurchasesTask
        implements Runnable
{
    final BaseApplication application;

    UpdateIabPurchasesTask(BaseApplication application)
    {
        this.application = application;
    }

    @Override
    public final void run()
    {
        application.mBillingHelper.queryPurchases(application.mGotInventoryListener);
    }
}
