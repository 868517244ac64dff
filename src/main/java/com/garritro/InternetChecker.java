package com.garritro;

/**
 * One turn of the internet check loop.
 */
final class InternetChecker
        implements Runnable
{
    final BaseApplication application;

    InternetChecker(BaseApplication application)
    {
        this.application = application;
    }

    @Override
    public final void run()
    {
        application.StartInternetCheckLoop();
    }
}
