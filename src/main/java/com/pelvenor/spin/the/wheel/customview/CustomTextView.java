/*
 * TextView that applies the app's asset font in every constructor, after super has read the layout
 * attributes. applyFont is package-visible so the custom button and edit text share it.
 */
package com.pelvenor.spin.the.wheel.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView in the app's font, ProductSans-Medium from the assets.
 */
public class CustomTextView extends TextView {

    public CustomTextView(Context context) {
        super(context);
        applyFont(this);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(this);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(this);
    }

    /**
     * Sets the app's font on a text view (the custom buttons and edit texts too), keeping the bold/italic
     * style the layout gives.
     */
    static void applyFont(TextView view) {
        // Read before the font is replaced, so the style from the layout survives, and a null
        // typeface counts as NORMAL. The font file is loaded from assets again for each view.
        Typeface style = view.getTypeface();
        view.setTypeface(Typeface.createFromAsset(view.getContext().getAssets(), "ProductSans-Medium.ttf"),
                style == null ? Typeface.NORMAL : style.getStyle());
    }
}
