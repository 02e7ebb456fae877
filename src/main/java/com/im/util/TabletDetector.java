package com.im.util;

import android.app.Activity;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;

public class TabletDetector {

	private static String TAG = TabletDetector.class.getSimpleName();
	private static String[] specialPhones = new String[] { "GT-I9305","SGH-T999","SGH-I747", "SCH-R530", "SCH-I535","SPH-L710","Nexus 4","SM-F916","SM-F926","SM-F936"};
    private static String[] specialTablets = new String[] { "QTAQZ3" };
	public static boolean isTablet = false;
	public static final double MIN_TABLET_SIZE = 7.0;

	/**
	 * Phone models are checked first, so a model on both lists is reported as not a tablet. Phones
	 * match on a case-insensitive substring; tablets only on a case-insensitive match of the whole
	 * model.
	 */
	public static boolean isTabletDevice(Activity context) {
        final String model = android.os.Build.MODEL;
        for (String special : specialPhones) {
            if (model.toUpperCase().contains(special.toUpperCase())) {
            	// Our test for tablet is based on screen size, but some Android phones have very big screen.
            	// Do this if you need to always treat some phones as not tablets.
                return false;
            }
        }
        for (String special : specialTablets) {
			if (special.equalsIgnoreCase(model)) {
            	// Don't report this tablet as a phone, even if it happens not to be big enough
				return true;
			}
		}

		// The threshold is inclusive, so a diagonal of exactly 7.0 inches counts as a tablet.
		return getScreenSizeInInches2(context) >= MIN_TABLET_SIZE;
	}

	/**
	 * Gets size of the actual physical screen in inches.
	 * Uses getRealSize when it can be invoked, otherwise the display metrics.
	 * @param activity
	 * @return
	 */
	public static double getScreenSizeInInches2(Activity activity) {
		double sizeInInches;

		Display display = activity.getWindowManager().getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);

		double widthInInches;
		double heightInInches;
		int widthInPixels = displayMetrics.widthPixels;
		int heightInPixels = displayMetrics.heightPixels;

		try {
			Point realSize = new Point();
			// Looked up by reflection so that, when the call fails, the metrics'
			// widthPixels/heightPixels stay in use; the failure is only logged.
			Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
			widthInPixels = realSize.x;
			heightInPixels = realSize.y;
		}
		catch (Exception ex) {
			LogUtils.error(TAG, "Error in getScreenSizeInInches()");
		}

		// An int divided by the float dpi is floating-point division, so fractions of an inch are
		// kept.
		widthInInches = widthInPixels / displayMetrics.xdpi;
		heightInInches = heightInPixels / displayMetrics.ydpi;

		sizeInInches = Math.sqrt(Math.pow(widthInInches, 2) + Math.pow(heightInInches, 2));
		return sizeInInches;
	}

	/**
	 * Gets the screen size in pixels.
	 * 
	 * @param activity
	 * @return
	 */
	public static Point getScreenSize(Activity activity) {
		Display display = activity.getWindowManager().getDefaultDisplay();
		Point realSize = new Point(0,0); 
		display.getSize(realSize);
		return realSize;
	}


}
