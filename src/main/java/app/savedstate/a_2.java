/*
 * Creator that rebuilds ExtendableSavedState from a Parcel; both createFromParcel forms call its
 * Parcel constructor, and the one-argument form passes a null class loader.
 */
package app.savedstate;

import android.os.Parcel;
import android.os.Parcelable;

public final class a_2 implements Parcelable.ClassLoaderCreator<ExtendableSavedState> {
    @Override
    public ExtendableSavedState createFromParcel(Parcel in, ClassLoader loader) {
        return new ExtendableSavedState(in, loader, null);
    }

    @Override
    public ExtendableSavedState createFromParcel(Parcel source) {
        return new ExtendableSavedState(source, null, null);
    }

    @Override
    public ExtendableSavedState[] newArray(int size) {
        return new ExtendableSavedState[size];
    }
}
