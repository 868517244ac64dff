/*
 * Consumes the first purchase in the application's list whose SKU matches productID, handing the
 * application's consume listener the outcome. If nothing matches, no request is sent.
 */
package com.garritro;

import com.garritro.billing.Purchase;

/**
 * Consumes the owned purchase of the product, once the game has delivered it.
 */
final class AcceptPurchaseTask
        implements Runnable
{
    final BaseApplication application;
    final String productID;

    AcceptPurchaseTask(BaseApplication application, String productID)
    {
        this.application = application;
        this.productID = productID;
    }

    @Override
    public final void run()
    {
        for (Purchase purchase : application.mPurchases)
        {
            if (purchase.getSku().equals(productID))
            {
                application.mBillingHelper.consume(purchase, application.mConsumeFinishedListener);
                // Returning at once means each run consumes at most one purchase, even when
                // several entries share the SKU.
                return;
            }
        }
    }
}
