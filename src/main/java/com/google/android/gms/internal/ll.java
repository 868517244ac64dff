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
  static void a(ih$a entity, Parcel paramParcel)
  {
    int j = com.google.android.gms.common.internal.safeparcel.c.a(paramParcel);
    Set localSet = entity.e();
    if (localSet.contains(Integer.valueOf(1))) {
      com.google.android.gms.common.internal.safeparcel.c.a(paramParcel, 1, entity.f());
    }
    if (localSet.contains(Integer.valueOf(2))) {
      com.google.android.gms.common.internal.safeparcel.c.a(paramParcel, 2, entity.g());
    }
    if (localSet.contains(Integer.valueOf(3))) {
      com.google.android.gms.common.internal.safeparcel.c.a(paramParcel, 3, entity.h());
    }
    com.google.android.gms.common.internal.safeparcel.c.a(paramParcel, j);
  }
  
  @Override
  public final Object createFromParcel(Parcel paramParcel)
  {
    int i = 0;
    int j = com.google.android.gms.common.internal.safeparcel.a_2.a(paramParcel);
    HashSet localHashSet = new HashSet();
    int k = 0;
    // Fields missing from the parcel stay 0 and their ids stay out of the set.
    int m = 0;
    while (paramParcel.dataPosition() < j)
    {
      int n = paramParcel.readInt();
      // Only the low 16 bits of the header pick the field, but the full header n is passed to the
      // read calls. Ids other than 1 to 3 fall to the default branch instead of failing.
      switch (0xFFFF & n)
      {
      default: 
        com.google.android.gms.common.internal.safeparcel.a_2.b(paramParcel, n);
        break;
      case 1: 
        m = com.google.android.gms.common.internal.safeparcel.a_2.g(paramParcel, n);
        localHashSet.add(Integer.valueOf(1));
        break;
      case 2: 
        k = com.google.android.gms.common.internal.safeparcel.a_2.g(paramParcel, n);
        localHashSet.add(Integer.valueOf(2));
        break;
      case 3: 
        i = com.google.android.gms.common.internal.safeparcel.a_2.g(paramParcel, n);
        localHashSet.add(Integer.valueOf(3));
      }
    }
    // Reading must stop exactly at j. Any other position throws.
    if (paramParcel.dataPosition() != j) {
      throw new com.google.android.gms.common.internal.safeparcel.b("Overread allowed size end=" + j, paramParcel);
    }
    return new ih$a(localHashSet, m, k, i);
  }
  
  @Override
  public final Object[] newArray(int paramInt)
  {
    return new ih$a[paramInt];
  }
}
