/* Stand-in for the profiling SDK's request base: it sends one request, keeps the outcome in its transport and tells the callback. */
package com.dalsalio.TrustDefenderMobile;

import android.net.http.AndroidHttpClient;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.UnknownHostException;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;

class BaseRequest implements Runnable {
    final Transport transport = new Transport();
    private final AndroidHttpClient client;
    private final HttpMethod method;
    private final String url;
    private final Params params;
    private final Map<String, String> headers;
    private final Callback callback;

    BaseRequest(AndroidHttpClient client, HttpMethod method, String url, Params params,
            Map<String, String> headers, Callback callback) {
        this.client = client;
        this.method = method;
        this.url = url;
        this.params = params;
        this.headers = headers;
        this.callback = callback;
    }

    @Override
    public void run() {
        String query = params == null ? "" : params.toQueryString();
        HttpUriRequest request = method.request(query.isEmpty() ? url : url + "?" + query);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                request.setHeader(header.getKey(), header.getValue());
            }
        }
        transport.send(client, request);
        if (callback != null) {
            callback.onComplete(this);
        }
    }

    int statusCode() {
        HttpResponse response = transport.response();
        return response == null ? -1 : response.getStatusLine().getStatusCode();
    }

    ResultCode check() {
        return transport.state();
    }

    static final class Transport {
        private ResultCode state = ResultCode.THM_NotYet;
        private HttpResponse response;

        void send(AndroidHttpClient client, HttpUriRequest request) {
            response = null;
            try {
                response = client.execute(request);
                state = statusOk() ? ResultCode.THM_OK : ResultCode.THM_HTTP_Error;
            } catch (UnknownHostException e) {
                state = ResultCode.THM_HostNotFound_Error;
            } catch (InterruptedIOException e) {
                state = ResultCode.THM_NetworkTimeout_Error;
            } catch (IOException e) {
                state = ResultCode.THM_Connection_Error;
            }
        }

        private boolean statusOk() {
            return response.getStatusLine().getStatusCode() == 200;
        }

        ResultCode state() {
            return state;
        }

        HttpResponse response() {
            return response;
        }
    }
}
