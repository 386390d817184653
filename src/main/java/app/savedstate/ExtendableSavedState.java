/*
 * Saved view state that adds a map from string keys to Bundles on top of the parent state.
 * writeToParcel writes the parent state, the entry count, a key array and a Bundle array. The
 * Parcel constructor, reached through the a_2 creator, reads them back in that same order.
 */
package app.savedstate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

public class ExtendableSavedState extends AbsSavedState {
    public static final Creator<ExtendableSavedState> CREATOR = new a_2();
    public final SimpleArrayMap<String, Bundle> c_4;

    public ExtendableSavedState(Parcel source, ClassLoader loader, a_2 creator) {
        super(source, loader);
        // The count comes first so both arrays can be sized before they are read; for example, two
        // entries give keys[2] and states[2], paired by index.
        int N = source.readInt();
        String[] keys = new String[N];
        source.readStringArray(keys);
        Bundle[] states = new Bundle[N];
        source.readTypedArray(states, Bundle.CREATOR);
        c_4 = new SimpleArrayMap<>(N);
        for (int i = 0; i < N; ++i) {
            c_4.put(keys[i], states[i]);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(getSuperState(), flags);
		int N = c_4.size();
        dest.writeInt(N);
        String[] keys = new String[N];
        Bundle[] states = new Bundle[N];
        for (int i = 0; i < N; ++i) {
            keys[i] = c_4.keyAt(i);
            states[i] = c_4.valueAt(i);
        }
        dest.writeStringArray(keys);
        dest.writeTypedArray(states, 0);
    }

    /**
     * A fresh state starts with an empty map.
     */
    public ExtendableSavedState(Parcelable superState) {
        super(superState);
        c_4 = new SimpleArrayMap<>();
    }

    @Override
    public String toString() {
        return new StringBuilder("ExtendableSavedState{")
            .append(Integer.toHexString(System.identityHashCode(this)))
            .append(" states=").append(c_4)
            .append("}").toString();
    }
}
