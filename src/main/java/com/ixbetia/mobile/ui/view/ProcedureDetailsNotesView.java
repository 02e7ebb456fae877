/*
 * Shows an editable billing note with two collapsible sections: the note text and a list of quick
 * notes that can be appended to it. The field starts with the saved notes, or with the default
 * notes when those are empty. Unless the user configuration enables expanded notes, input is
 * limited to 200 characters with a live remaining-count label. The insert-physician row starts a
 * physician search, and appendPhysicianName adds a chosen name with the same spacing as quick
 * notes. validateNotes, also run when the field loses focus, treats required notes that still
 * equal the default as an error.
 */
package com.ixbetia.mobile.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.im.data.IntentConstants;
import com.im.data.UserSession;
import com.im.data.remote.json.objects.Physician;
import com.im.ui.ListViewUtils;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.adapter.StringArrayAdapter;

public class ProcedureDetailsNotesView extends RelativeLayout implements View.OnClickListener, View.OnFocusChangeListener {
    private Context context;

    /**
     * Labels for the quick notes list; when null or empty, setupQuickNotes is not run and the
     * section keeps its laid-out state.
     */
    private String [] quickNotes;
    /**
     * Notes passed in; after each quick-note or physician insert it holds the composed text.
     */
    private String mNotes;
    /**
     * Shown when mNotes is empty, and compared against by validateNotes.
     */
    private String defaultNotes;

    private RelativeLayout physicianNameLayout;
    private ImageView expandBillNotesIV, expandQuickNotesIV;
    private NestedScrollView billNoteSV;
    private ImageView billNoteHeaderIV;
    private TextView billNoteLabelTV;
    private TextView billNoteLimitTV;
    private EditText billNoteET;
    private TextView billNoteErrorTV;
    private LinearLayout quickNotesLL;
    private TextView quickNotesLabelTV;
    private ImageView quickNotesHeaderIV;

    /**
     * When true, validateNotes rejects notes that, trimmed, still equal defaultNotes.
     */
    private boolean notesRequired;

    public ProcedureDetailsNotesView(Context context, String[] quickNotes, String defaultNotes, String mNotes, boolean notesRequired) {
        super(context);

        this.context = context;
        this.quickNotes = quickNotes;
        this.defaultNotes = defaultNotes;
        this.mNotes = mNotes;
        this.notesRequired = notesRequired;

        initViews(context);

        // Must run after initViews, because it installs the filter and watcher on billNoteET found
        // there.
        setupCharacterLimit();

        if (quickNotes != null && quickNotes.length > 0) {
            setupQuickNotes();
        }
    }

    private void initViews(Context context) {
        View rootView = LayoutInflater
                .from(context)
                .inflate(R.layout.procedure_details_notes_section, this);

        physicianNameLayout = rootView.findViewById(R.id.insert_physician_name_layout);
        expandBillNotesIV = rootView.findViewById(R.id.bill_note_expand);
        expandQuickNotesIV = rootView.findViewById(R.id.quick_note_expand);
        billNoteSV = rootView.findViewById(R.id.bill_note_scrollview);
        billNoteHeaderIV = rootView.findViewById(R.id.bill_note_header_background);
        billNoteLabelTV = rootView.findViewById(R.id.bill_note_label);
        billNoteLimitTV = rootView.findViewById(R.id.bill_note_character_limit);
        billNoteET = rootView.findViewById(R.id.bill_note_et);
        billNoteErrorTV = rootView.findViewById(R.id.bill_note_error);
        quickNotesLL = rootView.findViewById(R.id.quick_notes);
        quickNotesLabelTV = rootView.findViewById(R.id.quick_note_label);
        quickNotesHeaderIV = rootView.findViewById(R.id.quick_note_header_background);

        // Add listeners
        physicianNameLayout.setOnClickListener(this);
        expandBillNotesIV.setOnClickListener(this);
        billNoteHeaderIV.setOnClickListener(this);
        expandQuickNotesIV.setOnClickListener(this);
        quickNotesHeaderIV.setOnClickListener(this);
        billNoteET.setOnFocusChangeListener(this);

        // The initial text is set before setupCharacterLimit adds the length filter.
        if (!TextUtils.isEmpty(mNotes)) {
            billNoteET.setText(mNotes);
        } else
            billNoteET.setText(defaultNotes);
    }

