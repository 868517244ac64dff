/*
 * Receives the outcome of a consume request. On failure, it reports OnConsumeFailed and leaves the
 * purchase in mPurchases. On success, it calls OnPurchaseConsumed and then OnConsumeSuccess, and
 * only then removes the purchase from the list.
 */
package com.garritro;

import com.garritro.billing.ConsumeFinishedListener;
import com.garritro.billing.Purchase;
import com.garritro.billing.PurchaseResult;

final class ConsumeListener
        implements ConsumeFinishedListener
{
    final BaseApplication application;

    ConsumeListener(BaseApplication application)
    {
        this.application = application;
    }

    @Override
    public final void onConsumeFinished(Purchase purchase, PurchaseResult result)
    {
        if (result.isFailure())
        {
            application.OnConsumeFailed(purchase);
            return;
        }
        application.OnPurchaseConsumed(purchase);
        application.OnConsumeSuccess(purchase);
        application.mPurchases.remove(purchase);
    }
}
