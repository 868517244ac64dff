/*
 * Builds an OfferwallRow on a small screen and on a large one and feeds it an offer whose icon URL
 * points at a loopback server. It then checks the downloaded icon, its width, the four text views,
 * and that release() empties the row.
 */
package com.w3i.offerwall.ui;

import static org.junit.Assert.assertEquals;

import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.w3i.offerwall.business.*;

import java.net.InetSocketAddress;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OfferwallRowTest {
    @Test
    public void showsOfferOnSmallAndLargeScreens() throws Exception {
        var server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", x -> {
            x.sendResponseHeaders(200, 0);
            // Every request gets a 1×1 red PNG.
            Bitmap.createBitmap(new int[]{Color.RED}, 1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, x.getResponseBody());
            x.close();
        });
        server.start();
        String icon = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        for (String[] c : new String[][]{{"small", "0.00", "FREE"}, {"large", "0.99", "PAID"}}) {
            // Setting the qualifiers before the row is built is what selects the 50- or 80-pixel
            // icon width checked below.
            RuntimeEnvironment.setQualifiers(c[0]);
            var app = RuntimeEnvironment.getApplication();
            var row = new OfferwallRow(app, new DeviceScreenSize(app));
            row.setOfferData(new OfferBasic("Orc Arena", "Install and open", c[1], icon, List.of(new PublisherCurrency("50"))));
            var image = row.getmParsedimage();
            // The icon loads off the UI thread, so this polls up to 300 times, 10 ms apart,
            // running the main looper each time.
            for (int i = 0; i < 300 && image.getDrawable() == null; i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }
            assertEquals(Color.RED, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0));
            assertEquals(c[0].equals("small") ? 50 : 80, image.getLayoutParams().width);
            String texts = "";
            for (int id = 2001; id <= 2004; id++) { // amount, price, title, description
                texts += ((TextView) row.findViewById(id)).getText() + "|";
            }
            // A price of 0.00 is shown as FREE and 0.99 as PAID, and the currency amount gets a
            // plus sign.
            assertEquals("+50|" + c[2] + "|Orc Arena|Install and open|", texts);
            row.release();
            assertEquals(0, row.getChildCount());
        }
        server.stop(0);
    }
}
