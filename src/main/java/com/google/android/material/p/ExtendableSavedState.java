/*
 * Wraps a parent view state and adds a map from string keys to Bundles, so several extras can be
 * saved beside it and restored. writeToParcel emits the parent state, then an entry count, the
 * keys and the Bundles. The parcel constructor reads them back in that exact order, so both sides
 * must change together. CREATOR hands parcels to that constructor.
 */
package com.google.android.material.p;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

import androidx.collection.SimpleArrayMap;

public class ExtendableSavedState extends AbsSavedState {
  /**
   * Creator from a_2, which passes the parcel and an optional class loader to the package-private
   * constructor.
   */
  public static final Parcelable.Creator<ExtendableSavedState> CREATOR = new a_2();
  public final SimpleArrayMap<String, Bundle> states;

  @Override
  public String toString() {
    // The identity hash, in hex, tells instances apart when the map contents match.
    return "ExtendableSavedState{" + Integer.toHexString(System.identityHashCode(this)) + " states=" + states + "}";
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    super.writeToParcel(parcel, flags);
    // Key i and Bundle i come from the same entry, so the order is kept: a map {"a"->b1, "b"->b2}
    // writes 2, then ["a","b"], then [b1,b2].
    int size = states.size();
    parcel.writeInt(size);
    // keys and bundles are written as two parallel arrays
    String[] keys = new String[size];
    Bundle[] bundles = new Bundle[size];
    for (int i = 0; i < size; i++) {
      keys[i] = states.keyAt(i);
      bundles[i] = states.valueAt(i);
    }
    parcel.writeStringArray(keys);
    parcel.writeTypedArray(bundles, 0);
  }

  /**
   * Starts with an empty map around the given parent state.
   */
  public ExtendableSavedState(Parcelable parcelable) {
    super(parcelable);
    states = new SimpleArrayMap<>();
  }

  ExtendableSavedState(Parcel parcel, ClassLoader classLoader) {
    super(parcel, classLoader);
    int size = parcel.readInt();
    // Both arrays are sized from the count read first, because readStringArray and readTypedArray
    // fill an array whose length matches what was written.
    String[] keys = new String[size];
    parcel.readStringArray(keys);
    Bundle[] bundles = new Bundle[size];
    parcel.readTypedArray(bundles, Bundle.CREATOR);
    states = new SimpleArrayMap<>(size);
    for (int i = 0; i < size; i++) {
      states.put(keys[i], bundles[i]);
    }
  }
}
