/* Stand-in for a Play services entity: three int fields and the set of the ids of those that are set. */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Set;

public class ih$a implements Parcelable {
    public static final ll CREATOR = new ll();
    private final Set<Integer> ids;
    private final int f1, f2, f3;

    public ih$a(Set<Integer> ids, int f1, int f2, int f3) {
        this.ids = ids;
        this.f1 = f1;
        this.f2 = f2;
        this.f3 = f3;
    }

    public Set<Integer> e() {
        return ids;
    }

    public int f() {
        return f1;
    }

    public int g() {
        return f2;
    }

    public int h() {
        return f3;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ll.a(this, parcel);
    }
}
