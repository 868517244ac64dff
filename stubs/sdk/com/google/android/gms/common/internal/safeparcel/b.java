/* Stand-in for Play services' safe-parcel read error. */
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;

public class b extends RuntimeException {
    public b(String message, Parcel p) {
        super(message + " (parcel position " + p.dataPosition() + " of " + p.dataSize() + ")");
    }
}
