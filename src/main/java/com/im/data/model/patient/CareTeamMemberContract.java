/*
 * Declares the content URIs, MIME type strings and column names for care team member data served
 * through the app's content provider. Each of the four URIs is the provider's base URI with one
 * path segment appended. Implementing BaseColumns adds the standard _ID and _COUNT column names to
 * the set.
 */
package com.im.data.model.patient;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

import com.im.data.local.provider.IxbeTiaProvider;

public final class CareTeamMemberContract implements BaseColumns {

    public static final String PATH = "care_team_member_records";
    public static final String LIST_PATH = "care_team_member_list_records";
    public static final String SEARCH_PATH = "care_team_member_search_records";
    public static final String WHOLE_LIST = "care_team_member_whole_list";
    /**
     * Directory MIME type, for a result holding many rows.
     */
    public static final String CONTENT_TYPE =
            ContentResolver.CURSOR_DIR_BASE_TYPE +
                    "/vnd.com.ixbetia.mobile.care_team_member_records";
    /**
     * Item MIME type, for a result holding a single row.
     */
    public static final String CONTENT_ITEM_TYPE =
            ContentResolver.CURSOR_ITEM_BASE_TYPE +
                    "/vnd.com.ixbetia.mobile.care_team_member_record";

    public static final Uri CONTENT_URI =
            IxbeTiaProvider.CONTENT_URI
                    .buildUpon()
                    .appendPath(PATH)
                    .build();

    /**
     * Same base as CONTENT_URI and differs only in its last path segment, as do the search and
     * whole-list URIs below.
     */
    public static final Uri CARE_TEAM_MEMBER_LIST_URI =
            IxbeTiaProvider.CONTENT_URI
                    .buildUpon()
                    .appendPath(LIST_PATH)
                    .build();

    public static final Uri CARE_TEAM_MEMBER_SEARCH_URI =
            IxbeTiaProvider.CONTENT_URI
                    .buildUpon()
                    .appendPath(SEARCH_PATH)
                    .build();
    public static final Uri CARE_TEAM_WHOLE_LIST =
            IxbeTiaProvider.CONTENT_URI
                    .buildUpon()
                    .appendPath(WHOLE_LIST)
                    .build();

    // Care Team Member column definitions
    public static final String USER_ID = "UserId";
    /**
     * Column names are in mixed case, for example "CareTeamMemberId", and queries must use these
     * exact strings.
     */
    public static final String CARE_TEAM_MEMBER_ID = "CareTeamMemberId";
    public static final String PATIENT_VISIT_ID = "PatientVisitId";
    public static final String NAME = "Name";
    public static final String FIRST_NAME = "FirstName";
    public static final String LAST_NAME = "LastName";
    public static final String ROLE_ID = "RoleId";
    public static final String SPECIALTY = "Specialty";
    public static final String NPI = "Npi";
    public static final String PHONE = "Phone";
    public static final String FAX = "Fax";
    public static final String IS_PHYSICIAN = "IsPhysician";
    public static final String IS_CARE_TEAM_MEMBER = "IsCareTeamMember";
    public static final String SOURCE = "Source";
    public static final String SYNC_STATUS = "SyncStatus";

}
