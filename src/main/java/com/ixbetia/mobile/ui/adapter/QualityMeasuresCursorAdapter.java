/*
 * Lists quality-measure patient rows from a cursor. For admin or MD users it adds two header rows:
 * "My Quality Measures" at position 0, and "Other Quality Measures" after the leading run of rows
 * whose myPqrs is 1. computeOtherMeasuresIndex measures that run when the adapter is built and on
 * each changeCursor. getCount adds 2 for the headers, and getView turns a list position into a
 * cursor position. getView then moves the cursor, stores it in mCursor and calls bindRowViews,
 * whose helpers all read columns of that current row. Most icons and the length-of-stay fields
 * depend on the user configuration's impact and PQRS settings.
 */
package com.ixbetia.mobile.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.im.data.IntentConstants;
import com.im.data.UserSession;
import com.im.data.local.dao.BillDao2;
import com.im.util.CommonFunctions;
import com.im.util.DateTimeUtils;
import com.im.util.DateUtils2;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.view.FlagIconView;

import java.util.Calendar;

public class QualityMeasuresCursorAdapter extends CursorAdapter {
    // ONLY for providers/admins.  Shows "My Quality Measures" and "Other Quality Measures"
    private boolean mIsUserAdminOrMD = false;
    private final LayoutInflater mInflater;           // View inflater
    /**
     * The count of leading cursor rows with myPqrs equal to 1; the second header sits at list
     * position mOtherMeasuresIndex + 1.
     */
    private int mOtherMeasuresIndex = 0;
    private Context mContext;
    /**
     * Set in getView before any bind helper runs; getStringValue and getIntValue read the current
     * row through it.
     */
    private Cursor mCursor;

    public QualityMeasuresCursorAdapter(Context context, Cursor c, boolean isUserAdminOrMD) {
        super(context, c, FLAG_REGISTER_CONTENT_OBSERVER);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mIsUserAdminOrMD = isUserAdminOrMD;
        // Runs after super so that getCursor returns c.
        computeOtherMeasuresIndex();
    }

    @Override
    public void changeCursor(Cursor cursor) {

        // The index is only recalculated when the new cursor has rows and the user is admin or MD;
        // otherwise the previous value stays.
        super.changeCursor(cursor);
        computeOtherMeasuresIndex();
    }
    @Override
    public int getCount() {
        // Two extra rows hold the headers, for example 5 cursor rows give a count of 7.
        if (getCursor() != null)
            if(mIsUserAdminOrMD) {
                return getCursor().getCount() + 2;
            } else {
                return getCursor().getCount();
            }
        else
            return 0;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if(convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_quality_measures_list, parent, false);
        }
        TextView separator = convertView.findViewById(R.id.adapter_separator_layout);
        RelativeLayout patientLayout = convertView.findViewById(R.id.adapter_patient_list_main);
        // Reset on every call because a recycled view may last have been a header.
        separator.setVisibility(View.GONE);
        patientLayout.setVisibility(View.VISIBLE);
        if (getCursor() != null && getCursor().getCount() > 0) {
            Cursor cursor = getCursor();
            mCursor = cursor;
            if(mIsUserAdminOrMD) {
                // Example: 5 rows, the first 2 mine, so mOtherMeasuresIndex is 2. Position 0 is a
                // header, 1 and 2 map to cursor rows 0 and 1, 3 is the second header, and 4 to 6
                // map to rows 2 to 4.
                if(position == 0) {
                    separator.setVisibility(View.VISIBLE);
                    separator.setText(mContext.getResources().getString(R.string.label_my_quality_measures));
                    patientLayout.setVisibility(View.GONE);
                } else if(position == mOtherMeasuresIndex + 1){
                    separator.setVisibility(View.VISIBLE);
                    separator.setText(mContext.getResources().getString(R.string.label_other_quality_measures));
                    patientLayout.setVisibility(View.GONE);
                } else {
                    int cursorIndex;
                    if(position > mOtherMeasuresIndex + 1) {
                      cursorIndex = position - 2;
                    } else {
                        cursorIndex = position - 1;
                    }
                    // If the move fails, binding is skipped and the row keeps whatever the
                    // recycled view last held.
                    if (cursor.moveToPosition(cursorIndex)) {
                        bindRowViews(convertView);
                    }
                }
            } else {
                if (cursor.moveToPosition(position)) {
                    bindRowViews(convertView);
                }
            }
        } else {

            // For an admin or MD with an empty cursor, getCount still returns 2, and both rows
            // arrive here with the separator and the patient layout hidden.
            patientLayout.setVisibility(View.GONE);
        }

