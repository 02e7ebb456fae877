package com.im.data.local.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.im.data.UserSession;
import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;
import com.im.data.model.billing.Doctor2;
import com.im.data.model.patient.PatientSettings;
import com.im.data.model.provider.Clinician;
import com.im.data.remote.soap.objects.UserConfiguration;
import com.im.util.CommonFunctions;

import java.util.ArrayList;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public class DoctorDbObject extends DbTable {
    /**
     * Column names used both in the selections and when reading rows back.
     */
    public static final String DID = "DID";
    public static final String NAME = "NAME";
    public static final String ROLE = "ROLE";
    public static final String IMUserId = "IMUserId";
    public static final String IsPermittedMd = "IsPermittedMd";
    public static final String ApcVisitType = "ApcVisitType";
    public static final String VAL = "VAL";

    @Override
    public ContentValues toContentValues(BaseModel baseModel) {
        return null;
    }

    @Override
    public BaseModel fromContentValues(ContentValues contentValues) {
        return null;
    }

    /**
     * Clinical staff, and any role that is neither clinical staff nor exactly "MedicalDirector",
     * go through queryDoctorsByRole. A MedicalDirector gets every doctor except "None". The role
     * here comes from UserSession, while queryDoctorsByRole reads UserConfiguration.get().
     */
    public static Cursor queryDoctorsForUser(ContentResolver contentResolver, PatientSettings patientSettings){

        final String role = UserSession.getUserConfiguration().UserRole;

        Cursor cursor = null;
        if (UserSession.isClinicalStaff()) {
            cursor = queryDoctorsByRole(contentResolver, patientSettings);
        } else if ("MedicalDirector".equals(role)) {
            String where = NAME + " != ?";
            ArrayList<String> whereArgs = new ArrayList<>();
            whereArgs.add("None");

            if (UserSession.isAdmin()) {
                where += " AND " + DID + " != ?";
                whereArgs.add(UserSession.getUserId());
            }

            cursor = contentResolver.query(Doctor2.CONTENT_URI, null, where, CommonFunctions.toStringArray(whereArgs), NAME + " ASC");
        }
        else {
            cursor = queryDoctorsByRole(contentResolver, patientSettings);
        }
        return cursor;
    }

    private static Cursor queryDoctorsByRole(ContentResolver contentResolver, PatientSettings patientSettings) {
        final String role = UserConfiguration.get().UserRole;
        // Returns null before any other role check when no role is set, so callers must handle a
        // null cursor.
        if (role == null) return null;

        Cursor cursor = null;
        if (UserSession.isClinicalStaff()) {
            // Both the configuration flag and the patient's own setting must allow mid-level
            // self-billing; a null patientSettings falls to the stricter query.
            if (UserConfiguration.get().MidLevelCanSelfBill && patientSettings != null && patientSettings.midLevelCanSelfBill) {
                cursor = contentResolver.query(Doctor2.CONTENT_URI, null, NAME + " != ? AND " + IsPermittedMd + " = ?", new String[]{"None", "1"}, NAME + " ASC");
            } else {
                // NURSE_STUDENT_RESIDENT is pasted into the SQL as text after NOT IN, so it must
                // be a parenthesised list; these roles are excluded on top of the permitted-MD
                // filter.
                cursor = contentResolver.query(Doctor2.CONTENT_URI, null, NAME + " != ? AND " + ROLE + " NOT IN " + UserSession.NURSE_STUDENT_RESIDENT + " AND " + IsPermittedMd + " = ? ", new String[]{"None", "1"}, NAME + " ASC");
            }
        } else if (role.equalsIgnoreCase("MedicalDirector") || UserSession.isAdmin()) {
            cursor = queryAllowedDoctors(contentResolver);
        } else {
            // Every other role sees only permitted doctors; IsPermittedMd is compared with the
            // string "1".
            cursor = contentResolver.query(Doctor2.CONTENT_URI, null, NAME + " != ? AND " + IsPermittedMd + " = ?", new String[]{"None", "1"}, NAME + " ASC");
        }
        return cursor;
    }

    private static Cursor queryAllowedDoctors(ContentResolver contentResolver) {
        Cursor cursor;
        // Uses the same selection as the MedicalDirector branch of queryDoctorsForUser; unlike the
        // other queries, it does not require IsPermittedMd.
        String where = NAME + " != ?";
        ArrayList<String> whereArgs = new ArrayList<>();
        whereArgs.add("None");
        if (UserSession.isAdmin()) {
            where += " AND " + DID + " != ?";
            whereArgs.add(UserSession.getUserId());
        }

        cursor = contentResolver.query(Doctor2.CONTENT_URI, null, where, CommonFunctions.toStringArray(whereArgs), NAME + " ASC");
        return cursor;
    }

    @Override
    public ArrayList<? extends BaseModel> fromCursor(Cursor cursor) {
        final ArrayList<Clinician> clinicians = new ArrayList<>();
        // Does not close the cursor; an empty cursor gives an empty list.
        if (cursor.moveToFirst()) {
            do{
                final Clinician clinician = new Clinician();

                clinician.id = readInteger(cursor, ID);
                clinician.setId(readString(cursor, DID));
                clinician.setName(readString(cursor, NAME));
                clinician.setImUserId(readString(cursor, IMUserId));
                clinician.setRole(readString(cursor, ROLE));
                clinician.setPermitted(readBoolean(cursor, IsPermittedMd));
                clinician.setApcVisitType(readString(cursor, ApcVisitType));

                clinicians.add(clinician);
            } while (cursor.moveToNext());
        }
        return clinicians;
    }

    /**
     * Selects doctors whose DID appears among the AllowedUserIds rows for the site, excluding
     * nurse, student and resident roles, ordered by name. The caller owns the returned cursor and
     * must close it. A null siteId is bound as the text "null".
     */
    public static synchronized Cursor getDoctorsBySite(String siteId) {
        String sql = String.format("SELECT * FROM %s WHERE %s IN ", "TABLE_DOCTORS", DoctorDbObject.DID)
                + String.format("(SELECT DISTINCT %s FROM %s WHERE ", "UserId", "AllowedUserIds")
                + String.format("%s = ?) ", "SiteId")
                + String.format(" AND %s NOT IN %s ORDER BY %s ASC", ROLE, UserSession.NURSE_STUDENT_RESIDENT, NAME);
        final String[] args = new String[]{String.valueOf(siteId)};

        final SQLiteDatabase db = getDatabase();
        final Cursor cursor = db.rawQuery(sql, args);
        return cursor;
    }

    public static ArrayList<Clinician> toDoctorRecords(Cursor cursor)
    {

        ArrayList<Clinician> doctors = new ArrayList<>();
        if (cursor != null) {
            Clinician doctor;
            if (cursor.moveToFirst())
                do {
                    doctor = new Clinician();

                    doctor.id = readInteger(cursor, ID);
                    doctor.setId(readString(cursor, DID));
                    doctor.setName(readString(cursor, NAME));
                    doctor.setImUserId(readString(cursor, IMUserId));
                    doctor.setRole(readString(cursor, ROLE));
                    doctor.setPermitted(readBoolean(cursor, IsPermittedMd));
                    doctor.setApcVisitType(readString(cursor, ApcVisitType));

                    doctors.add(doctor);

                } while (cursor.moveToNext());
            // Closes the cursor after reading, so the caller must not use it again.
            cursor.close();
        }

        return doctors;

    }

    /**
     * Returns the first matching row as a Clinician, or null when the query gives no cursor or no
     * rows, closing the cursor it opened before returning. The ID column is not selected here,
     * unlike in the row mappings above.
     */
    public static synchronized Clinician getDoctorById(String doctorId) {
        final Clinician doctor;

        final String columnList = new StringBuilder(String.format("%s, %s, %s, ", DID, NAME, IMUserId))
                .append(String.format("%s, %s, %s ", ROLE, IsPermittedMd, ApcVisitType))
                .toString();

        final StringBuilder sb = new StringBuilder(String.format("FROM %s ", "TABLE_DOCTORS"))
                .append(String.format("WHERE %s = ?", DID));

        String sql = "SELECT " + columnList + sb.toString();
        final String[] args = new String[]{String.valueOf(doctorId)};
        final SQLiteDatabase db = getDatabase();
        final Cursor cursor = db.rawQuery(sql, args);

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                final ArrayList<? extends BaseModel> doctors = BaseModel.buildFromCursor(Clinician.class, cursor);
                if (doctors.size() > 0) {
                    doctor = (Clinician) doctors.get(0);
                } else {
                    doctor = null;
                }
            } else {
                doctor = null;
            }
            cursor.close();
        } else {
            doctor = null;
        }
        return doctor;
    }
}
