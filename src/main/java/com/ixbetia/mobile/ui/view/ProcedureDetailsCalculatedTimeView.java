/*
 * Lets the user enter up to ten start/stop time ranges as rows of a RecyclerView and keeps a
 * running total in minutes, capped at one day (1440). Each CalculatedTime in the shared
 * calculatedTimes list backs one row. A tap on a row field opens a 24-hour TimePickerDialog, whose
 * result updates that entry and calls refreshView; refreshView rebinds every row and runs
 * updateTotal, which pushes the capped total to the registered StayValueListener. Validation reads
 * the row views currently laid out rather than the data list, and marks each empty field with a
 * red background and a true tag.
 */
package com.ixbetia.mobile.ui.view;

import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixbetia.mobile.R;

import java.util.ArrayList;

public class ProcedureDetailsCalculatedTimeView extends RelativeLayout implements View.OnClickListener {
    /**
     * Minutes in a day; used both as the cap on the overall total and as the amount added when a
     * range wraps past midnight.
     */
    private static final int MAX_TIME = 1440;

    private Context context;

    private Drawable errorBackgroundDrawable, normalBackgroundDrawable;

    private RecyclerView recyclerView;
    /**
     * Holds the same calculatedTimes list instance, so changes to the list reach the adapter once
     * it is notified.
     */
    TimeAdapter timeAdapter;
    LinearLayout addEntryLayout;

    /**
     * Row model; index i here is adapter position i. removeEntry never empties it; only
     * setTimeEntries can leave it empty, when every given entry is malformed.
     */
    ArrayList<CalculatedTime> calculatedTimes;
    /**
     * Read only by the no-argument validateEntries; hasIncompleteEntry always checks as required.
     */
    private boolean isRequired;
    /**
     * Last value from updateTotal, already capped at MAX_TIME; addEntry reads it to stop adding
     * rows once a full day is used.
     */
    private int totalTimeInMinutes = 0;

    private StayValueListener procedureDetailsInterface;

    public ProcedureDetailsCalculatedTimeView(Context context, boolean required) {
        super(context);
        this.context = context;
        isRequired = required;
        calculatedTimes = new ArrayList<>();
        initViews(context);
    }

    /**
     * The listener must not be null, since it is called at once with a total of 0; every later
     * total comes from updateTotal.
     */
    public void setInterface(StayValueListener procedureDetailsInterface) {
        this.procedureDetailsInterface = procedureDetailsInterface;
        procedureDetailsInterface.onNumberChanged(0);
    }

    private void initViews(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.procedure_details_calculated_section, this);

        // Both drawables are loaded once and shared by every row, by removeEntry and by
        // validateEntries.
        errorBackgroundDrawable = ContextCompat.getDrawable(context, R.drawable.rect_text_edit_red);
        normalBackgroundDrawable = ContextCompat.getDrawable(context, R.drawable.rect_text_edit);

        setupRecyclerView(context, rootView);

