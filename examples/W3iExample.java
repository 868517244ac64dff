/*
 * Builds an activity screen from a W3i CTA title and an offer row whose icon URL points at an
 * in-process HTTP server, then fetches a banner from that same server and pumps the main looper
 * while background work finishes. It prints the banner and any recorded failures, then draws the
 * window to target/w3i.png. The server is started before any view or fetch uses the base URL, and
 * the screenshot is taken last so the icon and banner have had their chance to load.
 */
import android.app.Activity;
import android.graphics.*;
import android.os.Looper;
import android.widget.*;

import com.sun.net.httpserver.HttpServer;
import com.w3i.offerwall.business.*;
import com.w3i.offerwall.dialogs.custom.CTADialogTitle;
import com.w3i.offerwall.maap.MAAPManager;
import com.w3i.offerwall.manager.SDKResultManager;
import com.w3i.offerwall.ui.*;

import java.io.*;
import java.net.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/** A W3i offer row and CTA title in an activity, and a banner fetch, off a local server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class W3iExample {
    @Test
    public void show() throws Exception {
        // 6400 is 80 × 80, so the zero-filled pixel array gives an 80 by 80 RGB_565 bitmap; it is
        // encoded to PNG once, and the handler serves the same bytes for every icon request.
        var png = new ByteArrayOutputStream();
        Bitmap.createBitmap(new int[6400], 80, 80, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system choose a free port, which the base URL reads back after start.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", x -> {
            // Any path ending in .png gets the icon bytes, and every other path, /banner included,
            // gets the small HTML page.
            boolean icon = x.getRequestURI().getPath().endsWith(".png");
            byte[] body = icon ? png.toByteArray() : "<h1>Orc Arena</h1>".getBytes();
            x.getResponseHeaders().set("Content-Type", icon ? "image/png" : "text/html");
            // Passing the body length sends a fixed Content-Length instead of a chunked response.
            x.sendResponseHeaders(200, body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();

        Activity activity = Robolectric.setupActivity(Activity.class);
        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(1);
        screen.setBackgroundColor(-1);
        screen.addView(new CTADialogTitle(activity));
        ((TextView) screen.findViewById(6781)).setText("Thanks for playing!");
        OfferwallRow row = new OfferwallRow(activity, new DeviceScreenSize(activity));
        row.setOfferData(new OfferBasic("Orc Arena", "Install and open", "0.00", base + "/icon.png",
                java.util.List.of(new PublisherCurrency("50"))));
        screen.addView(row);
        activity.setContentView(screen);

        // The listener prints "none" when it is given a null banner; otherwise it prints the
        // loaded flag and the data last passed to loadDataWithBaseURL.
        MAAPManager.bannerListener = b -> System.out.println("Banner: " + (b == null ? "none"
                : "loaded " + b.loaded + ", " + shadowOf(b).getLastLoadDataWithBaseURL().data));
        MAAPManager.fetch(activity, base + "/banner", 3424222);
        // Fifty rounds of 40 ms give the background fetches about two seconds, and idling the main
        // looper each round runs the callbacks they post to it.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Failures: " + SDKResultManager.failures);

        // The root view is drawn rather than the layout alone, so the whole window appears in the
        // image.
        var root = screen.getRootView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/w3i.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/w3i.png");
    }
}
