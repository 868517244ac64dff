/*
 * Stand-in for the Mixpanel analytics client (an outside service): one instance per token that
 * queues the tracked events under the identified user and counts its flushes.
 */
package com.mixpanel.android.mpmetrics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MixpanelAPI {
    private static final Map<String, MixpanelAPI> instances = new HashMap<String, MixpanelAPI>();
    public String distinctId;
    /** Events not flushed yet, as "name {properties}". */
    public final List<String> queued = new ArrayList<String>();
    public final List<String> flushed = new ArrayList<String>();

    public static synchronized MixpanelAPI getInstance(Context context, String token) {
        MixpanelAPI api = instances.get(token);
        if (api == null) {
            api = new MixpanelAPI();
            instances.put(token, api);
        }
        return api;
    }

    /** Identifies the user. */
    public void a(String id) {
        distinctId = id;
    }

    /** Flushes the queued events. */
    public synchronized void a() {
        Log.i("MixpanelAPI", "flushing " + queued.size() + " events for " + distinctId);
        flushed.addAll(queued);
        queued.clear();
    }

    public synchronized void track(String eventName, JSONObject properties) {
        queued.add(eventName + " " + (properties == null ? "{}" : properties.toString()));
    }
}
