package com.ixbetia.mobile.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps its Matcher in a field, so one instance must not be shared across threads.
 */
public class DateValidator {

  private Pattern pattern;
  private Matcher matcher;

  /**
   * M/d/yyyy with one- or two-digit month and day, years 1900 through 2099. Group 1 is the month,
   * 2 the day and 3 the year.
   */
  private static final String DATE_PATTERN =
          "(0?[1-9]|1[012])/(0?[1-9]|[12][0-9]|3[01])/((19|20)\\d\\d)";

  public DateValidator() {
    pattern = Pattern.compile(DATE_PATTERN);
  }

  /**
   * Validate a date in M/d/yyyy form with a regular expression
   * @param date date string for validation
   * @return true if the date is valid, false otherwise
   */
  public boolean isValidDate(String date) {
    if (date == null) {
      return false;
    }
    matcher = pattern.matcher(date);
    if (matcher.matches()) {
      matcher.reset();
      if (matcher.find()) {
        String month = matcher.group(1);
        String day = matcher.group(2);
        int year = Integer.parseInt(matcher.group(3));
        // Month and day are compared as strings, so padded and unpadded forms are both listed.
        if (day.equals("31") && (month.equals("4") || month.equals("6") || month.equals("9") || month.equals("11") ||
                month.equals("04") || month.equals("06") || month.equals("09")))
        {
          return false; // only 1,3,5,7,8,10,12 have 31 days
        }
        if (month.equals("2") || month.equals("02")) {
          //leap year
          if (year % 4 == 0 && (year % 100 != 0 || year % 400 == 0)) {
            return !day.equals("30") && !day.equals("31");
          } else {
            return !day.equals("29") && !day.equals("30") && !day.equals("31");
          }
        } else {
          return true;
        }
      } else {
        return false;
      }
    } else {
      return false;
    }
  }
}
