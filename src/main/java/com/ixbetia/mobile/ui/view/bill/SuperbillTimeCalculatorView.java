/*
 * Lets the user pick a start and a stop time of day, shows both as HH:mm and shows the duration
 * between them. After the first layout pass it registers itself as click listener on the three
 * fields and renders the current times. Tapping start or stop opens a 24-hour picker seeded from
 * that Calendar. A picked time is applied only if its hour or minute differs from the other
 * Calendar's, otherwise a toast is shown. An accepted pick updates the Calendar in place, redraws
 * the fields and passes a TimeEntry built from the displayed texts to the listener, if one is set.
 */
package com.ixbetia.mobile.ui.view.bill;

import android.app.TimePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.im.data.model.TimeEntry;
import com.im.util.DateTimeUtils;
import com.im.util.UiHelper;
import com.ixbetia.mobile.R;

import java.util.Calendar;

public class SuperbillTimeCalculatorView extends LinearLayout implements View.OnClickListener {

    private TextView startTimeField;
    private TextView stopTimeField;
    private TextView durationField;

    /**
     * Both Calendars default to the moment the view is built, so start and stop first show the
     * same HH:mm until one is changed.
     */
    private Calendar startTime = Calendar.getInstance();
    private Calendar stopTime  = Calendar.getInstance();

    private OnTimeEntryValueChangedListener listener;

    public SuperbillTimeCalculatorView(Context context) {
        super(context);
        setUpViews();
    }

    public SuperbillTimeCalculatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUpViews();
    }

    public SuperbillTimeCalculatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUpViews();
    }

    private void setUpViews() {
        // Child views exist only after the first layout pass, so wire them up then.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // These getters fill the cached fields that updateTimeFields reads directly, so
                // they must run before it.
                getStartTimeField().setOnClickListener(SuperbillTimeCalculatorView.this);
                getStopTimeField().setOnClickListener(SuperbillTimeCalculatorView.this);
                getDurationTextField().setOnClickListener(SuperbillTimeCalculatorView.this);
                updateTimeFields();
                // Removing the listener after its first call means later layout passes do not
                // re-register the clicks or overwrite the displayed times.
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    public TextView getStartTimeField() {
        if (startTimeField == null) {
            startTimeField = findViewById(R.id.tv_start_time_value);
        }
        return startTimeField;
    }

    public TextView getStopTimeField() {
        if (stopTimeField == null) {
            stopTimeField = findViewById(R.id.tv_stop_time_value);
        }
        return stopTimeField;
    }

    public TextView getDurationTextField() {
        if (durationField == null) {
            durationField = findViewById(R.id.tv_duration_time_value);
        }
        return durationField;
    }

    public void setOnTimeEntryValueChangedListener(OnTimeEntryValueChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Only swaps the references, and the fields are not redrawn here. The text changes at the
     * first layout pass or after a picker change, and later picks change these same objects in
     * place.
     */
    public void setTimeValues(Calendar start, Calendar stop) {
        this.startTime = start;
        this.stopTime = stop;
    }

    private void setTimeText(TextView textField, Calendar time) {

        // Zero-pads hour and minute, so 9:05 becomes "09:05" and 14:30 stays "14:30".
        String text =
            (time.get(Calendar.HOUR_OF_DAY) < 10 ? "0" : "") + time.get(Calendar.HOUR_OF_DAY) +
                        ":" +
            (time.get(Calendar.MINUTE) < 10 ? "0" : "") + time.get(Calendar.MINUTE);

        textField.setText(text);

    }

    private void showTimePicker(final Calendar thisCalendar) {

        // The listener receives the chosen hour of day as i and the minute as i2, and the final
        // true argument selects the 24-hour picker layout.
        final TimePickerDialog timeDialog = new TimePickerDialog(
                new ContextThemeWrapper(getContext(), R.style.IM_AppTheme_Text_Black),
                R.style.IM_Dialog,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int i, int i2) {

                        // Tells start from stop by object identity, which works because onClick
                        // passes the field itself.
                        final Calendar otherCalendar = thisCalendar == startTime ? stopTime : startTime;

                        // Compares only hour and minute, ignoring the date. With start at 09:00,
                        // picking 09:00 for stop shows the toast and keeps the old stop time,
                        // while picking 09:01 is accepted.
                        if ((otherCalendar.get(Calendar.HOUR_OF_DAY) != i) || (otherCalendar.get(Calendar.MINUTE) != i2)) {
                            thisCalendar.set(Calendar.HOUR_OF_DAY, i);
                            thisCalendar.set(Calendar.MINUTE, i2);
                            updateTimeFields();
                            notifyTimeEntryChanged();
                        } else {
                            UiHelper.showToast(getContext(),
                                    getResources().getString(R.string.msg_message_start_stop_cannot_be_same),
                                    Toast.LENGTH_LONG);
                        }

                    }
                },
                thisCalendar.get(Calendar.HOUR_OF_DAY),
                thisCalendar.get(Calendar.MINUTE),
                true
        );

        timeDialog.show();

    }

    private void updateTimeFields() {

        setTimeText(startTimeField, startTime);
        setTimeText(stopTimeField, stopTime);

        int startHour = startTime.get(Calendar.HOUR_OF_DAY);
        int startMinute = startTime.get(Calendar.MINUTE);

        int stopHour = stopTime.get(Calendar.HOUR_OF_DAY);
        int stopMinute = stopTime.get(Calendar.MINUTE);

        // The helper takes its arguments in the order start hour, stop hour, start minute, stop
        // minute.
        String duration = DateTimeUtils.formatDuration(startHour, stopHour, startMinute, stopMinute);

        durationField.setText(duration);

    }

    /**
     * Builds the entry from the displayed HH:mm texts rather than from the Calendars, so it must
     * run after updateTimeFields has refreshed them.
     */
    private void notifyTimeEntryChanged() {
        if (listener != null) {

            String startTimeValue = startTimeField.getText().toString();
            String stopTimeValue = stopTimeField.getText().toString();

            TimeEntry timeEntry = new TimeEntry(startTimeValue, stopTimeValue);

            listener.onTimeEntryValueChanged(timeEntry);

        }
    }

    @Override
    public void onClick(View v) {

        // The duration field also forwards clicks here, but it has no case, so tapping it does
        // nothing.
        switch (v.getId()) {
            case R.id.tv_start_time_value:
                showTimePicker(startTime);
                break;
            case R.id.tv_stop_time_value:
                showTimePicker(stopTime);
                break;
        }

    }

    public interface OnTimeEntryValueChangedListener {

        void onTimeEntryValueChanged(TimeEntry timeEntry);

    }

}
