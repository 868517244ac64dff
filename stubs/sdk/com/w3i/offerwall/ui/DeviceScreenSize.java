/* Stand-in for the W3i SDK's screen size class, read from the configuration's screenLayout. */
package com.w3i.offerwall.ui;

import android.content.Context;
import android.content.res.Configuration;

public class DeviceScreenSize {
    public enum ScreenSize { SMALL, NORMAL, LARGE, EXTRA_LARGE }

    private final ScreenSize screenSize;

    public DeviceScreenSize(Context context) {
        // Layout sizes run 1 (small) to 4 (xlarge); 0 (undefined) counts as normal.
        int s = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        this.screenSize = ScreenSize.values()[s == 0 ? 1 : s - 1];
    }

    public ScreenSize getScreenSize() {
        return this.screenSize;
    }
}
