/*
 * Animator listener that shows an overlay drawable on a circular-reveal widget only while an
 * animation runs. It sets the drawable when the animation starts and clears it to null when the
 * animation ends.
 */
package app.status;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;

import com.google.android.material.circularreveal.CircularRevealWidget;
import com.google.android.material.transformation.FabTransformationBehavior;

public class e extends AnimatorListenerAdapter {
    public final Drawable b;
    public final CircularRevealWidget a;

    @Override
    public void onAnimationEnd(Animator animation) {
        a.setCircularRevealOverlayDrawable(null);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        a.setCircularRevealOverlayDrawable(b);
    }

    public e(FabTransformationBehavior behavior, CircularRevealWidget revealView, Drawable overlayDrawable) {
        a = revealView;
        b = overlayDrawable;
    }
}
