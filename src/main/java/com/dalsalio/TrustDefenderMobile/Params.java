/*
 * Collects request parameters as a string map and renders them either as a URL query string or as
 * a UTF-8 form entity. Both renderings skip null or empty values. Once limitLength has been
 * called, both also cut each value to 255 characters. Keys come out in HashMap iteration order, so
 * their order is not fixed.
 */
package com.dalsalio.TrustDefenderMobile;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

class Params extends HashMap<String, String> {

    private static final String TAG = Params.class.getName();

    /**
     * Zero means no cap; limitLength sets it to 255 and nothing resets it.
     */
    private int maxLength = 0;

    public final Params with(String name, String value) {
        put(name, value);
        return this;
    }

    public final void limitLength() {
        this.maxLength = 255;
    }

    /**
     * Lowercases with Locale.US so the result does not depend on the device locale, for example
     * the Turkish dotted I; null and empty values are stored as given.
     */
    public final Params putLowercase(String name, String value) {
        put(name, value != null && !value.isEmpty() ? value.toLowerCase(Locale.US) : value);
        return this;
    }

    public final String toQueryString() {
        StringBuilder queryString = new StringBuilder();
        for (String key : keySet()) {
            String value = get(key);
            if (value != null && !value.isEmpty()) {
                if (queryString.length() > 0) {
                    queryString.append("&");
                }
                queryString.append(key);
                // The cut happens before encoding, so an encoded value can be longer than 255
                // characters.
                if (maxLength != 0 && value.length() > maxLength) {
                    value = value.substring(0, maxLength);
                }
                queryString.append("=");
                queryString.append(TrustUtils.urlEncode(value));
            }
        }
        return queryString.toString();
    }

    public final UrlEncodedFormEntity toFormEntity() {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        for (String key : keySet()) {
            String value = get(key);
            if (value != null && !value.isEmpty()) {
                if (maxLength != 0 && value.length() > maxLength) {
                    value = value.substring(0, maxLength);
                }
                pairs.add(new BasicNameValuePair(key, value));
            }
        }
        UrlEncodedFormEntity entity;
        try {
            entity = new UrlEncodedFormEntity(pairs, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "Failed url encoding", e);
            entity = null;
        }
        return entity;
    }

}
