/*
 * Stores each returned SkuDetails in mSkuMap under its SKU. A repeated SKU replaces the earlier
 * entry, and entries for SKUs not in this list are kept.
 */
package com.garritro;

import com.garritro.billing.PurchaseResult;
import com.garritro.billing.QuerySkusFinishedListener;
import com.garritro.billing.SkuDetails;

import java.util.List;

final class QuerySkusListener
        implements QuerySkusFinishedListener
{
    final BaseApplication application;

    QuerySkusListener(BaseApplication application)
    {
        this.application = application;
    }

    @Override
    public final void onSkusResult(PurchaseResult result, List<SkuDetails> skus)
    {
        for (SkuDetails details : skus)
            application.mSkuMap.put(details.getSku(), details);
    }
}
