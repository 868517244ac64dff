/*
 * Parses one signed purchase record at construction. It keeps the raw JSON and signature so the
 * signature can still be checked against the exact signed text.
 */
package com.garritro.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An owned product as the store describes it in its signed purchase data.
 */
public final class Purchase
{
    final String json;
    final String signature;
    final String sku;
    final String payload;
    final String token;

    Purchase(String json, String signature) throws JSONException
    {
        JSONObject data = new JSONObject(json);
        this.json = json;
        this.signature = signature;
        // productId and purchaseToken are required and throw JSONException when missing;
        // developerPayload is optional and reads as an empty string when absent.
        sku = data.getString("productId");
        payload = data.optString("developerPayload");
        token = data.getString("purchaseToken");
    }

    public final String getSku()
    {
        return sku;
    }

    public final String getPayload()
    {
        return payload;
    }

    public final String getJson()
    {
        return json;
    }

    public final String getSignature()
    {
        return signature;
    }

    public final String getToken()
    {
        return token;
    }
}
