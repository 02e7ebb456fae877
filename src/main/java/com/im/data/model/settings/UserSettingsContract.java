/*
 * Declares the path, directory MIME type and content URI for user settings records, where the URI
 * is the provider's base URI plus the path "userSettings".
 */
package com.im.data.model.settings;

import android.content.ContentResolver;
import android.net.Uri;

import com.im.data.local.provider.IxbeTiaProvider;

public final class UserSettingsContract {

    public static final String PATH = "userSettings";
    public static final String CONTENT_TYPE =
            ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.com.ixbetia.mobile.user_settings_records";
    public static final Uri CONTENT_URI = IxbeTiaProvider.CONTENT_URI.buildUpon().appendPath(PATH).build();
}
