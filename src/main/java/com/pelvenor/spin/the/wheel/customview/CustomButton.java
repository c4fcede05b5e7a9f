package com.pelvenor.spin.the.wheel.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A Button in the app's font, ProductSans-Medium from the assets.
 */
public class CustomButton extends Button {

    public CustomButton(Context context) {
        super(context);
        applyFont();
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont();
    }

    private void applyFont() {
        // keeps the bold/italic style the layout gives
        Typeface style = getTypeface();
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "ProductSans-Medium.ttf"),
                style == null ? Typeface.NORMAL : style.getStyle());
    }
}
