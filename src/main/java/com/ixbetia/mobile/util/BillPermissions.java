/*
 * Decides from the signed-in user's role and settings in UserSession whether a bill may be
 * modified, managed or claimed. It also checks whether a place of service fits a location and
 * service type, and whether a code falls in a numeric range. canModifyBill joins a role check for
 * system-assigned bills with canManageBill for the other bills. Both use isPermittedPhysician,
 * which, like lookupUserRole, queries the Doctor2 content provider through the app context.
 */
package com.ixbetia.mobile.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.im.data.UserSession;
import com.im.data.model.billing.Bill2;
import com.im.data.model.billing.Doctor2;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.physician.PhysicianLookup;

public class BillPermissions {

    /**
     * Null or already sent bills are never modifiable. canManageBill returns false for
     * system-assigned bills, so system-assigned bills depend only on hasEdit and all other bills
     * only on canManageBill; a null orderedById denies both.
     */
    public static boolean canModifyBill(Bill2 billsed) {
        boolean result = false;
        if (billsed != null && !billsed.hasSent()) {
            boolean hasEdit = false;

            if (billsed.isSystemAssigned()) {
                String role = UserSession.getUserConfiguration().UserRole;
                String user = billsed.getOrderedById();
                if (role.equalsIgnoreCase("USER")) {
                    // A USER may edit when the orderer ID equals their own ID exactly
                    // (case-sensitive) or when EditBills is set.
                    if ((billsed.isSystemAssigned()
                            && UserSession.getUserConfiguration().UserID.equals(billsed.getOrderedById()))
                            || UserSession.getUserConfiguration().EditBills) {
                        hasEdit = true;
                    }
                } else if (PhysicianLookup.isMidLevelRole(role)) {
                    hasEdit = isPermittedPhysician(user);
                } else if (role.equalsIgnoreCase("MedicalDirector")
                        || UserSession.isAdmin()) {
                    hasEdit = true;
                }
            }
            if (billsed.getOrderedById() != null) {
                if (canManageBill(billsed) || hasEdit)
                    result = true;
            }
        }
        return result;
    }

    /**
     * A bill is claimable only when all of these hold: it exists, it has an orderer, the session
     * has no master coder, it is not system-assigned, its CPT differs from the dismissal CPT (a
     * null CPT passes), and the role is USER, mid-level, MedicalDirector or admin.
     */
    public static boolean canClaimBill(Bill2 billsed) {
        String role = UserSession.getUserConfiguration().UserRole;
        return (billsed != null
                && billsed.getOrderedById() != null
                && !UserSession.hasMasterCoder()
                && !billsed.isSystemAssigned()
                && (billsed.getCpt() == null || !billsed.getCpt().equalsIgnoreCase(UserSession.getDismissalCpt()))
                && (role.equalsIgnoreCase("USER")
                || PhysicianLookup.isMidLevelRole(role)
                || role.equalsIgnoreCase("MedicalDirector")
                || UserSession.isAdmin())
        );
    }

    /**
     * Compares case-insensitively with the signed-in user's ID; terminalId must be non-null.
     */
    private static boolean isCurrentUser(String terminalId) {
        return terminalId.equalsIgnoreCase(UserSession.getUserConfiguration().UserID);
    }

    /**
     * The bill must be non-null and needs a non-empty orderer and no system assignment. A USER may
     * manage bills they ordered, bills whose orderer's looked-up role is mid-level, or any bill
     * when EditBills is set.
     */
    public static boolean canManageBill(Bill2 billsed) {
        String role = UserSession.getUserConfiguration().UserRole;
        String user = billsed.getOrderedById();
        if (user != null && user.length() > 0 && !billsed.isSystemAssigned()) {
            if (role.equalsIgnoreCase("USER")) {
                boolean canEdit = PhysicianLookup.isMidLevelRole(lookupUserRole(user));
                return isCurrentUser(user) || canEdit || UserSession.getUserConfiguration().EditBills;

            } else if (PhysicianLookup.isMidLevelRole(role)) {
                return isPermittedPhysician(user);
            } else return role.equalsIgnoreCase("MedicalDirector") || UserSession.isAdmin();
        }

        return false;
    }


