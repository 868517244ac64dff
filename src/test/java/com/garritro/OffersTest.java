/*
 * Calls the game's offer, banner, analytics, referrer and conversion entry points on the activity
 * that GameTestBase launches, lets posted UI work run through idle() or await(), and checks what
 * reached the offer libraries, the activity's views, Mixpanel's queue, ParseObject.store or a
 * loopback HTTP server. The tests that change process-wide settings (the Mixpanel server and the
 * HTTPS proxy properties) put them back before they end.
 */
package com.garritro;

import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.parse.ParseObject;
import com.sun.net.httpserver.HttpServer;
import com.tapjoy.TapjoyConnect;
import com.w3i.advertiser.W3iConnect;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import static host.EngineShadow.got;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OffersTest extends GameTestBase {
    @Test
    public void tapjoyStyleOffersPointsAndActions() {
        TapjoyConnect tapjoy = TapjoyConnect.getTapjoyConnectInstance();
        app.ShowOffersMenu();
        assertEquals(1, tapjoy.offerWallsShown);
        // Redeeming five waiting points hands them to the engine and leaves the account at zero.
        tapjoy.points = 5;
        app.RedeemOfferCurrency();
        assertTrue(got("nativeGetUpdatedRMT(RMT, 5)"));
        assertEquals(0, tapjoy.points);
        app.SendEvent("TutorialFinished");
        // idle() runs any posted work first; the event should then have produced exactly one
        // completed action, with an empty id.
        idle();
        assertEquals(List.of(""), tapjoy.completedActions);
    }

    @Test
    public void w3iStyleSessionOffersCurrencyAndActions() {
        // The 12 passed here reappears in the appWasRun report once the W3i offer style is set.
        activity.initW3i(12, "orc-player", "Orc Game", app.getPackageName());
        activity.SetOfferStyle(OfferStyle.W3I_OFFER_STYLE);
        assertTrue(activity.w3iInstance.sessionActive);
        assertTrue(W3iConnect.reports.contains("appWasRun 12"));
        app.ShowOffersMenu();
        app.ShowFeaturedAd();
        idle();
        assertEquals(1, activity.w3iInstance.offerWallsShown);
        assertEquals(1, activity.w3iInstance.featuredOffersShown);
        // A 40-crystal balance is passed on to the engine in one call, and the balances map is
        // then emptied.
        activity.w3iInstance.balances.put("Crystals", 40);
        app.RedeemOfferCurrency();
        assertTrue(got("nativeCurrencyWasEarned(Crystals, 40)"));
        assertTrue(activity.w3iInstance.balances.isEmpty());
        // actionComplete reaches both libraries: Tapjoy records it by name and W3i by number.
        activity.actionComplete("Tutorial", 3);
        activity.w3iActionComplete(4);
        idle();
        assertTrue(TapjoyConnect.getTapjoyConnectInstance().completedActions.contains("Tutorial"));
        assertTrue(W3iConnect.reports.containsAll(List.of("actionTaken 3", "actionTaken 4")));
        // Taking the activity through pause, stop and destroy must end the W3i session.
        controller.pause().stop().destroy();
        assertFalse(activity.w3iInstance.sessionActive);
    }

    @Test
    public void bannerIsSizedShownAndHidden() {
        app.initTapjoyDisplayAds();
        View banner = activity.bannerAdView;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        // The layout params are fixed at 288 by 45 and pinned to the parent's bottom before the
        // banner is ever shown.
        assertEquals(288, params.width);
        assertEquals(45, params.height);
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        app.ShowBannerAd();
        idle();
        assertSame(activity.fullScreenLayout, banner.getParent());
        // A new ad response keeps the existing bannerAdView object.
        app.getDisplayAdResponse(new View(activity));
        assertSame(banner, activity.bannerAdView);
        app.HideBannerAd();
        idle();
        assertNull(banner.getParent());
        assertFalse(activity.showingBanner);
    }

    @Test
    public void eventsReachMixpanelWithTheirProperties() throws Exception {
        MixpanelRecorder mixpanel = new MixpanelRecorder(app);
        // Launch may already have queued events, so only the entries added after this snapshot are
        // compared.
        List<String> before = mixpanel.queued();
        app.SendEvent("Battle");
        app.SendEventArg("Quest", "dragon");
        app.SendEventArgs("Shop", "item", "axe");
        List<String> queued = mixpanel.queued();
        mixpanel.close();
        // SendEventArg makes its argument a key with an empty value, while SendEventArgs uses its
        // two arguments as key and value.
        assertEquals(List.of("Battle {}", "Quest {\"dragon\":\"\"}", "Shop {\"item\":\"axe\"}"), queued.subList(before.size(), queued.size()));
    }

    @Test
    public void installReferrerIsPublishedOnceAfterLoading() {
        // The store is static, so it is emptied so that only this test's saves are counted.
        ParseObject.store.clear();
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
                .putExtra("referrer", "utm_campaign=winter&utm_source=ads"));
        idle();
        assertEquals("utm_campaign=winter&utm_source=ads", ReferrerReceiver.referrer);
        // A resume before AppFinishedLoading saves nothing; after it, two resumes still leave
        // exactly one object, and the referrer field is cleared.
        controller.pause().resume();
        assertTrue(ParseObject.store.isEmpty());
        app.AppFinishedLoading();
        controller.pause().resume();
        controller.pause().resume();
        assertEquals(1, ParseObject.store.size());
        ParseObject saved = ParseObject.store.get(0);
        assertEquals("Referrers", saved.className);
        Map<String, Object> data = saved.data;
        // Keys are compared in order, with the referrer's query parameters last, so this check
        // relies on data keeping insertion order.
        assertEquals(List.of("udid", "androidDeviceId", "appVersion", "utm_campaign", "utm_source"), List.copyOf(data.keySet()));
        assertEquals("1.0", data.get("appVersion"));
        assertEquals("winter", data.get("utm_campaign"));
        assertEquals("ads", data.get("utm_source"));
        assertNull(ReferrerReceiver.referrer);
    }

    @Test
    public void conversionPingIsAGetOfItsUrl() throws Exception {
        List<String> requests = new CopyOnWriteArrayList<String>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            // A length of -1 sends the 204 with no body.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        try {
            HttpRequestThread thread = new HttpRequestThread(app, "http://127.0.0.1:" + server.getAddress().getPort() + "/conv?aid=1000");
            thread.start();
            thread.join(5000);
            assertEquals(List.of("GET /conv?aid=1000"), requests);
        } finally {
            server.stop(0);
        }

        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "android-7");
        shadowOf((TelephonyManager) app.getSystemService(TelephonyManager.class)).setDeviceId("imei-9");
        // Binds a free port and closes it at once, which leaves a port where nothing listens.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // HTTPS routed through that closed proxy fails locally, and the logged failure shows the
        // URL that NotifyAppLovin built from ANDROID_ID, the device id and its argument.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(closedPort));
        try {
            app.NotifyAppLovin("com.garritro.leagueofshadows");
            await(() -> ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith(
                    "GET https://a.applovin.com/conv?aid=1000&did=android-7&adid=imei-9&pkg=com.garritro.leagueofshadows failed")));
        } finally {
            // The proxy properties are JVM-wide, so they are cleared even if the wait fails.
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
    }
}
