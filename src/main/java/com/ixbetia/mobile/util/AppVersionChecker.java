/*
 * Checks whether a supplied dotted version string is newer than the installed app's versionName.
 * The supplied value is stored in AppPreferences before any parsing, so it is kept even when the
 * comparison later returns false early.
 */
package com.ixbetia.mobile.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.im.data.AppPreferences;

public class AppVersionChecker {

	private Context mContext;
	public AppVersionChecker(Context context) {
		this.mContext = context;
	}

	public boolean isUpdateAvailable(String latestVersion) {
		if(TextUtils.isEmpty(latestVersion)) {
			return false;
		}

		//Save the latest version (if any) in preference
		AppPreferences.setLatestVersion(latestVersion);

		String [] latestVersionParts = latestVersion.split("\\.");
		if(latestVersionParts.length < 3) {
			return false;
		}

		String storeVersion = "";		
		try{
			//Application information
			PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
			storeVersion = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {		
			return false;
		}

		String [] storeVersionParts = storeVersion.split("\\.");
		if(storeVersionParts.length < 3) {
			return false;
		}

		// Each part must be a plain integer or Integer.parseInt throws NumberFormatException, and
		// only the supplied parts are trimmed first.
		int webMajor = Integer.parseInt(latestVersionParts[0].trim());
		int webMinor = Integer.parseInt(latestVersionParts[1].trim());
		int webPatch = Integer.parseInt(latestVersionParts[2].trim());

		int storeMajor = Integer.parseInt(storeVersionParts[0]);
		int storeMinor= Integer.parseInt(storeVersionParts[1]);
		int storePatch = Integer.parseInt(storeVersionParts[2]);

		// Major, then minor, then patch decide the result. For example, 2.1.3 against an installed
		// 2.1.0 returns true at the patch step, and equal versions fall through to false.
		if(webMajor > storeMajor) {
			return true;
		} else if(webMajor < storeMajor) {
			return false;
		} else if(webMinor > storeMinor) {
			return true;
		} else if(webMinor < storeMinor) {
			return false;
		} else if(webPatch > storePatch) {
			return true;
		}

		return false;
	}
}
