/* Stand-in for Parse's connectivity listener interface. */
package com.parse;

import android.content.Intent;

interface ConnectivityNotifier$ConnectivityListener {
    void networkConnectivityStatusChanged(Intent intent);
}
