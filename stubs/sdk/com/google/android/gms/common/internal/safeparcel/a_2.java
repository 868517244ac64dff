/* Stand-in for Play services' safe-parcel reader, of the format written by c. */
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;

public class a_2 {
    public static int a(Parcel p) {
        // Play services accepts any header with the object id, whether the size is inline or
        // follows, but this stub requires SIZE_FOLLOWS.
        if (p.readInt() != c.OBJECT) {
            throw new b("Not an object header", p);
        }
        int size = p.readInt(), end = p.dataPosition() + size;
        if (end > p.dataSize()) {
            throw new b("Object end " + end + " outside the parcel", p);
        }
        return end;
    }

    static int size(Parcel p, int header) {
        int size = header >>> 16;
        return size == c.SIZE_FOLLOWS ? p.readInt() : size;
    }

    public static void b(Parcel p, int header) {
        int size = size(p, header);
        p.setDataPosition(p.dataPosition() + size);
    }

    public static int g(Parcel p, int header) {
        int size = size(p, header);
        if (size != 4) {
            throw new b("Int field of size " + size, p);
        }
        return p.readInt();
    }
}
