/*
 * Supplies a Typeface built from a bundled font asset, plus fixed single-character strings meant
 * to be drawn as icons in that font.
 */
package com.ixbetia.mobile.util;

import android.content.Context;
import android.graphics.Typeface;

public class FontIcons {

    private static final String mFontName= "fonts/fontawesome-webfont.ttf";
    private static final CharSequence mPlusUnicode = "\uf067";
    private static final CharSequence mMinusUnicode = "\uf068";
    private static final CharSequence mFlashIcon = "\uf0e7";
    private static final CharSequence mFilterIcon = "\uf0b0";
    private static final CharSequence mManageIcon = "\uf0ca";
    private static final CharSequence mPlusIcon = "\uf067";
    private static final CharSequence mExpiredDxIcon = "\uf071";
    private static final CharSequence calculatorIcon = "\uf1ec";

    /**
     * The font path is resolved relative to the app's assets folder.
     */
    public static Typeface loadIconFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), mFontName);
    }

    /**
     * Returns mMinusUnicode when toCollapse is true and mPlusUnicode otherwise; mPlusUnicode holds
     * the same string that getPlusIcon returns.
     */
    public static CharSequence getExpandCollapseIcon(boolean toCollapse) {
        return toCollapse ? mMinusUnicode : mPlusUnicode;
    }

    public static CharSequence getManageIcon() {
        return mManageIcon;
    }
    
    public static CharSequence getFlashIcon() {
        return  mFlashIcon;
    }

    public static CharSequence getPlusIcon() {
        return  mPlusIcon;
    }
    
    public static CharSequence getExpiredDxIcon() {
        return  mExpiredDxIcon;
    }
}
