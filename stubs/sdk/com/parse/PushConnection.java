/* Stand-in for Parse's push connection (to an outside push service): once started, a connectivity change closes it. */
package com.parse;

import android.content.Context;

public class PushConnection {
    private final Context context;
    public boolean closed;

    public PushConnection(Context context) {
        this.context = context;
    }

    public void start() {
        ConnectivityNotifier.addListener(context, new PushConnection$1(this));
    }

    public void close() {
        closed = true;
    }
}
