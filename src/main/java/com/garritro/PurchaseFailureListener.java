/*
 * Reports a finished purchase whose result is a failure, along with that purchase, to the
 * application singleton's OnPurchaseFailed; other results do nothing.
 */
package com.garritro;

import com.garritro.billing.Purchase;
import com.garritro.billing.PurchaseFinishedListener;
import com.garritro.billing.PurchaseResult;

final class PurchaseFailureListener
        implements PurchaseFinishedListener
{
    final BaseApplication application;

    PurchaseFailureListener(BaseApplication application)
    {
        this.application = application;
    }

    @Override
    public final void onPurchaseResult(PurchaseResult result, Purchase purchase)
    {
        if (result.isFailure())
            BaseApplication.getInstance().OnPurchaseFailed(purchase);
    }
}
