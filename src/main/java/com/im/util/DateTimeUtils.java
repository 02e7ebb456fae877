/*
 * Static helpers that parse, convert, compare and format date strings in the app's fixed patterns,
 * and compute elapsed times, ages and durations. Most methods parse the input into a Date or
 * Calendar with a new or shared SimpleDateFormat, then write it in another pattern. Many return
 * "", null or the input unchanged when parsing fails, rather than throwing. parseDate and the
 * other DATE_FORMATS loops try each pattern in order and keep the first that parses. The UTC
 * formatters read and write GMT, set once in the static block, and every other formatter uses the
 * device's default time zone.
 */
package com.im.util;

import android.content.Context;
import android.text.TextUtils;

import com.im.data.AppBridge;
import com.im.data.IntentConstants;
import com.im.util.log.AppAnalytics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.commons.lang3.time.DateUtils;

public class DateTimeUtils {
    public static final String TAG = DateTimeUtils.class.getSimpleName();

    /**
     * Pattern of stored timestamps with milliseconds, e.g. "2021-03-04 15:05:09.000";
     * formatSqlTimestamp writes it, and addDaysFromSql and parseDateTime read it back.
     */
    public static final String SQL_LITE_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";

    /**
     * A 12-hour clock with an AM/PM marker, e.g. "2021-03-04 03:05 PM"; formatDateTime, addDays
     * and currentLocalDateTime write this form.
     */
    public static final String DEFAULT_FORMAT_STRING1 = "yyyy-MM-dd hh:mm aa";
    public static final String TIME_FORMAT_STRING = "hh:mm aa";
    public static final String LONG_DATE_FORMAT_STRING = "EEE MMM dd, yyyy";
    public static final String SHORT_DATE_FORMAT_STRING = "MMM dd, yyyy";
    public static final String DATE_DASH_MM_DD_YYYY = "MM-dd-yyyy";
    /**
     * Two-digit year and 24-hour time packed with no separators; used by currentPatientIdDate.
     */
    public static final String PATIENT_ID_DATE_FORMAT = "MMddyyHHmmss";
	public static final String DATE_MM_DD_YYYY = "MM/dd/yyyy";
	public static final String DATE_MONTH_DAY_YEAR = "MMMM dd, yyyy";
	public static final String DATE_YYYY_MM_DD = "yyyy-MM-dd";
    public static final String TIME_FORMAT_STRING_24 = "HH:mm";
	
    /**
     * Shared formatters work in the device's default zone, except the four UTC ones, whose zone
     * the static block sets.
     */
    public static final SimpleDateFormat DEFAULT_FORMAT1 = new SimpleDateFormat(DEFAULT_FORMAT_STRING1, Locale.US);
    public static final SimpleDateFormat DEFAULT_FORMAT1_NO_LOCALE = new SimpleDateFormat(DEFAULT_FORMAT_STRING1, Locale.US);
    public static final SimpleDateFormat LONG_DATE_FORMAT = new SimpleDateFormat(LONG_DATE_FORMAT_STRING, Locale.US);
    public static final SimpleDateFormat DATE_DASH_FORMAT = new SimpleDateFormat(DATE_DASH_MM_DD_YYYY, Locale.US);

    /**
     * The four UTC patterns differ only in fraction digits (none, one, two, three);
     * parseUtcCalendar and parseUtcDate try them from three digits down.
     */
    public static final SimpleDateFormat UTC_FORMAT0 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
    public static final SimpleDateFormat UTC_FORMAT1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.S", Locale.US);
    public static final SimpleDateFormat UTC_FORMAT2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SS", Locale.US);
    public static final SimpleDateFormat UTC_FORMAT3 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
    
    public static final SimpleDateFormat COMPARE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm aa", Locale.US);
    public static final SimpleDateFormat COMPARE_DATE_YYYY_MM_DD = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
	public static final SimpleDateFormat DATE_OF_SERVICE_FORMAT = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat(TIME_FORMAT_STRING, Locale.US); 
    public static final SimpleDateFormat TIME_FORMAT_24 = new SimpleDateFormat(TIME_FORMAT_STRING_24, Locale.US);


	public static final SimpleDateFormat SQL_LITE_DATE_FORMATTER = new SimpleDateFormat(SQL_LITE_DATE_FORMAT, Locale.US);
	
	// Formats tried in order when parsing a date string
	public static final String[] DATE_FORMATS = { 
		 DEFAULT_FORMAT_STRING1
		,"yyyy-MM-dd hh:mm a"
		,"yyyy-MM-dd hh:mm aa"
		,"yyyy-MM-dd"
		,"M/d/yyyy h:mm a"
		,"MM/dd/yyyy"
        ,LONG_DATE_FORMAT_STRING
        ,SHORT_DATE_FORMAT_STRING
		,DateTimeUtils.SCHEDULED_DATE_FORMAT_STRING
	};
	
