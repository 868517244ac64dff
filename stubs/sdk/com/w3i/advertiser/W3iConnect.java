/*
 * Stand-in for the W3i SDK's advertiser API (an outside service): it logs and keeps each
 * report of an application run or a completed action.
 */
package com.w3i.advertiser;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class W3iConnect {
    /** Every report made in this process, as "appWasRun 12" or "actionTaken 3". */
    public static final List<String> reports = new ArrayList<String>();
    final Context context;

    public W3iConnect(Context context, boolean debug) {
        this.context = context;
    }

    public void appWasRun(int appId) {
        report("appWasRun " + appId);
    }

    public void actionTaken(int actionId) {
        report("actionTaken " + actionId);
    }

    static void report(String report) {
        reports.add(report);
        Log.i("W3iConnect", report);
    }
}
