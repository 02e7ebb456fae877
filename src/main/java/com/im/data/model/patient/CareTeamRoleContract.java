/*
 * Declares the path, directory MIME type and content URI for care team role records, where the URI
 * is the provider's base URI with one path segment appended.
 */
package com.im.data.model.patient;

import android.content.ContentResolver;
import android.net.Uri;

import com.im.data.local.provider.IxbeTiaProvider;

public final class CareTeamRoleContract {

    public static final String PATH = "care_team_role_records";
    public static final String CONTENT_TYPE =
            ContentResolver.CURSOR_DIR_BASE_TYPE +
                    "/vnd.com.ixbetia.mobile.care_team_role_records";

    public static final Uri CONTENT_URI =
            IxbeTiaProvider.CONTENT_URI
                    .buildUpon()
                    .appendPath(PATH)
                    .build();

}
