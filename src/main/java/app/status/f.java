package app.status;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.circularreveal.CircularRevealWidget;
import com.google.android.material.transformation.FabTransformationBehavior;

public class f extends AnimatorListenerAdapter {
    public final CircularRevealWidget a;

    @Override
    public void onAnimationEnd(Animator animation) {
        CircularRevealWidget.RevealInfo revealInfo = a.getRevealInfo();
        // Once the animation ends, radius is set to Float.MAX_VALUE and the info is passed back to
        // setRevealInfo.
        revealInfo.radius = Float.MAX_VALUE;
        a.setRevealInfo(revealInfo);
    }

    public f(FabTransformationBehavior behavior, CircularRevealWidget revealView) {
        a = revealView;
    }
}
