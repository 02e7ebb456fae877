package com.soldebex.pdf.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
 * Stand-in for the PDF SDK's display helpers: dp to pixels, a drawable by id (null when it can't
 * be had), an icon tinted with a color, and whether the device runs Android 7 (Nougat) or later.
 */
public class DensityUtils {

    public static float convDpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static Drawable getDrawable(Context context, int drawableId) {
        try {
            return ContextCompat.getDrawable(context, drawableId);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    public static StateListDrawable createIconStateDrawable(Context context, int iconId, int iconColor) {
        StateListDrawable states = new StateListDrawable();
        Drawable icon = getDrawable(context, iconId);
        if (icon != null) {
            icon = icon.mutate();
            icon.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
            states.addState(new int[0], icon);
        }
        return states;
    }

    public static boolean isNougat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}
