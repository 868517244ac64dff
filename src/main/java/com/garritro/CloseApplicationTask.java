/*
 * Forwards a close request to the application's current activity through OnCloseApplication.
 * mBaseActivity must be set when this runs.
 */
package com.garritro;

final class CloseApplicationTask
        implements Runnable
{
    final BaseApplication application;

    CloseApplicationTask(BaseApplication application)
    {
        this.application = application;
    }

    @Override
    public final void run()
    {
        application.mBaseActivity.OnCloseApplication();
    }
}
