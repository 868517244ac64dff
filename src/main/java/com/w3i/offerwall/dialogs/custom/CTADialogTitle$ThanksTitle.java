/*
 * A horizontal LinearLayout holding one TextView, styled with CTADialogTitle's thanks text size
 * and colour and given id 6781; the owning Title writes the thanks message straight into titleView
 * instead of going through a setter here.
 */
package com.w3i.offerwall.dialogs.custom;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

class CTADialogTitle$ThanksTitle extends LinearLayout {
    TextView titleView;
    final CTADialogTitle dialogTitle;

    public CTADialogTitle$ThanksTitle(CTADialogTitle dialogTitle, Context context) {
        super(context);
        this.titleView = new TextView(this.getContext());
        this.dialogTitle = dialogTitle;
        this.addView(this.titleView);
        // The same full-width, bottom-aligned params the parent Title gives this layout.
        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        this.titleView.setLayoutParams(params);
        this.titleView.setId(6781);
        this.titleView.setTextSize(CTADialogTitle.THANKS_TEXT_SIZE);
        this.titleView.setTextColor(CTADialogTitle.THANKS_TEXT_COLOR);
    }

    /**
     * Detaches titleView from this layout, but the titleView field keeps its reference to the
     * detached view.
     */
    public final void clear() {
        this.removeAllViews();
    }
}
