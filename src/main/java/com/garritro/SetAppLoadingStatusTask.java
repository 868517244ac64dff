package com.garritro;

final class SetAppLoadingStatusTask
        implements Runnable
{
    final BaseApplication application;
    final String status;

    SetAppLoadingStatusTask(BaseApplication paramBaseApplication, String paramString)
    {
        application = paramBaseApplication;
        status = paramString;
    }

    @Override
    public final void run()
    {
        if (BaseApplication.mLoadingInfoText != null)
            BaseApplication.mLoadingInfoText.setText(status);
    }
}
