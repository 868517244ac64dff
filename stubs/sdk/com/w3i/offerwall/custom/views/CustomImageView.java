/* Stand-in for the W3i SDK's image view that loads its picture from a URL. */
package com.w3i.offerwall.custom.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.w3i.common.Log;

import java.io.InputStream;
import java.net.URL;

public class CustomImageView extends ImageView {
    public CustomImageView(Context context) {
        super(context);
    }

    /** Downloads on a new thread, then sets the bitmap on the UI thread. */
    public void setImageFromInternet(final String url) {
        final Handler ui = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                ui.post(() -> this.setImageBitmap(bitmap));
            } catch (Exception e) {
                Log.e("CustomImageView: cannot load " + url, e);
            }
        }).start();
    }

    public void release() {
        this.setImageDrawable(null);
    }
}
