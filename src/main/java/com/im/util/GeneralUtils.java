package com.im.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.im.data.AppBridge;
import com.im.data.model.patient.PatientSettings;

import java.util.List;

public class GeneralUtils {

	/**
	 * Determine if the app should use landscape mode on the current device.
	 * @param activity
	 * @return true if the screen is wider than it is tall. 
	 */
	@SuppressLint("NewApi")
	public static boolean isLandscape(Activity activity) {
		Display display = ((WindowManager)activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int rotation = display.getRotation();
		int width = 0;
		int height = 0;
		switch (rotation) {
		case Surface.ROTATION_0:
			width = GeneralUtils.getDisplayWidth(activity);
			height = GeneralUtils.getDisplayHeight(activity);
			break;
		case Surface.ROTATION_90:
			width = GeneralUtils.getDisplayHeight(activity);
			height = GeneralUtils.getDisplayWidth(activity);
			break;
		case Surface.ROTATION_180:
			width = GeneralUtils.getDisplayWidth(activity);
			height = GeneralUtils.getDisplayHeight(activity);
			break;
		case Surface.ROTATION_270:
			width = GeneralUtils.getDisplayHeight(activity);
			height = GeneralUtils.getDisplayWidth(activity);
			break;
		default:
			break;
		}
		return (width > height);
	}

	/**
	 * Gets the width of the display screen.
	 * @param activity
	 * @return Current display width - may depend on screen orientation and whether soft navigation buttons or status bar are shown.
	 */
	@SuppressLint("NewApi")
	public static int getDisplayWidth(Activity activity) {
		Point size = new Point();
		activity.getWindowManager().getDefaultDisplay().getSize(size);

		return size.x;
	}

	/**
	 * Gets the height of the display screen.
	 * @param activity
	 * @return Current display height - may depend on screen orientation and whether soft navigation buttons or status bar are shown.
	 */
	@SuppressLint("NewApi")
	public static int getDisplayHeight(Activity activity) {
		Point size = new Point();
		activity.getWindowManager().getDefaultDisplay().getSize(size);

		return size.y;
	}

    public static boolean hasValidVersionName() {
        String[] matchers;
        try {
            PackageManager p = AppBridge.getInstance().getPackageManager();
            PackageInfo packageInfo = p.getPackageInfo(AppBridge.getInstance().getPackageName(), 0);
            matchers = packageInfo.versionName.split("\\.");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            matchers = null;
        }

        // OK if not in a debug environ and version matches major.minor.build
        return !isDebugEnvironment() && matchers != null && matchers.length == 3;
    }

	/**
	 * The emulator check runs first; otherwise FLAG_DEBUGGABLE of the application decides.
	 */
	public static boolean isDebugEnvironment() {
		if (isEmulator()) {
			return true;
		}
		else {
			return isDebuggable(AppBridge.getAppContext());
		}
	}

	/**
	 * Case-insensitive substring tests on build fields. Any device whose model contains "chrome",
	 * "sdk" or "emulator" is treated as an emulator.
	 */
	public static boolean isEmulator() {
		return 
				android.os.Build.PRODUCT.toLowerCase().contains("sdk")
				|| android.os.Build.DEVICE.toLowerCase().contains("sdk") 
				|| android.os.Build.DEVICE.toLowerCase().contains("chrome dev") 
				|| android.os.Build.MODEL.toLowerCase().contains("sdk")
				|| android.os.Build.MODEL.toLowerCase().contains("chrome")
				|| android.os.Build.MODEL.toLowerCase().contains("emulator");

	}

	static public boolean isDebuggable(Context context) {
		return 0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
	}

	/**
	 * Locks the activity orientation to the one matching the current rotation.
	 * @param activity
	 */
	public static void setOrientationByRotation(Activity activity) {
		Display display = ((WindowManager)activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int rotation = display.getRotation();

		if (isLandscape(activity)) {
			switch (rotation) {
			case Surface.ROTATION_0:
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
			case Surface.ROTATION_90:
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
				break;
			case Surface.ROTATION_180:
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
				break;
			case Surface.ROTATION_270:
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			default:
				break;
			}
		}
		else {
			switch (rotation) {
			case Surface.ROTATION_0:
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			case Surface.ROTATION_90:
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
			case Surface.ROTATION_180:
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
				break;
			case Surface.ROTATION_270:
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
				break;
			default:
				break;
			}
		}
	}


	/**
	 * Returns null if either argument is null. regExp is a regular expression, so "." must be
	 * escaped. Example: " a , b ," split on "," gives ["a", "b"].
	 */
	public static String[] splitAndTrim(String value, String regExp) {
		if(value == null || regExp == null) {
			return null;
		}else {
			String [] array = value.split(regExp);
			for(int i=0; i< array.length; i++) {
				array[i] = array[i].trim();				
			}
			return array;
		}
	}

	/**
	 * Takes the first letters of the first and middle names, then the whole last name. Example:
	 * ("Ann", "Beth", "Cole") gives "ABCole". A null last name is formatted as "null".
	 */
	static public String formatInitials(String firstName, String middleName, String lastName) {
		if(firstName == null) {
			firstName = "";
		}
		if(middleName == null) {
			middleName = "";
		}
		return String.format("%s%s%s", (firstName.length() > 0) ? firstName.charAt(0) : "", (middleName.length() > 0) ? middleName.charAt(0) : "", lastName);
	}

	/**
	 * A null patient with a null list gives false; a null patient with an empty list gives true.
	 */
	static public boolean allPatientsComplete(PatientSettings patient, List<PatientSettings> patients) {
		// Without a current patient, every patient in the list has to pass
		if(patient == null) {
			if(patients == null) {
				return false;
			}
			for(PatientSettings pat : patients) {
				if(!pat.isAutogeneratePatientId()) {
					return false;
				}
			}
			return true;
		}
		// Check current patient
		return patient.isAutogeneratePatientId();
	}

	static public void unlockOrientation(Activity activity) {
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	}

	/**
	 * Matches exactly one ASCII letter or digit.
	 */
	static public boolean isAlphanumeric(Character ch) {
		if (ch.toString().matches("[a-zA-Z0-9]")) {
			return true;
		}
		return false;
	}

	/**
	 * First keeps only letters, digits, '-' and '_', then cuts leading and trailing '-'/'_'.
	 * Example: "--a_b! -" becomes "--a_b-", then "a_b". Input with no letter or digit returns "".
	 */
	static public String trimToAlphanumeric(String input) {
		String strReturn = "";
		String s = input.replaceAll("[^A-Za-z0-9-_]", "");
		int coord1 = 0, coord2 = 0;
		boolean increment = false;
		for (int i = 0; i < s.length(); i++) {
			if (isAlphanumeric(s.charAt(i))) {
				if (increment == false) {
					increment = true;
					coord1 = i;
				}
				coord2 = i;
			}
		}
		if (increment) {
			strReturn = s.substring(coord1, coord2+1);			
		}
		return strReturn;
	}

	/**
	 * Convenient method to handle appending make sure it is bold 
	 * before appending to a string builder
	 * @param optionHeading text the builder starts with
	 * @param addString text to append in bold
	 * @return SpannableStringBuilder with appended string
	 */
	public static SpannableStringBuilder appendBold(String optionHeading,
			String addString) {
		SpannableStringBuilder builder = new SpannableStringBuilder(optionHeading);
		SpannableString spannable = new SpannableString(addString);
		spannable.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),  0,
				addString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.append(" ");
		builder.append(spannable);
		return builder;
	}

	/**
	 * Fast and easy method to just return string bolded
	 * @param str
	 * @return SpannableString
	 */
	public static SpannableString makeBold(String str) {
		SpannableString spannable = new SpannableString(str);
		spannable.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),  0,
				str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannable;		
	}



}
