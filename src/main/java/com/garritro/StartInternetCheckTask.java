package com.garritro;

import android.os.Handler;

/**
 * Runs on the UI thread and schedules the next turn of the internet check loop.
 */
final class StartInternetCheckTask
        implements Runnable
{
    static final long CHECK_DELAY_MS = 5000L;
    final BaseApplication application;
    final InternetChecker checker;

    StartInternetCheckTask(BaseApplication application, InternetChecker checker)
    {
        this.application = application;
        this.checker = checker;
    }

    @Override
    public final void run()
    {
        new Handler().postDelayed(checker, CHECK_DELAY_MS);
    }
}
