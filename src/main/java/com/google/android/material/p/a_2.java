/*
 * Recreates ExtendableSavedState from a parcel, with or without a class loader, and makes typed
 * arrays of it.
 */
package com.google.android.material.p;

import android.os.Parcel;
import android.os.Parcelable;

final class a_2 implements Parcelable.ClassLoaderCreator<ExtendableSavedState> {
  @Override
  public ExtendableSavedState createFromParcel(Parcel parcel) {
    // A null class loader is passed on as it is.
    return new ExtendableSavedState(parcel, null);
  }

  @Override
  public ExtendableSavedState createFromParcel(Parcel parcel, ClassLoader classLoader) {
    return new ExtendableSavedState(parcel, classLoader);
  }

  @Override
  public ExtendableSavedState[] newArray(int i) {
    return new ExtendableSavedState[i];
  }
}