    /**
     * With expanded notes on, the label is hidden and no length filter or watcher is added.
     * Otherwise setFilters replaces any existing filters with a 200-character limit.
     */
    private void setupCharacterLimit() {
        if (UserSession.getUserConfiguration().isExpandedNotesEnabled()) {
            billNoteLimitTV.setVisibility(View.GONE);
        } else {
            int maxLength = 200;
            billNoteLimitTV.setVisibility(View.VISIBLE);
            billNoteLimitTV.setText(context.getString(R.string.label_bill_character_limit));
            InputFilter lengthFilter = new InputFilter.LengthFilter(maxLength);
            billNoteET.setFilters(new InputFilter[]{lengthFilter});
            billNoteET.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Example: 150 characters leave 50, shown through
                    // label_bill_character_remaining; an empty field leaves 200 and shows the
                    // plain limit label instead.
                    int remainingCharacters = maxLength - billNoteET.getText().toString().length();
                    if ((remainingCharacters) == maxLength) {
                        billNoteLimitTV.setText(context.getString(R.string.label_bill_character_limit));
                    } else {
                        billNoteLimitTV.setText(context.getString(R.string.label_bill_character_remaining, String.valueOf(remainingCharacters)));
                    }
                }
            });
        }
    }

    /**
     * Hides the empty-state label, fills and sizes the list, then flips the section's visibility.
     */
    private void setupQuickNotes() {
        TextView emptyView = findViewById(R.id.quick_notes_empty);
        emptyView.setVisibility(GONE);

        final ListView quickNotesList = (ListView) findViewById(R.id.quick_notes_list);

        quickNotesList.setAdapter(new StringArrayAdapter(context,
                R.layout.dialog_selection_item, quickNotes));
        ListViewUtils.fitListViewHeight(quickNotesList);
        // Toggle the quick notes section after filling the list
        toggleQuickNotes();

        // Tapping an item appends it to the current text, separated by a single space unless the
        // field is empty: "Stable" after "Follow up" gives "Follow up Stable". The field is
        // cleared and refilled with append, and mNotes keeps the composed text.
        quickNotesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String item = (String) quickNotesList.getItemAtPosition(i);

                String notes = billNoteET.getText().toString();
                String space = notes.equalsIgnoreCase("") ? "" : " ";
                mNotes = notes + space + item;

                billNoteET.setText("");
                billNoteET.append(mNotes);
            }
        });
    }

    /**
     * Same spacing rule as quick notes, applied to physician.name as given.
     */
    public void appendPhysicianName(Physician physician) {
        String notes = billNoteET.getText().toString();
        String space = notes.equalsIgnoreCase("") ? "" : " ";
        mNotes = notes + space + physician.name;
        billNoteET.setText("");
        billNoteET.append(mNotes);
    }

    /**
     * Flips on the scroll view's visibility: collapsing restores the black label, white header and
     * expand-more icon; expanding uses blue, the dark gray header and expand-less.
     */
    public void toggleBillNotes() {
        // Case to collapse the expanded notes
        if (billNoteSV.getVisibility() == VISIBLE) {
            billNoteSV.setVisibility(GONE);
            billNoteLabelTV.setTextColor(context.getColor(R.color.black));
            billNoteHeaderIV.setImageDrawable(context.getDrawable(R.drawable.procedure_details_row_white));
            expandBillNotesIV.setImageDrawable(context.getDrawable(R.drawable.ic_baseline_expand_more_24));
            expandBillNotesIV.setImageTintList(ColorStateList.valueOf(context.getColor(R.color.black)));
        } else {
            // Expand the bill notes section
            billNoteSV.setVisibility(VISIBLE);
            billNoteLabelTV.setTextColor(context.getColor(R.color.text_blue));
            billNoteHeaderIV.setImageDrawable(context.getDrawable(R.drawable.procedure_details_row_dark_gray));
            expandBillNotesIV.setImageDrawable(context.getDrawable(R.drawable.ic_baseline_expand_less_24));
            expandBillNotesIV.setImageTintList(ColorStateList.valueOf(context.getColor(R.color.text_blue)));
        }
    }

    /**
     * Same visual states as toggleBillNotes, applied to the quick notes section.
     */
    public void toggleQuickNotes() {
        // Case to collapse the expanded quick notes
        if (quickNotesLL.getVisibility() == VISIBLE) {
            quickNotesLL.setVisibility(View.GONE);
            quickNotesLabelTV.setTextColor(context.getColor(R.color.black));
            quickNotesHeaderIV.setImageDrawable(context.getDrawable(R.drawable.procedure_details_row_white));
            expandQuickNotesIV.setImageDrawable(context.getDrawable(R.drawable.ic_baseline_expand_more_24));
            expandQuickNotesIV.setImageTintList(ColorStateList.valueOf(context.getColor(R.color.black)));
        } else {
            quickNotesLL.setVisibility(View.VISIBLE);
            quickNotesLabelTV.setTextColor(context.getColor(R.color.text_blue));
            quickNotesHeaderIV.setImageDrawable(context.getDrawable(R.drawable.procedure_details_row_dark_gray));
            expandQuickNotesIV.setImageDrawable(context.getDrawable(R.drawable.ic_baseline_expand_less_24));
            expandQuickNotesIV.setImageTintList(ColorStateList.valueOf(context.getColor(R.color.text_blue)));
        }
    }

    /**
     * Reads the field directly, so it includes typed edits that mNotes does not hold.
     */
    public String getNotes() {
        return billNoteET.getText().toString();
    }

    /**
     * Only visual; validateNotes decides when to call it.
     */
    public void setNotesErrorState() {
        billNoteErrorTV.setVisibility(VISIBLE);

        Drawable errorBackground = ContextCompat.getDrawable(context, R.drawable.rect_text_edit_red);
        billNoteET.setBackground(errorBackground);
    }

    public void setNotesNormalState() {
        billNoteErrorTV.setVisibility(GONE);

        Drawable normalBackground = ContextCompat.getDrawable(context, R.drawable.rect_text_edit);
        billNoteET.setBackground(normalBackground);
    }

    /**
     * The arrow and the header background of each section both toggle that section.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bill_note_expand:
            case R.id.bill_note_header_background:
                toggleBillNotes();
                break;
            case R.id.insert_physician_name_layout:
                // The cast requires this view to have been built with an Activity context; the
                // search is started under REQUEST_CODE_PRI_PHYSICIAN_SEARCH.
                Intent intent = new Intent("com.ixbetia.mobile.PhysicianSearch");
                App.startActivityForResultInApp((Activity) context, intent, IntentConstants.REQUEST_CODE_PRI_PHYSICIAN_SEARCH);
                break;
            case R.id.quick_note_expand:
            case R.id.quick_note_header_background:
                toggleQuickNotes();
                break;
        }
    }

    /**
     * Validates when the note field loses focus, without pulling focus back to it.
     */
    @Override
    public void onFocusChange(View view, boolean b) {
        if (!b) {
            switch (view.getId()) {
                case R.id.bill_note_et:
                    validateNotes(false);
                    break;
            }
        }
    }

    /**
     * Returns true when the notes are acceptable. Only the entered text is trimmed, so with
     * defaultNotes "Seen" a field of " Seen " fails, and with a null defaultNotes the check never
     * fails. Passing focus as true moves focus back to the field on failure.
     */
    public boolean validateNotes(boolean focus) {
        String notes = billNoteET.getText().toString();

        if (notesRequired && notes.trim().equals(defaultNotes)) {
            setNotesErrorState();
            if (focus) billNoteET.requestFocus();
            return false;
        }

        setNotesNormalState();
        return true;
    }
}
