/* Stand-in for the W3i SDK's call-to-action dialog title, which holds the switching title. */
package com.w3i.offerwall.dialogs.custom;

import android.content.Context;
import android.widget.LinearLayout;

public class CTADialogTitle extends LinearLayout {
    static final float THANKS_TEXT_SIZE = 18;
    static final int THANKS_TEXT_COLOR = 0xFF202020;
    final CTADialogTitle$Title title;

    public CTADialogTitle(Context context) {
        super(context);
        this.title = new CTADialogTitle$Title(this, context);
        this.addView(this.title);
    }
}