	/**
	 * Day first with an abbreviated month, e.g. "04 Mar 2021"; it is the last entry of
	 * DATE_FORMATS.
	 */
	public static final String SCHEDULED_DATE_FORMAT_STRING = "dd MMM yyyy";
    /**
     * Lower-case zone ID passed to TimeZone.getTimeZone in the static block for the UTC
     * formatters.
     */
    public static final String GMT_TIMZONE_ID = "gmt";
    public static final String EST_TIMEZONE_ID = "est";

    /**
     * Parses both strings with parseDate; false when either is empty or matches none of
     * DATE_FORMATS, because isSameDay treats a null calendar as not the same day.
     */
    public static boolean sameDay(String dateString1, String dateString2) {
        return isSameDay(parseDate(dateString1), parseDate(dateString2));
    }

    /**
     * DateUtils.isSameDay compares era, year and day of year, so any two times on the same
     * calendar day match; a null argument gives false instead of an exception.
     */
    public static boolean isSameDay(Calendar c1, Calendar c2) {
        boolean isSame = false;

        if (c1 != null && c2 != null) {
            isSame = DateUtils.isSameDay(c1,c2);
        }

        return isSame;
    }

    /**
     * Compares against the current moment, so any time earlier or later on today's date counts.
     */
    public static boolean isToday(Calendar cal) {
        return isSameDay(now(), cal);
    }

    /**
     * 86,400,000 milliseconds, well within int range; daysBetween divides by it.
     */
    public static final int MILISECONDS_IN_DAY = 24*60*60*1000;

	static {
        // Only these four formatters get GMT, so a UTC string parsed with one of them and written
        // with another formatter shows the device's local time.
        UTC_FORMAT0.setTimeZone(TimeZone.getTimeZone(GMT_TIMZONE_ID));
        UTC_FORMAT1.setTimeZone(TimeZone.getTimeZone(GMT_TIMZONE_ID));
        UTC_FORMAT2.setTimeZone(TimeZone.getTimeZone(GMT_TIMZONE_ID));
        UTC_FORMAT3.setTimeZone(TimeZone.getTimeZone(GMT_TIMZONE_ID));
    }
	
	/**
	 * Returns null for a null or empty string and when no pattern matches; otherwise a US-locale
	 * calendar set to the first successful parse.
	 */
	public static Calendar parseDate(String dateSt) {
		Calendar cal = null;
		if(!TextUtils.isEmpty(dateSt)) {
			// Order matters because parse(String) only needs a prefix of the text to match: trying
			// the datetime patterns before "yyyy-MM-dd" keeps a time that the date-only pattern
			// would drop. "03/04/2021" fails every pattern before "MM/dd/yyyy", which reads it.
			for(String f : DATE_FORMATS) {
				SimpleDateFormat format = new SimpleDateFormat( f, Locale.US );			
				try {
					Date d = format.parse(dateSt);
					cal = Calendar.getInstance(Locale.US);
					cal.setTime(d);
					break;
				} catch (Exception e) {
					// try again with different format
				}
			}
		}
		return cal;
	}

    /**
     * Keeps the day from a DEFAULT_FORMAT_STRING1 string, replaces its time with the current time
     * of day, and returns it in the same pattern. For example, "2021-03-04 09:00 AM" read at 15:05
     * gives "2021-03-04 03:05 PM". Returns null when the string does not parse.
     */
    public static String dateWithCurrentTime(String dateSt) {
        String dateWithTime = null;
        Calendar cal = null;
        Date d = null;

        SimpleDateFormat dateFormat = new SimpleDateFormat(DEFAULT_FORMAT_STRING1, Locale.US);
        try {
            d = dateFormat.parse(dateSt);
        }  catch(Exception e) {
            e.printStackTrace();
        }

        if(d != null) {
            cal = Calendar.getInstance(Locale.US);

            // Get the users current time
            int hours = cal.get(Calendar.HOUR_OF_DAY);
            int minutes = cal.get(Calendar.MINUTE);
            int seconds = cal.get(Calendar.SECOND);

            // Assign the users current date to the passed in date
            cal.setTime(d);

            // assign the current time to the passed in date with the users current time
            cal.set(Calendar.HOUR_OF_DAY, hours);
            cal.set(Calendar.MINUTE, minutes);
            cal.set(Calendar.SECOND, seconds);

            dateWithTime = formatDateTime(cal);
        }

        return dateWithTime;
    }

    
    /**
     * Tries three, two, one and then no fraction digits, all read as GMT. Returns null when none
     * parse, and parseWithFormat also yields null for a null string.
     */
    public static Calendar parseUtcCalendar(String dt) {
        Calendar cal = null;
        try {
            cal = parseWithFormat(dt, UTC_FORMAT3);
        } catch (ParseException e0) { // .SSS
            try {
                cal = parseWithFormat(dt, UTC_FORMAT2);
            } catch (ParseException e1) { // .SS
                try {
                    cal = parseWithFormat(dt, UTC_FORMAT1);
                } catch (ParseException e2) { // .S
                    try {
                        cal = parseWithFormat(dt, UTC_FORMAT0);
                    } catch (ParseException e3) { // No milliseconds
                        cal = null;
                    }
                }
            }
        }
        
        return cal;
    }

