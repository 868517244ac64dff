/*
 * Callback for querySkuDetails, with the details parsed before any failure.
 */
package com.garritro.billing;

import java.util.List;

public interface QuerySkusFinishedListener
{
    void onSkusResult(PurchaseResult result, List<SkuDetails> skus);
}
