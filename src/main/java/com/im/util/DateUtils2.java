/*
 * Groups static helpers for three jobs: padding numbers, keeping the quick passcode and database
 * key in user-scoped secure preferences, and converting or comparing date text. The database key
 * is cached in a static field, and changeDbKey and disableQuickPin both clear that cache after
 * changing storage so the next getDbKey rereads it. Date conversions build a new SimpleDateFormat
 * on each call, and the day counts rely on DateTimeUtils for parsing and differences.
 */
package com.im.util;

import com.im.data.AppBridge;
import com.im.data.AppPreferences;
import com.im.data.local.provider.LocalDatabaseHelper;
import com.im.data.model.AuditLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateUtils2 {

    /**
     * Cached copy of the stored login password; null means getDbKey must read secure storage
     * again.
     */
    private static String dbKey;

    public static String padTwoDigits(int val) {
        // Values up to 9 get a leading zero: 7 gives "07", while 12 gives "12".
        return (val <= 9 ? "0" : "") + val;
    }

    public static void storePasscode(String s) {
        AppPreferences.putSecureString(AppPreferences.buildUserScopedKey("QuickPasscode"),s);
    }

    public static String loadPasscode() {
        return AppPreferences.getSecureString(AppPreferences.buildUserScopedKey("QuickPasscode"));
    }

    public static void clearDbKey() {
        dbKey = null;
    }
    public static String getDbKey() {
        if (dbKey != null) return dbKey;
        dbKey = AppPreferences.getSecureString(AppPreferences.buildUserScopedKey("last_login_password"));
        return dbKey;
    }

    /**
     * The database is keyed with the stored login password: a new password is stored and rekeys
     * the user's database, so that the next open finds the key it was made with.
     */
    public static void changeDbKey(String password) {
        // The old key must be read before the write below, and the cache cleared after it.
        // Otherwise getDbKey would return the old cached value and the comparison would never see
        // a change.
        String key = getDbKey();
        AppPreferences.putSecureString(AppPreferences.buildUserScopedKey("last_login_password"), password);
        clearDbKey();
        // Rekeying runs only when the new password differs, so storing the same password leaves
        // the database untouched.
        if (!key.equals(getDbKey())) {
            AppBridge.openWritableDb().changePassword(getDbKey());
        }
    }

    public static void disableQuickPin() {
        LocalDatabaseHelper.getInstance();
        LocalDatabaseHelper.deleteDatabase(AppBridge.getAppContext());
        AppPreferences.removeSecureValue(AppPreferences.buildUserScopedKey("last_login_password"));
        AppPreferences.removeSecureValue(AppPreferences.buildUserScopedKey("QuickPasscode"));
        AppPreferences.putInt2(AppPreferences.buildUserScopedKey("QuickLoginEnabled"), 0);
        AuditLog.logEvent("Disable Quick Pin", "", "", "invalid decrypt key");
        // Clearing the cache last keeps getDbKey from returning the password just removed from
        // storage.
        clearDbKey();
    }

    /**
     * On a parse failure the stack trace is printed and an empty string is returned instead of
     * throwing.
     */
    public static String reformatDate(String originalString, String originalFormat, String desiredFormat) {
        SimpleDateFormat sdfInput = new SimpleDateFormat(originalFormat, Locale.US);
        String stringReturn = "";
        Date date;

        try {
            date = sdfInput.parse(originalString);
            SimpleDateFormat sdf = new SimpleDateFormat(desiredFormat, Locale.US);

            stringReturn = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return stringReturn;
    }

    public static Date parseDateMultiFormat(String string) {
        List<String> possibleFormats = Arrays.asList(
                "yyyy-MM-dd HH:mm:ss.SSS",
                "yyyy-MM-dd hh:mm a",
                "yyyy-MM-dd hh:mm aa",
                "yyyy-MM-dd",
                "M/d/yyyy h:mm a"
        );

        // Formats are tried in order and the first successful parse wins. SimpleDateFormat.parse
        // may stop before the end of the text, so the date-only pattern must stay after the timed
        // ones, or it would accept timed input and drop the time.
        for (String f : possibleFormats) {
            SimpleDateFormat sdf = new SimpleDateFormat(f, Locale.US);

            try {
                return sdf.parse(string);
            } catch (ParseException e) {
            }
        }

        throw new IllegalArgumentException("Invalid input for date. Given '" + string + "', expecting format yyyy-MM-dd hh:mm a, yyyy-MM-dd hh:mm aa, yyyy-MM-dd, or M/d/yyyy h:mm a");
    }

    public static String toIsoDate(String dtTxt)
    {
        String result = "";
        SimpleDateFormat dfUs = new SimpleDateFormat("MM-dd-yyyy", Locale.US); //US-Format
        SimpleDateFormat dfIso= new SimpleDateFormat("yyyy-MM-dd", Locale.US); // ISO Format

        // Null or empty input returns the empty string without parsing.
        if ((dtTxt == null) || dtTxt.equalsIgnoreCase(""))
            return result;

        try {
            // Converts MM-dd-yyyy text to yyyy-MM-dd. Any failure, including a parse error, leaves
            // the empty result.
            result = dfIso.format(dfUs.parse(dtTxt));
        } catch (Exception e) {
        }

        return result;
    }

    public static Date parseUsDate(String dtTxt) {
        Date d;
        SimpleDateFormat dfUs = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
        Date now = new Date();

        try {
            d = dfUs.parse(dtTxt);
        } catch (ParseException e) {
            // Unparseable text silently becomes the current date and time rather than null.
            d = now;
        }

        return d;
    }

    public static Date parseDateWithFormat(String dtTxt, String pattern) {
        Date d;
        SimpleDateFormat dfUs = new SimpleDateFormat(pattern, Locale.US);

        try {
            d = dfUs.parse(dtTxt);
        } catch (ParseException e) {
            // Unlike parseUsDate, a failed parse yields null, so callers must check for it.
            d = null;
            e.printStackTrace();
        }

        return d;
    }

    public static long daysUntilDate(String dateUs, String indefinite) {
        Calendar today   = Calendar.getInstance();
        Calendar target  = DateTimeUtils.parseDate(dateUs);
        long result = 0;

        // The indefinite flag is checked first, so "Y" returns -10000 even when the date cannot be
        // parsed. An unparsed date returns -9999, and the same calendar day returns 0.
        if (indefinite.equalsIgnoreCase("Y")) {
            result = -10000;
        } else if (target != null) {
            if (!DateTimeUtils.isSameDay(target, today)) {
                long days = DateTimeUtils.daysBetweenCalendars(target, today);

                // non-positive counts move one further day back
                if (days <= 0) {
                    days--;
                }
                // Example: a difference of 0 between different days becomes -1, and -3 becomes -4;
                // positive counts are kept as they are.
                result = days;
            }

        } else {
            result = -9999;
        }

        return result;
    }

    public static long daysBetween(String d1, String d2) {
        Calendar cal1 = DateTimeUtils.parseDate(d1);
        Calendar cal2 = DateTimeUtils.parseDate(d2);
        long result = 0;

        if (cal1 != null && cal2 != null) {
            result = DateTimeUtils.daysBetweenCalendars(cal1, cal2);

            // A same-day pair counts as 1 rather than the computed difference. If either date
            // fails to parse, the result stays 0.
            if (DateTimeUtils.isSameDay(cal1, cal2)) {
                result = 1;
            }
        }

        return result;
    }

    public static long daysSinceToday(String d1) {
        Calendar todayCal = Calendar.getInstance();
        String today      = DateTimeUtils.formatDateTime(todayCal);

        // Today is formatted with DateTimeUtils and passed as the second argument, so a d1 on the
        // current day gives 1.
        return daysBetween(d1, today);
    }

    public static String toUsDate(String dtTxt) {
        SimpleDateFormat dfIso = new SimpleDateFormat("yyyy-MM-dd", Locale.US); //ISO Format
        SimpleDateFormat dfUs  = new SimpleDateFormat("MM-dd-yyyy", Locale.US); //US-Format
        String result = "";

        if ((dtTxt == null) || dtTxt.equalsIgnoreCase("")) {
            return result;
        }

        try {
            // The reverse of toIsoDate: yyyy-MM-dd text becomes MM-dd-yyyy, and null, empty or
            // unparseable input gives the empty string.
            result = dfUs.format(dfIso.parse(dtTxt));
        }
        catch (Exception e) {
        }

        return result;
    }


}