    /**
     * Turns "yyyy-MM-dd" into "MM-dd-yyyy", so "2021-03-04" gives "03-04-2021"; returns "" when
     * the text does not parse.
     */
    public static String formatDateDashed(String dt) {
        SimpleDateFormat dbFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		SimpleDateFormat displayFormat = new SimpleDateFormat(DATE_DASH_MM_DD_YYYY, Locale.US);

        String formattedDt = "";
        try {
            // could be date in database format yyyy-MM-dd
            formattedDt = displayFormat.format(dbFormat.parse(dt));
        } catch (Exception e) {
        	try {
        		Date d = dbFormat.parse(dt);
        		formattedDt = DEFAULT_FORMAT1.format(d);
	        } catch (ParseException e1) {
	            formattedDt = "";
	        }
        }

        return formattedDt;
    }

    // If a parse exception occurs, the input and formats are logged
    // so we can determine what date / time is causing the problem
    public static String reformatDate(String inDateString,
                                      String inFormat,
                                      String outFormat) {

        // Empty input and any parse failure return the input unchanged, so callers get either the
        // reformatted text or the original. For example, ("2021-03-04", "yyyy-MM-dd",
        // "MM/dd/yyyy") gives "03/04/2021".
        if (!TextUtils.isEmpty(inDateString)) {
            SimpleDateFormat inDateFormat = new SimpleDateFormat(inFormat, Locale.US);
            SimpleDateFormat outDateFormat = new SimpleDateFormat(outFormat, Locale.US);
            try {
                inDateString = outDateFormat.format(inDateFormat.parse(inDateString));
            } catch (ParseException e) {
                LogUtils.debug("DateParsingError",
                        String.format("inDateString: [%s], inFormat: [%s], outFormat: [%s]",
                                inDateString,
                                inFormat,
                                outFormat)
                                + "\n\n" + e.getMessage());
            }
        }
        return inDateString;
    }
    
	/**
	 * Turns "yyyy-MM-dd" into "MM/dd/yyyy"; returns "" when the text does not parse.
	 */
	public static String toDateOfService(String dt) {
        SimpleDateFormat dbFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		SimpleDateFormat displayFormat = new SimpleDateFormat(DATE_MM_DD_YYYY, Locale.US);

        String formattedDt = "";
        try {
        	// could be date in database format yyyy-MM-dd
        	Date d = dbFormat.parse(dt);
        	formattedDt = displayFormat.format(d);
        } catch (ParseException e) {
            formattedDt = "";
        }

        return formattedDt;
	}

	/**
	 * The reverse of formatDateDashed: "03-04-2021" gives "2021-03-04"; returns "" when the text
	 * does not parse.
	 */
	public static String toIsoDate(String dt) {
        SimpleDateFormat imFormat = new SimpleDateFormat(DATE_DASH_MM_DD_YYYY, Locale.US);
		SimpleDateFormat dbFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        String formattedDt = "";
        try {
        	// could be date in imDate format MM-dd-yyyy
        	Date d = imFormat.parse(dt);
        	formattedDt = dbFormat.format(d);
        } catch (ParseException e) {
            formattedDt = "";
        }

        return formattedDt;
	}

    /**
     * Turns "yyyy-MM-dd" into LONG_DATE_FORMAT_STRING, so "2021-03-04" gives "Thu Mar 04, 2021";
     * returns "" when the text does not parse.
     */
    public static String toLongDate(String dt) {
        SimpleDateFormat dbFormat = new SimpleDateFormat(DATE_YYYY_MM_DD, Locale.US);
		SimpleDateFormat displayFormat = new SimpleDateFormat(LONG_DATE_FORMAT_STRING, Locale.US);

        String formattedDt = "";
        try {
        	// could be date in database format yyyy-MM-dd
        	Date d = dbFormat.parse(dt);
        	formattedDt = displayFormat.format(d);
        } catch (ParseException e) {
            formattedDt = "";
        }

        return formattedDt;
	}

