/*
 * Packs a purchase request into a Runnable so it can run later; run hands the stored product,
 * request code and payload to the application's billing helper, together with its current activity
 * and purchase listener.
 */
package com.garritro;

final class StartPurchaseTask
        implements Runnable
{
    final BaseApplication application;
    final String productID;
    final int requestCode;
    final String purchaseData;

    StartPurchaseTask(BaseApplication application, String productID, int requestCode, String purchaseData)
    {
        this.application = application;
        this.productID = productID;
        this.requestCode = requestCode;
        this.purchaseData = purchaseData;
    }

    @Override
    public final void run()
    {
        application.mBillingHelper.launchPurchaseFlow(application.mBaseActivity, productID, requestCode, application.mPurchaseFinishedListener, purchaseData);
    }
}
