package com.dalsalio.TrustDefenderMobile;

import android.net.http.AndroidHttpClient;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Retrieves the profiling configuration as the SDK does: a local server stands for the profiling
 * service and answers a JSON configuration; RetrievalRequest fetches it with the organisation id
 * as a parameter and checks it. The example sits in the SDK's package as its classes are
 * package-private.
 */
@RunWith(RobolectricTestRunner.class)
public class TrustDefenderExample {
    @Test
    public void retrieve() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/config", exchange -> {
            System.out.println("Server got: " + exchange.getRequestURI());
            byte[] body = "{\"org_id\":\"demo\",\"profile\":{\"timeout\":30,\"modules\":[\"device\",\"network\"]}}"
                    .getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        AndroidHttpClient client = AndroidHttpClient.newInstance("TrustDefenderExample");
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/config";
            RetrievalRequest request = new RetrievalRequest(client, url,
                    new Params().with("org_id", "demo").with("session_id", TrustUtils.newId()),
                    Map.of("Accept", "application/json"),
                    done -> System.out.println("Request ended, HTTP status " + done.statusCode()));
            request.run();
            System.out.println("Result code: " + request.check());
            System.out.println("Configuration: " + (request.body == null ? null : request.body.json));
        } finally {
            client.close();
            server.stop(0);
        }
    }
}
