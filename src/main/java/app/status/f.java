package app.status;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.transformation.FabTransformationBehavior;

public class f extends AnimatorListenerAdapter {
    public final c.d.b.c.h.e a;

    @Override
    public void onAnimationEnd(Animator animation) {
        c.d.b.c.h.e.d revealInfo = a.getRevealInfo();
        // Once the animation ends, c is set to Float.MAX_VALUE and the info is passed back to
        // setRevealInfo.
        revealInfo.c = Float.MAX_VALUE;
        a.setRevealInfo(revealInfo);
    }

    public f(FabTransformationBehavior behavior, c.d.b.c.h.e revealView) {
        a = revealView;
    }
}
