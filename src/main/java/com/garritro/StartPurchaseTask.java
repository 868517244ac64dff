package com.garritro;

final class StartPurchaseTask
        implements Runnable
{
    final BaseApplication application;
    final String productID;
    final int requestCode;
    final String purchaseData;

    StartPurchaseTask(BaseApplication paramBaseApplication, String paramProductID, int paramRequestCode, String paramPurchaseData)
    {
        application = paramBaseApplication;
        productID = paramProductID;
        requestCode = paramRequestCode;
        purchaseData = paramPurchaseData;
    }

    @Override
    public final void run()
    {
        application.mBillingHelper.launchPurchaseFlow(application.mBaseActivity, productID, requestCode, application.mPurchaseFinishedListener, purchaseData);
    }
}
