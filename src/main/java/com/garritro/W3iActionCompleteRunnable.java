package com.garritro;

import com.w3i.advertiser.W3iConnect;

final class W3iActionCompleteRunnable
        implements Runnable
{
    final BaseActivity activity;
    final BaseActivity context;
    final int action;

    W3iActionCompleteRunnable(BaseActivity paramBaseActivity, BaseActivity paramContext, int paramInt)
    {
        activity = paramBaseActivity;
        context = paramContext;
        action = paramInt;
    }

    @Override
    public final void run()
    {
        new W3iConnect(context, false).actionTaken(action);
    }
}
