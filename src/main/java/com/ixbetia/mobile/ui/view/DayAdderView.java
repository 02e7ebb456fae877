/*
 * Day-stepping date selector: a text label shows the current day, two arrow images move it back or
 * forward one day within optional inclusive lower and upper bounds, and tapping the label opens a
 * date picker. Every route to a new date ends in setCurrentDate, which updates the label,
 * optionally tells every registered listener, and works out which arrows may show. mCurrentDate is
 * shared by all these paths and is null right after construction, so arrow taps and setDateBounds
 * do nothing until a date is set. Dates and bounds are compared by calendar day only, through
 * isDateAfter.
 */
package com.ixbetia.mobile.ui.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.dialog.DayOfWeekDialog;
import com.ixbetia.mobile.ui.dialog.DayOfWeekDialog.DateSelectionListener;
import com.im.util.DateTimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

@SuppressWarnings({"unused", "FieldCanBeLocal"})
public class DayAdderView extends LinearLayout implements DateSelectionListener {
    // Listeners are only added here and never removed; duplicates are filtered out in
    // setOnDateChangeListener.
    private ArrayList<OnDateChangeListener> listeners = new ArrayList<>();

    protected Calendar mCurrentDate;
    private Calendar mLowerBounds = null;
    private Calendar mUpperBounds = null;
    // Read only when the picker opens, so a change takes effect on the next dialog shown.
    private boolean mLimitMaxDateToToday = false;

    //Views cached here
    private ImageView imgDOAYesterday = null;
    private ImageView imgDOATomorrow = null;
    private TextView txtBillDate = null;

    public interface OnDateChangeListener {
        void onDateChanged(DayAdderView view, Calendar newDate);
    }

    public DayAdderView(Context context) {
        super(context);

        // initView, called next, resets this to null, so a new view starts with no current date.
        mCurrentDate = Calendar.getInstance();
        initView();
    }