    /**
     * True only when the current user is clinical staff and the first Doctor2 row with DID equal
     * to drId has IsPermittedMd equal to 1; no row or a null cursor gives false.
     */
    public static boolean isPermittedPhysician(String drId) {
        boolean canEdit = false;
        if (UserSession.isClinicalStaff()) {
            Context appCntx = App.getAppContext();
            ContentResolver cr = appCntx.getContentResolver();
            Cursor utCur = cr.query(Doctor2.CONTENT_URI,
                    new String[]{"NAME", "IsPermittedMd"},
                    "DID = ? ", new String[]{drId}, null);
            if (utCur != null) {
                if (utCur.moveToFirst()) {
                    canEdit = utCur.getInt(utCur.getColumnIndexOrThrow("IsPermittedMd")) == 1;
                }
                utCur.close();
            }
        }
        return canEdit;
    }

    /**
     * Returns USER when the query yields no cursor or no row, so canManageBill treats unknown
     * doctors as the plain USER role.
     */
    public static String lookupUserRole(String drId) {
        String ret = "USER";
        Context appCntx = App.getAppContext();
        ContentResolver cr = appCntx.getContentResolver();
        Cursor utCur = cr.query(Doctor2.CONTENT_URI,
                new String[]{"ROLE"}, "DID = ? ",
                new String[]{drId}, null);
        if (utCur != null) {
            if (utCur.moveToFirst()) {
                ret = utCur.getString(utCur.getColumnIndexOrThrow("ROLE"));
            }
            utCur.close();
        }
        return ret;
    }

    /**
     * An empty placeOfService accepts anything, and an empty or null serviceType accepts a
     * locationType equal to placeOfService. Otherwise each place of service allows fixed location
     * and service pairs; for example, Observation with INPATIENT and Observation is valid, and an
     * unlisted place gives false. placeOfService and locationType must be non-null.
     */
    public static boolean isValidServiceType(String placeOfService, String locationType, String serviceType) {
        if (serviceType == null) {
            serviceType = "";
        }
        if (placeOfService.equalsIgnoreCase("")) {
            return true;
        }
        if (serviceType.equals("") && placeOfService.equalsIgnoreCase(locationType)) {
            return true;
        }

        if (placeOfService.equalsIgnoreCase("INPATIENT")) {
            return (locationType.equalsIgnoreCase("INPATIENT") &&
                    (serviceType.equalsIgnoreCase("Admission") || serviceType.equalsIgnoreCase("Consult"))) ||
                    (locationType.equalsIgnoreCase("Nurse-RestHome/Hospice") &&
                            (serviceType.equalsIgnoreCase("Nurse Home") || serviceType.equalsIgnoreCase("Rest Home") || serviceType.equalsIgnoreCase("Hospice"))) ||
                    (locationType.equalsIgnoreCase("PEDS") && serviceType.equals(""));
        } else if (placeOfService.equalsIgnoreCase("Observation")) {
            return locationType.equalsIgnoreCase("INPATIENT")
                    && serviceType.equalsIgnoreCase("Observation");
        } else if (placeOfService.equalsIgnoreCase("Outpatient") || placeOfService.equalsIgnoreCase("Office")) {
            return ((locationType.equalsIgnoreCase("Outpatient") || locationType.equalsIgnoreCase("Office"))
                    && (serviceType.equalsIgnoreCase("Visit") || serviceType.equalsIgnoreCase("Consult") || serviceType.equalsIgnoreCase("Prevention")))
                    || (locationType.equalsIgnoreCase("Home Services")
                    && (serviceType.equalsIgnoreCase("Home Visit") || serviceType.equalsIgnoreCase("Home IV")));
        } else if (placeOfService.equalsIgnoreCase("ER")) {
            return (locationType.equalsIgnoreCase("ER/EMS/Transport")
                    && (serviceType.equals("") || serviceType.equalsIgnoreCase("ER/EMS/Transport")));
        }

        return false;
    }

    /**
     * Accepts numeric codes from 99091 to 99499 inclusive, so 99213 gives true; null, non-numeric
     * text and out-of-range numbers give false, since parse failures are caught.
     */
    public static boolean isEvaluationCode(String code) {
        boolean ret = false;
        try {
            int iCode = Integer.valueOf(code);
            ret = (iCode >= 99091) && (iCode <= 99499);
        } catch (Exception e) {
            // not a numeric code
        }
        return ret;
    }

}
