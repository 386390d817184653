/*
 * Lays out a scrolling view below an AppBarLayout and adds bottom padding that tracks the app bar.
 * The padding is the distance the bar can still scroll off screen, so the bottom of the content
 * stays reachable. The coordinating parent calls the behaviour whenever the bar moves, and the
 * first dependency it passes is kept for all later calls.
 */
package com.cyneren.smart.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class FixScrollingFooterBehaviour extends AppBarLayout.ScrollingViewBehavior {

    public FixScrollingFooterBehaviour() {
        super();
    }

    public FixScrollingFooterBehaviour(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Filled from the first dependency passed in; later calls reuse it even if another dependency
     * is given.
     */
    public AppBarLayout appBarLayout;

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        boolean hasPaddingChanged = false;

        if (this.appBarLayout == null) {
            this.appBarLayout = ((AppBarLayout) dependency);
        }

        // Offsets the child below the app bar and updates its lifted state, as the parent does.
        super.onDependentViewChanged(parent, child, dependency);

        // Pad the bottom by how far the app bar can still scroll away
        AppBarLayout ablOffset = this.appBarLayout;
        int appTotalRange = ablOffset.getTotalScrollRange();
        // For example, a total range of 200 with the bar top at -50 gives 150, and fully collapsed
        // at -200 gives 0.
        int abl = appTotalRange + ablOffset.getTop();
        int childPaddingBottom = child.getPaddingBottom();
        hasPaddingChanged = abl != childPaddingBottom;
        if (hasPaddingChanged) {
            child.setPadding(
                    child.getPaddingLeft(),
                    child.getPaddingTop(),
                    child.getPaddingRight(),
                    abl
            );
            // Padding alone doesn't trigger remeasuring, so a new layout pass is requested.
            child.requestLayout();
        }

        // True tells the CoordinatorLayout the child changed only when the padding was actually
        // updated.
        return hasPaddingChanged;
    }
}
