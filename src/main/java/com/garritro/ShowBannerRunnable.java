/*
 * Adds the banner to the full-screen layout only when it has no parent, since adding a view that
 * already has a parent throws. Either way, showingBanner is then set.
 */
package com.garritro;

final class ShowBannerRunnable
        implements Runnable
{
    final BaseActivity activity;

    ShowBannerRunnable(BaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        if (activity.bannerAdView.getParent() == null)
            activity.fullScreenLayout.addView(activity.bannerAdView);
        activity.showingBanner = true;
    }
}