	/**
	 * Compares only the text before the first space of each string, read as "yyyy-MM-dd", so
	 * "2021-03-04 10:00 AM" and "2021-03-04" give 0. The result is Date.compareTo's -1, 0 or 1, or
	 * -2 when a date part is empty or fails to parse.
	 */
	public static int compareDatePart(String dt1, String dt2) {
		
		String datePart1, datePart2;
		{
			String[] s = dt1.split(" ");
			// split yields at least one element, so an empty string, or one starting with a space
			// such as " 2021-03-04", leaves an empty date part and returns -2 below.
			datePart1 = (s.length >= 1) ? s[0] : "";
		}
		{
			String[] s = dt2.split(" ");
			datePart2 = (s.length >= 1) ? s[0] : "";
		}
		
		if (TextUtils.isEmpty(datePart1) || TextUtils.isEmpty(datePart2)) {
			// one or both date parts are missing
			return -2;
		}
		
		try {
			Date d1 = COMPARE_DATE_YYYY_MM_DD.parse(datePart1);
			Date d2 = COMPARE_DATE_YYYY_MM_DD.parse(datePart2);
			
			return d1.compareTo(d2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return -2;
	}

    /**
     * Reads both strings as "yyyy-MM-dd"; returns -1 when either fails to parse.
     */
    public static int compareIsoDates(String date1, String date2) {
        int compare = -1;

        SimpleDateFormat format = new SimpleDateFormat(DATE_YYYY_MM_DD, Locale.US);
        try {
            Date formDate1 = format.parse(date1);
            Date formDate2 = format.parse(date2);

            compare = formDate1.compareTo(formDate2);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return compare;
    }

    /**
     * Throws ParseException for text that does not match, so callers can try the next pattern. A
     * null string returns null instead, because the NullPointerException from parse is caught.
     */
    public static Calendar parseWithFormat(String dt, SimpleDateFormat dateFormat) throws ParseException {
        Date date = null;
        Calendar res = null;
        try {
            date = dateFormat.parse(dt);
        } catch (NullPointerException e) {
            return res;
        }
        res = Calendar.getInstance(Locale.US);
        res.setTime(date);
        return res;
    }

    /**
     * A new US-locale calendar at the current moment in the default zone.
     */
    public static Calendar now() {
        return Calendar.getInstance(Locale.US);
    }

    /**
     * Sets a calendar to d and reads the time back, so the result is d's own millisecond value.
     */
    private static long startOfDayMillis(Date d) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        Date startOfDay = c.getTime();
        return startOfDay.getTime();
    }

    // rounds to the nearest whole day
    private static int daysBetween(Date one, Date two) {
        double oneMillis = startOfDayMillis(one);
        double twoMillis = startOfDayMillis(two);
        // Math.rint rounds to the nearest day: a 23-hour gap across a daylight-saving change still
        // counts as 1, and 36 hours (1.5) becomes 2. The result is positive when two is later.
        double days = (twoMillis - oneMillis) / Long.valueOf(MILISECONDS_IN_DAY);
        return (int) Math.rint(days);
    }

    /**
     * Signed count of days from one to two, computed through daysBetween; the arguments are not
     * changed.
     */
    public static long daysBetweenCalendars(Calendar one, Calendar two) {
        Date o = one.getTime();
        Date t = two.getTime();
        return daysBetween(o,t);
    }

    /**
     * Calculates the number of days between two calendar days, ignoring the
     * time of day. Both calendars are reset to midnight.
     *
     * @param dt1 First date
     * @param dt2 Second date
     * @return  Number of days between the two dates or -1 if one of the dates is null
     */
    public static long daysBetweenIgnoringTime(Calendar dt1, Calendar dt2) {
        // Both calendars are changed in place, so a caller that still needs their times must pass
        // copies. getAgeOnDate passes calendars it has just built.
        if(dt1==null || dt2==null) {
            return -1;
        }

        // This form of set keeps the old millisecond field. The rounding in daysBetween absorbs
        // the leftover: a one-day gap with 999 ms on one side is 86,399,001 / 86,400,000, which
        // still rounds to 1.
        dt1.set(dt1.get(Calendar.YEAR),
                dt1.get(Calendar.MONTH),
                dt1.get(Calendar.DAY_OF_MONTH),
                0, 0, 0);
        dt2.set(dt2.get(Calendar.YEAR),
                dt2.get(Calendar.MONTH),
                dt2.get(Calendar.DAY_OF_MONTH),
                0, 0, 0);

        return DateTimeUtils.daysBetweenCalendars(dt1, dt2);
    }

    /**
     * Reads the date with any DATE_FORMATS pattern through parseDate and writes it with the
     * SimpleDateFormat pattern localeFormat. For example, ("2021-03-04", "MMMM dd, yyyy") gives
     * "March 04, 2021". Returns "" for null or unreadable input.
     */
    public static String formatDate(String date, String localeFormat) {
        String formattedDate = "";
        if(date != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(localeFormat, Locale.US);
            Calendar calStart = parseDate(date.toString());
            if(calStart != null) {
                formattedDate = simpleDateFormat.format(calStart.getTime());
            }
        }

        return formattedDate;
    }

    /**
     * Uses the same first-match loop as parseDate, but writes the result in the device's short
     * date style, taken from the application context; returns "" when no pattern matches.
     */
    public static String formatDateLocalized(String sourceDate) {
        // handle localization
        String localizedFormat = "";
        java.text.DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(AppBridge.getAppContext());
        // parse with the first known format that matches
        for(String f : DATE_FORMATS) {
            SimpleDateFormat format = new SimpleDateFormat( f, Locale.US );
            try {
                Date d = format.parse(sourceDate);
                localizedFormat = dateFormat.format(d);
                break;
            } catch (Exception e0) {
                // parse with add'l format:
            }
        }

        return localizedFormat;
    }

    /**
     * Uses the same first-match loop and writes with LONG_DATE_FORMAT, so "03/04/2021" gives "Thu
     * Mar 04, 2021"; returns "" when no pattern matches.
     */
    public static String toLongDateFormat(String sourceDate) {
        String longDateFormat = "";
        for(String f : DATE_FORMATS) {
            SimpleDateFormat format = new SimpleDateFormat( f, Locale.US );
            try {
                Date formattedDate = format.parse(sourceDate);
                longDateFormat = LONG_DATE_FORMAT.format(formattedDate);
                break;
            } catch (Exception e0) {
                // parse with add'l format:
            }
        }

        return longDateFormat;
    }
	
	/**
	 * Reads only the three-fraction-digit UTC form as GMT and writes the 12-hour time in the
	 * device's default zone; returns "" on any failure.
	 */
	public static String utcToTime(String utcStrDate) {
		String timeStr = "";
		try {
			Date d = UTC_FORMAT3.parse(utcStrDate);
			timeStr = TIME_FORMAT.format(d);
		} catch (Exception ex) {}
		
		return timeStr;
	}
	
    /**
     * Adds whole days and lets Calendar roll over months and years, so "2021-01-30 09:00 AM" plus
     * 3 gives "2021-02-02 09:00 AM"; negative days go back. Returns "" when the string does not
     * parse.
     */
    public static String addDays(String strFromDate, int days) {
    	String result = "";
    	
    	try {
    		SimpleDateFormat format = DEFAULT_FORMAT1;
    		Date fromDate = format.parse(strFromDate);
    		
    		Calendar cal = Calendar.getInstance(Locale.US);
    		cal.setTime(fromDate);
    		cal.add(Calendar.DATE, days);
    		
    		result = format.format(cal.getTime());
    	} catch (ParseException e) {}
    	
        return result;
    }
    
    /**
     * Reads the SQL timestamp pattern but returns DEFAULT_FORMAT_STRING1, so "2021-01-30
     * 09:00:00.000" plus 3 gives "2021-02-02 09:00 AM". Returns "" when the string does not parse.
     */
    public static String addDaysFromSql(String strFromDate, int days) {
    	String result = "";
    	
    	try {
    		SimpleDateFormat format = SQL_LITE_DATE_FORMATTER;
    		Date fromDate = format.parse(strFromDate);
    		
    		Calendar cal = Calendar.getInstance(Locale.US);
    		cal.setTime(fromDate);
    		cal.add(Calendar.DATE, days);
    		
    		result = DEFAULT_FORMAT1.format(cal.getTime());
    	} catch (ParseException e) {}
    	
        return result;
    }

    /**
     * Counts minutes since midnight, so "13:45" gives "825". Without a colon it logs an error and
     * returns null. A non-numeric part throws NumberFormatException, and any part after a second
     * colon is ignored.
     */
    public static String militaryTimeToMinutes(String strTime) {
        if(!strTime.contains(":")){
            LogUtils.error(TAG, "convertFromMilitaryTimeToMinutesSinceMidnight was called, " +
                    "but the parameter given (" + strTime + ") was not in the correct format of HH:MM");
            return null;
        } else {
            String[] strSplit = strTime.split(":");
            int hours = Integer.parseInt(strSplit[0]);
            int mins = Integer.parseInt(strSplit[1]);

            int totalMinutes = (hours * 60) + (mins);

            return "" + totalMinutes;
        }
    }

    /**
     * Counts minutes from start to end on a 24-hour clock and wraps past midnight when end is
     * earlier: 22:00 to 01:30 is 1440 - |90 - 1320| = 210, giving "210 minutes". Equal times give
     * "0 minutes", and only a duration of 1 gets the singular.
     */
    public static String formatDuration(int srtHour, int endHour, int srtMinutes, int endMinutes) {
        int srtInt = srtHour * 60 + srtMinutes;
        int edtInt = endHour * 60 + endMinutes;
        int duration = (edtInt >= srtInt)? (edtInt - srtInt) : 1440 - Math.abs( edtInt - srtInt );
        return duration + " minute" + ((duration != 1)? "s" : "")  ;
    }

    /**
     * Writes the three-fraction-digit form in GMT, the form that utcToTime reads.
     */
    public static String toUtcString(Calendar c) {
        return UTC_FORMAT3.format(c.getTime());
    }
    
    public static String formatCalendar(Calendar cal, SimpleDateFormat format) {
	    return format.format(cal.getTime());
    }

    /**
     * Uses the device's time style, which follows the user's 12- or 24-hour setting.
     */
    public static String formatTime(Context context, Date time) {
        java.text.DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(context);

        return timeFormat.format(time);
    }

    /**
     * Runs the same cascade as parseUtcCalendar but returns a Date. When no form parses it also
     * sends a crash-report message containing the text, then returns null.
     */
    public static Date parseUtcDate(String utc) {
        Date d = null;

        // try first with milliseconds
        try {
            d = UTC_FORMAT3.parse(utc);
        } catch (ParseException e0) { // .SSS
            try {
                d = UTC_FORMAT2.parse(utc);
            } catch (ParseException e1) { // .SS
                try {
                    d = UTC_FORMAT1.parse(utc);
                } catch (ParseException e2) { // .S
                    try {
                        d = UTC_FORMAT0.parse(utc);
                    } catch (ParseException e3) { // No milliseconds
                        e3.printStackTrace();
                        AppAnalytics.logCrashMessage("Bad date format: getDateFromStringDate: " + utc);
                        d = null;
                    }
                }
            }
        }

        return d;
    }

    /**
     * Joins the device's date style and time style with a space; returns "" when the UTC text does
     * not parse or formatting fails.
     */
    public static String formatUtcDateTime(Context context, String utc) {
        java.text.DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);
        java.text.DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(context);

        Date d = parseUtcDate(utc);

        String dateTime = "";

        if(d != null) {
            try {
                dateTime = dateFormat.format(d) + " " + timeFormat.format(d);
            } catch (Exception e) {
                AppAnalytics.logCrashMessage("Bad date format: formatUtcDateTimeToSystemDefault: " + utc);
                dateTime = "";
            }
        }


        return dateTime;
    }

    /**
     * Holds a date as "MM/dd/yy" and its time in the device's time style; both fields stay "" when
     * built from null or when formatting fails.
     */
    public static class DateAndTime {

        public String Date = "";
        public String Time = "";

        public DateAndTime(Date d) {
            if (d != null) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yy", Locale.US);
                java.text.DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(AppBridge.getAppContext());

                try {
                    Date = dateFormat.format(d);
                    Time = timeFormat.format(d);
                } catch (Exception e) {
                    AppAnalytics.logCrashMessage("Bad date format: DateAndTime: " + d.toString());
                }
            }
        }

    }

