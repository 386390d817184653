// Plain stand-in for the Google Mobile Ads SDK (an ad service: not served, not rebuilt).
package c.d.b.b.f.a;

import java.util.concurrent.Executor;

public final class Dt<V> {
    public Dt(V value, Executor executor) {
    }
}
