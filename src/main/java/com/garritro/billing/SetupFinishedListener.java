/*
 * Callback for billing setup, carrying the support check's outcome or the bind failure.
 */
package com.garritro.billing;

public interface SetupFinishedListener
{
    void onSetupFinished(PurchaseResult result);
}
