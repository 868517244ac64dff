package com.w3i.offerwall.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.w3i.offerwall.custom.views.ScrollingTextView;

class OfferwallRow$RewardLayout extends LinearLayout {
    ScrollingTextView amountText;
    TextView priceText;
    final OfferwallRow row;

    /**
     * Must be built after the row's sizes are resolved, because it reads rewardRightPadding.size.
     */
    public OfferwallRow$RewardLayout(OfferwallRow offerwallRow, Context context) {
        super(context);
        this.row = offerwallRow;
        this.amountText = new ScrollingTextView(context);
        this.priceText = new TextView(context);
        this.amountText.setId(2001);
        this.priceText.setId(2002);
        this.addView(this.amountText);
        this.addView(this.priceText);
        // Vertical (orientation 1) with weight sum 2 and each text at weight 1, so amount and
        // price split the spare height equally.
        this.setWeightSum(2.0F);
        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(-1, -2, 1.0F);
        this.amountText.setLayoutParams(params);
        params = new android.widget.LinearLayout.LayoutParams(-1, -2, 1.0F);
        this.priceText.setLayoutParams(params);
        this.setOrientation(1);
        this.amountText.setTextSize((float)this.row.CURRENCY_AWARDER_TEXT_SIZE);
        // 21 is right plus center_vertical. Both texts are right-aligned and inset by
        // rewardRightPadding.
        this.amountText.setGravity(21);
        this.amountText.setTypeface(Typeface.DEFAULT_BOLD);
        this.amountText.setTextColor(-16777216);
        this.amountText.setPadding(0, 0, this.row.rewardRightPadding.size, 0);
        this.priceText.setTextSize((float)this.row.OFFER_COST_TEXT_SIZE);
        this.priceText.setGravity(21);
        this.priceText.setTypeface(Typeface.DEFAULT_BOLD);
        // Opaque gray (0xFF888888); the amount above is opaque black.
        this.priceText.setTextColor(-7829368);
        this.priceText.setPadding(0, 0, this.row.rewardRightPadding.size, 0);
    }
}
