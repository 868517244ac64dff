package com.garritro;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.mixpanel.android.mpmetrics.MPConfig;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

/**
 * The real Mixpanel library seen without the internet: the app's events that wait in its SQLite
 * database ("mixpanel", table events), and a loopback server in place of Mixpanel's that takes
 * every post, so that a flush empties the table.
 */
final class MixpanelRecorder implements AutoCloseable {
    private final Context context;
    private final HttpServer server;

    MixpanelRecorder(Context context) throws IOException {
        this.context = context;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(200, 1);
            exchange.getResponseBody().write('1');
            exchange.close();
        });
        server.start();
        MPConfig config = MPConfig.getInstance(context);
        config.setServerURL("http://127.0.0.1:" + server.getAddress().getPort());
        config.setOfflineMode(() -> false);
    }

    /** Lets the library's worker thread finish what it was asked (store an event, post a flush). */
    void drain() {
        Object messages = getField(MixpanelAPI.getInstance(context, ""), "mMessages");
        Handler handler = getField(getField(messages, "mWorker"), "mHandler");
        shadowOf(handler.getLooper()).idle();
    }

    /** The app's events not sent yet, oldest first, as "name {properties the app gave}". */
    List<String> queued() throws JSONException {
        drain();
        List<String> events = new ArrayList<>();
        File file = context.getDatabasePath("mixpanel");
        if (!file.exists()) return events;
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("SELECT data FROM events WHERE token = ? AND automatic_data = 0 ORDER BY _id", new String[] { "" })) {
            while (c.moveToNext()) {
                JSONObject event = new JSONObject(c.getString(0)), props = event.getJSONObject("properties"), own = new JSONObject();
                for (Iterator<String> keys = props.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    if (!key.startsWith("$") && !List.of("mp_lib", "token", "time", "distinct_id").contains(key)) own.put(key, props.get(key));
                }
                events.add(event.getString("event") + " " + own);
            }
        } finally {
            db.close();
        }
        return events;
    }

    @Override
    public void close() {
        server.stop(0);
        MPConfig.getInstance(context).setOfflineMode(() -> true);
    }
}
