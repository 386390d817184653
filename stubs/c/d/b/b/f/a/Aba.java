// Plain stand-in for the Google Mobile Ads SDK (an ad service: not served, not rebuilt).
package c.d.b.b.f.a;

import android.content.Context;

/** Aba.a.c_4.a(context, adUnitId, fe) starts an ad loader builder. */
public final class Aba {
    public static final Aba a = new Aba();
    public final Factory c_4 = new Factory();

    public static final class Factory {
        public Hba a(Context context, String adUnitId, fe adapterCreator) {
            return new Hba();
        }
    }
}
