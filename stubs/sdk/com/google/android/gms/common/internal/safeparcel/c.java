/*
 * Stand-in for Play services' safe-parcel writer. A field is a header int (id in the low 16
 * bits, size in the high 16 bits) and its data; an object's header has SIZE_FOLLOWS as its size,
 * and the object's size follows in the next int.
 */
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;

public class c {
    static final int SIZE_FOLLOWS = 0xFFFF, OBJECT = SIZE_FOLLOWS << 16 | 0x4F45;

    public static int a(Parcel p) {
        p.writeInt(OBJECT);
        p.writeInt(0);
        return p.dataPosition();
    }

    public static void a(Parcel p, int id, int value) {
        p.writeInt(4 << 16 | id);
        p.writeInt(value);
    }

    public static void a(Parcel p, int start) {
        int end = p.dataPosition();
        p.setDataPosition(start - 4);
        p.writeInt(end - start);
        p.setDataPosition(end);
    }
}
