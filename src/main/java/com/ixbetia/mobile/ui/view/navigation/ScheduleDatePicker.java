/*
 * Day stepper for the schedule screen. It shows the date in bold 22 sp text, starts on today, and
 * limits choices to a range around today set by the user configuration's outpatient prior-day and
 * future-day counts. Tapping the date text does nothing.
 */
package com.ixbetia.mobile.ui.view.navigation;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.im.data.UserSession;
import com.ixbetia.mobile.ui.view.DayAdderView;

import java.util.Calendar;

public class ScheduleDatePicker extends DayAdderView {

    public ScheduleDatePicker(Context context) {
        super(context);
        initView();
    }

    public ScheduleDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ScheduleDatePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        getBillDateText().setTypeface(null, Typeface.BOLD);
        getBillDateText().setTextSize(22);

        Calendar startDate = Calendar.getInstance();
        // With 7 prior days and 14 future days, for example, the range runs from 7 days before
        // today to 14 days after.
        startDate.add(Calendar.DAY_OF_MONTH, -UserSession.getUserConfiguration().OutpatientAppointmentPriorDays);
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.DAY_OF_MONTH, UserSession.getUserConfiguration().OutpatientAppointmentFutureDays);

        Calendar currentDate = Calendar.getInstance();
        setCurrentDate(currentDate);
        setDateBounds(startDate, endDate);

        // Called after the current date and the bounds are set, so the arrows reflect the final
        // range.
        updateArrowVisibility();
    }

    @Override
    protected void onDateTextClicked() {
        // Do Nothing --- date picker is disabled here
    }

    /**
     * Returns the field itself, not a copy.
     */
    public Calendar getCurrentDate() {
        return mCurrentDate;
    }
}
