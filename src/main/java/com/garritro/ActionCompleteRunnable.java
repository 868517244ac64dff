package com.garritro;

/**
 * Reports a completed action to both offer networks: by name to Tapjoy, by id to W3i.
 */
final class ActionCompleteRunnable
        implements Runnable
{
    final BaseActivity activity;
    final String tapjoyAction;
    final BaseActivity context;
    final int w3iAction;

    ActionCompleteRunnable(BaseActivity activity, String tapjoyAction, BaseActivity context, int w3iAction)
    {
        this.activity = activity;
        this.tapjoyAction = tapjoyAction;
        this.context = context;
        this.w3iAction = w3iAction;
    }

    @Override
    public final void run()
    {
        new TapjoyActionCompleteRunnable(activity, tapjoyAction).run();
        new W3iActionCompleteRunnable(activity, context, w3iAction).run();
    }
}