    /**
     * A null from parseUtcDate yields a DateAndTime whose two fields are both "".
     */
    public static DateAndTime toDateAndTime(String utc) {
        Date d = parseUtcDate(utc);
        DateAndTime dateAndTime = new DateAndTime(d);

        return dateAndTime;
    }

    // Elapsed time from thenDate (MM-dd-yyyy) until today, or until endDate if given:
    // whole years as a plain number, otherwise days ("Nd") or months ("Nm")
    public static String elapsedSince(String thenDate) {
        return elapsedTime(thenDate, null);
    }

    public static String elapsedTime(String thenDate, String endDate) {

        SimpleDateFormat thenFormat = new SimpleDateFormat(DATE_DASH_MM_DD_YYYY, Locale.US);

        if (thenDate.equals(""))
            return "";

        Calendar then = Calendar.getInstance();
        try {
            then.setTime(thenFormat.parse(thenDate));
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

        // Defaults to today. An endDate that fails to parse is logged, and today is kept.
        Calendar now = Calendar.getInstance();

         if (endDate != null) {
             try {
                 now.setTime(thenFormat.parse(endDate));
             } catch (ParseException e) {
                 e.printStackTrace();
             }
         }

        // A start later than the end gives "0d".
        if (now.before(then)) {
            return "0d";
        }

        int yearDiff = now.get(Calendar.YEAR) - then.get(Calendar.YEAR);
        // Weighting the month difference by 32 outweighs any day-of-month difference (at most 30),
        // so the sign shows whether the anniversary has passed. For 06-20-2020 to 06-10-2023 it is
        // -10, so yearDiff drops from 3 to 2 and "2" is returned.
        int monthDayDiff = (now.get(Calendar.MONTH) - then.get(Calendar.MONTH)) * 32 + now.get(Calendar.DAY_OF_MONTH) - then.get(Calendar.DAY_OF_MONTH);

        if (monthDayDiff < 0) {
            yearDiff--;
        }

        if (yearDiff >= 1) {
            return Integer.toString(yearDiff);
        }

        // Day-of-year difference; when the end falls in the next year it is negative, and
        // DaysInYear is added below.
        int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        int months = now.get(Calendar.MONTH) - then.get(Calendar.MONTH);


        int thenMonthIdx = then.get(Calendar.MONTH);

        // Length of the start month from IntentConstants, indexed by Calendar.MONTH (0 for
        // January). A February start gets one extra day when the end's year is a leap year.
        int numberOfDays = IntentConstants.DaysInMonths[thenMonthIdx];

        int inst = now.get(Calendar.YEAR);
        boolean leapYear =
                ( thenMonthIdx == 1 )
                && ((inst % 400 == 0)
                    ||(inst % 4 == 0)
                    && (inst % 100 != 0))
                ;

        if (leapYear) {
            numberOfDays++;
        }

        if (days < 0) {
            days += IntentConstants.DaysInYear;
        }

        // A gap shorter than the start month's length is reported in days, as "Nd".
        if (days < numberOfDays) {
            return Integer.toString(days)+"d";
        }

        // A month difference of zero or less means the end is in a later year, so 12 is added;
        // 03-20-2022 to 03-10-2023 gives 0, which becomes 12.
        if (months <= 0) {
            months += 12;
        }

        // test to see if the start day is > end day
        int partialMonth = (numberOfDays - then.get(Calendar.DAY_OF_MONTH) + now.get(Calendar.DAY_OF_MONTH));

        // partialMonth falls below numberOfDays exactly when the end's day of month is before the
        // start's, so the last month is incomplete and not counted; in the example above, 12
        // becomes 11 and "11m" is returned.
        if(partialMonth < numberOfDays) {
            months--;
        }

        return Integer.toString(months)+"m";
    }

    /**
     * For today it shows only the time; for other days it shows the time and then the date, both
     * in the device's styles.
     */
    public static String formatCalendarForDisplay(Context context, Calendar c) {
        java.text.DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(context);

        if(isToday(c)) {
            return timeFormat.format(c.getTime());
        } else {
            java.text.DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);
            return timeFormat.format(c.getTime()) + " " + dateFormat.format(c.getTime());
        }
    }

