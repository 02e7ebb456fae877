package com.soldebex.pdf.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;

/**
 * Stand-in for the PDF SDK's background builder: createBackgroundDrawable takes a drawable
 * resource and, when it is a shape, fills and strokes it with the given colors (on its own copy
 * when mutate is set), wrapped in a ripple when asked; createBackground gives a button its own
 * copy of a background.
 */
public class DrawableBuilder {

    public static Drawable createBackgroundDrawable(Context context, int drawableRes, int fillColor,
                                                    int strokeColor, int strokeWidth,
                                                    boolean rippleEnabled, boolean mutate) {
        Drawable drawable = DensityUtils.getDrawable(context, drawableRes);
        if (drawable == null) {
            drawable = new GradientDrawable();
        }
        if (mutate) {
            drawable = drawable.mutate();
        }
        if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setColor(fillColor);
            ((GradientDrawable) drawable).setStroke(strokeWidth, strokeColor);
        }
        if (rippleEnabled) {
            drawable = new RippleDrawable(ColorStateList.valueOf(0x40000000), drawable, null);
        }
        return drawable;
    }

    public static Drawable createBackground(Drawable drawable) {
        if (drawable == null) {
            return new ColorDrawable(Color.TRANSPARENT);
        }
        Drawable.ConstantState state = drawable.getConstantState();
        return state == null ? drawable : state.newDrawable().mutate();
    }
}
