/*
 * Item decoration whose offsets replace the inherited divider spacing with vertical padding, while
 * drawing is left unchanged to DividerItemDecoration.
 */
package app.ads;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends DividerItemDecoration {

    /**
     * The first context configures the parent divider, and the second is kept for unit conversion.
     */
    public SpacingItemDecoration(Context context, int orientation, Context context1){
        super(context, orientation);
        this.context = context1;
    }

    // Adds 4sp of spacing above and below each item.
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Example: at a scaled density of 2.625, 4sp is 10.5 pixels and ceil makes it 11. Left and
        // right offsets are not set here.
        int pixels = (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 4, context.getResources().getDisplayMetrics()));
        outRect.top = pixels;
        outRect.bottom = pixels;
    }

    public final Context context;
}
