package com.ixbetia.mobile.util;

import android.view.Gravity;
import android.widget.Toast;

import com.im.util.DateUtils2;
import com.im.util.UiHelper;
import com.im.data.AppPreferences;
import com.im.data.UserSession;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class LoginChecks {
	public static boolean matchesCurrentPin(String pin) {
        // Only a 4-character pin is compared. Anything else fails without reading the stored
        // passcode.
        if (null != pin && pin.length() == 4)
        {
            String currentPin = DateUtils2.loadPasscode();
            if(pin.equals(currentPin)){
            	return true;
            }else {
            	return false;
            }
        }
        return false;
	}

	/**
	 * Full login is never required when the grace period is zero or no login time is stored.
	 * Otherwise it is required once now is strictly after last login plus the grace period. With 7
	 * days, the grace period is 604,800,000 ms.
	 */
	public static boolean isFullLoginRequired(final String subscriberId, final String modeKey) {
		
		long currentTime = System.currentTimeMillis();
		
		long graceTime = TimeUnit.DAYS.toMillis(UserSession.getUserConfiguration().DaysWithoutFullLogin);
		//when grace time is zero, allow to bypass full login
		if(graceTime == 0) {
			return false;
		}
		long lastLoginTime = AppPreferences.getLong2("lastLoginTime", 0l);
		
		//when unknown last login time, return
		if(lastLoginTime == 0) {
			return false;
		}

		Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(currentTime);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(lastLoginTime + graceTime);

		boolean fullLoginRequired = cal1.after(cal2);

		int quickLoginEnabled = AppPreferences.getInt2(subscriberId + modeKey + "QuickLoginEnabled", 0);
		// The toast shows only for users of this subscriber and mode who have quick login on.
		if(fullLoginRequired && quickLoginEnabled == 1) {
			UiHelper.showToastResAt(App.getAppContext(), R.string.msg_force_login, Toast.LENGTH_LONG, Gravity.CENTER);
		}
		return fullLoginRequired;
	}

	public static boolean isWeakPin(String pin) {
		return hasRepeatingNumbers(pin) || hasSequentialNumbers(pin);
	}

	/**
	 * The pin needs at least two characters. With wraparound, "7890" and "2109" both count as
	 * sequential.
	 */
	public static boolean hasSequentialNumbers(String pin) {
		//If PreventSequentialNumbers is disabled, then no need to check
		if (!UserSession.getUserConfiguration().PreventSequentialNumbers)
			return false;

		//get the first 2 digits and see their direction. 90 counts as ascending
		//and 09 as descending, wrapping around
		int firstDigit = Character.getNumericValue(pin.charAt(0));
		int secondDigit = Character.getNumericValue(pin.charAt(1));

		int diff;
		if (firstDigit == 9 && secondDigit == 0)
			diff = 1;
		else if (firstDigit == 0 && secondDigit == 9)
			diff = -1;
		else if (secondDigit > firstDigit)
			diff = 1;
		else if (firstDigit == secondDigit)
			diff = 0;
		else
			diff = -1;

		//if both numbers are same, then no need to check
		if (diff == 0)
			return false;

		for (int i = 0; i < pin.length() - 1; i++) {
			firstDigit = Character.getNumericValue(pin.charAt(i));
			secondDigit = Character.getNumericValue(pin.charAt(i + 1));
			// Each step must go one up mod 10 for ascending, or one down for descending, so any
			// break makes the pin pass.
			if (diff == 1 && secondDigit != (firstDigit + 1) % 10)
				return false;
			if (diff == -1 && secondDigit != (firstDigit - 1 + 10 ) % 10)
				return false;
		}

		return true;
	}

	/**
	 * The pin must not be empty.
	 */
	public static boolean hasRepeatingNumbers(String pin) {
		//If PreventRepeatingNumbers is disabled, then no need to check
		if (!UserSession.getUserConfiguration().PreventRepeatingNumbers)
			return false;

		//count how often the same digit follows in a row
		char prevChar = pin.charAt(0);
		int consecutiveCount = 0;

		for (int i = 1; i < pin.length(); i ++) {
			char c = pin.charAt(i);
			if (prevChar == c)
				consecutiveCount++;
			else
				consecutiveCount = 0;

			// A count of 2 means three equal digits in a row, so "1123" passes and "1112" is weak.
			if (consecutiveCount >= 2)
				return true;

			prevChar = c;
		}

		return false;
	}
}
