/*
 * Reports a numbered action to the W3i advertiser SDK when run, creating a new W3iConnect on the
 * stored context for each report.
 */
package com.garritro;

import com.w3i.advertiser.W3iConnect;

final class W3iActionCompleteRunnable
        implements Runnable
{
    final BaseActivity activity;
    final BaseActivity context;
    final int action;

    W3iActionCompleteRunnable(BaseActivity activity, BaseActivity context, int action)
    {
        this.activity = activity;
        this.context = context;
        this.action = action;
    }

    @Override
    public final void run()
    {
        new W3iConnect(context, false).actionTaken(action);
    }
}
