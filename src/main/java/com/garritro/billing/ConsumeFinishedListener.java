/*
 * Callback for consume, receiving the purchase together with the store's result.
 */
package com.garritro.billing;

public interface ConsumeFinishedListener
{
    void onConsumeFinished(Purchase purchase, PurchaseResult result);
}
