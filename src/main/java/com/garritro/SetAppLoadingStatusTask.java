/*
 * Sets the shared static loading text view to status. If that view is null, the status is dropped.
 */
package com.garritro;

final class SetAppLoadingStatusTask
        implements Runnable
{
    final BaseApplication application;
    final String status;

    SetAppLoadingStatusTask(BaseApplication application, String status)
    {
        this.application = application;
        this.status = status;
    }

    @Override
    public final void run()
    {
        if (BaseApplication.mLoadingInfoText != null)
            BaseApplication.mLoadingInfoText.setText(status);
    }
}
