/*
 * A FadingViewSwitcher holding two children, a thanks title and a reward title, both full width
 * and pinned to the bottom so their text sits on the same line. Its text setters forward to
 * whichever child still exists, and clear() tears both down. After clear() the child fields are
 * null, so both setters quietly do nothing.
 */
package com.w3i.offerwall.dialogs.custom;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.w3i.offerwall.custom.views.FadingViewSwitcher;

class CTADialogTitle$Title extends FadingViewSwitcher {
    final CTADialogTitle dialogTitle;
    CTADialogTitle$ThanksTitle thanksTitle;
    CTADialogTitle$RewardTitle rewardTitle;

    public CTADialogTitle$Title(CTADialogTitle dialogTitle, Context context) {
        super(context);
        this.dialogTitle = dialogTitle;
        this.thanksTitle = new CTADialogTitle$ThanksTitle(this.dialogTitle, this.getContext());
        this.rewardTitle = new CTADialogTitle$RewardTitle(this.dialogTitle, this.getContext());
        this.thanksTitle.setId(6789);
        this.rewardTitle.setId(6780);
        // The thanks title is added first, so it is child 0 and the reward title is child 1.
        this.addView(this.thanksTitle);
        this.addView(this.rewardTitle);
        FrameLayout.LayoutParams thanksParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        thanksParams.gravity = Gravity.BOTTOM;
        this.thanksTitle.setLayoutParams(thanksParams);
        FrameLayout.LayoutParams rewardParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        rewardParams.gravity = Gravity.BOTTOM;
        this.rewardTitle.setLayoutParams(rewardParams);
    }

    /**
     * Clears each child's own views first, then drops the references and removes both children
     * from the switcher. Each child step checks for null, so a second call only repeats
     * removeAllViews.
     */
    public final void clear() {
        if (this.thanksTitle != null) {
            this.thanksTitle.clear();
            this.thanksTitle = null;
        }
        if (this.rewardTitle != null) {
            this.rewardTitle.clear();
            this.rewardTitle = null;
        }
        this.removeAllViews();
    }

    public final void setThanksText(String thanksTextToSet) {
        if (this.thanksTitle != null) {
            this.thanksTitle.titleView.setText(thanksTextToSet);
        }
    }

    public final void setRewardText(String label, String amount) {
        if (this.rewardTitle != null) {
            this.rewardTitle.setRewardText(label, amount);
        }
    }
}