	/**
	 * Gives the same output as formatDateTime, because both use DEFAULT_FORMAT_STRING1 in
	 * Locale.US; returns null for a null calendar.
	 */
	public static String formatDateTimeNoLocale(Calendar cal) {
		String formattedDt = null;
		if( cal!=null ) {
			formattedDt = DEFAULT_FORMAT1_NO_LOCALE.format(cal.getTime());
		}
		return formattedDt;
	}
	
	/**
	 * Writes "MM-dd-yyyy", or returns null for a null calendar; normalizeDate relies on this form.
	 */
	public static String formatDateDash(Calendar cal) {
		String formattedDt = null;
		if( cal!=null ) {
			formattedDt = DATE_DASH_FORMAT.format(cal.getTime());
		}
		return formattedDt;
	}

    /**
     * Returns null for a null calendar; this is the form that dateWithCurrentTime returns.
     */
    public static String formatDateTime(Calendar cal) {
        String formattedDt = null;
        if( cal!=null ) {
        	formattedDt = DEFAULT_FORMAT1.format(cal.getTime());
        }
        return formattedDt;
    }
    
    public static String currentDateTime() {
        Calendar cal = Calendar.getInstance(Locale.US);
        return formatDateTime(cal);
    }

    /**
     * Writes the current moment in GMT with three fraction digits, the form parseUtcDate reads
     * first.
     */
    public static String currentUtcDateTime() {
        Date now = Calendar.getInstance().getTime();

        return UTC_FORMAT3.format(now);
    }

