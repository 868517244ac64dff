/* Stand-in for the W3i SDK's result reporting: logs each failed action and keeps its type. */
package com.w3i.offerwall.manager;

import com.w3i.common.Log;

import java.util.ArrayList;
import java.util.List;

public class SDKResultManager {
    public static final List<Integer> failures = new ArrayList<Integer>();

    public static void actionFailed(Integer type) {
        Log.e("SDKResultManager: action failed, type " + type);
        failures.add(type);
    }
}
