/* Stand-in for the W3i SDK's offer row title and description block. */
package com.w3i.offerwall.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TextView;

class OfferwallRow$OfferDescriptionLayout extends LinearLayout {
    TextView titleText;
    TextView descriptionText;

    public OfferwallRow$OfferDescriptionLayout(OfferwallRow row, Context context) {
        super(context);
        this.setOrientation(1);
        this.titleText = new TextView(context);
        this.titleText.setTypeface(Typeface.DEFAULT_BOLD);
        this.titleText.setTextColor(OfferwallRow.OFFER_TITLE_COLOR);
        this.descriptionText = new TextView(context);
        this.descriptionText.setTextColor(OfferwallRow.OFFER_DESCRIPTION_COLOR);
        this.titleText.setId(2003);
        this.descriptionText.setId(2004);
        this.addView(this.titleText);
        this.addView(this.descriptionText);
    }

    public void release() {
        this.removeAllViews();
        this.titleText = null;
        this.descriptionText = null;
    }
}
