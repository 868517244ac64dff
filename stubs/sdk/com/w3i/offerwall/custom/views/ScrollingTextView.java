/* Stand-in for the W3i SDK's one-line text that scrolls (marquee) when too long. */
package com.w3i.offerwall.custom.views;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

public class ScrollingTextView extends TextView {
    public ScrollingTextView(Context context) {
        super(context);
        this.setSingleLine();
        this.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        this.setMarqueeRepeatLimit(-1);
        this.setSelected(true);
    }
}
