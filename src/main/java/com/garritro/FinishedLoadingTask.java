package com.garritro;

import android.view.View;

/**
 * Hides the loading overlay and gives the rating prompt its chance.
 */
final class FinishedLoadingTask
        implements Runnable
{
    final BaseApplication application;

    FinishedLoadingTask(BaseApplication application)
    {
        this.application = application;
    }

    @Override
    public final void run()
    {
        // The loading views are static and may be null, so each one is checked before it is
        // hidden.
        if (BaseApplication.mLoadingInfoText != null)
            BaseApplication.mLoadingInfoText.setVisibility(View.GONE);
        if (BaseApplication.mLoadingProgress != null)
            BaseApplication.mLoadingProgress.setVisibility(View.GONE);
        // The rating prompt is offered only when an AppRater exists, and showPromptIfNeeded makes
        // the final decision.
        if (application.appirater != null)
            application.appirater.showPromptIfNeeded();
    }
}
