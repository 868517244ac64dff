/* Stand-in for the profiling SDK's HTTP methods: GET, the only one its callers use. */
package com.dalsalio.TrustDefenderMobile;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;

enum HttpMethod {
    GET;

    HttpUriRequest request(String uri) {
        return new HttpGet(uri);
    }
}
