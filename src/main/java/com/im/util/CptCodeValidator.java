/*
 * Checks a procedure code and a minutes value, both given as text, against time windows for four
 * specific codes. On an out-of-range pair it stores a message in the static warning field and
 * returns false. Every other pair returns true, including codes not checked here.
 */
package com.im.util;

public class CptCodeValidator {
  private static int cptTime;
  private static int cptCode;

  /**
   * Written only on a false return and never cleared, so after a true return it still holds the
   * text of the last failure.
   */
  public static String warning;

  public static boolean validateCptEntry(String cptVal, String timeVal){
    // The parsed values are static and outlive each call, so both are reset to 0 first. Text that
    // fails to parse leaves 0, which every time check treats as no entry.
    cptTime = 0;
    cptCode = 0;
    try {
      cptTime = Integer.parseInt(timeVal);
    } catch (NumberFormatException e) {
    }
    try {
      cptCode = Integer.parseInt(cptVal);
    } catch (NumberFormatException e) {}

      // Example: code 99291 with 80 minutes falls in 75 to 360 and fails, and with 20 it fails as
      // under 30. With 0 or 400 it passes, since no window includes 0 or anything above 360.
      if (cptCode == 99291) {
        if ((cptTime < 30) && (cptTime != 0)) {
           warning = "You have entered a time value less than 30 minutes. In order to bill properly for critical care CPT (99291) you should enter a value between 30 and 74 minutes.";
          return false;
        } else if((cptTime > 74) && (cptTime < 361)) {
          warning = "You have entered a time value that exceeds 74 minutes. In order to bill for additional critical care time beyond 74 minutes properly, you must create a separate bill(s) (CPT 99292) for each additional 30 minutes beyond the initial 74 minute spent with the patient.";
          return false;
        }
      } else if (cptCode == 99292) {
        if ((cptTime > 30) && (cptTime < 361)) {
          warning = "You have entered a time value that exceeds 30 minutes. In order to bill for additional critical care time properly, you must create a separate bill(s) (CPT 99292) for each additional 30 minute increment.";
          return false;
        }
      } else if (cptCode == 99238) {
        if ((cptTime > 30) && (cptTime < 361)) {
          warning = "You have entered a time value that exceeds 30 minutes. Either adjust the value specified to between 1 and 30 minutes or select \"CPT 99239 D/C: Inpt D/C-high (>30min)\" to bill for the additional time properly.";
          return false;
        }
      } else if (cptCode == 99239) {
        if ((cptTime < 30) && (cptTime != 0)) {
          warning = "You have entered a time value less than 30 minutes. Either adjust the value specified to 30 minutes or greater or select \"CPT 99238 D/C: Inpt D/C-low (<30min)\" to bill for less time properly.";
          return false;
        }
      }
    return true;
  }
}
