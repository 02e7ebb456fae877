package com.im.data.local.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.im.data.AppBridge;
import com.im.data.UserSession;
import com.im.data.local.dao.SelectedFiltersDao;
import com.im.util.CommonFunctions;
import com.im.util.DateUtils2;
import com.im.util.LogUtils;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public class IxbeTiaProvider extends ContentProvider {

    private Cursor queryPatientList(SQLiteDatabase database, final int sd_position, String where, String[] whereArgs, String sortOrder, String searchText) {
        String temp = where;
        boolean showPqrs = temp.contains("PQRS_STATUS"), showMyPqrs = showPqrs && temp.contains("bills.PERFORMED_BY");
        StringBuilder sbuf = new StringBuilder();
        sbuf.append("SELECT distinct ");
        if (showPqrs && !showMyPqrs) {
            where = "";
        }
        sbuf.append(String.format("pt.%s, pt.%s, pt.%s, pt.%s, pt.%s, ", "_id", "FIRST_NAME", "LAST_NAME", "FULL_NAME", "IsMissingBill"));
        sbuf.append(String.format("pt.%s, pt.%s, pt.%s, pt.%s, ", "CalculatedLOS", "AGE", "GENDER", "PID"));
        sbuf.append(String.format("pt.%s, pt.%s, pt.%s, pt.%s, ", "ALTERNATE_ID", "PUID", "CODE_STATUS", "RACE"));
        sbuf.append(String.format("pt.%s, pt.%s, pt.%s, pt.%s, pt.%s, ", "ROOM", "DISCHARGE", "MOVE_TO_BIN", "SITE_NAME", "SITE_ID"));
        sbuf.append(String.format("pt.%s, pt.%s, pt.%s, pt.%s, %s, pst.%s, ", "TEAM", "SSN", "ROOM", "DISPOSITION", "PosServiceType", "description"));
        sbuf.append(String.format("pt.%s, pt.%s, pt.%s, pt.%s, ", "ORIGIN", "TYPICAL_LOS", "DOA", "DOD"));
        sbuf.append(String.format("pt.%s, pt.%s, pt.%s, pt.%s, ", "EDOD", "CODE_STATUS", "DOB", "INSURANCE"));
        sbuf.append(String.format("pt.%s, pt.%s, pt.%s, pt.%s, ", "INSURANCE_COMPANY_ID", "PQRS_STATUS", "PRIMARY_PHYSICIAN", "SERVICE_TYPE_ID"));
        sbuf.append(String.format("pt.%s, pt.%s, ", "BILL_COUNT", "IS_BILLED"));
        sbuf.append(String.format("(SELECT %s.%s FROM %s WHERE %s.%s = pt.%s) as %s, ", "SITE", "IsSearchableDispositionEnabled", "SITE", "SITE", "name", "SITE_NAME", "IsSearchableDispositionEnabled"));
        sbuf.append(String.format("(SELECT %s.%s FROM %s WHERE pt.%s = %s.%s ", "PatientCrossCover", "NoteText", "PatientCrossCover", "PUID", "PatientCrossCover", "PUID"));
        sbuf.append(String.format("AND %s.%s = (SELECT %s.%s ", "PatientCrossCover", "CrossCoverSectionID", "CrossCoverSection", "CrossCoverSectionID"));
        sbuf.append(String.format("FROM %s WHERE %s.%s = 'TODO')) as TODO, ", "CrossCoverSection", "CrossCoverSection", "Abbreviation"));
        sbuf.append(String.format("(SELECT %s.%s FROM %s WHERE pt.%s = %s.%s ", "PatientCrossCover", "NoteText", "PatientCrossCover", "PUID", "PatientCrossCover", "PUID"));
        sbuf.append(String.format("AND %s.%s = (SELECT %s.%s ", "PatientCrossCover", "CrossCoverSectionID", "CrossCoverSection", "CrossCoverSectionID"));
        sbuf.append(String.format("FROM %s WHERE %s.%s = '%s')) as %s, ", "CrossCoverSection", "CrossCoverSection", "Abbreviation", "ISS", "ISS"));
        sbuf.append(String.format("(SELECT %s.%s FROM %s WHERE pt.%s = %s.%s ", "PatientCrossCover", "NoteText", "PatientCrossCover", "PUID", "PatientCrossCover", "PUID"));
        sbuf.append(String.format("AND %s.%s = (SELECT %s.%s ", "PatientCrossCover", "CrossCoverSectionID", "CrossCoverSection", "CrossCoverSectionID"));
        sbuf.append(String.format("FROM %s WHERE %s.%s = 'DCB')) as DCB, ", "CrossCoverSection", "CrossCoverSection", "Abbreviation"));

        sbuf.append(String.format("CASE WHEN site.%s = 1 THEN %s  ELSE 0 END AS IsMissingDocumentForSite, ", "IsDocumentationFeedEnabled", "IsMissingDocument"));

        if (UserSession.getUserConfiguration().IsImpactEnabled) {
            sbuf.append(String.format("pf.%s, pf.%s, pf.numFlags, ", "Color", "Abbrev"));
            sbuf.append(String.format("(CASE WHEN tmpCare.%s ISNULL THEN '' ELSE tmpCare.%s END) %s, ", "UserId", "UserId", "UserId"));
        } else
            sbuf.append(String.format("'' as %s, ", "UserId"));

        // patient diagnosis
        sbuf.append(String.format("(SELECT %s FROM %s WHERE %s = pt.%s AND %s = 1) AS dx1, ", "Description", "TABLE_PATIENT_DIAGNOSIS", "PUID", "PUID", "Rank"));
        sbuf.append(String.format("(SELECT %s FROM %s WHERE %s = pt.%s AND %s = 2) AS dx2, ", "Description", "TABLE_PATIENT_DIAGNOSIS", "PUID", "PUID", "Rank"));
        sbuf.append(String.format("(SELECT %s FROM %s WHERE %s = pt.%s AND %s = 3) AS dx3 ", "Description", "TABLE_PATIENT_DIAGNOSIS", "PUID", "PUID", "Rank"));
        sbuf.append(String.format("FROM %s as pt ", "PATIENT"));
        sbuf.append(String.format("LEFT OUTER JOIN %s as pst ON pst.%s = pt.%s ", "PATIENT_SERVICE_TYPE", "uuid", "PosServiceType"));
        sbuf.append(String.format("LEFT OUTER JOIN %s as site ON pt.%s = site.%s ", "SITE", "SITE_NAME", "name"));
        if (UserSession.getUserConfiguration().IsImpactEnabled) {
            // flag info
            sbuf.append(String.format("LEFT OUTER JOIN (SELECT %s, ", "PatientVisitId"));
            sbuf.append(String.format("max(%s) as priority, count(pf.%s) as numFlags, f.%s, f.%s FROM ",
                    "Priority", "FlagId", "Color", "Abbrev"));
            sbuf.append(String.format("%s pf INNER JOIN %s f on pf.%s = f.%s ", "PatientFlag",
                    "Flag", "FlagId", "FlagId"));
            sbuf.append(String.format("WHERE pf.%s = '1' GROUP BY %s) as pf on pt.%s = pf.%s ",
                    "IsActive", "PatientVisitId", "PUID", "PatientVisitId"));
        }

        if (showPqrs) {
            sbuf.append(String.format("LEFT OUTER JOIN %s as ua on pt.%s = ua.%s ", "PqrsUserAnswer", "PUID", "PqrsAnswerId"));
            sbuf.append(String.format("LEFT OUTER JOIN %s as qc on qc.%s = ua.%s ", "PqrsQuestionChoice", "QuestionId", "QuestionId"));
            sbuf.append(String.format("LEFT OUTER JOIN %s as bills on pt.%s = bills.%s ", "BILLS", "PUID", "PUID"));

        }

        if (UserSession.getUserConfiguration().IsImpactEnabled) {
            sbuf.append(String.format("LEFT OUTER JOIN %s as tmpCare on pt.%s = tmpCare.%s ", "CareTeamMember", "PUID", "PatientVisitId"));
        }

        if (showPqrs) {
            if (UserSession.getUserConfiguration().UserRole.equalsIgnoreCase("USER")) {
                sbuf.append("WHERE (ua.BillOrderedById = '").append(UserSession.getUserConfiguration().UserID).append("' and qc.Status=2 AND ua.DisplayPqrs = 1 AND ua.answer = qc.answer)");
                sbuf.append(" or (bills.ordered_by_id ='").append(UserSession.getUserConfiguration().UserID).append("' AND pt.DOB='') ");
            } else if (UserSession.isClinicalStaff()) {
                sbuf.append("WHERE");
                sbuf.append("  ((qc.Status = 2 AND ua.DisplayPqrs = 1 AND ua.answer = qc.answer ");
                sbuf.append(" AND ua.BillOrderedById IN (SELECT DID FROM TABLE_DOCTORS)) ");
                sbuf.append("OR (pt.bill_count != 0 AND pt.DOB='')) ");
            } else {
                sbuf.append("WHERE");
                sbuf.append("  ((qc.Status = 2 AND ua.DisplayPqrs = 1 AND ua.answer = qc.answer ");
                sbuf.append(" AND ua.BillOrderedById != '') ");
                sbuf.append("OR (pt.bill_count != 0 AND pt.DOB='')) ");
            }
        }
        String[] clinicSelect = new String[]{};
        if (sortOrder != null)
            sortOrder = "ORDER BY " + sortOrder;
        else
            sortOrder = "ORDER BY pt.LAST_NAME ";
        if (!where.trim().equals("")) {
            if (showPqrs) {
                sbuf.append(" AND ").append(where).append(" ");
            } else {
                sbuf.append(" WHERE ").append(where).append(" ");
            }
            boolean hasSearchText = !TextUtils.isEmpty(searchText);
            if (hasSearchText) {
                sbuf.append(" AND ( pt.FULL_NAME LIKE ? ");
                sbuf.append(" OR pt.PID LIKE ? ");
                sbuf.append(" OR pt.ALTERNATE_ID LIKE ? ) ");
            }
            clinicSelect = new String[whereArgs.length + (hasSearchText ? 3 : 0)];
            int i = 0;
            for (String s : whereArgs) {
                clinicSelect[i++] = s;
            }
            if (hasSearchText) {
                String searchPattern = "%" + searchText + "%";
                clinicSelect[i++] = searchPattern;
                clinicSelect[i++] = searchPattern;
                clinicSelect[i++] = searchPattern;
            }
        }

        sbuf.append(String.format(" GROUP BY pt.%s ", "PUID"));

        sbuf.append(sortOrder).append(";");
        String querys = sbuf.toString().replace("pt.HAS_MISSING_BILLS", "IsMissingBill").replace("tmp_pt", "pt");

        LogUtils.debug("PatientListQueryXCover", new Object[]{sbuf.toString() + "\n"});

        return !((Object) database instanceof android.database.sqlite.SQLiteDatabase) ? database.rawQuery(querys, clinicSelect) :
                SQLiteInstrumentation.rawQuery((android.database.sqlite.SQLiteDatabase) (Object) database, querys, clinicSelect);
    }

    private Cursor queryBillsNotSent(SQLiteDatabase database, String where, String[] whereArgs, String sortOrder) {
        StringBuilder sbuf = new StringBuilder();
        sbuf.append("SELECT distinct ");
        sbuf.append("pt._id, pt.FIRST_NAME, pt.LAST_NAME, pt.FULL_NAME, tmp_pt.CalculatedLOS, pt.AGE, pt.GENDER, pt.PID, pt.ALTERNATE_ID, pt.PUID, ");
        sbuf.append("pt.CODE_STATUS, pt.RACE, pt.ROOM, pt.DISCHARGE, pt.MOVE_TO_BIN, pt.SITE_NAME, pt.TEAM, pt.SSN, pt.ROOM, ");
        sbuf.append("pt.DISPOSITION, pt.ORIGIN, pt.TYPICAL_LOS, pt.DOA, pt.DOD, pt.EDOD, ");
        sbuf.append("pt.CODE_STATUS, pt.DOB, pt.PQRS_STATUS, pt.BILL_COUNT, pt.IS_BILLED, ");
        sbuf.append(String.format(" pf.%s, pf.%s, pf.numFlags, ", "Color", "Abbrev"));
        sbuf.append("(CASE WHEN tmpCare.UserId = NULL THEN '' ELSE tmpCare.UserId END) UserId, ");
        sbuf.append("tmp_pt.DX1 as dx1, tmp_pt.DX2 as dx2, tmp_pt.DX3 as dx3, tmp_pt.DX4 as dx4, tmp_pt.DX5 as dx5, tmp_pt.DX6 as dx6 ");
        if (UserSession.isMedicalDirector() || UserSession.isAdmin())
            sbuf.append(", (CASE WHEN ((ua.BillOrderedById = '").append(UserSession.getUserConfiguration().UserID).append("' and qc.Status=2 AND ua.answer = qc.answer AND ua.DisplayPqrs = 1)) THEN 1 ELSE 0 END)")
                    .append(" as myPqrs ");

        String ownerCondition;
        if (UserSession.isUserRole()) {
            ownerCondition = "BillOrderedById = '" + UserSession.getUserConfiguration().UserID + "' ";
        } else {
            if (UserSession.isClinicalStaff()) {
                ownerCondition = "BillOrderedById IN (SELECT DID FROM TABLE_DOCTORS) ";
            } else {
                ownerCondition = "BillOrderedById != ''";
            }
        }
        sbuf.append(", (SELECT COUNT(*) from BILLS where (bills.HAS_SENT_TO_BILLING = 'N'");
        if (UserSession.getUserConfiguration().IsPqrsRegistry && !TextUtils.isEmpty(UserSession.getUserConfiguration().PqrsRegistryLockDate)) {
            String billDate = UserSession.getUserConfiguration().PqrsRegistryLockDate.substring(0, 10);
            sbuf.append(" OR ( bills.HAS_SENT_TO_BILLING = 'Y' AND ROUND(julianday(bills.BDATE)-julianday('").append(billDate).append("'), 0) > 0)");
        }
        sbuf.append(") AND BILLS.PUID = pt.PUID AND ");
        sbuf.append("bills.bid in (select PqrsUserAnswer.BillID from PqrsUserAnswer WHERE ").append(ownerCondition).append(" ))");

        sbuf.append(" AS BillNotSent ");

        sbuf.append("FROM PATIENT as pt ");
        sbuf.append("left outer join TABLE_TMP_PATIENT as tmp_pt on pt.PUID = tmp_pt.PUID  ");
        sbuf.append(String.format("left outer join (select patientvisitid, max(priority) as priority, count(pf.flagid) as numFlags, f.%s, f.%s from PatientFlag", "Color", "Abbrev"));
        sbuf.append(" pf inner join flag f on pf.flagid = f.flagid where pf.IsActive = '1' group by patientvisitid) as pf on pt.PUID = pf.PatientVisitId ");
        sbuf.append("left outer join PqrsUserAnswer as ua on pt.PUID = ua.PatientVisitId ");
        sbuf.append("left outer join PqrsQuestionChoice as qc on  qc.QuestionId = ua.QuestionId ");
        sbuf.append("left outer join Bills as bills on pt.PUID = bills.PUID ");
        sbuf.append(" left outer join (SELECT distinct PatientVisitId, UserId from CareTeamMember WHERE UserId = '")
                .append(UserSession.getUserConfiguration().UserID).append("') as tmpCare ");
        sbuf.append(" ON pt.PUID = tmpCare.PatientVisitId ");

        if (UserSession.getUserConfiguration().UserRole.equalsIgnoreCase("USER")) {
            sbuf.append("WHERE");
            sbuf.append(" ((ua.BillOrderedById = '").append(UserSession.getUserConfiguration().UserID).append("' and qc.Status=2 AND ua.answer = qc.answer AND ua.DisplayPqrs = 1)");
            sbuf.append(" or (bills.ordered_by_id ='").append(UserSession.getUserConfiguration().UserID).append("' AND pt.DOB='')) ");
        } else if (UserSession.isClinicalStaff()) {
            sbuf.append("WHERE");
            sbuf.append("  (((qc.Status = 2 AND ua.DisplayPqrs = 1 AND ua.answer = qc.answer ");
            sbuf.append(" AND ua.BillOrderedById IN (SELECT DID FROM TABLE_DOCTORS)) ");
            sbuf.append("OR (pt.bill_count != 0 AND pt.DOB=''))) ");
        } else {
            sbuf.append("WHERE");
            sbuf.append("  (((qc.Status = 2 AND ua.DisplayPqrs = 1 AND ua.answer = qc.answer ");
            sbuf.append(" AND ua.BillOrderedById != '') ");
            sbuf.append("OR (pt.bill_count != 0 AND pt.DOB=''))) ");
        }
        sbuf.append("AND BillNotSent != 0 ");
        if (UserSession.isClinicalStaff()) {
            sbuf.append("AND (bills.PERFORMED_BY = '" + UserSession.getUserConfiguration().UserID + "' AND ua.billid=bills.bid AND pt.PQRS_STATUS = '2') ");
            sbuf.append("OR (bills.PERFORMED_BY ='" + UserSession.getUserConfiguration().UserID + "' AND pt.DOB='') ");
        }
        if (UserSession.isMedicalDirector() || UserSession.isAdmin())
            sbuf.append("ORDER BY myPqrs DESC, tmp_pt.FULL_NAME ASC");
        else {
            sbuf.append("ORDER BY tmp_pt.FULL_NAME ASC");
        }
        String query = sbuf.append(";").toString();

        return !((Object) database instanceof android.database.sqlite.SQLiteDatabase) ? database.rawQuery(query, whereArgs) :
                SQLiteInstrumentation.rawQuery((android.database.sqlite.SQLiteDatabase) (Object) database, query, whereArgs);
    }

    // delete old appointments
    public static void deleteOldAppointments() {
        Date date = new Date();
        Calendar cal = Calendar.getInstance();

        cal.setTime(date);
        cal.clear(Calendar.MILLISECOND);
        cal.clear(Calendar.SECOND);
        cal.clear(Calendar.MINUTE);
        cal.clear(Calendar.HOUR);

        cal.add(Calendar.DAY_OF_YEAR, 0 - (UserSession.getUserConfiguration().OutpatientAppointmentPriorDays + 1));

        String time = cal.get(Calendar.YEAR) + "-"
                + DateUtils2.padTwoDigits(cal.get(Calendar.MONTH) + 1) + "-"
                + DateUtils2.padTwoDigits(cal.get(Calendar.DAY_OF_MONTH));

        SQLiteDatabase db = AppBridge.openWritableDb();
        String sql = "DELETE FROM AppointmentSchedule where START_DATETIME < '" + time + "'";
        if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
            db.execSQL(sql);
        } else
            SQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, sql);
    }

    // Appointment Schedule
    private Cursor queryAppointmentSchedule(SQLiteDatabase database, String[] whereArgs) {
        StringBuilder sqlBuf = new StringBuilder();
        String startDate, endDate;

        Date date = new Date(whereArgs[0]);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        startDate = cal.get(Calendar.YEAR) + "-"
                + DateUtils2.padTwoDigits(cal.get(Calendar.MONTH) + 1) + "-"
                + DateUtils2.padTwoDigits(cal.get(Calendar.DAY_OF_MONTH));

        cal.add(Calendar.DAY_OF_YEAR, 1);
        endDate = cal.get(Calendar.YEAR) + "-"
                + DateUtils2.padTwoDigits(cal.get(Calendar.MONTH) + 1) + "-"
                + DateUtils2.padTwoDigits(cal.get(Calendar.DAY_OF_MONTH));

        ArrayList whereClause = new ArrayList();
        ArrayList<String> sites = SelectedFiltersDao.getSelectedSites();
        String selectedSite = "";

        if (sites.size() == 1) {
            selectedSite = SelectedFiltersDao.getSelectedSite();
            if (!selectedSite.equals("All") && !selectedSite.equals(""))
                selectedSite = " AND SITE = '" + selectedSite + "' ";
            else
                selectedSite = "";

        } else if (sites.size() == SelectedFiltersDao.getAllSites().size() || sites.size() == 0)
            selectedSite = "";
        else {
            selectedSite = " AND SITE IN (" + CommonFunctions.escapeAndJoin(sites) + ")";
        }

        String selectedPhysician = SelectedFiltersDao.getSelectedPhysician();
        if (TextUtils.isEmpty(selectedPhysician)) {
            selectedPhysician = UserSession.getUserConfiguration().UserName;
        }
        String selectedProvider = "";

        switch (selectedPhysician) {
            case "All":
                selectedProvider = "";
                break;
            case "Unassigned":
                selectedProvider = " AND MD_NAME = " + "''" + " ";
                break;
            default:
                selectedProvider = " AND MD_NAME = " + String.format("\"%s\" ", selectedPhysician);
                break;
        }

        String statusSelect = SelectedFiltersDao.getSelectedStatuses();
        String status = "";
        if (!statusSelect.equals("")) {
            status = " AND STATUS IN ( " + statusSelect + ")";
        }
        sqlBuf.append("SELECT a.*, ifnull(patient.IS_BILLED, 0) as IS_BILLED ");
        sqlBuf.append("FROM AppointmentSchedule as a ");
        sqlBuf.append(" left outer join patient on patient.puid = a.patientvisit_id ");
        sqlBuf.append("where a.START_DATETIME >= '");
        sqlBuf.append(startDate).append("' AND a.START_DATETIME < '");
        sqlBuf.append(endDate).append("' ");
        sqlBuf.append(selectedSite).append(" ");
        if (!UserSession.getUserConfiguration().UseApiForSchedule) {
            sqlBuf.append(selectedProvider).append(" ");
        }
        sqlBuf.append(status);

        String[] likeArgs = null;
        if (whereArgs.length > 1) {
            String where = whereArgs[1];
            sqlBuf.append(" AND (");
            sqlBuf.append(" a.FIRST_NAME LIKE ?");
            sqlBuf.append(" OR a.LAST_NAME LIKE ?");
            sqlBuf.append(")");
            String namePattern = "%" + where + "%";
            likeArgs = new String[]{namePattern, namePattern};
        }

        sqlBuf.append(" order by CONVERTED_TIME ASC, LAST_NAME ASC");
        LogUtils.debug("Time", new Object[]{"SQL: " + sqlBuf.toString()});
        String sql = sqlBuf.toString();
        return !((Object) database instanceof android.database.sqlite.SQLiteDatabase) ? database.rawQuery(sql, likeArgs) :
                SQLiteInstrumentation.rawQuery((android.database.sqlite.SQLiteDatabase) (Object) database, sql, likeArgs);
    }

    // CPT Bundles
    private Cursor queryCptBundles(SQLiteDatabase database, String where, String[] whereArgs, String sortOrder, String cptBundleFilter) {
        String sbuf = "SELECT _id, BUNDLEID, NAME , CATEGORY FROM CptBundle WHERE NAME LIKE ? " + (where != null ? (" AND " + where + " ") : " ") + " ORDER BY CATEGORY COLLATE NOCASE ";
        int extraArgs = whereArgs != null ? whereArgs.length : 0;
        String[] bundleArgs = new String[1 + extraArgs];
        bundleArgs[0] = "%" + cptBundleFilter + "%";
        for (int i = 0; i < extraArgs; i++) {
            bundleArgs[i + 1] = whereArgs[i];
        }
        return !((Object) database instanceof android.database.sqlite.SQLiteDatabase) ? database.rawQuery(sbuf, bundleArgs) :
                SQLiteInstrumentation.rawQuery((android.database.sqlite.SQLiteDatabase) (Object) database, sbuf, bundleArgs);
    }

    private ContentValues buildPatientValues(ContentValues values) {
        ContentValues patientValues = new ContentValues();

        if (values.containsKey("FIRST_NAME"))
            patientValues.put("FIRST_NAME", values.getAsString("FIRST_NAME"));

        if (values.containsKey("LAST_NAME"))
            patientValues.put("LAST_NAME", values.getAsString("LAST_NAME"));

        if (values.containsKey("FULL_NAME"))
            patientValues.put("FULL_NAME", values.getAsString("FULL_NAME"));

        if (values.containsKey("PUID"))
            patientValues.put("PUID", values.getAsString("PUID"));

        if (values.containsKey("EDOD") && values.containsKey("DISCHARGE")) {
            final long calculated_los = DateUtils2.daysUntilDate(values.getAsString("EDOD"), values.getAsString("DISCHARGE"));

            patientValues.put("CalculatedLOS", calculated_los);
            values.put("CalculatedLOS", calculated_los);
        }

        if (values.containsKey("DOA")) {
            final long actual_los = DateUtils2.daysSinceToday(values.getAsString("DOA"));
            patientValues.put("ActualLos", actual_los);
            values.put("ActualLos", actual_los);
        }

        return patientValues;
    }

}
