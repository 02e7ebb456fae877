/*
 * Lists scheduled patient visits from a database cursor. getView replaces the usual
 * newView/bindView path: it inflates or recycles a row, moves the cursor to the position, and
 * fills in name, start time, reason, physician, room, a billed marker and a status icon. The name
 * is shown as "last, first", and when a filter string is set, upper-case matches of it are colored
 * red. updateData swaps in a new cursor and filter together.
 */
package com.ixbetia.mobile.ui.adapter.patient;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.im.data.local.dao.BillDao2;
import com.im.data.model.Bill2;
import com.im.data.remote.soap.objects.UserConfiguration;
import com.im.util.DateUtils2;
import com.ixbetia.mobile.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Adapter for schedule patient list.
 */
public class ScheduledPatientsAdapter extends CursorAdapter {

    /**
     * Column indexes are taken once from the constructor's cursor, so replacement cursors must
     * have the same column layout.
     */
    private final int mFirstNameIndex;
    private final int mLastNameIndex;
    private final int mAppointmentReasonIndex;
    private int mMdIndex;
    private final int mRoomIndex;
    private final Context mContext;
    private final LayoutInflater mInflater;
    private View.OnTouchListener mGestureListener;
    private String nameFilter;

    public ScheduledPatientsAdapter(final Context ctx, final Cursor c,
            final String filter) {
        // The flag makes the adapter watch the cursor for content changes.
        super(ctx, c, FLAG_REGISTER_CONTENT_OBSERVER);
        mContext = ctx;
        mInflater = LayoutInflater.from(ctx);
        mFirstNameIndex = c.getColumnIndexOrThrow("FIRST_NAME");
        mLastNameIndex = c.getColumnIndexOrThrow("LAST_NAME");
        mRoomIndex = c.getColumnIndexOrThrow("ROOM");
        mMdIndex = c.getColumnIndexOrThrow("MD_NAME");
        mAppointmentReasonIndex = c.getColumnIndexOrThrow("APPOINTMENT_REASON");
        mMdIndex = c.getColumnIndexOrThrow("MD_NAME");
        nameFilter = filter;
    }

    /**
     * Left empty because getView is overridden without calling the superclass, so CursorAdapter
     * never calls bindView or newView for rows.
     */
    @Override
    public void bindView(final View view, Context context, final Cursor c) {
        // Custom overrides are in getView().
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return null; // Custom overrides are in getView()
    }

    @Override
    @SuppressWarnings("deprecation")
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ScheduleRowHolder holder = null;
        if (rowView == null) {
            // Inflating against the parent with attachToRoot false keeps the layout params from
            // the row XML.
            rowView = mInflater.inflate(R.layout.schedule_patients_row, parent,
                    false);
            holder = new ScheduleRowHolder();
            holder.fullname = rowView.findViewById(R.id.fullname);
            holder.txtAppointmentReason = rowView
                    .findViewById(R.id.txtAppointmentReason);
            holder.txtPhysicianName = rowView.findViewById(R.id.txtPhysician);
            holder.room = rowView.findViewById(R.id.room_tv);
            holder.startDate = rowView.findViewById(R.id.txtScheduledTime);
            holder.AMPM = rowView.findViewById(R.id.txtAMPM);
            holder.isBilled = rowView.findViewById(R.id.scheduleStatusRow);
            holder.statusIcon = rowView.findViewById(R.id.imgScheduleStatus);
            // The touch listener is attached only when a row is first created; recycled rows keep
            // the one set then.
            holder.fullname.setOnTouchListener(mGestureListener);
            holder.txtAppointmentReason.setOnTouchListener(mGestureListener);
            holder.txtPhysicianName.setOnTouchListener(mGestureListener);
            holder.room.setOnTouchListener(mGestureListener);
            holder.startDate.setOnTouchListener(mGestureListener);
            holder.AMPM.setOnTouchListener(mGestureListener);
            holder.isBilled.setOnTouchListener(mGestureListener);

            rowView.setTag(holder);
        } else {
            holder = (ScheduleRowHolder) rowView.getTag();
        }

        final Cursor c = getCursor();
        // The cursor is shared, so it must be positioned here before any column read.
        c.moveToPosition(position);

        String firstName = c.getString(mFirstNameIndex);
        String lastName = c.getString(mLastNameIndex);
        // Without a filter the text is still stored as spannable.
        if (TextUtils.isEmpty(nameFilter)) {
            holder.fullname.setText(lastName + ", " + firstName,
                    TextView.BufferType.SPANNABLE);
        } else {
            holder.fullname
                    .setText(highlightName(lastName, firstName, nameFilter));
        }

