package com.ixbetia.mobile.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.ixbetia.mobile.R;

/**
 * Text field with suggestions plus a button that opens a pick-list dialog over the same items.
 */
public class ComboBox extends LinearLayout {

    private Context _context;
    private String[] _listItems;

    public AutoCompleteTextView _text;
    public ImageButton _button;
    private String _title = "";

    /**
     * Create a new Combo Box
     *
     * @param context The Application Context
     * @param attrs   Any View Attributes
     */
    public ComboBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        _context = context;
    }

    /**
     * Create a new Combo Box
     *
     * @param context The Application Context
     */
    public ComboBox(Context context) {
        super(context);
        initView(context);
        _context = context;
    }

    /**
     * Set whether or not the Text and Button Controls should be Enabled or Disabled
     *
     * @param enabled Can the ComboBox be used
     */
    public void setFieldsEnabled(boolean enabled) {
        if (enabled) {
            _button.setEnabled(true);
            _text.setEnabled(true);
        } else {
            _button.setEnabled(false);
            _text.setEnabled(false);
        }
    }

    /**
     * Set the Title of the ComboBox - Will be displayed is showing the Dialog
     *
     * @param title Text to be used in the Dialog Title
     */
    public void setTitle(String title) {
        // A null or empty title falls back to the default "make a selection" string. Until
        // setTitle is called, the dialog title is "".
        if ((title == null) || (title.equalsIgnoreCase(""))) {
            _title = getResources().getString(R.string.dialog_title_make_selection);
        } else {
            _title = title;
        }
    }

    /**
     * Set the Maximum Number of Characters that can be entered
     *
     * @param maxChars Maximum number of characters
     */
    public void setMaxLength(int maxChars) {
        // Zero or negative limits are ignored. Otherwise, all existing input filters are replaced
        // by this single length filter.
        if (maxChars <= 0) {
            return;
        }
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(maxChars);
        _text.setFilters(filterArray);
    }

    /**
     * Initialise the View - Create new Edit Text and Button Controls
     *
     * @param context The Application Context
     */
    private void initView(Context context) {
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        _text = new AutoCompleteTextView(context);
        _text.setTextColor(Color.BLACK);
        if (context != null) {
            ViewCompat.setBackgroundTintList(_text,
                    ColorStateList.valueOf(ContextCompat.getColor(context, R.color.SlateGray)));
        }
        _text.setSingleLine();
        _text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);
        _text.setRawInputType(128);
        this.addView(_text, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1));

        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.setMargins(10, 0, 10, 0);
        _button = new ImageButton(context);
        _button.setBackgroundResource(R.drawable.arrow);
        _button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Choosing an item goes through setText, so the suggestion dropdown does not pop
                // up for the chosen value.
                showDialog(_title, _listItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        ComboBox.this.setText(_listItems[item]);
                    }
                });

            }

        });
        this.addView(_button, params);
    }

    /**
     * Sets the source for text suggestions as the user enters text
     *
     * @param items The Set of items to be used as the Suggestions
     */
    public void setSuggestionSource(String[] items) {
        // The same array feeds both the typed suggestions and the selection dialog.
        ArrayAdapter<String> adapter =
                new ArrayAdapter<String>(_context, android.R.layout.simple_dropdown_item_1line, items);
        this._listItems = items;
        _text.setAdapter(adapter);
    }

    private void showDialog(String title, String[] items, DialogInterface.OnClickListener ocl) {
        AlertDialog.Builder adb =
                new AlertDialog.Builder(new ContextThemeWrapper(_context, R.style.IM_AppTheme_Text_Black));
        adb.setTitle(title);
        // Cancel only dismisses the dialog. Tapping an item calls ocl, and the list item tap also
        // closes the dialog.
        adb.setNeutralButton(getResources().getString(R.string.dialog_button_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        adb.setItems(items, ocl);

        adb.show();
    }

    /**
     * Shows the Selection Dialog to allow the user to select from the available items
     */
    public void showSelectionDialog() {
        showDialog(_title, _listItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                ComboBox.this.setText(_listItems[item]);
            }
        });
    }

    /**
     * Gets the current selected value / entered text from the respective control
     *
     * @return The current selected value / entered text
     */
    public String getText() {
        return _text.getText().toString();
    }

    /**
     * Sets the value of the current selected value / entered text in the respective control
     *
     * @param item The value to be displayed
     */
    public void setText(String item) {
        // The adapter is detached while the text is set, so AutoCompleteTextView does not filter
        // and show suggestions for programmatic text. It is then restored.
        ArrayAdapter adapter;
        adapter = (ArrayAdapter) _text.getAdapter();
        _text.setAdapter(null);
        _text.setText(item);
        _text.setAdapter(adapter);
    }

}
