/*
 * Gives every button the drawable resource R.drawable.button as its background, whichever
 * constructor builds it, whether from code or from a layout.
 */
package com.cyneren.smart.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.cyneren.smart.downloader.R;

public class CustomButton extends AppCompatButton {

    public CustomButton(Context context)
    {
        super(context);
        // Set after super so it replaces any background the theme applied.
        setBackgroundResource(R.drawable.button);
    }

    public CustomButton(Context context, AttributeSet attrs)
    {
        // The theme's buttonStyle is the default style here, so inflated buttons keep themed text
        // and sizing under the custom background.
        super(context, attrs, androidx.appcompat.R.attr.buttonStyle);
        setBackgroundResource(R.drawable.button);

    }

    public CustomButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        setBackgroundResource(R.drawable.button);
    }
}