        return convertView;
    }



    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return mInflater.inflate(R.layout.adapter_quality_measures_list, parent, false);
    }

    /**
     * Walks from row 0 while myPqrs is 1, setting the index to i+1, and stops at the first other
     * value. For example, values 1, 1, 0, 1 give 2, and the last row falls under the second
     * header. It moves the cursor, which getView repositions before reading.
     */
    private void computeOtherMeasuresIndex()
    {
        if (getCursor() != null && getCursor().getCount() > 0 && mIsUserAdminOrMD) {
            mOtherMeasuresIndex = 0;
            if (getCursor().moveToFirst()) {
                int count = getCursor().getCount();
                int isMine = 0;
                for (int i = 0; i < count; i++) {
                    getCursor().moveToPosition(i);
                    // Without a myPqrs column, isMine stays 0, so the loop breaks on row 0 and the
                    // index stays 0.
                    if (getCursor().getColumnIndex("myPqrs") != -1) {
                        isMine = getCursor().getInt(getCursor().getColumnIndexOrThrow("myPqrs"));
                    }
                    if (isMine == 1) {
                        mOtherMeasuresIndex = i+1;
                    } else {
                        break;
                    }
                }
            }
        }
    }

    /**
     * bindLengthOfStay and bindDischargeFlag both write the los1 view. When impact is enabled,
     * bindDischargeFlag runs second and replaces its text and color with Y or N, so swapping them
     * changes what los1 shows.
     */
    private void bindRowViews(View view) {
        bindPuidIcon(view);
        bindFlagIcons(view);
        bindSecondIcon(view);
        bindLengthOfStay(view);
        bindDischargeFlag(view);
        bindPqrsIcon(view);
        bindBilledFlag(view);
        bindPatientName(view);
        bindDemographics(view);
        bindDiagnosis(view);
        bindRoom(view);
        bindDateOfBirth(view);
        bindUserIcon(view);
    }
    /**
     * A discharge value of "Y" shows a red Y; any other value shows a black N.
     */
    private void bindDischargeFlag(View view) {
        if(UserSession.getUserConfiguration().IsImpactEnabled == false) {
            return;
        }
        TextView losOneTextView = view.findViewById(R.id.adapter_patient_list_content_los1);
        String discharge = getStringValue("DISCHARGE");

        if(discharge.equals("Y")) {
            losOneTextView.setText("Y");
            losOneTextView.setTextColor(Color.RED);
        } else {
            losOneTextView.setText("N");
            losOneTextView.setTextColor(Color.BLACK);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the flag's space in the layout, so the row does not shift
     * when no flag shows.
     */
    private void bindBilledFlag(View view) {
        ImageView billFlag = view.findViewById(R.id.adapter_patient_list_top_left_flag);

        String isBilled = getStringValue("IS_BILLED");

        if (isBilled.equals("1") && CommonFunctions.isImpactEditAllowed()) {
            billFlag.setVisibility(View.VISIBLE);
        } else {
            billFlag.setVisibility(View.INVISIBLE);
        }
    }

    private void bindFlagIcons(View view) {
        RelativeLayout flagIconContainer = view.findViewById(R.id.adapter_patient_list_icons_first);

        // Flag icons are ONLY shown when impact is enabled.
        if (UserSession.getUserConfiguration().IsImpactEnabled == false) {
            flagIconContainer.setVisibility(View.GONE);
            return;
        }

        String flagType = getStringValue("Abbrev");
        int flagColor = getIntValue("Color");
        int numFlagsImpacted = getIntValue("numFlags");

        FlagIconView iconBackground = flagIconContainer.findViewById(R.id.adapter_patient_list_icons_first_background);
        // No flag type specified, no flag color specified, or no triggered flags -- DON'T show flag icon.
        if ((flagType != null) && (flagColor != 0) && (numFlagsImpacted != 0)) {
            iconBackground.setProperties(flagType, flagColor, numFlagsImpacted == 1);

            flagIconContainer.setVisibility(View.VISIBLE);
            iconBackground.setVisibility(View.VISIBLE);
        } else {
            // Disable the flag icon.
            flagIconContainer.setVisibility(View.GONE);
        }
    }

    /**
     * This only ever hides the icon; when impact is enabled its visibility comes from the layout
     * or from the recycled view.
     */
    private void bindSecondIcon(View view) {
        ImageView iconView2 = view.findViewById(R.id.adapter_patient_list_icons_second);

        if (UserSession.getUserConfiguration().IsImpactEnabled == false) {
            iconView2.setVisibility(View.GONE);
        }
    }

    private void bindUserIcon(View view) {
        ImageView iconView3 = view.findViewById(R.id.adapter_patient_list_icons_third);
        String userId = getStringValue("UserId");

        if (!UserSession.getUserConfiguration().IsImpactEnabled) {
            iconView3.setVisibility(View.GONE);
        } else if ((userId != null) && userId.equalsIgnoreCase(UserSession.getUserConfiguration().IMUserID)) {
            iconView3.setVisibility(View.VISIBLE);
        } else {
            iconView3.setVisibility(View.GONE);
        }
    }

    private void bindPqrsIcon(View view) {
        ImageView pqrsIcon = view.findViewById(R.id.adapter_patient_list_icons_fourth);
        String age = getStringValue("AGE");

        if (UserSession.getUserConfiguration().IsPqrs) {
            // With no age, the icon is a warning when BILL_COUNT is above 0 and hidden otherwise;
            // with an age, it follows the parsed PQRS_STATUS.
            if (age == null || age.equals("")) {
                int billCount = getIntValue("BILL_COUNT");
                if (billCount > 0) {
                    pqrsIcon.setImageResource(R.drawable.ic_cencus_quality_warning_icon);
                    pqrsIcon.setVisibility(View.VISIBLE);
                } else {
                    pqrsIcon.setVisibility(View.GONE);
                }
            } else {
                String pqrsStatusValueTemp = getStringValue("PQRS_STATUS");
                int pqrsStatusValue = -1;
                try {
                    pqrsStatusValue = Integer.parseInt(pqrsStatusValueTemp);
                }
                catch (Exception pqrsStatusParseException) {
                    // An unparseable status hides the icon below.
                }

                // Made visible first; the default case below hides it again for any unrecognized
                // status.
                pqrsIcon.setVisibility(View.VISIBLE);
                switch (pqrsStatusValue) {
                    case IntentConstants.PQRS_STATUS_OK:
                        pqrsIcon.setImageResource(R.drawable.ic_cencus_quality_ok_icon);
                        break;
                    case IntentConstants.PQRS_STATUS_WARNING:
                        pqrsIcon.setImageResource(R.drawable.ic_cencus_quality_warning_icon);
                        break;
                    case IntentConstants.PQRS_STATUS_ERROR:
                        pqrsIcon.setImageResource(R.drawable.ic_cencus_quality_error_icon);
                        break;
                    default:
                        pqrsIcon.setVisibility(View.GONE);
                        break;
                }
            }
        } else {
            pqrsIcon.setVisibility(View.GONE);
        }
    }

    private void bindPuidIcon(View view) {
        ImageView puidIcon = view.findViewById(R.id.adapter_patient_list_icons_fifth);

        // Hidden first, so a recycled row never keeps the previous patient's icon before the
        // switch decides.
        puidIcon.setVisibility(View.GONE);

        final int billFlags = BillDao2.getBillFlags(getStringValue("PUID"));

        // Bill flag values 1 and 4 each get their own icon; any other value hides it.
        switch (billFlags) {
            case IntentConstants.NURSE_BILL:
                puidIcon.setImageResource(R.drawable.ic_cencus_midelevel_asterisk);
                puidIcon.setVisibility(View.VISIBLE);
                break;
            case IntentConstants.SUPERVISING_MD_BILL:
                puidIcon.setImageResource(R.drawable.ic_cencus_midlevel_exclamation);
                puidIcon.setVisibility(View.VISIBLE);
                break;
            default:
                puidIcon.setVisibility(View.GONE);
                break;
        }
    }

    private void bindPatientName(View view) {
        TextView nameTextView = view.findViewById(R.id.adapter_patient_list_content_name);
        String name = getStringValue("FULL_NAME");
        nameTextView.setText(name == null ? "" : name);
    }

    private void bindDemographics(View view) {
        TextView demoTextView = view.findViewById(R.id.adapter_patient_list_content_ars);
        String age = getStringValue("AGE");
        String race = getStringValue("RACE");
        String gender = getStringValue("GENDER");
        // Each present part is followed by a space except gender: age "45", race null and gender
        // "F" give "45 F".
        String demo = (age == null ? "" : age + " ") + (race == null ? "" : race + " ") + (gender == null ? "" : gender);
        demoTextView.setText(demo);
    }

    private void bindDiagnosis(View view) {
        TextView billTextView = view.findViewById(R.id.adapter_patient_list_content_diagnosis);
        String diagnosis = getStringValue("dx1");
        billTextView.setText(diagnosis == null ? "" : diagnosis);
    }

    private void bindRoom(View view) {
        TextView roomTextView = view.findViewById(R.id.adapter_patient_list_content_room);
        String room = getStringValue("ROOM");
        roomTextView.setText(room == null ? "" : room);
    }

    private void bindLengthOfStay(View view) {
        TextView losZeroTextView = view.findViewById(R.id.adapter_patient_list_content_los0);
        TextView losOneTextView = view.findViewById(R.id.adapter_patient_list_content_los1);

        if (UserSession.getUserConfiguration().IsImpactEnabled == false) {
            // No length of stay if impact is disabled for this user.
            losZeroTextView.setVisibility(View.GONE);
            losOneTextView.setVisibility(View.GONE);
        } else {
            String doa = getStringValue("DOA");
            String edod = getStringValue("EDOD");
            String dod = getStringValue("DOD");
            long los;
            // Length of stay counts from DOA to DOD when a discharge date exists, otherwise from
            // DOA to today.
            if (dod != null && dod.length() > 0) {
                los = DateUtils2.daysBetween(doa, dod);
            } else {
                los = DateUtils2.daysSinceToday(doa);
            }
            losZeroTextView.setText("" + los);
            Calendar now = Calendar.getInstance();
            Calendar edodDate = DateTimeUtils.parseDate(edod);
            String discharge = getStringValue("DISCHARGE");

            // A discharged patient shows "DC"; bindDischargeFlag, which runs later, then sets this
            // same view to Y or N.
            if (discharge.equals("Y")) {
                losOneTextView.setText("DC");
                losOneTextView.setTextColor(Color.BLACK);
            } else if (edodDate != null) {
                // The same calendar day counts as 0. For example, a diff of 2 shows "+2" in red,
                // -1 shows "-1" in red, and -3 shows "-3" in black.
                long diff = DateTimeUtils.isSameDay(edodDate, now) ? 0 : DateTimeUtils.daysBetweenIgnoringTime(edodDate, now);
                if (diff >= -1) {
                    losOneTextView.setTextColor(Color.RED);
                } else {
                    losOneTextView.setTextColor(Color.BLACK);
                }
                losOneTextView.setText((diff > 0 ? "+" : "") + diff);
            } else {
                // Without a parseable expected discharge date, the view shows "--" in black.
                losOneTextView.setText("--");
                losOneTextView.setTextColor(Color.BLACK);
            }
        }
    }

    private void bindDateOfBirth(View view) {
        TextView dobTextView = view.findViewById(R.id.adapter_patient_list_content_dob);
        String dob = getStringValue("DOB");
        // A null or empty DOB shows blank text and is never passed to the date formatter.
        if (dob == null || dob.equals("")) {
            dobTextView.setText("");
        } else {
            dobTextView.setText(DateTimeUtils.formatDateLocalized(dob));
        }
    }

    /**
     * Reads the column from mCursor's current row; a missing column throws
     * IllegalArgumentException, so the query must supply every column the bind helpers name.
     */
    private String getStringValue(String column) {
        return mCursor.getString(mCursor.getColumnIndexOrThrow(column));
    }

    private int getIntValue(String column) {
        return mCursor.getInt(mCursor.getColumnIndexOrThrow(column));
    }
}
