/*
 * Animation update listener that invalidates the held view on every frame, so the view redraws
 * with the current animated values.
 */
package app.status;

import android.animation.ValueAnimator;
import android.view.View;

import com.google.android.material.transformation.FabTransformationBehavior;

public class d implements ValueAnimator.AnimatorUpdateListener {
    public final View a;

    public d(FabTransformationBehavior behavior, View view) {
        a = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        a.invalidate();
    }
}
