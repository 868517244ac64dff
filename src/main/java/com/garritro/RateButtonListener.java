package com.garritro;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Records the rating, then opens the game's page in the store.
 */
final class RateButtonListener
        implements View.OnClickListener
{
    final AppRater rater;
    final Dialog dialog;

    RateButtonListener(AppRater rater, Dialog dialog)
    {
        this.rater = rater;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        // The rating is recorded and saved before the store page opens, so the state is stored
        // before another activity takes over.
        AppRater.markRated(rater);
        rater.save();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + rater.context.getPackageName()));
        // NEW_TASK is required when starting an activity from a context that is not an activity,
        // which rater.context may be.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        rater.context.startActivity(intent);
        dialog.dismiss();
    }
}