        addEntryLayout = (LinearLayout) rootView.findViewById(R.id.add_entry_layout);
        addEntryLayout.setOnClickListener(this);
    }

    private void setupRecyclerView(Context context, View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.calculated_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(false);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));

        timeAdapter = new TimeAdapter(calculatedTimes);
        recyclerView.setAdapter(timeAdapter);

        // No rows are laid out yet at this point, so hasIncompleteEntry finds no child views and
        // the first blank entry is added.
        addEntry();
    }

    /**
     * Refuses to add when any laid-out row has an empty field, when the total already reaches
     * 1440, or when ten entries exist. The incomplete check also paints empty fields red, so a
     * refused tap shows what to fill in. Example: 08:00-20:00 and 20:00-08:00 give 720 + 720 =
     * 1440, so no third row can be added.
     */
    private void addEntry() {
        if (hasIncompleteEntry() || totalTimeInMinutes >= MAX_TIME || calculatedTimes.size() >= 10) return;

        calculatedTimes.add(new CalculatedTime());
        refreshView();
    }

    /**
     * Positions at or past the end are ignored. A lone entry is cleared in place rather than
     * removed, so at least one row always remains; otherwise the entry is removed and refreshView
     * rebinds, renumbering later rows and recomputing the total.
     */
    private void removeEntry(int position) {
        int numberOfEntries = calculatedTimes.size();
        // Make sure we have only valid entries
        if (position < numberOfEntries) {

            // Clear the only existing entry and don't allow to remove it
            if (numberOfEntries == 1) {
                // reset keeps the same object, so the row stays at position 0 with empty fields
                // and its cancel button is hidden on the next bind.
                calculatedTimes.get(0).reset();
            } else {
                // Case where we reset the last entry
                if (position == calculatedTimes.size() - 1) {
                    // bind resets backgrounds only for complete rows, so the removed row's view is
                    // cleared of error styling here. This assumes child index equals adapter position, which holds
                    // only while every row is on screen.
                    TextView startTime = (TextView) recyclerView.getChildAt(position).findViewById(R.id.start_time_tv);
                    TextView stopTime = (TextView) recyclerView.getChildAt(position).findViewById(R.id.stop_time_tv);
                    TextView errorTV = (TextView) recyclerView.getChildAt(position).findViewById(R.id.error_text);
                    startTime.setBackground(normalBackgroundDrawable);
                    stopTime.setBackground(normalBackgroundDrawable);
                    errorTV.setVisibility(GONE);
                }

                calculatedTimes.remove(position);
            }

            refreshView();
        }
    }

    /**
     * Uses the view's own isRequired flag. Returns true when a missing field was found, not when
     * the entries are valid.
     */
    public boolean validateEntries() {
        return validateEntries(isRequired);
    }

    /**
     * Returns true when any laid-out row lacks a start or stop time; it repaints error styling as
     * a side effect.
     */
    public boolean hasIncompleteEntry() {
        return validateEntries(true);
    }

    /**
     * Walks the RecyclerView's child views, not calculatedTimes, so only rows currently attached
     * are checked. With required false every field is reset to the normal background and a false
     * tag, and the result is false.
     */
    public boolean validateEntries(boolean required) {
        boolean error = false;

        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            boolean rowError = false;
            TextView startTime = (TextView) recyclerView.getChildAt(i).findViewById(R.id.start_time_tv);
            TextView stopTime = (TextView) recyclerView.getChildAt(i).findViewById(R.id.stop_time_tv);
            TextView errorTV = (TextView) recyclerView.getChildAt(i).findViewById(R.id.error_text);
            String startText = startTime.getText().toString();
            String stopText = stopTime.getText().toString();

            if (TextUtils.isEmpty(startText) && required) {
                rowError = true;
                startTime.setBackground(errorBackgroundDrawable);
                startTime.setTag(true);
                error = true;
            } else {
                startTime.setBackground(normalBackgroundDrawable);
                startTime.setTag(false);
            }

            if (TextUtils.isEmpty(stopText) && required) {
                rowError = true;
                stopTime.setBackground(errorBackgroundDrawable);
                stopTime.setTag(true);
                error = true;
            } else {
                stopTime.setBackground(normalBackgroundDrawable);
                stopTime.setTag(false);
            }

            // The row's error text shows if either of its fields failed.
            if (rowError) {
                errorTV.setVisibility(VISIBLE);
            } else {
                errorTV.setVisibility(GONE);
            }
        }

        return error;
    }

    private void updateTotal() {
        totalTimeInMinutes = 0;

        for (CalculatedTime entry : calculatedTimes) {
            // Entries missing a start or stop are skipped and add nothing to the total.
            if (entry.startMinutes != null && entry.stopMinutes != null) {
                int timeForEntry;

                // A 0-0 entry counts as a full day
                if ((entry.startMinutes == 0 && entry.stopMinutes == 0)) {
                    timeForEntry = MAX_TIME;
                } else if (entry.stopMinutes > entry.startMinutes) {
                    timeForEntry = entry.stopMinutes - entry.startMinutes;
                } else {
                    // Stop not after start means the range wraps past midnight: 22:30 to 01:15
                    // gives 75 + 1440 - 1350 = 165, and 10:00 to 10:00 gives 1440. Only the sum is
                    // capped below, not each entry.
                    timeForEntry = entry.stopMinutes + MAX_TIME - entry.startMinutes;
                }

                entry.totalMinutes = timeForEntry;
                totalTimeInMinutes += timeForEntry;
            }
        }

        // 1440 minutes is the maximum time so we cannot go more than that
        if (totalTimeInMinutes > MAX_TIME) {
            totalTimeInMinutes = MAX_TIME;
        }

        // Before setInterface is called the total is only stored.
        if (procedureDetailsInterface != null) {
            procedureDetailsInterface.onNumberChanged(totalTimeInMinutes);
        }
    }

    /**
     * Called after every change to the list or to an entry: setData triggers a rebind of all rows,
     * and updateTotal refreshes per-row totals and notifies the listener.
     */
    public void refreshView() {
        timeAdapter.setData(calculatedTimes);

        updateTotal();
    }

    public int getTotalTime() {
        return totalTimeInMinutes;
    }

    /**
     * Returns one {start, stop, total} triple per complete entry, with times as HH:MM and the
     * total in minutes, e.g. {"22:30", "01:15", "165"}.
     */
    public ArrayList<String[]> getTimeEntries() {
        ArrayList<String[]> timeEntries = new ArrayList<>();

        for (CalculatedTime entry : calculatedTimes) {
            if (TextUtils.isEmpty(entry.startTimeString) || TextUtils.isEmpty(entry.stopTimeString)) continue;

            // Skip entries without a calculated total
            if (entry.getTotalText().equals("0")) continue;

            timeEntries.add(new String[]{entry.startTimeString, entry.stopTimeString, entry.getTotalText()});
        }

        return timeEntries;
    }

    /**
     * Replaces all entries from arrays whose first two elements are "H:M" strings; a null or empty
     * list leaves the current entries as they are. An entry whose start or stop does not split
     * into exactly two parts on ':' is dropped, and a non-numeric part makes Integer.parseInt
     * throw NumberFormatException. Any third element is ignored, since totals are recomputed by
     * refreshView.
     */
    public void setTimeEntries(ArrayList<String[]> entryList) {
        if (entryList == null || entryList.size() == 0) return; // nothing to set

        calculatedTimes.clear();

        for (String[] entry : entryList) {
            CalculatedTime cTime = new CalculatedTime();

            // Overwritten by setStart below with the padded form, so "8:5" is stored as "08:05".
            cTime.startTimeString = entry[0];
            String start = entry[0];
            String[] startParts = start.split(":");
            // A dropped entry's partly filled CalculatedTime is discarded, not added.
            if (startParts == null || startParts.length != 2) continue;
            cTime.setStart(Integer.parseInt(startParts[0]), Integer.parseInt(startParts[1]));

            String stop = entry[1];
            String[] stopParts = stop.split(":");
            if (stopParts == null || stopParts.length != 2) continue;
            cTime.setStop(Integer.parseInt(stopParts[0]), Integer.parseInt(stopParts[1]));

            calculatedTimes.add(cTime);
        }

        refreshView();
    }

    /**
     * The entry object is fetched when the picker opens, so the callback updates that object. The
     * dialog opens at 00:00 in 24-hour mode.
     */
    private void showTimePicker(int position, boolean start, TextView tv) {
        CalculatedTime entry = calculatedTimes.get(position);

        TimePickerDialog.OnTimeSetListener listener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                if (start) {
                    entry.setStart(hour, minute);
                } else {
                    entry.setStop(hour, minute);
                }

                // Only the tapped field's red background is cleared here; its tag and the row's
                // error text stay until the next complete bind or validation.
                tv.setBackground(normalBackgroundDrawable);

                refreshView();
            }
        };

        ContextThemeWrapper themeWrapper = new ContextThemeWrapper(getContext(), R.style.IM_AppTheme_Text_Black);
        TimePickerDialog timePickerDialog = new TimePickerDialog(themeWrapper, R.style.IM_Dialog, listener, 0, 0, true);
        timePickerDialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_entry_layout:
                addEntry();
                break;
        }
    }

    /**
     * One time range. startMinutes and stopMinutes are minutes since midnight and stay null until
     * set; the strings hold HH:MM or are empty; totalMinutes is written only by updateTotal and
     * reset.
     */
    class CalculatedTime {
        Integer startMinutes, stopMinutes;
        String startTimeString, stopTimeString;
        int totalMinutes;

        CalculatedTime() {
            reset();
        }

        public void reset() {
            startMinutes = null;
            stopMinutes = null;
            startTimeString = "";
            stopTimeString = "";
            totalMinutes = 0;
        }

        /**
         * Any non-positive total reads as "0", which bind shows as blank and getTimeEntries skips.
         */
        public String getTotalText() {
            return totalMinutes > 0 ? String.valueOf(totalMinutes) : "0";
        }

        public String getStartTime() {
            return startTimeString;
        }

        /**
         * Example: 13:45 gives startMinutes 13 * 60 + 45 = 825 and startTimeString "13:45".
         */
        public void setStart(int hour, int minute) {
            startMinutes = hour * 60 + minute;
            startTimeString = formatTime(hour, minute);
        }

        public String getStopTime() {
            return stopTimeString;
        }

        public void setStop(int hour, int minute) {
            stopMinutes = hour * 60 + minute;
            stopTimeString = formatTime(hour, minute);
        }

        /**
         * Pads each part to two digits: (9, 5) gives "09:05".
         */
        private String formatTime(int hour, int minute) {
            String hourString = String.valueOf(hour);
            String minuteString = String.valueOf(minute);

            if (hourString.length() == 1) {
                hourString = "0" + hourString;
            }

            if (minuteString.length() == 1) {
                minuteString = "0" + minuteString;
            }

            return hourString + ":" + minuteString;
        }
    }

    public class TimeAdapter extends RecyclerView.Adapter<TimeAdapter.TimeRowViewHolder> {

        ArrayList<CalculatedTime> timeData;

        public TimeAdapter(ArrayList<CalculatedTime> data) {
            timeData = data;
        }

        public void setData(ArrayList<CalculatedTime> data) {
            // Usually receives the same list it already holds, so the effect is a full rebind
            // through notifyDataSetChanged.
            timeData = data;

            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public TimeRowViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View rowView = LayoutInflater.from(viewGroup.getContext()).
                    inflate(R.layout.procedure_details_calculated_time_row, viewGroup, false);
            return new TimeRowViewHolder(rowView);
        }

        @Override
        public void onBindViewHolder(@NonNull TimeRowViewHolder timeRowViewHolder, int i) {
            timeRowViewHolder.bind(i);
        }

        @Override
        public int getItemCount() {
            return timeData.size();
        }

        @Override
        public void onViewAttachedToWindow(@NonNull TimeRowViewHolder holder) {
            onRowAttached(holder);
        }

        /**
         * Runs the base attach handler, then lets the holder focus the whole view when it is the
         * last row, as when addEntry appends one.
         */
        public void onRowAttached(TimeRowViewHolder holder) {
            super.onViewAttachedToWindow(holder);

            // Request focus for this view when the last row gets attached
            holder.focusIfLast();
        }

        public class TimeRowViewHolder extends RecyclerView.ViewHolder {
            private final TextView startTime;
            private final TextView stopTime;
            private final TextView totalTime;
            private final TextView positionTV;
            private final TextView errorTV;
            private final RelativeLayout cancelButtonLayout;

            public TimeRowViewHolder(@NonNull View itemView) {
                super(itemView);

                positionTV = (TextView) itemView.findViewById(R.id.position_text);
                startTime = (TextView) itemView.findViewById(R.id.start_time_tv);
                stopTime = (TextView) itemView.findViewById(R.id.stop_time_tv);
                totalTime = (TextView) itemView.findViewById(R.id.total_time_tv);
                errorTV = (TextView) itemView.findViewById(R.id.error_text);
                cancelButtonLayout = (RelativeLayout) itemView.findViewById(R.id.cancel_button_layout);
            }

            /**
             * The click listeners capture the bind-time position; every list change goes through
             * notifyDataSetChanged, which rebinds all rows with fresh positions.
             */
            public void bind(int position) {
                CalculatedTime rowEntry = timeData.get(position);

                // Rows are numbered from 1 for display.
                positionTV.setText(String.valueOf(position + 1));

                startTime.setText(rowEntry.getStartTime());
                stopTime.setText(rowEntry.getStopTime());
                String totalTimeText = rowEntry.getTotalText();
                if (totalTimeText.equals("0"))
                    totalTimeText = "";
                totalTime.setText(totalTimeText);

                // Only complete rows have error styling cleared here; incomplete rows keep
                // whatever validateEntries last set.
                if (!startTime.getText().toString().isEmpty() && !stopTime.getText().toString().isEmpty()) {
                    errorTV.setVisibility(View.GONE);
                    startTime.setBackground(normalBackgroundDrawable);
                    startTime.setTag(false);
                    stopTime.setBackground(normalBackgroundDrawable);
                    stopTime.setTag(false);
                }

                startTime.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showTimePicker(position, true, startTime);
                    }
                });

                stopTime.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showTimePicker(position, false, stopTime);
                    }
                });

                cancelButtonLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        removeEntry(position);
                    }
                });

                // Don't allow to delete the only existing entry
                if (timeData.size() == 1
                        && (TextUtils.isEmpty(rowEntry.getStartTime())
                        && TextUtils.isEmpty(rowEntry.getStopTime()))) {
                    cancelButtonLayout.setVisibility(View.INVISIBLE);
                } else {
                    cancelButtonLayout.setVisibility(View.VISIBLE);
                }
            }

            /**
             * Focuses the outer view, not a field inside the row.
             */
            public void focusIfLast() {
                if (getAdapterPosition() == timeData.size() - 1) {
                    ProcedureDetailsCalculatedTimeView.this.requestFocus();
                }
            }
        }

    }
}