    /**
     * Writes the current moment in the device's default zone, without seconds.
     */
    public static String currentLocalDateTime() {
        Date now = Calendar.getInstance().getTime();

        return DEFAULT_FORMAT1.format(now);
    }


    /**
     * @param elapsedSeconds number of seconds
     * @return the time as m:ss, or the input unchanged if it is not a number
     */
    public static String formatMinutesSeconds(String elapsedSeconds) {
    	// "125" gives "2:05", because seconds below 10 get a leading zero.
    	String formattedTime = null;
    	
    	try {
    		int seconds = Integer.parseInt(elapsedSeconds);
    		int remainSeconds = seconds % 60;
    		int minutes = (seconds - remainSeconds) / 60;
    		
    		formattedTime = String.valueOf(minutes) + ":" + ((remainSeconds<10)?"0":"") + String.valueOf(remainSeconds);
    		
    	} catch(NumberFormatException nfe) {
    		formattedTime = elapsedSeconds;	
    	}
    	
    	return formattedTime;
    }

    /**
     * Tries DEFAULT_FORMAT_STRING1 first, then the SQL timestamp pattern; returns null when
     * neither parses.
     */
    public static Date parseDateTime(String dt) {
        SimpleDateFormat format = new SimpleDateFormat(DEFAULT_FORMAT_STRING1, Locale.US);
        SimpleDateFormat sqlLiteFormat = new SimpleDateFormat(SQL_LITE_DATE_FORMAT, Locale.US);
        Date d = null;

        try {
            d = format.parse(dt);
        } catch (ParseException e) {
        	try {
        		d = sqlLiteFormat.parse(dt);
        	} catch (ParseException e1) {
        		e1.printStackTrace();
                d = null;
        	}
        }
        
        return d;
    }

    public static boolean isDateToday(String dateSt) {
        boolean today = false;

        try {
            Calendar current = Calendar.getInstance();
            Calendar cal = Calendar.getInstance();
            // Expects the text produced by Date.toString(), such as "Thu Mar 04 15:05:09 EST
            // 2021"; the result stays false when it does not parse.
            SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.US);
            Date d = format.parse(dateSt);
            cal.setTime(d);

            today = isSameDay(cal, current);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return today;
    }

