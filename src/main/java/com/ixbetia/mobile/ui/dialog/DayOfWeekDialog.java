package com.ixbetia.mobile.ui.dialog;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/**
 * Carries a date choice to its listener: the date picker that its caller opens hands the picked
 * day to {@link #setSelectedDate(Calendar)}, which passes it on. The arguments hold the starting
 * date under "currentDate".
 */
public class DayOfWeekDialog extends DialogFragment {

    public interface DateSelectionListener {
        void onDateSelected(DayOfWeekDialog dayOfWeekDialog, Calendar calendar);
    }

    private DateSelectionListener mListener;
    private Calendar mSelectedDate;

    public void setDateSelectionListener(DateSelectionListener listener) {
        mListener = listener;
    }

    public Calendar getSelectedDate() {
        return mSelectedDate;
    }

    public void setSelectedDate(Calendar date) {
        mSelectedDate = date;
        if (mListener != null) {
            mListener.onDateSelected(this, date);
        }
    }
}
