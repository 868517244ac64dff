package com.garritro;

import com.garritro.billing.GotInventoryListener;
import com.garritro.billing.Purchase;
import com.garritro.billing.PurchaseResult;

import java.util.List;

/**
 * Keeps the owned purchases and hands each to the game for delivery.
 */
final class GotInventoryHandler
        implements GotInventoryListener
{
    final BaseApplication application;

    GotInventoryHandler(BaseApplication application)
    {
        this.application = application;
    }

    @Override
    public final void onInventoryResult(PurchaseResult result, List<Purchase> purchases)
    {
        // A failed query returns early and leaves the earlier purchase list untouched.
        if (result.isFailure())
            return;
        // Clearing before adding makes mPurchases match the latest inventory exactly, with nothing
        // kept from an earlier query.
        application.mPurchases.clear();
        application.mPurchases.addAll(purchases);
        for (Purchase purchase : purchases)
            application.VerifyPurchase(purchase);
    }
}
