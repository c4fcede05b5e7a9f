/*
 * Button that sets the app font through CustomTextView.applyFont in every constructor. This
 * happens after the superclass has applied the layout attributes, so a bold or italic style from
 * XML is kept.
 */
package com.pelvenor.spin.the.wheel.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A Button in the app's font, ProductSans-Medium from the assets.
 */
public class CustomButton extends Button {

    public CustomButton(Context context) {
        super(context);
        CustomTextView.applyFont(this);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        CustomTextView.applyFont(this);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        CustomTextView.applyFont(this);
    }
}
