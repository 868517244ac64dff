package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashSet;
import java.util.Set;

/**
 * Parcelable creator for ih$a. Fields 1 to 3 are written only when their id is in the entity's
 * set, and reading rebuilds that set from the ids actually found.
 */
public final class ll
  implements Parcelable.Creator
{
  static void a(ih$a entity, Parcel parcel)
  {
    int start = com.google.android.gms.common.internal.safeparcel.c.a(parcel);
    Set<Integer> ids = entity.e();
    if (ids.contains(1)) {
      com.google.android.gms.common.internal.safeparcel.c.a(parcel, 1, entity.f());
    }
    if (ids.contains(2)) {
      com.google.android.gms.common.internal.safeparcel.c.a(parcel, 2, entity.g());
    }
    if (ids.contains(3)) {
      com.google.android.gms.common.internal.safeparcel.c.a(parcel, 3, entity.h());
    }
    com.google.android.gms.common.internal.safeparcel.c.a(parcel, start);
  }
  
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    int field3 = 0;
    int end = com.google.android.gms.common.internal.safeparcel.a_2.a(parcel);
    Set<Integer> ids = new HashSet<Integer>();
    int field2 = 0;
    // Fields missing from the parcel stay 0 and their ids stay out of the set.
    int field1 = 0;
    while (parcel.dataPosition() < end)
    {
      int header = parcel.readInt();
      // Only the low 16 bits of the header pick the field, but the full header is passed to the
      // read calls. Ids other than 1 to 3 fall to the default branch instead of failing.
      switch (0xFFFF & header)
      {
      default: 
        com.google.android.gms.common.internal.safeparcel.a_2.b(parcel, header);
        break;
      case 1: 
        field1 = com.google.android.gms.common.internal.safeparcel.a_2.g(parcel, header);
        ids.add(1);
        break;
      case 2: 
        field2 = com.google.android.gms.common.internal.safeparcel.a_2.g(parcel, header);
        ids.add(2);
        break;
      case 3: 
        field3 = com.google.android.gms.common.internal.safeparcel.a_2.g(parcel, header);
        ids.add(3);
      }
    }
    // Reading must stop exactly at end. Any other position throws.
    if (parcel.dataPosition() != end) {
      throw new com.google.android.gms.common.internal.safeparcel.b("Overread allowed size end=" + end, parcel);
    }
    return new ih$a(ids, field1, field2, field3);
  }
  
  @Override
  public final Object[] newArray(int size)
  {
    return new ih$a[size];
  }
}
