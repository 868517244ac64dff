/* Stand-in for the W3i SDK's banner ad: a WebView that shows the downloaded page. */
package com.w3i.offerwall.maap;

import android.content.Context;
import android.webkit.WebView;

public class NonIncentedBanner extends WebView {
    public boolean loaded;

    public NonIncentedBanner(Context context) {
        super(context);
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }
}
