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

    CancelButtonListener(AppRater paramAppRater, Dialog paramDialog)
    {
        rater = paramAppRater;
        dialog = paramDialog;
    }

    @Override
    public final void onClick(View paramView)
    {
        AppRater.markDeclined(rater);
        rater.save();
        dialog.dismiss();
    }
}