        // Columns not cached in the constructor are looked up by name on each row.
        String timestamp = c.getString(
                c.getColumnIndexOrThrow("START_DATETIME"));
        DateFormat format =
                new SimpleDateFormat("yyyy-MM-dd hh:mm aa", Locale.US);
        Date date;
        try {
            date = format.parse(timestamp);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // HOUR runs from 0 to 11, so noon and midnight come back as 0 and are shown as 12; a
            // start of 12:05 PM gives hours 0, shown as 12, minute 5, and PM.
            int hours = calendar.get(Calendar.HOUR);
            if (hours == 0) {
                hours = 12;
            }
            holder.startDate.setText(
                    DateUtils2.padTwoDigits(hours) + ":" + DateUtils2
                            .padTwoDigits(calendar.get(Calendar.MINUTE)));
            holder.AMPM.setText(calendar.get(Calendar.AM_PM) ==
                    Calendar.AM ? "AM" : "PM");
        } catch (Exception e) {
            // Any failure, including a null or malformed timestamp, writes the error string into
            // both time fields.
            e.printStackTrace();
            String error = mContext.getString(R.string.error);
            holder.startDate.setText(error);
            holder.AMPM.setText(error);
        }

        holder.txtAppointmentReason.setText(
                c.getString(mAppointmentReasonIndex));
        holder.txtPhysicianName.setText(c.getString(mMdIndex));
        holder.room.setText(c.getString(mRoomIndex));
        String patientVisitId =
                c.getString(c.getColumnIndexOrThrow("PATIENTVISIT_ID"));
        boolean hasBills = (c.getInt(c.getColumnIndexOrThrow("HAS_BILLS")) == 1);
        boolean hasArchivePatient = (c.getInt(c.getColumnIndexOrThrow("HAS_ARCHIVED_PATIENT_VISIT")) == 1);
        // The row is marked green when a bill for this visit falls on the visit's day, or when the
        // schedule comes from the API and the row reports both bills and an archived visit;
        // otherwise it is white.
        if (containsDate(BillDao2.getBillsForPatient(patientVisitId), timestamp)
                || isAllTrue(UserConfiguration.get().UseApiForSchedule, hasBills, hasArchivePatient)) {
            holder.isBilled.setBackgroundColor(
                    mContext.getColor(R.color.accent_green));
        } else {
            holder.isBilled.setBackgroundColor(
                    mContext.getColor(R.color.white));
        }
        int status =
                c.getInt(c.getColumnIndexOrThrow("STATUS"));
        // 1, 2 and 3 pick the arrived, canceled and no-show icons; any other value, including 0,
        // picks the pending icon.
        switch (status) {
            case 1:
                holder.statusIcon.setImageResource(R.drawable.schedule_arrived);
                break;
            case 2:
                holder.statusIcon
                        .setImageResource(R.drawable.schedule_canceled);
                break;
            case 3:
                holder.statusIcon
                        .setImageResource(R.drawable.schedule_no_show);
                break;
            default:
                holder.statusIcon
                        .setImageResource(R.drawable.schedule_pending);
                break;
        }

        return rowView;
    }

    /**
     * changeCursor closes the previous cursor; the filter is set first so the refresh it triggers
     * already uses the new filter.
     */
    public void updateData(Cursor c, String filter) {
        nameFilter = filter;
        changeCursor(c);
    }

    /**
     * Child views of one row, cached as the row tag.
     */
    static class ScheduleRowHolder {
        TextView fullname;
        TextView startDate;
        TextView AMPM;
        TextView room;
        TextView txtAppointmentReason;
        View isBilled;
        TextView txtPhysicianName;
        ImageView statusIcon;
    }

    private boolean isAllTrue(Boolean... val) {
        // Reads exactly the first three arguments, so callers must pass at least three.
        return (val[0] && val[1] && val[2]);
    }

    /**
     * @param timestamp - date in the format yyyy-MM-dd hh:mm aa
     * @return true if any of the bills has the same date as the scheduled visit
     */
    private boolean containsDate(ArrayList<Bill2> bills, String timestamp) {
        if (bills == null || bills.size() < 1) {
            return false;
        }
        // A date-only pattern parses only the leading yyyy-MM-dd and ignores the rest, so the
        // visit and each bill both reduce to midnight of their day, and equal days compare equal.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date patientDate;
        try {
            patientDate = format.parse(timestamp);
            for (Bill2 bill : bills) {
                // A bill date that fails to parse ends the search and the method returns false,
                // even if a later bill would match.
                if (patientDate.equals(format.parse(bill.BDate))) {
                    return true;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    private Spannable highlightName(String lastName, String firstName,
            String filter) {
        String fullName = String.format("%s, %s", lastName, firstName);
        // Highlight the search matches.
        final Spannable spanName = new SpannableString(fullName);
        // Matching is case-sensitive against the upper-cased filter, so only upper-case name text
        // is highlighted; for "ABAB, CD" and filter "ab", the search finds 0 and 2 and colors both
        // pairs.
        int start = fullName.indexOf(filter.toUpperCase());
        while (start >= 0) {
            spanName.setSpan(
                    new ForegroundColorSpan(Color.RED),
                    start, start + filter.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after each match, so overlapping occurrences are not highlighted.
            start = fullName
                    .indexOf(filter.toUpperCase(), start + filter.length());
        }
        return spanName;
    }
}
