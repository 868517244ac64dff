package com.garritro.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product of the store's catalog, with its price formatted for display.
 */
public final class SkuDetails
{
    final String sku;
    final String price;

    SkuDetails(String json) throws JSONException
    {
        JSONObject data = new JSONObject(json);
        sku = data.getString("productId");
        price = data.getString("price");
    }

    public final String getSku()
    {
        return sku;
    }

    public final String getPrice()
    {
        return price;
    }
}
