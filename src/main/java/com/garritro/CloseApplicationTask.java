package com.garritro;

final class CloseApplicationTask
        implements Runnable
{
    final BaseApplication application;

    CloseApplicationTask(BaseApplication paramBaseApplication)
    {
        application = paramBaseApplication;
    }

    @Override
    public final void run()
    {
        application.mBaseActivity.OnCloseApplication();
    }
}
