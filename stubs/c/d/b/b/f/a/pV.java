// Plain stand-in for the Google Mobile Ads SDK (an ad service: not served, not rebuilt).
package c.d.b.b.f.a;

import android.os.IInterface;
import android.os.Parcel;

public final class pV {
    public static void a(Parcel parcel, IInterface binder) {
        parcel.writeStrongBinder(binder == null ? null : binder.asBinder());
    }
}
