/*
 * Handles the rating dialog's decline button: marks the rater as declined, saves the rater, then
 * closes the dialog.
 */
package com.garritro;

import android.app.Dialog;
import android.view.View;

/**
 * Records that the player declined to rate.
 */
final class CancelButtonListener
        implements View.OnClickListener
{
    final AppRater rater;
    final Dialog dialog;

    CancelButtonListener(AppRater rater, Dialog dialog)
    {
        this.rater = rater;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        AppRater.markDeclined(rater);
        rater.save();
        dialog.dismiss();
    }
}
