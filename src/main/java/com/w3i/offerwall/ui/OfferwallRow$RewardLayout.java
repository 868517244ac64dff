/*
 * A vertical column in each offer row that shows the reward amount above the price, both bold and
 * right-aligned. Its ids, text sizes and right padding all come from the owning OfferwallRow.
 * Other code can therefore find the two texts by OfferwallRow.ID_OFFER_AWARDED and ID_OFFER_COST,
 * and the row fills them in setOfferData.
 */
package com.w3i.offerwall.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.w3i.offerwall.custom.views.ScrollingTextView;

class OfferwallRow$RewardLayout extends LinearLayout {
    ScrollingTextView amountText;
    TextView priceText;
    final OfferwallRow row;

    public OfferwallRow$RewardLayout(OfferwallRow offerwallRow, Context context) {
        super(context);
        this.row = offerwallRow;
        this.amountText = new ScrollingTextView(context);
        this.priceText = new TextView(context);
        this.amountText.setId(OfferwallRow.ID_OFFER_AWARDED);
        this.priceText.setId(OfferwallRow.ID_OFFER_COST);
        this.addView(this.amountText);
        this.addView(this.priceText);
        // Vertical, with weight sum 2 and each text at weight 1, so amount and
        // price split the spare height equally.
        this.setWeightSum(2.0F);
        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0F);
        this.amountText.setLayoutParams(params);
        params = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0F);
        this.priceText.setLayoutParams(params);
        this.setOrientation(VERTICAL);
        // setTextSize(float) treats the value as scaled pixels, so the row's sizes (20 and 12 by
        // default) follow the user's font scale.
        this.amountText.setTextSize(this.row.CURRENCY_AWARDER_TEXT_SIZE);
        // Both texts are right-aligned and inset by rewardRightPadding.
        this.amountText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        this.amountText.setTypeface(Typeface.DEFAULT_BOLD);
        this.amountText.setTextColor(Color.BLACK);
        // rewardRightPadding already holds its screen-dependent size here, because OfferwallRow
        // runs init before createViews builds this layout.
        this.amountText.setPadding(0, 0, this.row.rewardRightPadding.size, 0);
        this.priceText.setTextSize(this.row.OFFER_COST_TEXT_SIZE);
        this.priceText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        this.priceText.setTypeface(Typeface.DEFAULT_BOLD);
        this.priceText.setTextColor(Color.GRAY);
        this.priceText.setPadding(0, 0, this.row.rewardRightPadding.size, 0);
    }
}