    // stale when the given time is more than 30 minutes ago
    public static boolean isStale(String dateSt) {
        // stale by default.
        boolean isStale = true;

        if(!TextUtils.isEmpty(dateSt)) {
            try {
                Calendar cal = Calendar.getInstance();
                SimpleDateFormat format = new SimpleDateFormat(DEFAULT_FORMAT_STRING1, Locale.US);
                Date d = format.parse(dateSt);
                cal.setTime(d);

                Calendar current = Calendar.getInstance();
                // time in milliseconds. 30 minutes * 60 seconds/minute * 1000 milliseconds/second = num of milliseconds
                long difference = 1800000;

                long nowMs = current.getTimeInMillis();
                long thenMs = cal.getTimeInMillis();

                // Empty or unparseable input keeps the default of stale. A time 45 minutes ago is
                // 2,700,000 ms, more than 1,800,000, so it is stale; exactly 30 minutes is not.
                isStale = (nowMs - thenMs) > difference;

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return isStale;
    }

    /**
     * Writes "yyyy-MM-dd" in the default zone.
     */
    public static String formatIsoDate(Date date) {
        SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        return isoFormat.format(date);
    }

    public static String currentDateTimeShort() {
        Calendar current = Calendar.getInstance(Locale.US);
        // Matches DEFAULT_FORMAT_STRING1 output, since "a" and "aa" print the same AM/PM marker.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.US);
        String now = dateFormat.format(current.getTime());

        return now;
    }

	/**
	 * Writes the current moment in the SQL timestamp pattern, which addDaysFromSql and
	 * parseDateTime read back.
	 */
	public static String currentSqlTimestamp() {
		Calendar now = Calendar.getInstance(Locale.US);
		return formatSqlTimestamp(now.getTime());
	}
	
    public static String formatSqlTimestamp(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(SQL_LITE_DATE_FORMAT, Locale.US);
        String now = dateFormat.format(date);

        return now;
    }
    
	/**
	 * 24-hour clock: 03/04/21 3:05:09 PM gives "030421150509".
	 */
	public static String currentPatientIdDate() {
        Calendar now = Calendar.getInstance(Locale.US);
        SimpleDateFormat dateFormat = new SimpleDateFormat(PATIENT_ID_DATE_FORMAT, Locale.US);

        return dateFormat.format(now.getTime());
	}

    /**
     * A date in "MM-dd-yyyy" or any of DATE_FORMATS, as "MM-dd-yyyy" (the date-of-service form),
     * e.g. "2021-03-04" gives "03-04-2021". Text that is no date comes back as given.
     */
    public static String normalizeDate(String date) {
        // Reads with strict "MM-dd-yyyy" first, then with DATE_FORMATS, and formatDateDash writes
        // the result as "MM-dd-yyyy".
        Calendar cal = parseUsOrAnyDate(date);
        return cal == null ? date : formatDateDash(cal);
    }

    /** "MM-dd-yyyy" (or any date normalizeDate reads) as shown, "MM/dd/yyyy". */
    public static String toDisplayDate(String date) {
        // Text that is not a date also passes through, with its dashes turned into slashes.
        return normalizeDate(date).replace("-", "/");
    }

    /**
     * Age on a date, from the date of birth: whole years as "5y", under a year whole months as
     * "3m", under a month days as "12d"; "" when either date can't be read.
     */
    public static String getAgeOnDate(String dob, String onDate) {
        Calendar birth = parseUsOrAnyDate(dob);
        Calendar on = parseUsOrAnyDate(onDate);
        if (birth == null || on == null)
            return "";
        // Whole months between the dates, less one when the day of month has not been reached:
        // 03-15-2020 on 03-10-2021 gives 12 - 1 = 11, so "11m" is returned.
        int months = (on.get(Calendar.YEAR) - birth.get(Calendar.YEAR)) * 12 + on.get(Calendar.MONTH) - birth.get(Calendar.MONTH);
        if (on.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))
            months--;
        if (months >= 12)
            return (months / 12) + "y";
        if (months >= 1)
            return months + "m";
        // These calendars were built above, so resetting them to midnight affects no caller;
        // 03-01-2021 on 03-20-2021 gives "19d".
        return daysBetweenIgnoringTime(birth, on) + "d";
    }

    /**
     * Returns null for null or empty text, otherwise a calendar from "MM-dd-yyyy" or, failing
     * that, from parseDate.
     */
    private static Calendar parseUsOrAnyDate(String date) {
        if (TextUtils.isEmpty(date))
            return null;
        SimpleDateFormat us = new SimpleDateFormat(DATE_DASH_MM_DD_YYYY, Locale.US);
        // Strict parsing rejects an ISO string such as "2021-03-04" rather than leniently reading
        // 2021 as a month. The string then falls through to parseDate, which reads it with
        // "yyyy-MM-dd".
        us.setLenient(false);
        try {
            Calendar cal = Calendar.getInstance(Locale.US);
            cal.setTime(us.parse(date));
            return cal;
        } catch (ParseException e) {
            return parseDate(date);
        }
    }

    /**
     * Writes "MM/dd/yyyy" in the default zone.
     */
    public static String formatDateSlash(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_MM_DD_YYYY, Locale.US);

        return dateFormat.format(date);
    }

    public static String currentShortDate() {
        Calendar current = Calendar.getInstance(Locale.US);
        // The day has no leading zero, so the result looks like "Mar 4, 2021".
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy", Locale.US);
        String now = dateFormat.format(current.getTime());

        return now;
    }
}
