/*
 * Callback for a finished purchase flow; purchase is null when no record was parsed.
 */
package com.garritro.billing;

public interface PurchaseFinishedListener
{
    void onPurchaseResult(PurchaseResult result, Purchase purchase);
}
