/*
 * Serves a fixed HTML page from a loopback server and sends it through MAAPManager.fetch with
 * various result types, status codes and content types. Each check looks at where the response
 * ended up: the banner, a started interstitial activity, stored HTML, or SDKResultManager's
 * failure list.
 */
package com.w3i.offerwall.maap;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.sun.net.httpserver.HttpServer;
import com.w3i.offerwall.manager.*;

import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HttpThreadTest {
    static final String PAGE = "<p>Ad</p>";
    Activity activity = Robolectric.setupActivity(Activity.class);
    NonIncentedBanner banner;
    /**
     * Counts every listener call across all the fetches in a test.
     */
    int calls;

    String fetch(int status, String type, int resultType) throws Exception {
        var server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", x -> {
            x.getResponseHeaders().set("Content-Type", type);
            // A length of 0 makes the server send a chunked body of any length.
            x.sendResponseHeaders(status, 0);
            x.getResponseBody().write(PAGE.getBytes());
            x.close();
        });
        server.start();
        // Both listeners are set before each fetch; the wait below ends once interstitialListener
        // has been nulled, or after 300 rounds of 10 ms.
        MAAPManager.bannerListener = b -> { banner = b; calls++; };
        MAAPManager.interstitialListener = () -> calls++;
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        MAAPManager.fetch(activity, url, resultType);
        for (int i = 0; i < 300 && MAAPManager.interstitialListener != null; i++) { // release() nulls it
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        server.stop(0);
        return url;
    }

    @Test
    public void routesByResultType() throws Exception {
        fetch(200, "text/html", 3424222);
        assertTrue(banner.loaded);
        assertEquals(PAGE, shadowOf(banner).getLastLoadDataWithBaseURL().data);
        fetch(200, "text/html", 342332);
        assertFalse(banner.loaded);
        String url = fetch(200, "text/html", 32133);
        var shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(url + PAGE, shown.getStringExtra("InterstitialUrl") + shown.getStringExtra("InterstitialHtmlData"));
        fetch(200, "text/html", 3424332);
        assertEquals(PAGE, SharedPreferenceManager.interstitialHtml);
        SDKResultManager.failures.clear();
        fetch(404, "text/html", 342332);
        // A 404 makes the banner listener receive null.
        assertNull(banner);
        fetch(200, "text/plain", 3424332);
        fetch(200, "image/png", 99);
        // Seven fetches are expected to produce six listener calls in total.
        assertEquals(6, calls);
        assertEquals(java.util.List.of(2, 1, 0), SDKResultManager.failures); // banner, interstitial, invalid
    }
}
