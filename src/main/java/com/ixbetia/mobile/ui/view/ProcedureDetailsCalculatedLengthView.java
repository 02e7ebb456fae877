/*
 * Shows an editable list of length rows, keeps each row at most 99.9 and the sum at most 999, and
 * reports the rounded sum through a StayValueListener. The ArrayList calculatedLengths is the
 * model, and the view and LengthAdapter hold the same instance. Row EditTexts hold unsaved edits:
 * getAdapterData copies them into the model, and refresh rebinds every row from the model and
 * recomputes the total. Any step that changes the list must call getAdapterData first and
 * clearFocusListeners before refresh, so rows losing focus during the rebind do not commit again.
 * A row commits its own edit when it loses focus, and adding a row first requires every existing
 * row to hold a nonzero number.
 */
package com.ixbetia.mobile.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixbetia.mobile.R;

import java.util.ArrayList;

public class ProcedureDetailsCalculatedLengthView extends RelativeLayout implements View.OnClickListener {


    private RecyclerView recyclerView;
    LengthAdapter lengthAdapter;
    private Drawable errorBackgroundDrawable, normalBackgroundDrawable;
    private StayValueListener procedureDetailsInterface;
    /**
     * Raw sum of all non-null entries, set by updateTotal; unlike the value sent to the listener,
     * it is neither rounded nor capped.
     */
    private double calculatedTotalLength = 0;

    LinearLayout addEntryLayout;
    private boolean isRequired;
    private Context context;
    /**
     * Model for the rows; the same instance is handed to LengthAdapter, so the adapter sees
     * changes here once refresh is called.
     */
    ArrayList<LengthEntry> calculatedLengths;

    /**
     * Per-row cap, applied both when fields are read in getAdapterData and in
     * LengthEntry.setLength.
     */
    private static final double MAX_ITEM_LENGTH = 99.9D;
    /**
     * Cap on the running sum; getAdapterData trims the entry that crosses it.
     */
    private static final double MAX_TOTAL_LENGTH = 999D;

    public ProcedureDetailsCalculatedLengthView(Context context, boolean isRequired) {
        super(context);
        this.context = context;
        this.isRequired = isRequired;
        calculatedLengths = new ArrayList<>();
        init(context);
    }

    public void setInterface(StayValueListener procedureDetailsInterface){
        this.procedureDetailsInterface = procedureDetailsInterface;
        // Reports "0.0" at once, whatever entries the view already holds, so the listener sees
        // zero until the next refresh or updateTotal.
        procedureDetailsInterface.onTextChanged("0.0");
    }



    private void init(Context context) {
        final View view = LayoutInflater.from(context).inflate(R.layout.procedure_details_calculated_section, this);
        errorBackgroundDrawable = ContextCompat.getDrawable(context, R.drawable.rect_text_edit_red);
        normalBackgroundDrawable = ContextCompat.getDrawable(context, R.drawable.rect_text_edit);
        setUpRecyclerView(context, view);

        addEntryLayout = view.findViewById(R.id.add_entry_layout);
        addEntryLayout.setOnClickListener(this);
    }


