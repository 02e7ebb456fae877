package com.im.ui;

import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

/**
 * Helper class for styling strings using HTML within TextView elements
 */

public class HtmlStyler
{
    public  static final String  TAG                = "c";
    /**
     * Style codes accepted by toSpannedHtml and applyStyles.
     */
    public  static final int     BOLD               = 0;
    public  static final int     ITALIC             = 1;
    public  static final int     UNDERLINE          = 2;




    // TextView ---------------------------------------------------------------------------------- //
    public static boolean isTextEmpty(TextView textView)
    {
        String text = textView.getText().toString();
        // Only "" and a single space count as empty; "  " or "\n" do not.
        return text.equals("") || text.equals(" ");
    }



    /**
     * Convert a dip dimension to device specific pixels
     * @param context     The context from which the conversion will be run
     * @param dpValue  The dip value to convert
     * @return The dimension as device specific pixel values
     */
    public static int dpToPx(Context context, int dpValue)
    {
        // The result is truncated toward zero: 10dp at density 1.5 gives 15px, and 3dp at 1.33125
        // gives 3.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }


    // Spanned ----------------------------------------------------------------------------------- //
    /**
     * Returns a concatenated {@code Spanned} object that contains the contents of the input Spanned
     * objects.
     */
    public static Spanned concatSpanned(Spanned... spanned)
    {
        return (Spanned) TextUtils.concat(spanned);
    }





    // String HTML Modifier ----------------------------------------------------------------------- //

    /**
     *
     * @param message               The string to convert to HTML based on the provided directives
     * @param modifyingTemplates    The directives provided including one or more of
     *                              HtmlStyler.BOLD etc. or otherwise not at all
     * @return The styled text parsed from HTML
     */
    public static Spanned toSpannedHtml(String message, int... modifyingTemplates)
    {
        // The message is not escaped, so any "<" or "&" in it is read as HTML.
        String htmlString = applyStyles(message, modifyingTemplates);
        return HtmlCompat.fromHtml(htmlString, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }


    public static String applyStyles(String text, int... templates)
    {
        // Only the first recognised code is applied: (BOLD, ITALIC) gives "<b>x</b>" with no
        // italics. Unknown codes are skipped, and with no codes the text is returned unchanged.
        for (int style: templates)
        {
            switch (style)
            {
                case BOLD: return wrapBold(text);
                case ITALIC: return wrapItalic(text);
                case UNDERLINE: return wrapUnderline(text);
            }
        }
        return text;
    }


    public static String wrapBold(String text)
    {
        return "<b>" + text + "</b>";
    }

    public static String wrapItalic(String text)
    {
        return "<i>" + text + "</i>";
    }

    public static String wrapUnderline(String text)
    {
        return "<u>" + text + "</u>";
    }
}
