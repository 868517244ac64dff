package com.garritro;

import com.tapjoy.TapjoyConnect;

final class TapjoyActionCompleteRunnable
        implements Runnable
{
    final BaseActivity activity;
    final String action;

    TapjoyActionCompleteRunnable(BaseActivity paramBaseActivity, String paramString)
    {
        activity = paramBaseActivity;
        action = paramString;
    }

    @Override
    public final void run()
    {
        if (TapjoyConnect.getTapjoyConnectInstance() != null)
            TapjoyConnect.getTapjoyConnectInstance().actionComplete(action);
    }
}
