/*
 * Performs a GET request and, on status 200, reads the response content into a ResponseBody; check
 * reports success only when that body is present and valid.
 */
package com.dalsalio.TrustDefenderMobile;

import android.net.http.AndroidHttpClient;
import android.util.Log;

import java.io.IOException;
import java.util.Map;

class RetrievalRequest extends BaseRequest {
    private static final String TAG = RetrievalRequest.class.getName();
    public ResponseBody body = null;

    public RetrievalRequest(AndroidHttpClient client, String url, Params params, Map<String,
            String> headers, Callback callback) {
        super(client, HttpMethod.GET, url, params, headers, callback);
    }

    @Override
    public final ResultCode check() {
        ResultCode result;

        // A transport success with a missing or invalid body counts as a configuration error;
        // other states are classified by the base class.
        ResultCode state = transport.state();
        if (state == ResultCode.THM_OK) {
            if (body == null || !body.isValid()) {
                result = ResultCode.THM_ConfigurationError;
            } else {
                result = ResultCode.THM_OK;
            }
        } else {
            result = super.check();
        }
        return result;
    }

    @Override
    public void run() {
        // Cleared first so a non-200 rerun cannot leave an earlier body behind.
        body = null;
        super.run();

        if (statusCode() == 200) {
            body = new ResponseBody();
            try {
                body.read(transport.response().getEntity().getContent());
            } catch (IOException e) {
                Log.e(TAG, "IO Error", e);
            }
        }
    }

}
