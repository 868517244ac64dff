package com.garritro.billing;

import java.util.List;

public interface GotInventoryListener
{
    /** purchases holds the owned purchases whose signatures verified. */
    void onInventoryResult(PurchaseResult result, List<Purchase> purchases);
}
