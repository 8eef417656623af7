/*
 * Builds a T from a Parcel with a given ClassLoader, and makes T arrays of a given size.
 */
package app.core;

import android.os.Parcel;

@Deprecated
public abstract interface ParcelableCreator<T>
{
  public abstract T createFromParcel(Parcel parcel, ClassLoader classLoader);
  
  public abstract T[] newArray(int size);
}
