package com.garritro;

import com.garritro.billing.PurchaseResult;
import com.garritro.billing.SetupFinishedListener;

/**
 * Once billing is set up, asks for the details of the game's products.
 */
final class BillingSetupListener
        implements SetupFinishedListener
{
    final BaseApplication application;

    BillingSetupListener(BaseApplication application)
    {
        this.application = application;
    }

    @Override
    public final void onSetupFinished(PurchaseResult result)
    {
        if (!result.isFailure())
            application.mBillingHelper.querySkuDetails(application.GetApplicationInAppBillingSkus(), application.mQuerySkusFinishedListener);
    }
}
