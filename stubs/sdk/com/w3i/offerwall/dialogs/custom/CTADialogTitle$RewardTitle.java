/* Stand-in for the W3i SDK's reward line of the call-to-action dialog title. */
package com.w3i.offerwall.dialogs.custom;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

class CTADialogTitle$RewardTitle extends LinearLayout {
    TextView rewardView;

    public CTADialogTitle$RewardTitle(CTADialogTitle dialogTitle, Context context) {
        super(context);
        this.rewardView = new TextView(context);
        this.rewardView.setTextSize(CTADialogTitle.THANKS_TEXT_SIZE);
        this.rewardView.setTextColor(CTADialogTitle.THANKS_TEXT_COLOR);
        this.addView(this.rewardView);
    }

    public void setRewardText(String label, String amount) {
        this.rewardView.setText(label + " " + amount);
    }

    public void clear() {
        this.removeAllViews();
    }
}
