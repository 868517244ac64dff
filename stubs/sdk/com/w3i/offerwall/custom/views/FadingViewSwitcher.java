/* Stand-in for the W3i SDK's view switcher that fades between its children. */
package com.w3i.offerwall.custom.views;

import android.content.Context;
import android.widget.ViewSwitcher;

public class FadingViewSwitcher extends ViewSwitcher {
    public FadingViewSwitcher(Context context) {
        super(context);
        this.setInAnimation(context, android.R.anim.fade_in);
        this.setOutAnimation(context, android.R.anim.fade_out);
    }
}
