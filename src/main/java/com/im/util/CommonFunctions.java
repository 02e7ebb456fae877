/*
 * Static helpers for the app's UI, text and database code: they show, hide and focus the soft
 * keyboard, build display strings and quoted SQL literal lists, read cursor rows into model
 * objects, and update a patient's stored length-of-stay value. The class has no fields, so the
 * only state the methods share is app-wide: AppBridge supplies the application context and the
 * writable database, and UserSession supplies the signed-in user's configuration. In the cursor
 * parsers each row becomes a new object and null text is replaced with blanks.
 * parseCrossCoverNotes then closes its cursor and passes the list to sortByUpdatedDateDesc. The
 * SQL helpers all quote through DatabaseUtils.sqlEscapeString, but they differ in separators and
 * in how they treat empty input.
 */
package com.im.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.PorterDuff;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.text.HtmlCompat;

import com.im.data.AppBridge;
import com.im.data.UserSession;
import com.im.data.model.AppointmentStatusContract;
import com.im.data.model.chat.ChatParticipant;
import com.im.data.model.patient.PatientCrossCover;
import com.im.data.remote.soap.objects.PatientDispositionType;
import com.im.util.log.AppAnalytics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import org.apache.commons.lang3.StringUtils;

public class CommonFunctions {

    /**
     * @return true if @param uuid is not null and not an empty UUID
     */
    public static boolean isValidUuid(String uuid) {
        return !TextUtils.isEmpty(uuid) && !uuid.equals(new UUID(0L, 0L).toString());
    }

    /**
     * Splits text on a regular-expression delimiter. Null or empty input gives an empty list, and
     * text without the delimiter gives a one-element list.
     */
    public static ArrayList<String> splitOnDelimiter(String csvData, String delimiter) {
        ArrayList<String> tokens = new ArrayList<>();

        if(!TextUtils.isEmpty(csvData)) {
            // Both the delimiter as written and a copy with its backslashes removed are checked,
            // so an escaped regex delimiter still matches its plain form: with "\\|" and input
            // "a|b", the second check finds "|" and split yields [a, b].
            if (csvData.contains(delimiter) || csvData.contains(delimiter.replace("\\", ""))) {
                // Arrays.asList gives a fixed-size List, so it is copied into a resizable
                // ArrayList that matches the return type.
                tokens = new ArrayList<>(Arrays.asList(csvData.split(delimiter)));
            } else {
                tokens.add(csvData);
            }
        }

        return tokens;
    }

