// Plain stand-in for the Google Mobile Ads SDK (an ad service: not served, not rebuilt).
package c.d.b.b.f.a;

import android.os.Parcel;

/** Binder proxy: a() gives a data parcel, b(code, data) sends it (here to nothing). */
public class oV {
    public Parcel a() {
        return Parcel.obtain();
    }

    public void b(int code, Parcel data) {
        data.recycle();
    }
}
