package com.garritro;

final class ShowBannerRunnable
        implements Runnable
{
    final BaseActivity activity;

    ShowBannerRunnable(BaseActivity paramBaseActivity)
    {
        activity = paramBaseActivity;
    }

    @Override
    public final void run()
    {
        if (activity.bannerAdView.getParent() == null)
            activity.fullScreenLayout.addView(activity.bannerAdView);
        activity.showingBanner = true;
    }
}
