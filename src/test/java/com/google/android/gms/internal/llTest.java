/*
 * Writes ih$a values into a Parcel, either directly or through c's helpers, and reads them back
 * through ih$a.CREATOR. The tests check which values are restored and that malformed input throws
 * b.
 */
package com.google.android.gms.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.common.internal.safeparcel.c;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class llTest {
    /**
     * Rewinds to the start, because reading begins where writing stopped.
     */
    private static ih$a read(Parcel p) {
        p.setDataPosition(0);
        return (ih$a) ih$a.CREATOR.createFromParcel(p);
    }

    @Test
    public void roundTripsOnlyTheSetFields() {
        Parcel p = Parcel.obtain();
        // With the set {1, 3}, the values 7 and 9 come back through f() and h(), while 8 reads
        // back from g() as 0.
        p.writeParcelable(new ih$a(new HashSet<Integer>(Arrays.asList(1, 3)), 7, 8, 9), 0);
        p.setDataPosition(0);
        ih$a a = p.readParcelable(ih$a.class.getClassLoader());
        assertEquals(new HashSet<Integer>(Arrays.asList(1, 3)), a.e());
        assertEquals(7, a.f());
        assertEquals(0, a.g());
        assertEquals(9, a.h());
    }

    @Test
    public void skipsUnknownFields() {
        Parcel p = Parcel.obtain();
        int start = c.a(p);
        // A raw entry that the reader must pass over: an int with 8 in its high 16 bits and 5 in
        // its low bits, followed by an 8-byte long. The value 6 written next must still be picked
        // up.
        p.writeInt(8 << 16 | 5);
        p.writeLong(-1);
        c.a(p, 2, 6);
        c.a(p, start);
        ih$a a = read(p);
        assertEquals(new HashSet<Integer>(Arrays.asList(2)), a.e());
        assertEquals(6, a.g());
    }

    @Test
    public void rejectsBadHeaders() {
        Parcel p = Parcel.obtain();
        // Three inputs must each make CREATOR throw b: a lone int; an entry written by c.a whose
        // preceding int is overwritten with 9 or 4; and an entry with low bits 1 followed by a
        // long.
        p.writeInt(1);
        assertThrows(b.class, () -> read(p));
        for (int size : new int[] {9, 4}) {
            Parcel q = Parcel.obtain();
            int start = c.a(q);
            c.a(q, 1, 7);
            q.setDataPosition(start - 4);
            q.writeInt(size);
            assertThrows("object size " + size, b.class, () -> read(q));
        }
        Parcel r = Parcel.obtain();
        int start = c.a(r);
        r.writeInt(8 << 16 | 1);
        r.writeLong(7);
        c.a(r, start);
        assertThrows(b.class, () -> read(r));
    }
}
