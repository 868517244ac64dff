/*
 * Opens the W3i offer wall on the activity, or does nothing when there is no W3i instance.
 */
package com.garritro;

final class ShowOffersMenuRunnable
        implements Runnable
{
    final BaseActivity activity;

    ShowOffersMenuRunnable(BaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        if (activity.w3iInstance != null)
            activity.w3iInstance.showOfferWall(activity);
    }
}
