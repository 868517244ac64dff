/* Stand-in for Tapjoy's display ad callback. */
package com.tapjoy;

import android.view.View;

public interface TapjoyDisplayAdNotifier {
    void getDisplayAdResponse(View adView);

    void getDisplayAdResponseFailed(String error);
}
