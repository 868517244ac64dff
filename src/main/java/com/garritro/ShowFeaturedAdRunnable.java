/*
 * Asks the W3i instance to show a featured offer on context. While the activity has no W3i
 * instance, the request is dropped.
 */
package com.garritro;

final class ShowFeaturedAdRunnable
        implements Runnable
{
    final BaseActivity activity;
    final BaseActivity context;

    ShowFeaturedAdRunnable(BaseActivity activity, BaseActivity context)
    {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final void run()
    {
        if (activity.w3iInstance != null)
            activity.w3iInstance.showFeaturedOffer(context);
    }
}
