/*
 * Detaches the banner from whatever parent holds it and clears showingBanner. A banner with no
 * parent is left as it is, but the flag is still reset.
 */
package com.garritro;

import android.view.ViewGroup;

final class HideBannerRunnable
        implements Runnable
{
    final BaseActivity activity;

    HideBannerRunnable(BaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        ViewGroup parent = (ViewGroup) activity.bannerAdView.getParent();
        if (parent != null)
            parent.removeView(activity.bannerAdView);
        activity.showingBanner = false;
    }
}
