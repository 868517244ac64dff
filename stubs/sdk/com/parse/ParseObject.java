/*
 * Stand-in for a Parse object (an outside backend service): saving puts it in this process's
 * own store, in saving order.
 */
package com.parse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ParseObject {
    public static final List<ParseObject> store = new ArrayList<ParseObject>();
    public final String className;
    public final Map<String, Object> data = new LinkedHashMap<String, Object>();

    public ParseObject(String className) {
        this.className = className;
    }

    public void put(String key, Object value) {
        data.put(key, value);
    }

    public void saveInBackground() {
        synchronized (store) {
            store.add(this);
        }
    }
}
