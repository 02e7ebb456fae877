package com.im.ui;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.TextView;

public class TextInputUtils
{


    // Useful text filters
    public static final InputFilter BASIC_CHARACTERS_FILTER     = new InputFilter()
    {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
        {
            // The whole inserted chunk is kept only if every character is a letter, digit,
            // whitespace or one of the listed symbols; otherwise the entire chunk is dropped. An
            // empty source, as in a deletion, passes.
            return source.toString().matches("([a-zA-Z0-9-_'\\s])*") || source.equals("") ? source : "";
        }
    };


    public static void applyInputFilters(TextView view, InputFilter... filters)
    {
        // Replaces every filter already on the view, including any length limit.
        view.setFilters(filters);
    }

    public interface TextChangeListener
    {
        /**
         * attributes describing whether the textWatcher should listen for changes
         * this is the mechanism to "turn off/on" the watcher for example after submitting changes
         * the text watcher should not fire after changing the text
         * @return true if text changes should be passed on
         */
        boolean isActive();
        void onTextEdited(TextView textView, Editable editable);
    }


    /**
     * Each non-null view gets its own watcher and null entries are skipped. Calling this twice for
     * the same view adds a second watcher.
     */
    public static void bindTextWatcher(final TextChangeListener textWatcher, TextView... textViews)
    {
        for (int i = 0; i < textViews.length; i++)
        {
            final TextView textView = textViews[i];
            if (textView == null) { continue; }

            textView.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {

                }

                @Override
                public void afterTextChanged(Editable s)
                {
                    // Only afterTextChanged forwards edits; the other two callbacks do nothing.
                    // isActive is checked on every change.
                    if (textWatcher.isActive())
                    {
                        textWatcher.onTextEdited(textView, s);
                    }
                }
            });
        }
    }
}
