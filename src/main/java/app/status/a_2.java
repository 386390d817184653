package app.status;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.transformation.ExpandableBehavior;

public class a_2 implements ViewTreeObserver.OnPreDrawListener {
    public final c.d.b.c.i.b_2 c;
    public final int b;
    public final ExpandableBehavior d;
    public final View a;

    @Override
    public boolean onPreDraw() {
        // Removed first so the listener fires only once, on the next frame after registration.
        a.getViewTreeObserver().removeOnPreDrawListener(this);
        // Apply the expanded state only if it is still the current one
        if (d.a == b) {
            c.d.b.c.i.b_2 expandedComponent = this.c;
            d.a((View) expandedComponent, a, expandedComponent.a(), false);
        }
        // Returning false cancels this frame's drawing, so the next frame shows the applied state.
        return false;
    }

    public a_2(ExpandableBehavior behavior, View view, int expandedState, c.d.b.c.i.b_2 component) {
        d = behavior;
        a = view;
        b = expandedState;
        c = component;
    }
}
