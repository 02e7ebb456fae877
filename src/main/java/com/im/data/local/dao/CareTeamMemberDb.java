/*
 * Saves one care team member per patient visit and role, replacing the stored member when a
 * different user is assigned. saveCareTeamMember reads the current user and row id through
 * queryMemberKeys. When the incoming user differs, deleteCareTeamMember queues a delete entry for
 * upload and removes the old rows. The new row is then inserted with a fresh UUID and marked for
 * upload.
 */
package com.im.data.local.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.im.data.AppBridge;
import com.im.data.SyncConstants;
import com.im.data.model.ModifiedItemsContract;
import com.im.data.model.patient.CareTeamMemberContract;
import com.im.data.remote.soap.objects.CareTeamMember;

import java.util.UUID;

public class CareTeamMemberDb {

    // Assigns unique Guid to new CareTeamMembers
    public static void saveCareTeamMember(CareTeamMember member) {
        // A null member is ignored.
        if (member != null) {
            // Always returns two slots, user id then row id, with empty strings when no row exists
            // for this visit and role.
            String[] memberInfo = queryMemberKeys(member.PatientVisitId, member.RoleId);
            String userId = memberInfo[0];
            String careTeamMemberId = memberInfo[1];

            // Writes only when the incoming user is non-empty and differs from the stored one. For
            // example, stored "U1" and incoming "U2" replaces the row, while stored "U2" and
            // incoming "U2" changes nothing, even if the name or phone differ.
            if (!userId.equals(member.UserId) && !TextUtils.isEmpty(member.UserId)) {

                ContentValues values = new ContentValues();
                values.put("RoleId", member.RoleId);
                values.put("PatientVisitId", member.PatientVisitId);
                values.put("UserId", member.UserId);
                values.put("Source", member.Source);
                values.put("Name", member.Name);
                values.put("Specialty", member.Specialty);
                values.put("Phone", member.Phone);
                values.put("Fax", member.Fax);
                values.put("Npi", member.Npi);
                values.put("SyncStatus", SyncConstants.SYNC_STATUS_NEEDS_UPLOAD);

                // An empty row id means no row was found, so there is nothing to delete.
                if (!careTeamMemberId.isEmpty()) {
                    deleteCareTeamMember(member.RoleId, member.PatientVisitId,
                            careTeamMemberId);
                }

                // Each replacement gets a new random id.
                values.put("CareTeamMemberId",
                        UUID.randomUUID().toString());
                AppBridge.getAppContext()
                        .getContentResolver()
                        .insert(CareTeamMemberContract.CONTENT_URI, values);
            }
        }
    }


    private static String[] queryMemberKeys(String visitId, String roleId) {
        // Only the first row is read, and the cursor is closed before returning.
        String[] keys = new String[2];
        String userId = "";
        String careTeamMemberId = "";

        final Cursor cursor =
                CareTeamMemberDao.getMembersByPatientAndRole(visitId, roleId);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                userId = cursor.getString(cursor.getColumnIndexOrThrow(
                        "UserId"));

                careTeamMemberId = cursor.getString(cursor.getColumnIndexOrThrow(
                        "CareTeamMemberId"));
            }
            cursor.close();
        }

        keys[0] = userId;
        keys[1] = careTeamMemberId;
        return keys;
    }


    private static void deleteCareTeamMember(
            String careTeamRoleId, String visitId, String careTeamMemberId) {

        ContentValues values = new ContentValues();
        // Queues a delete entry for the old row id so the removal is uploaded.
        values.put("ITEM_ID", careTeamMemberId);
        values.put("ITEM_FK_ID", "");
        values.put("ITEM_TYPE", "care_team_member");
        values.put("ACTION", "delete");
        values.put("SYNC_STATUS", SyncConstants.SYNC_STATUS_NEEDS_UPLOAD);
        AppBridge.getAppContext()
                .getContentResolver()
                .insert(ModifiedItemsContract.CONTENT_URI, values);

        // Deletes every row for the role and visit, not only the row with the queued id.
        AppBridge.getAppContext().getContentResolver().delete(
                CareTeamMemberContract.CONTENT_URI,
                "RoleId = ? AND PatientVisitId = ? ",
                new String[]{careTeamRoleId, visitId});
    }
}