    /**
     * Determine if Sim state is Ready
     * @param context
     * @return true if state is SIM_STATE_READY
     */
    public static boolean isSimReady(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing TelephonyManager counts as not ready instead of causing a
        // NullPointerException.
        return tm != null
                && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /**
     * Unlike hideSoftInput, this needs no focused view; SHOW_IMPLICIT is passed as the show flag.
     */
    public static void toggleSoftInput2(Context context) {
        ((InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 1);
    }

    /**
     * The activity's currently focused view is the target the keyboard is shown for.
     */
    public static void showSoftInput2(Activity activity) {
        ((InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(activity.getCurrentFocus(), 0);
    }

    public static void setSoftInputAlwaysVisible(Dialog dialog) {
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    public static void setSoftInputAlwaysVisible(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    public static void hideSoftInput(Activity activity) {
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only a focused view's window token can close the keyboard, so with nothing focused this
        // method does nothing.
        View view = activity.getCurrentFocus();
        if (view != null) {
            // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Builds a text with a bold label, followed by the separator and the value.
     * Without a label only the value is returned; without a value the text is empty.
     */
    public static Spanned buildBoldLabelText(String label, String value, String separator) {
        // Starts as an empty Spanned, which is returned unchanged whenever the trimmed value is
        // empty, whatever the label.
        Spanned result = HtmlCompat.fromHtml("", 0);
        // label and value are trimmed without a null check, so both must be non-null.
        String trimmedLabel = label.trim();
        SpannableStringBuilder builder;

        // Example: label " Name ", value "Bob" and separator ": " give a bold "Name" followed by
        // ": Bob". Only the label is trimmed; the value and separator are appended as given.
        if (trimmedLabel.length() > 0 && value.trim().length() > 0) {
            builder = new SpannableStringBuilder(HtmlCompat.fromHtml(String.format("<b>%s</b>", trimmedLabel), 0));
            result = builder;
            builder.setSpan(new Object(), 0, trimmedLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(separator).append(value);
        } else if (value.trim().length() > 0) {
            // Without a label, only the untrimmed value is kept, with no separator.
            builder = new SpannableStringBuilder("");
            result = builder;
            builder.append(value);
        }

        return result;
    }

    public static void tintEditTextBackground(EditText editText, Resources resources, @ColorRes int color) {
        //Android's safe way of mutating Drawables. After flipping the Drawables mutate() flag
        //these Drawables are forced mutable and therefore safe to modify as it is safe from having
        //its state shared.
        editText.getBackground().mutate().setColorFilter(resources.getColor(color), PorterDuff.Mode.SRC_ATOP);
    }

    public static boolean isImpactEditAllowed() {
        // Editing defaults to allowed. The role test ignores case, and because of the
        // short-circuit it is evaluated only when Impact is enabled.
        boolean impactEditAllowed = true;
        //If Impact functionality is enabled, and if the user is a care team user, don't allow editing
        if (UserSession.getUserConfiguration().IsImpactEnabled &&
                UserSession.getUserConfiguration().UserRole.equalsIgnoreCase("CareTeam"))
            impactEditAllowed = false;

        return impactEditAllowed;
    }

    public static int dpToPixels(int dp){
        // Scales by the app context's display density. Adding 0.5 before the int cast rounds
        // non-negative input to the nearest pixel: 10 dp at density 2.625 is 26.25 + 0.5 = 26.75,
        // which casts to 26.
        float scale = AppBridge.getAppContext().getResources().getDisplayMetrics().density;
        int dpAsPixels = (int) (dp*scale + 0.5f);

        return dpAsPixels;
    }

    /**
     * Looks up the Name column for one status id through the content provider. It reads only the
     * first matching row and returns "" when there is no cursor or no row.
     */
    public static String getStatusName(int statusId){
        String statusName = "";

        ContentResolver cr = AppBridge.getAppContext().getContentResolver();
        Cursor cursor = cr.query(AppointmentStatusContract.CONTENT_URI,
                new String[]{"Name"},
                "StatusId = ? ",
                new String[]{Integer.toString(statusId)},
                null);

        if(cursor != null) {
            if(cursor.moveToFirst()) {
                statusName = cursor.getString(cursor.getColumnIndexOrThrow("Name"));
            }
            // The cursor is closed whether or not a row was found.
            cursor.close();
        }

        return statusName;
    }

    /**
     * Default leaves the existing selection alone; Start and End move the caret to index 0 or to
     * the text length.
     */
    public enum CursorPosition {
        Default,
        Start,
        End
    }

    /**
     * Focus on the EditText and place the cursor either at the front or at the end of the text
     * within the EditText.
     * @param editText - EditText to focus on
     * @param showKeyboard - should we show the keyboard
     * @param cursorPosition - where place the cursor Front or end
     */
    public static void focusAndPlaceCursor(EditText editText, Boolean showKeyboard,
                                           CursorPosition cursorPosition) {
        editText.clearFocus();
        editText.requestFocus();
        // performClick runs any click listener on the field as if it had been tapped.
        editText.performClick();

        if(!cursorPosition.equals(CursorPosition.Default)) {
            int loc = cursorPosition.equals(CursorPosition.Start) ?
                    0 : editText.getText().length();
            editText.setSelection(loc);
        }

        // showKeyboard is a Boolean that is unboxed here, so a null argument throws a
        // NullPointerException.
        if(showKeyboard) {
            InputMethodManager imm = (InputMethodManager)AppBridge.getAppContext()
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            // The InputMethodManager comes from the application context, not from the field's own
            // context.
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Read DB cursor column.
     *
     * @param columnName the column name as found in database
     * @param cursor accepts a database cursor
     * @return string value of the column data or empty string
     */
    public static String getStringColumn(String columnName, Cursor cursor) {
        String defaultValue = "";
        // The column lookup sits outside the try, so an unknown column name throws
        // IllegalArgumentException, while any error reading the value is swallowed and "" is
        // returned.
        int columnIndex = cursor.getColumnIndexOrThrow(columnName);
        try {
            defaultValue = cursor.getString(columnIndex);
        }catch (Exception ex){ }

        return defaultValue;
    }

    /**
     *  Updates LOS in patient table
     * @param pid
     * @param pvn
     * @param edodDate
     */
    public static void updateCalculatedLos(String pid, String pvn, String edodDate){
        // The day count comes from DateUtils2.daysUntilDate for the given date string, and the
        // same value is written to both tables.
        long los = DateUtils2.daysUntilDate("EDOD", edodDate);
        ContentValues cvTmpPatient = new ContentValues(), cvPatient = new ContentValues();
        cvTmpPatient.put("CalculatedLOS", los);
        cvPatient.put("CalculatedLOS", los);

        final SQLiteDatabase db = AppBridge.openWritableDb();

        // Both updates run in one transaction, so the temporary and main patient rows are
        // committed together. Both tables match rows on PUID against pid.
        db.beginTransaction();
        db.update("TABLE_TMP_PATIENT",
                cvTmpPatient,
                "PUID =? ",
                new String[]{pid});

        db.update("PATIENT",
                cvPatient,
                "PUID =? ",
                new String[]{pid});
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Example: ["a", "O'Neil"] gives 'a', 'O''Neil', because sqlEscapeString wraps each value in
     * single quotes and doubles any inner quote. An empty list gives "".
     */
    public static String toSqlQuotedList(ArrayList<String> stringList) {
        StringBuilder sb = new StringBuilder();
        int last = stringList.size();

        for (int i = 0; i < last; i++) {
            // String.valueOf turns a null element into the text null, which is then quoted as
            // 'null'.
            sb.append(DatabaseUtils.sqlEscapeString(String.valueOf(stringList.get(i))));
            if (i < last - 1)
                sb.append(", ");
        }

        return sb.toString();
    }

    public static String joinListPlain(ArrayList<String> items){
        // Arrays.toString renders ["a", "b"] as "[a, b]", and removing the brackets leaves "a, b".
        // Brackets inside items are removed too, and an empty list gives "".
        String displayName = Arrays.toString(items.toArray(new String[items.size()]));
        return displayName.replace("[", "").replace("]", "");
    }

    public static String arrayToPlainString(@Nullable String[] values){
        // Uses the same bracket stripping as joinListPlain, but a null or empty array returns ""
        // before any formatting.
        if(values != null && values.length > 0) {
            String flattenedArray = Arrays.toString(values);
            return flattenedArray.replace("[", "").replace("]", "");
        }

        return "";
    }

    /**
     * Keeps the result within 50 characters by cutting the text so the current time stamp fits
     * after it. The stamp is appended with no separator.
     */
    public static String truncateWithTimestamp(String stringToTruncate) {
        int maxLength = 50;
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);

        String timeStamp = sdf.format(new Date());
        // The US-locale pattern yields 22 characters, so stringMax is 28: a 40-character input is
        // cut to its first 28 characters, and shorter input is kept whole.
        int stringMax = maxLength - timeStamp.length();
        String truncatedString = stringToTruncate.length() > stringMax ? stringToTruncate.substring(0, stringMax) : stringToTruncate;
        String truncatedStringWithTimestamp = truncatedString + timeStamp;

        return truncatedStringWithTimestamp;
    }

    /**
     * Generates default chat contact if original list is null or empty
     * @param imContacts - list of {@link ChatParticipant}
     * @return @imContacts.getFirst() or default chat contact
     */
    public static ChatParticipant firstContactOrEmpty(ArrayList<ChatParticipant> imContacts){
        // Every listed text field of the fallback is set to "", so callers get empty strings, not
        // nulls. A non-empty list returns its own first element, not a copy.
        ChatParticipant defaultChatContact = new ChatParticipant();
        defaultChatContact.displayName = "";
        defaultChatContact.enterpriseUserId = "";
        defaultChatContact.abbreviatedName = "";
        defaultChatContact.role = "";
        defaultChatContact.phone = "";
        defaultChatContact.email = "";
        defaultChatContact.specialty = "";
        defaultChatContact.firstName = "";
        defaultChatContact.lastName ="";
        defaultChatContact.middleName = "";

        if(imContacts != null && imContacts.size() > 0)
            return imContacts.get(0);

        return defaultChatContact;
    }

    /**
     * Trims every element. The array and each element must be non-null, because a null element
     * fails on trim.
     */
    public static ArrayList<String> toStringList(String[] strings){
        List<String> wrapped = Arrays.asList(strings);
        ArrayList<String> resultSet = new ArrayList<>();
        for (String str : wrapped)
            resultSet.add(str.trim());

        return resultSet;
    }

    public static String quoteSingle(String param) {
        // Example: O'Neil becomes 'O''Neil', and null becomes '' through
        // StringUtils.defaultString.
        return quoteAndJoin(new String[]{param});
    }

    public static String quoteAndJoin(String[] params) {
        // An empty array still returns one empty quoted literal, so the result is never an empty
        // string.
        if (params.length == 0)
            return "''";

        StringBuilder quoted = new StringBuilder();
        for (int i = 0; i < params.length; i++) {
            // Elements are joined with a bare comma, unlike the ", " used by toSqlQuotedList and
            // joinQuotedValues.
            if (i > 0)
                quoted.append(",");
            quoted.append(DatabaseUtils.sqlEscapeString(StringUtils.defaultString(params[i])));
        }
        return quoted.toString();
    }

    /**
     * Quotes each code and joins the results with a bare comma; an empty list gives "". Unlike
     * quoteAndJoin, elements are not passed through defaultString first.
     */
    public static String escapeAndJoin(ArrayList<String> nCodes) {
        ArrayList<String> params = new ArrayList<>();
        for (String ncode : nCodes) {
            params.add(DatabaseUtils.sqlEscapeString(ncode));
        }
        return StringUtils.join(params, ",");
    }

    public static String generateUuid(){
        // Lower-casing with Locale.US keeps the case mapping independent of the device's default
        // locale.
        return UUID.randomUUID().toString().toLowerCase(Locale.US);
    }

    /**
     * Example: [4, 7] builds "4,7," and the substring drops the trailing comma to give "4,7". The
     * array must hold at least one element for the substring bounds to be valid.
     */
    public static String joinIntArray(int[] myInt){
        String myJoin = "";
        for (int item: myInt){
            myJoin += item + ",";
        }

        return myJoin.substring(0, myJoin.length() - 1);
    }

    public static String prefixEnterpriseName(String imUserId) {
        // contains runs before the emptiness check, so imUserId must be non-null. An id that is
        // empty or already holds "::" passes through unchanged; "jdoe" becomes the session's
        // EnterpriseName followed by "::jdoe".
        if (!imUserId.contains("::") && !TextUtils.isEmpty(imUserId)) {
            imUserId = String.format("%s::%s", UserSession.getUserConfiguration().EnterpriseName, imUserId);
        }

        return imUserId;
    }

    @NonNull
    public static String[] toStringArray(ArrayList<String> list){
        return list.toArray(new String[list.size()]);
    }

    public static String emptyIfNullOrEmpty(String parameter) {
        return TextUtils.isEmpty(parameter) ? "" : parameter;
    }

    public static boolean hasNonEmptyFirst(String[] strings) {
        // True only for a non-null array whose first element is neither null nor empty; later
        // elements are ignored.
        return strings != null && (strings.length >= 1
                && (!TextUtils.isEmpty(strings[0])));
    }

    public static boolean isNullOrBlank(String s){
        if(s == null)
            return true;

        // Whitespace-only text counts as blank, so "  " returns true.
        return s.trim().equals("");
    }

    /**
     * Adds quotes and comma separated values useful for constructing for INserting into a SQL IN() statement.
     * Example: 'a', 'b', 'c'
     * @param values - list of strings to process
     * @return the quoted, comma separated values
     */
    public static String joinQuotedValues(ArrayList<String> values){
        StringBuilder resultSet = new StringBuilder();
        // The first flag keeps a separator from being written before the first value. An empty
        // list returns "".
        boolean first = true;

        for(String s : values){
            if(first)
                first = false;
            else
                resultSet.append(", ");

            // A null element becomes 'null' through String.valueOf, as in toSqlQuotedList.
            resultSet.append(DatabaseUtils.sqlEscapeString(String.valueOf(s)));
        }

        return resultSet.toString();
    }

    public static String stripBoldTags(String text){
        // Only the exact lowercase tags are removed; "<B>" and tags with attributes remain.
        return text.replace("<b>", "").replace("</b>", "");
    }

    /** Builds list of PatientDispositionType objects from Cursor parameter
     *
     *  A disposition type with id -1, if present, is moved to the first list element.
     *
     * @param cursor - Database cursor
     * @return List of PatientDispositionType objects.
     */
    public static ArrayList<PatientDispositionType> parseDispositionTypes(Cursor cursor){
        ArrayList<PatientDispositionType> dispositionTypeList = new ArrayList<>();
        // A null cursor is logged as a crash message and yields an empty list.
        if(cursor == null) {
            AppAnalytics.logCrashMessage("CommonFunctions->getDispoTypeListFromCursor: NULL dispotype cursor");
            return dispositionTypeList;
        }

        // This placeholder keeps the id of a newly constructed object unless a row with id -1
        // replaces it. If several rows have id -1, the last one read is kept.
        PatientDispositionType allDispo = new PatientDispositionType();

        // Rows are read from the cursor's current position onward, and the cursor is not closed
        // here.
        while (cursor.moveToNext()) {
            PatientDispositionType dispoType=new PatientDispositionType();
            // An integer flag column maps to true only when its value is greater than 0.
            dispoType.isTypeofcare=cursor.getInt(cursor.getColumnIndexOrThrow("IsTypeofcare"))>0;
            dispoType.dispositionTypeLongDesc=cursor.getString(cursor.getColumnIndexOrThrow("TypeLongDesc"));
            dispoType.dispositionTypeShortDesc=cursor.getString(cursor.getColumnIndexOrThrow("TypeShortDesc"));
            dispoType.dispositionTypeId=cursor.getInt(cursor.getColumnIndexOrThrow("TypeId"));
            dispoType.facilitiesCount=cursor.getInt(cursor.getColumnIndexOrThrow("FacilitiesCount"));
            dispoType.isAssignable=cursor.getInt(cursor.getColumnIndexOrThrow("IsAssignable"))>0;
            dispoType.isSearchable=cursor.getInt(cursor.getColumnIndexOrThrow("IsSearchable"))>0;

            if (dispoType.dispositionTypeId != -1)
                dispositionTypeList.add(dispoType);
            else
                allDispo = dispoType;
        }

        // Inserting at index 0 puts the -1 entry ahead of the other types, which keep their cursor
        // order.
        if (allDispo.dispositionTypeId == -1)
            dispositionTypeList.add(0, allDispo);

        return dispositionTypeList;
    }

    /** Builds a list of PatientCrossCover objects from the database cursor.
     *  The returned list is sorted by UpdatedDate Descending order.
     * @param cursor - Database cursor.
     * @return - Sorted list of PatientCrossCover objects by UpdatedDate Desc.
     */
    public static ArrayList<PatientCrossCover> parseCrossCoverNotes(Cursor cursor){
        ArrayList<PatientCrossCover> crossCoverNotes = new ArrayList<>();

        // A null cursor returns an empty list without logging.
        if(cursor == null)
            return crossCoverNotes;

        while (cursor.moveToNext()) {
            PatientCrossCover crossCover = new PatientCrossCover();
            crossCover.crossCoverSectionID = cursor.getInt(cursor.getColumnIndexOrThrow("CrossCoverSectionID"));
            crossCover.patientVisitId = cursor.getString(cursor.getColumnIndexOrThrow("PUID"));

            crossCover.syncStatus = cursor.getInt(cursor.getColumnIndexOrThrow("syncStatus"));

            crossCover.imUserId = cursor.getString(cursor.getColumnIndexOrThrow("IMUserId"));
            // A text column that reads as null is replaced by "", so later code can use these
            // strings without null checks.
            crossCover.imUserId = crossCover.imUserId == null ? "" : crossCover.imUserId;

            crossCover.siteSpecialty = cursor.getString(cursor.getColumnIndexOrThrow("SiteSpeciality"));
            crossCover.siteSpecialty = crossCover.siteSpecialty == null ? "" : crossCover.siteSpecialty;

            crossCover.userSpecialty = cursor.getString(cursor.getColumnIndexOrThrow("UserSpeciality"));
            crossCover.userSpecialty = crossCover.userSpecialty == null ? "" : crossCover.userSpecialty;

            crossCover.noteText = cursor.getString(cursor.getColumnIndexOrThrow("NoteText"));
            crossCover.noteText = crossCover.noteText == null ? "" : crossCover.noteText;

            crossCover.updatedBy = cursor.getString(cursor.getColumnIndexOrThrow("UpdatedBy"));
            crossCover.updatedBy = crossCover.updatedBy == null ? "" : crossCover.updatedBy;

            crossCover.updatedDate = cursor.getString(cursor.getColumnIndexOrThrow("UpdatedDate"));
            crossCover.updatedDate = crossCover.updatedDate == null ? "" : crossCover.updatedDate;

            //Optional column, not present in every query
            int columnIndex = cursor.getColumnIndex("Abbreviation");
            // sectionAbbreviation is set only when the column exists; otherwise it keeps the value
            // the constructor gave it.
            if (columnIndex != -1)
                crossCover.sectionAbbreviation = cursor.getString(columnIndex);

            crossCoverNotes.add(crossCover);
        }
        // The cursor is closed after the last row, so callers must not reuse it.
        cursor.close();

        sortByUpdatedDateDesc(crossCoverNotes);

        return crossCoverNotes;
    }

    /**
     * Sorts the list in place, newest first, by comparing parsed dates instead of the raw strings.
     */
    public static void sortByUpdatedDateDesc(ArrayList<PatientCrossCover> list) {
        // The pattern uses the US locale and the 12-hour "hh" field, so the "a"
        // marker decides AM or PM. A date that fails to parse compares as equal to everything, so
        // its place in the result depends on the sort's input order.
        @SuppressLint("SimpleDateFormat") final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.US);

        // Collections.sort is stable, so notes with equal dates keep their input order in this
        // ascending pass.
        Collections.sort(list, new Comparator() {
            public int compare(Object o1, Object o2) {
                return compareUpdatedDates((PatientCrossCover)o1, (PatientCrossCover)o2);
            }

            int compareUpdatedDates(PatientCrossCover f1, PatientCrossCover f2) {
                int result = 0;

                try {
                    result = formatter.parse(f1.updatedDate)
                            .compareTo(formatter.parse(f2.updatedDate));
                } catch (Exception e) {
                    // A parse failure is only printed; nothing is rethrown, and the pair compares
                    // as 0.
                    e.printStackTrace();
                }

                return result;
            }
        });

        // Reversing the ascending result gives descending order, so notes with equal dates end up
        // in the reverse of their input order.
        Collections.reverse(list);
    }

    /**
     * Returns "" for null or empty input, and returns the input unchanged when
     * DateUtils2.parseDateMultiFormat cannot read it.
     */
    public static String formatShortDateTime(String dateRep){
        String resultSet = dateRep;

        if(dateRep != null && dateRep.length() > 0){
            Date parsedDate = DateUtils2.parseDateMultiFormat(dateRep);

            if(parsedDate == null){
                return resultSet;
            }

            // In the US locale, the "M/d h:mm a" pattern prints the date, the time and the AM/PM
            // marker, separated by single spaces.
            SimpleDateFormat dtFormat = new SimpleDateFormat("M/d h:mm a", Locale.US);
            resultSet = dtFormat.format(parsedDate);

            //Append "at" between date and time
            String[] tempSet = resultSet.split(" ");
            if(resultSet == null || resultSet.length() <= 0){
                resultSet = dateRep;
            }else if(tempSet.length == 3){
                resultSet = tempSet[0] + " at " + tempSet[1] + " " + tempSet[2];
            }
        }else {
            resultSet = "";
        }

        return resultSet;
    }

    /**
     * Maps true to 1 and false to 0.
     */
    public static long toLongFlag(boolean active){
        if(active)
            return 1L;

        return 0L;
    }

    /**
     * Returns two single-quoted timestamp literals, the earliest and the latest, joined by a comma
     * as text for a SQL statement.
     */
    public static String getDefaultDateRange(){
        return "'0001-01-01T00:00:00', '9999-12-31T23:59:59.9999999'";
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
