/*
 * Makes a TextView that draws its text in the Bree Serif font from the app assets. All three
 * constructors call the same helper once the view is built, so the font holds however the view is
 * created.
 */
package com.cyneren.smart.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * This suppresses the lint warning for extending the platform TextView rather than its AppCompat
 * version.
 */
@SuppressLint("AppCompatCustomView")
public class CustomText extends TextView {

    public CustomText(Context context) {
        super(context);
        setType(context);
    }

    public CustomText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setType(context);
    }

    public CustomText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setType(context);
    }

    /**
     * Each call builds a new Typeface from the asset path. That path is relative to the assets
     * folder, and the file must exist there or view creation fails.
     */
    private void setType(Context context) {
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/bree_serif.ttf"));
    }
}
