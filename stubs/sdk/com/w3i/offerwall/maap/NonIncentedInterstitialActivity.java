/* Stand-in for the W3i SDK's interstitial ad screen: shows the downloaded page full screen. */
package com.w3i.offerwall.maap;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class NonIncentedInterstitialActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView view = new WebView(this);
        view.loadDataWithBaseURL(this.getIntent().getStringExtra("InterstitialUrl"), this.getIntent().getStringExtra("InterstitialHtmlData"), "text/html", "UTF-8", null);
        this.setContentView(view);
    }
}
