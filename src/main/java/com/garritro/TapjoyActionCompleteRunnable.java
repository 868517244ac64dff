/*
 * Reports a completed Tapjoy action by name when run. If no Tapjoy connect instance exists yet,
 * the report is skipped rather than failing.
 */
package com.garritro;

import com.tapjoy.TapjoyConnect;

final class TapjoyActionCompleteRunnable
        implements Runnable
{
    final BaseActivity activity;
    final String action;

    TapjoyActionCompleteRunnable(BaseActivity activity, String action)
    {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void run()
    {
        if (TapjoyConnect.getTapjoyConnectInstance() != null)
            TapjoyConnect.getTapjoyConnectInstance().actionComplete(action);
    }
}
