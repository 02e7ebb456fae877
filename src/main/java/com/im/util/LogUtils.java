/*
 * Routes tagged log messages to a level of Android's Log when GeneralUtils reports a debug
 * environment, meaning an emulator or a debuggable build. Outside that environment, only error
 * messages go anywhere: each is sent to AppAnalytics crash logging. The overloads that take an
 * owner object use the owner's simple class name as the tag and delegate to the string-tag
 * versions. Every argument is turned into text by toLogString and logged separately.
 */
package com.im.util;

import android.util.Log;

import com.im.util.log.AppAnalytics;

public class LogUtils {

	public static void debug(Object owner, Object ... objects) {
		
		debug(owner.getClass().getSimpleName(), objects);
	}

	public static void debug(String tag, Object ... objects) {

		// The debug check is evaluated again on every call rather than cached.
		if (GeneralUtils.isDebugEnvironment()) {

			for (Object message : objects) {
				Log.d(tag, toLogString(message));
			}
		}
	}

	public static void error(Object owner, Object ... objects) {
		
		error(owner.getClass().getSimpleName(), objects);
	}
	
	public static void error(String tag, Object ... objects) {

		if (GeneralUtils.isDebugEnvironment()) {

			for (Object message : objects) {
				Log.e(tag, toLogString(message));
			}
		} else {
			for (Object message : objects) {
				// Each argument becomes its own crash message, with the prefix joined directly to
				// the text and no separator.
				String log = "IMLog"+toLogString(message);
				AppAnalytics.logCrashMessage(log);
			}
		}
	}

	public static void info(Object owner, Object ... objects) {
		
		info(owner.getClass().getSimpleName(), objects);
	}
	
	public static void info(String tag, Object ... objects) {

		if (GeneralUtils.isDebugEnvironment()) {

			for (Object message : objects) {
				Log.i(tag, toLogString(message));
			}
		}
	}

	public static void verbose(Object owner, Object ... objects) {
		
		verbose(owner.getClass().getSimpleName(), objects);
	}
	
	public static void verbose(String tag, Object ... objects) {

		if (GeneralUtils.isDebugEnvironment()) {

			for (Object message : objects) {
				Log.v(tag, toLogString(message));
			}
		}
	}

	public static void warn(String tag, Object ... objects) {

		if (GeneralUtils.isDebugEnvironment()) {

			for (Object message : objects) {
				Log.w(tag, toLogString(message));
			}
		}
	}
	
	/**
	 * Null becomes the literal text "null", strings pass through unchanged, and any other object
	 * uses its toString.
	 */
	public static String toLogString(Object object) {
		
		String value;
		if (object == null) {
			value = "null";
		} else if (!(object instanceof String)) {
			value = object.toString();
		} else {
			value = (String) object;
		}
		return value;
	}

}