    private void setUpRecyclerView(Context context, View view) {
        recyclerView = view.findViewById(R.id.calculated_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(false);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        lengthAdapter = new LengthAdapter(calculatedLengths);
        recyclerView.setAdapter(lengthAdapter);
        // With an empty model and no child rows yet, getAdapterData and validateAll do nothing and
        // canAddEntry sees a zero total, so this always adds the first, empty row.
        addEntry();
    }

    private void addEntry() {

        // write to array,
        // check for errors
        getAdapterData();

        // validateAll treats empty rows as errors and focuses the first one, so a row can only be
        // added once every existing row holds a nonzero number; zero or unparsable text is cleared
        // and also blocks.
        if (validateAll())
            return;

        // Adding silently stops at ten rows.
        if (calculatedLengths.size() < 10) {

            if (!canAddEntry())
                return;

            // Detached first so the rebind in refresh does not fire the rows' focus-loss commit.
            clearFocusListeners();

             // A new entry has a null length and is shown as an empty field.
             calculatedLengths.add(new LengthEntry());

            refresh();

            focusLastEntry();

        }
    }

    /**
     * Can add entry if
     * - the current length is less than MAX_TOTAL_LENGTH
     * and when ths MAX is exceeded, last length entry gets re-adjusted to the difference
     *  - i.e last.length - (rollingTotal - MAX)
     *
     * @return true if, adding entry is allowable
     */
    private boolean canAddEntry() {
        double total = 0;
        for (LengthEntry entry : calculatedLengths) {
            if (entry.getLength() != null)
                total += entry.getLength();
        }

        // At exactly the cap no row is added, and nothing is adjusted.
        if (total < MAX_TOTAL_LENGTH)
            return true;
        else if (total == MAX_TOTAL_LENGTH)
            return false;

        // at this point, total length has exceeded allowed max
        // get last entry
        int lastChildIndex = recyclerView.getAdapter().getItemCount() - 1;
        // The last row's field is read here, not the model entry.
        EditText lastLengthET = recyclerView.getChildAt(lastChildIndex).findViewById(R.id.length_et);
        double currentLastLength = Double.valueOf(lastLengthET.getText().toString());
        // get last length max minus the difference of addition
        double correction = currentLastLength - (total - MAX_TOTAL_LENGTH);
        // Example: total 1003 and a last field of 10 give 10 - (1003 - 999) = 6, which is written
        // back; a negative result becomes 0.
        correction = correction < 0 ? 0 : correction;
        lastLengthET.setText(Double.toString(correction));

        return false;
    }


    private void focusLastEntry() {
        if (recyclerView == null) return;

        // Delayed 250 ms so the RecyclerView has laid out the row just added; item count minus one
        // is then the new row, and focus only moves when there are at least two rows. If that
        // child is not laid out yet, getChildAt returns null and the resulting exception is
        // swallowed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    int lastChildIndex = recyclerView.getAdapter().getItemCount() ;
                    if (lastChildIndex > 1) {
                        EditText anteriorET = recyclerView.getChildAt(lastChildIndex - 1).findViewById(R.id.length_et);
                        anteriorET.requestFocus();
                    }
                } catch (Exception ignore) {}
            }
        }, 250);
    }


    /**
     * validate all entries, flagging empty ones only if this field is required
     * @param checkEmpty true if, the first empty entry is to be focused
     */
    public boolean validate(boolean checkEmpty) {
        // Empty rows count as errors only when the view was constructed as required.
        return validateEntries(isRequired, checkEmpty);
    }


    public boolean validateAll() {
        return validateEntries(true, true);
    }


    /**
     * Validation is run against all entries; zero entries are cleared
     * and empty ones are marked when required
     *
     * @return true if, any entry is invalid
     */
    public boolean validateEntries(boolean isRequired, boolean focusField) {
        boolean status = false;
        // Starting as already focused when focusField is false disables the focus step below;
        // otherwise only the first empty row gets focus in a pass.
        boolean alreadyFocused = !focusField;
        // Only rows currently attached as children are checked.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            EditText lengthET = recyclerView.getChildAt(i).findViewById(R.id.length_et);
            TextView errorTV = recyclerView.getChildAt(i).findViewById(R.id.error_text);
            String input = lengthET.getText().toString();

            if (!TextUtils.isEmpty(input)) {
                Double temp = null;
                try {
                    temp = Double.valueOf(input);
                } catch (NumberFormatException ignore) {}

                // Zero or unparsable text is cleared. input still holds the old text, so the empty
                // check below does not flag this row in the same pass and gives it the normal
                // background.
                if (temp == null || temp == 0) {
                    lengthET.setText("");
                    // With a single row the cancel button is hidden with GONE, whereas bind uses
                    // INVISIBLE.
                    if (recyclerView.getChildCount() == 1) {
                        RelativeLayout cancelButton = recyclerView.getChildAt(i).findViewById(R.id.cancel_button_layout);
                        cancelButton.setVisibility(GONE);
                    }
                    status = true;
                }
            }


            if (TextUtils.isEmpty(input) && isRequired) {
                lengthET.setBackground(errorBackgroundDrawable);
                errorTV.setVisibility(VISIBLE);
                status = true;

                if (!alreadyFocused) {
                    lengthET.requestFocus();
                    status = true;
                    alreadyFocused = true;
                }

            } else {
                lengthET.setBackground(normalBackgroundDrawable);
                errorTV.setVisibility(GONE);
            }

        }


        // True if any row was cleared or flagged as empty.
        return status;
    }


    /**
     * remove an entry and update the values list,
     * maintain integrity of adapter in charge
     *
     * @param position to be removed
     */

    private void removeEntry(int position) {
        // write up to array
        getAdapterData();

        // Listeners are dropped before the list changes so the rebind cannot commit rows against
        // shifted positions.
        clearFocusListeners();

        int length = calculatedLengths.size();
        // position comes from the row's last bind; an out-of-range value is ignored.
        if (position < length) {
            // The only remaining row is emptied to null instead of removed, so one row always
            // stays; bind then hides its cancel button.
            if (length == 1) {
                //just clear the entry
                calculatedLengths.get(0).clear();
            } else {
                calculatedLengths.remove(position);
            }
            refresh();
        }
    }


    /**
     * @return total of calculated lengths
     */
    public double getCalculatedTotalLength() {
        // Value from the last updateTotal, before the one-decimal rounding used for the listener.
        return calculatedTotalLength;
    }


    /**
     * Fetch the procedure details calculated length entries
     *
     * @return list of entered lengths
     */
    public ArrayList<Double> getLengthEntries() {
        ArrayList<Double> temp = new ArrayList<>();

        // Reads the fields directly, not the model, so edits not yet committed are included.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            EditText lengthET = recyclerView.getChildAt(i).findViewById(R.id.length_et);
            // Leading zeros are stripped: "007.5" becomes "7.5", "0.5" becomes ".5", which still
            // parses, and "0" becomes empty and is skipped, so zero rows are left out. LengthEntry
            // then caps each value at 99.9 and rounds it to one decimal.
            String lengthString = lengthET.getText().toString().replaceAll("^0*", "");
            if (!TextUtils.isEmpty(lengthString))
                temp.add(new LengthEntry(lengthString).getLength());

        }
        return temp;
    }

    /**
     * A refresh is required after all entry update/obtain operations on the adapter
     *
     * @param lengthEntries contents of the rv calculated lenghts
     */
    public void setLengthEntries(ArrayList<Double> lengthEntries) {

        // Replaces the model with one entry per value, each capped and rounded by LengthEntry; a
        // null or empty list leaves no rows. Neither the ten-row limit nor the total cap is
        // applied here.
        calculatedLengths.clear();
        if (lengthEntries != null && lengthEntries.size() > 0) {
            for (Double entry : lengthEntries) {
                LengthEntry length = new LengthEntry(String.valueOf(entry));
                calculatedLengths.add(length);
            }
        }

        updateTotal();
        refresh();
    }


    public void refresh() {
        // The same list is passed back, so this mainly triggers notifyDataSetChanged to rebind all
        // rows from the model.
        lengthAdapter.setLengthData(calculatedLengths);
        updateTotal();
    }


    /**
     * before an adapter data update operation, the current contents of
     * the list must be entered into the adapter array
     */
    public void getAdapterData() {
        if (recyclerView == null) return;

        double total = 0;
        // Child i is written to model entry i, so attached children must match the model in count
        // and order.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {

            EditText lengthET = recyclerView.getChildAt(i).findViewById(R.id.length_et);
            String length = lengthET.getText().toString().replaceAll("^0*", "");

            double currentLength = 0;
            // Empty or unparsable text counts as 0, stored as 0.0 and later shown as an empty
            // field.
            try {
                currentLength = Double.valueOf(length);
            } catch (Exception ignore) {}

            // A value over the cap is also written back to the field, so the user sees 99.9.
            if (currentLength > MAX_ITEM_LENGTH){
                currentLength = MAX_ITEM_LENGTH;
                lengthET.setText(String.valueOf(currentLength));
            }

            total += currentLength;
            // The running total is not lowered after a trim, so once the cap is crossed every
            // later row gets 0. Example: rows summing to 950 then 60 give 1010 and a correction of
            // 11, so the 60 becomes 49; a following 30 gives 1040 and a correction of 41, which
            // exceeds 30, so it becomes 0.0. Only the model changes here; the fields show it after
            // refresh.
            if (total > MAX_TOTAL_LENGTH) {
                double correction = total - MAX_TOTAL_LENGTH;
                if (correction <= currentLength) {
                    calculatedLengths.get(i).setLength(Double.toString(currentLength - correction));
                } else {
                    calculatedLengths.get(i).setLength("0.0");
                }
            } else {
                calculatedLengths.get(i).setLength(Double.toString(currentLength));
            }
        }

    }

    public void clearFocusListeners() {
        // Detaches the focus-loss commit from every attached row; bind attaches a fresh listener
        // when the rows are rebound.
        for (int i = 0; i < recyclerView.getChildCount(); i++)
            recyclerView.getChildAt(i).findViewById(R.id.length_et).setOnFocusChangeListener(null);
    }

    private void updateTotal() {
        double total = 0;
        for (LengthEntry entry : calculatedLengths) {
            if (entry.getLength() != null)
                total += entry.getLength();
        }

        calculatedTotalLength = total;


        if (procedureDetailsInterface != null) {
            // Rounds to one decimal before reporting: 12.345 gives round(123.45) = 123, then 12.3;
            // the reported value is capped at 999.
            double aDouble = Math.round(calculatedTotalLength * 10) / 10D;
            if (aDouble> 999D) aDouble = 999D;
            procedureDetailsInterface.onTextChanged(String.valueOf(aDouble));
        }
    }


    /**
     * @param v to be clicked
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add_entry_layout) {
            addEntry();
        }
    }


    class LengthEntry {

        /**
         * Null marks an entry never filled in; setLength with empty text stores 0 instead.
         */
        Double length;

        LengthEntry() {
            clear();
        }

        LengthEntry(String length) {
            setLength(length);
        }

        public void clear() {
            this.length = null;
        }

        /**
         * get the length as it is,
         * no rounding here
         * @return numerical value of length
         */
        public Double getLength() {
            return length;
        }


        /**
         * find the round 1 dec place of length
         */
        public void roundLength() {
            // Math.round returns a long, which is cast to double before dividing so the decimal
            // survives: 12.36 gives 124, then 12.4.
            if (this.length != null)
                this.length = (double) Math.round(this.length * 10) / 10;
        }


        public void setLength(String length) {
            if (!TextUtils.isEmpty(length)){
                // Non-numeric text throws NumberFormatException from Double.valueOf. The cap is
                // applied before rounding, so 150 becomes 99.9 and 12.34 becomes 12.3.
                this.length = Double.valueOf(length);
                if (this.length > MAX_ITEM_LENGTH )
                    this.length = MAX_ITEM_LENGTH;
                roundLength();
            } else this.length = 0D;
        }


        public String toDisplayString() {
            String str = "";
            // Zero and null both give an empty field, so a zero-length row looks blank and counts
            // as empty in validation.
            if ((length != null) && (length!=0)){
               str = String.valueOf(length);
            }
            return str;
        }
    }


    public class LengthAdapter extends RecyclerView.Adapter {

        /**
         * Same list instance as the view's calculatedLengths.
         */
        ArrayList<LengthEntry> lengthData;

        public LengthAdapter(ArrayList<LengthEntry> length_data) {
            super();
            this.lengthData = length_data;
        }


        public void setLengthData(ArrayList<LengthEntry> lengthData) {
            this.lengthData = lengthData;
            // Full rebind of every row; this re-runs bind, which reattaches the focus listeners.
            notifyDataSetChanged();
        }


        /**
         * Create a view for a recyclerView tem
         *
         * @param parent   viewgroup, a list list containing content below
         * @param viewType view type - not used here
         * @return viewholder, a holder on the view
         */
        @Override
        public LengthViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createRowHolder(parent, viewType);
        }


        public LengthViewHolder createRowHolder(ViewGroup parent, int viewType) {
            return new LengthViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.procedure_details_calculated_length_row, parent, false));
        }


        /**
         * Bind a view to an item
         *
         * @param holder        viewHolder
         * @param position      position of view item
         */
        public void bindRow(LengthViewHolder holder, int position) {
            holder.bind(position);
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindRow((LengthViewHolder) holder, position);
        }


        /**
         * Get the length of the data source
         *
         * @return number of length entries
         */
        @Override
        public int getItemCount() {
            return lengthData.size();
        }


        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            onRowAttached((LengthViewHolder) holder);
        }


        public void onRowAttached(LengthViewHolder holder) {
            // The super call reaches RecyclerView.Adapter's own attach hook.
            super.onViewAttachedToWindow(holder);
            holder.requestFocusIfLast();
        }


        public class LengthViewHolder extends RecyclerView.ViewHolder {
            private final TextView positionTV;
            private final EditText lengthET;
            private final TextView errorTV;
            private final RelativeLayout cancelButtonLayout;
            private TextWatcher lengthWatcher;

            public LengthViewHolder(View itemView) {
                super(itemView);

                positionTV = itemView.findViewById(R.id.position_text);
                lengthET = itemView.findViewById(R.id.length_et);
                errorTV = itemView.findViewById(R.id.error_text);
                cancelButtonLayout = itemView.findViewById(R.id.cancel_button_layout);
            }


            public void bind(final int position) {
                final LengthEntry calculatedLength = lengthData.get(position);
                // Rows are numbered from 1.
                positionTV.setText(String.valueOf(position + 1));

                lengthET.setText(calculatedLength.toDisplayString());
                // Clears error styling on filled rows; an empty row keeps whatever styling its
                // recycled view had.
                if (!lengthET.getText().toString().isEmpty()){
                    lengthET.setBackground(normalBackgroundDrawable);
                    errorTV.setVisibility(GONE);
                }

                lengthET.setOnFocusChangeListener(new OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        String input = lengthET.getText().toString();
                        // Commits only on focus loss and only when the text differs from the
                        // model's display form: with 12.5 stored, "12.5" does nothing but "12.50"
                        // commits. Empty text never commits.
                        if (v != null && !TextUtils.isEmpty(input) && !input.equalsIgnoreCase(calculatedLength.toDisplayString())) {
                            if (!hasFocus) {
                                Drawable editBackgroundDrawable = ContextCompat.getDrawable(context, R.drawable.rect_text_edit);
                                lengthET.setBackground(editBackgroundDrawable);

                                // Copy every field into the model, drop the listeners so the
                                // rebind cannot re-enter here, then rebind and report the total.
                                getAdapterData();
                                clearFocusListeners();
                                refresh();

                                if (!lengthET.getText().toString().isEmpty()){
                                    lengthET.setBackground(normalBackgroundDrawable);
                                    errorTV.setVisibility(GONE);
                                }
                            }
                        }
                    }
                });


                // show the cancel button once the entry has text
                if (lengthWatcher != null)
                    lengthET.removeTextChangedListener(lengthWatcher);
                // A holder is reused across binds, so the previous watcher is removed just above;
                // otherwise each bind would stack another one.
                lengthWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }


                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }


                    @Override
                    public void afterTextChanged(Editable editable) {
                        String input = lengthET.getText().toString();
                        // The watcher only shows the button; hiding is done in bind and
                        // validateEntries.
                        if (input.trim().length() > 0)
                            cancelButtonLayout.setVisibility(VISIBLE);
                    }
                };
                lengthET.addTextChangedListener(lengthWatcher);

                cancelButtonLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the position from this bind; refresh rebinds every row after a
                        // removal, so the captured positions are renewed.
                        removeEntry(position);
                    }
                });

                //this means that, there is only one entry,
                //when the entry is cleared, so is the button
                if (lengthData.size() == 1 && TextUtils.isEmpty(calculatedLength.toDisplayString())) {
                    // INVISIBLE keeps the button's space in the row layout.
                    cancelButtonLayout.setVisibility(INVISIBLE);
                } else {
                    cancelButtonLayout.setVisibility(VISIBLE);
                }
            }


            public void requestFocusIfLast() {
                // Neither the holder nor the adapter declares requestFocus, so this call resolves
                // to the enclosing ProcedureDetailsCalculatedLengthView and focuses the whole
                // view, not this row's field.
                if (getAdapterPosition() == lengthData.size() - 1) {
                    requestFocus();
                }
            }

        }
    }


}