    public DayAdderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mCurrentDate = Calendar.getInstance();
        initView();
    }

    public DayAdderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mCurrentDate = Calendar.getInstance();
        initView();
    }

    public void setMaxDateToToday(boolean value) {
        mLimitMaxDateToToday = value;
    }

    private void initView() {
        setOrientation(LinearLayout.HORIZONTAL);
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Must run before bindClickListeners, because the lazy view getters look the views up in
        // this inflated content.
        inflate(getContext(), R.layout.view_day_adder, this);

        bindClickListeners();

        mCurrentDate = null;
        mLowerBounds = null;
        mUpperBounds = null;
    }

    // One listener serves the container, the label and both arrows, routing by view id; as a field
    // initializer it is already set when the constructors call initView. While the view is
    // disabled, every tap is ignored.
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(!isEnabled())
                return;

            switch(v.getId()) {
                case R.id.imgDOAYesterday:
                    showPreviousDay();
                    break;
                case R.id.imgDOATomorrow:
                    showNextDay();
                    break;
                case R.id.txtBillDate:
                    onDateTextClicked();
                    break;
                default:
                    break;
            }
        }
    };

    private void bindClickListeners() {
        setOnClickListener(clickListener);

        getBillDateText().setOnClickListener(clickListener);
        getYesterdayView().setOnClickListener(clickListener);
        getTomorrowView().setOnClickListener(clickListener);
    }

    public void setOnDateChangeListener(OnDateChangeListener listener) {
        // contains uses equals, so adding the same listener twice keeps a single entry.
        if(!listeners.contains(listener))
            listeners.add(listener);
    }

    public void setCurrentDate(String dateValue, boolean notifyListeners) {
        // If parsing yields null, the empty-date path in the overload below runs.
        setCurrentDate(DateTimeUtils.parseDate(dateValue), notifyListeners);
    }

    public void setCurrentDate(Calendar newDate) {
        setCurrentDate(newDate, true);
    }

    public void setCurrentDate(Calendar newDate, boolean notifyListeners) {
        // The caller's Calendar object is kept, not copied; a later picker selection changes that
        // same object in place.
        mCurrentDate = newDate;

        if(mCurrentDate != null)
            getBillDateText().setText(DateTimeUtils.toLongDateFormat(DateTimeUtils.formatDateTimeNoLocale(mCurrentDate)));
        else
            showEmptyDate();

        // Listeners receive mCurrentDate itself; for a null input, that is the fresh
        // current-moment calendar set by showEmptyDate.
        if(notifyListeners)
            notifyDateChanged();

        updateArrowVisibility();
    }

    // Shows the placeholder text but replaces the missing date with the current moment, so after
    // setCurrentDate(null) the date is today rather than null.
    protected void showEmptyDate() {
        getBillDateText().setText(R.string.enterdate);
        mCurrentDate = Calendar.getInstance();
    }

    protected void notifyDateChanged() {
        for(OnDateChangeListener listener : listeners)
            listener.onDateChanged(this, mCurrentDate);
    }

    // Both arrows are shown first and then hidden by rule; e.g. with current date 10 March and
    // lower bound 10 March, the day before (9 March) is earlier than the bound, so the back arrow
    // hides.
    protected void updateArrowVisibility() {
        getYesterdayView().setVisibility(View.VISIBLE);
        getTomorrowView().setVisibility(View.VISIBLE);

        if(mCurrentDate == null) {
            getYesterdayView().setVisibility(View.INVISIBLE);
            getTomorrowView().setVisibility(View.INVISIBLE);
        }
        else {
            if(mLowerBounds != null) {
                Calendar mYesterday = Calendar.getInstance();
                mYesterday.setTime(mCurrentDate.getTime());
                mYesterday.add(Calendar.DAY_OF_MONTH, -1);

                if(isDateAfter(mLowerBounds, mYesterday))
                    getYesterdayView().setVisibility(View.INVISIBLE);
            }

            if(mUpperBounds != null) {
                Calendar mTomorrow = Calendar.getInstance();
                mTomorrow.setTime(mCurrentDate.getTime());
                mTomorrow.add(Calendar.DAY_OF_MONTH, 1);

                if(isDateAfter(mTomorrow, mUpperBounds))
                    getTomorrowView().setVisibility(View.INVISIBLE);
            }
        }
    }

    public String getCurrentDateAsString() {
        return DateTimeUtils.formatDateTimeNoLocale(mCurrentDate);
    }

    // Needs a date to have been set, since mCurrentDate is null right after construction.
    public Date getCurrentDateAsDate() {
        return mCurrentDate.getTime();
    }

    // Both bounds are replaced together; if the current date falls outside them, both are dropped
    // and the view stays unbounded.
    public void setDateBounds(Calendar lower, Calendar upper) {
        if(mCurrentDate == null)
            return;

        if(lower == null && upper == null)
            return;

        mLowerBounds = lower;
        mUpperBounds = upper;

        if(!isWithinBounds(mCurrentDate)) {
            mLowerBounds = null;
            mUpperBounds = null;
        }

        updateArrowVisibility();
    }

    // Sets only the upper bound and keeps any lower one; if the current date is then out of range,
    // both bounds are cleared, including the earlier lower one.
    public void setDateBounds(Calendar upper) {
        if(mCurrentDate == null)
            return;

        if(upper == null)
            return;

        mUpperBounds = upper;

        if(!isWithinBounds(mCurrentDate)) {
            mLowerBounds = null;
            mUpperBounds = null;
        }

        updateArrowVisibility();
    }

    // Works on a copy, so mCurrentDate changes only when the day before is within bounds.
    protected void showPreviousDay() {
        Calendar yesterday = Calendar.getInstance();

        if(mCurrentDate != null) {
            yesterday.setTime(mCurrentDate.getTime());
            yesterday.add(Calendar.DAY_OF_MONTH, -1);

            if(isWithinBounds(yesterday))
                setCurrentDate(yesterday);
        }
    }

    protected void showNextDay() {
        if(mCurrentDate != null) {
            Calendar tomorrow = Calendar.getInstance();
            tomorrow.setTime(mCurrentDate.getTime());
            tomorrow.add(Calendar.DAY_OF_MONTH, 1);

            if(isWithinBounds(tomorrow))
                setCurrentDate(tomorrow);
        }
    }

    protected void onDateTextClicked() {
        syncCurrentDateFromText();
    }

    // Prefers a date parsed from the label text, keeps the current one if parsing gives null, and
    // falls back to now so the picker always has a start date.
    private void syncCurrentDateFromText() {
        Calendar tmp = DateTimeUtils.parseDate(getBillDateText().getText().toString());

        if(tmp != null)
            mCurrentDate = tmp;

        if(mCurrentDate == null)
            mCurrentDate = Calendar.getInstance();

        showDatePicker(mCurrentDate);
    }

    private void showDatePicker(Calendar start) {
        // The chosen year, month and day overwrite mCurrentDate in place and keep its time of day;
        // setCurrentDate checks no bounds, so the only cap on a picked date is the optional today
        // limit below.
        DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                mCurrentDate.set(Calendar.YEAR, year);
                mCurrentDate.set(Calendar.MONTH, monthOfYear);
                mCurrentDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                setCurrentDate(mCurrentDate);
            }
        };

        DatePickerDialog datePicker = new DatePickerDialog(getContext(), R.style.IM_Dialog, mDateSetListener,
                start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        datePicker.getDatePicker().init(start.get(Calendar.YEAR), start.get(Calendar.MONTH),
                start.get(Calendar.DAY_OF_MONTH), null);

        if(mLimitMaxDateToToday)
            datePicker.getDatePicker().setMaxDate(System.currentTimeMillis());

        datePicker.show();
    }

    // Copies only year, month and day into fresh calendars, so the inputs' time of day is ignored;
    // e.g. 11 March against 10 March gives true, and 10 March against 11 March gives false.
    private boolean isDateAfter(Calendar left, Calendar right) {
        int lY = left.get(Calendar.YEAR);
        int lM = left.get(Calendar.MONTH);
        int lD = left.get(Calendar.DAY_OF_MONTH);

        int rY = right.get(Calendar.YEAR);
        int rM = right.get(Calendar.MONTH);
        int rD = right.get(Calendar.DAY_OF_MONTH);

        Calendar lC = Calendar.getInstance();
        Calendar rC = Calendar.getInstance();
        lC.set(lY, lM, lD);
        rC.set(rY, rM, rD);

        return lC.after(rC);
    }

    // Bounds are inclusive: a date on the same day as a bound passes, and a null date or a null
    // bound never fails the check.
    private boolean isWithinBounds(Calendar toTest) {
        boolean withinBounds = true;

        if(mLowerBounds != null && toTest != null)
            if(isDateAfter(mLowerBounds, toTest))
                withinBounds = false;

        if(mUpperBounds != null && toTest != null)
            if(isDateAfter(toTest, mUpperBounds))
                withinBounds = false;

        return withinBounds;
    }

    @Override
    public void onDateSelected(DayOfWeekDialog dayOfWeekDialog, Calendar calendar) {
        setCurrentDate(calendar, true);
    }

    // Looked up on first use and cached in the field.
    protected ImageView getYesterdayView() {
        if(imgDOAYesterday == null)
            imgDOAYesterday = findViewById(R.id.imgDOAYesterday);

        return imgDOAYesterday;
    }

    protected ImageView getTomorrowView() {
        if(imgDOATomorrow == null)
            imgDOATomorrow = findViewById(R.id.imgDOATomorrow);

        return imgDOATomorrow;
    }

    protected TextView getBillDateText() {
        if(txtBillDate == null)
            txtBillDate = findViewById(R.id.txtBillDate);

        return txtBillDate;
    }
}
