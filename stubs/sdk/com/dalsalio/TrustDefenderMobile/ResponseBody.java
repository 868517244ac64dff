/* Stand-in for the profiling SDK's configuration body: a JSON object, valid when it parses. */
package com.dalsalio.TrustDefenderMobile;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

class ResponseBody {
    JSONObject json;

    void read(InputStream in) throws IOException {
        try {
            json = new JSONObject(new String(in.readAllBytes(), "UTF-8"));
        } catch (JSONException e) {
            json = null;
        }
    }

    boolean isValid() {
        return json != null;
    }
}
