// Plain stand-in for the Google Mobile Ads SDK (an ad service: not served, not rebuilt).
package c.d.b.b.f.a;

import android.os.RemoteException;

/** Ad loader builder: keeps the native-ad listener for AdLoader. */
public final class Hba {
    public mb nativeAdListener;

    public void a(mb listener) throws RemoteException {
        nativeAdListener = listener;
    }

    public void a(fba adListener) throws RemoteException {
    }

    public void a(X options) throws RemoteException {
    }

    public Hba X() throws RemoteException {
        return this;
    }
}
