/*
 * Robolectric tests for the request helpers. They cover Params encoding and length cutting, the
 * TrustUtils string helpers, RetrievalRequest against a local HTTP server and a closed port, and
 * CountdownTask waiting on a Collector.
 */
package com.dalsalio.TrustDefenderMobile;

import android.net.http.AndroidHttpClient;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.http.util.EntityUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class TrustDefenderTest {

    /**
     * Only the set of name=value parts is compared, so the order of pairs does not matter.
     */
    private static Set<String> parts(String query) {
        return Set.of(query.split("&"));
    }

    @Test
    public void paramsSkipEmptyEncodeAndCutWhenLimited() throws Exception {
        String z = "z".repeat(300);
        // The empty e is left out, the space in v becomes +, and putLowercase turns AB into ab.
        Params p = new Params().with("e", "").with("v", "x y" + z).putLowercase("l", "AB");
        assertEquals(Set.of("v=x+y" + z, "l=ab"), parts(p.toQueryString()));
        // v holds 303 characters. After limitLength the expected value keeps the first 255 (x y
        // plus 252 of the z), and the form entity carries the same cut pairs.
        p.limitLength();
        Set<String> cut = Set.of("v=x+y" + z.substring(48), "l=ab");
        assertEquals(cut, parts(p.toQueryString()));
        assertEquals(cut, parts(EntityUtils.toString(p.toFormEntity())));
    }

    @Test
    public void trustUtils() {
        // newId must give 32 lowercase hex digits.
        assertTrue(TrustUtils.newId().matches("[0-9a-f]{32}"));
        assertEquals("386b68", TrustUtils.obfuscate("ab", "k"));
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", TrustUtils.digestSha1("abc"));
        assertEquals("", TrustUtils.digestMd("abc"));
        assertEquals(List.of("a=1", "bb=2"), TrustUtils.split("a=1&bb=2", "&"));
        // split keeps order, and parseQuery maps a key without = to an empty value.
        assertEquals(Map.of("a", "1", "cc", "", "bb", "2"), TrustUtils.parseQuery("a=1&cc&bb=2"));
    }

    private static RetrievalRequest fetch(String url) {
        AndroidHttpClient client = AndroidHttpClient.newInstance("test");
        List<BaseRequest> ended = new ArrayList<>();
        RetrievalRequest request = new RetrievalRequest(client, url, new Params().with("org", "a b"),
                Map.of("X-Id", "7"), ended::add);
        // run completes the request on this thread, so afterwards the finish callback must have
        // received exactly this request once.
        request.run();
        client.close();
        assertEquals(List.of(request), ended);
        return request;
    }

    @Test
    public void retrievalChecksConfiguration() throws Exception {
        // Port 0 lets the system pick a free port. The handler echoes the raw query and X-Id
        // header as JSON, answers /bad with non-JSON and answers /missing with 404.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            byte[] body = ("/bad".equals(path) ? "not json" : "{\"q\":\"" + ex.getRequestURI().getRawQuery()
                    + "\",\"h\":\"" + ex.getRequestHeaders().getFirst("X-Id") + "\"}").getBytes();
            ex.sendResponseHeaders("/missing".equals(path) ? 404 : 200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            RetrievalRequest ok = fetch(base + "/ok");
            assertEquals(ResultCode.THM_OK, ok.check());
            // The parameter arrives in the URL query, form-encoded as org=a+b.
            assertEquals("org=a+b", ok.body.json.getString("q"));
            assertEquals("7", ok.body.json.getString("h"));
            // A 200 answer that is not JSON is a configuration error; a 404 is an HTTP error with
            // no body parsed.
            assertEquals(ResultCode.THM_ConfigurationError, fetch(base + "/bad").check());
            RetrievalRequest missing = fetch(base + "/missing");
            assertEquals(ResultCode.THM_HTTP_Error, missing.check());
            assertNull(missing.body);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void retrievalFromUnreachableServer() throws Exception {
        // Binds a free port and closes it at once, so nothing listens there when the request
        // connects.
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        socket.close();
        RetrievalRequest request = fetch("http://127.0.0.1:" + socket.getLocalPort() + "/");
        assertEquals(ResultCode.THM_Connection_Error, request.check());
        assertEquals(-1, request.statusCode());
    }

    @Test
    public void countdownAfterCollectorOrInterrupt() throws Exception {
        CountDownLatch gate = new CountDownLatch(1);
        // The collector's work blocks on gate, so both tasks waiting on this collector stay
        // blocked until the gate opens.
        Collector collector = new Collector(() -> {
            try {
                gate.await();
            } catch (InterruptedException e) {
            }
        });
        collector.start();
        CountDownLatch finished = new CountDownLatch(1);
        CountDownLatch interrupted = new CountDownLatch(1);
        new Thread(new CountdownTask(null, collector, finished)).start();
        Thread cut = new Thread(new CountdownTask(null, collector, interrupted));
        cut.start();
        assertFalse(finished.await(200, TimeUnit.MILLISECONDS));
        // Interrupting one task releases only that task's latch; the other keeps waiting.
        cut.interrupt();
        assertTrue(interrupted.await(5, TimeUnit.SECONDS));
        assertEquals(1, finished.getCount());
        // Opening the gate lets the collector finish, which then releases the uninterrupted task.
        gate.countDown();
        assertTrue(finished.await(5, TimeUnit.SECONDS));
    }
}
