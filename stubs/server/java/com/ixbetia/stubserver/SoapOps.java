/*
 * Stand-in for the practice's server (test/start support only, not part of the app): the SOAP
 * operations of IxbeTiaMobileService.asmx and MobileSyncService.asmx. Each takes the request's
 * body element (the operation) and answers from what the StubStore holds, in the elements the
 * app's SAX handlers (soap/xmlhandlers) read.
 */
package com.ixbetia.stubserver;

import org.w3c.dom.Element;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.ixbetia.stubserver.StubStore.kid;
import static com.ixbetia.stubserver.StubStore.kids;
import static com.ixbetia.stubserver.StubStore.name;
import static com.ixbetia.stubserver.StubStore.put;
import static com.ixbetia.stubserver.StubStore.setText;
import static com.ixbetia.stubserver.StubStore.tag;
import static com.ixbetia.stubserver.StubStore.text;
import static com.ixbetia.stubserver.StubStore.xml;

/**
 * Dispatches each SOAP operation by name to a method that reads or changes the StubStore's XML
 * document, and wraps most answers in an <op>Result element; DownloadCompleted and LogMessage
 * answer empty, and an unknown name is a Fault. Every operation except RegisterUserDevice first
 * passes the request's credentials through me, which turns a refused login into a Fault. Downloads
 * build their XML from store sections, keeping only records of the user's sites or of the chosen
 * patients' PUIDs. Uploads replace or append records and note deletions through addDeleted. Login
 * failures and chat tokens are kept in the store's failedLogins and chatTokens maps.
 */
class SoapOps {
    /** A refusal answered as a SOAP fault (HTTP 500). */
    static class Fault extends Exception {
        Fault(String message) {
            super(message);
        }
    }

    private final StubServer server;
    private final StubStore st;

    SoapOps(StubServer server) {
        this.server = server;
        this.st = server.store();
    }

    /** The XML inside &lt;{op}Response&gt;. */
    String handle(String op, Element req) throws Fault {
        switch (op) {
            case "RegisterUserDevice": return result(op, registerUserDevice(req));
            case "DownloadRecords": return result(op, downloadRecords(me(req), !text(req, "allRecords").equals("false")));
            case "UploadRecords": return result(op, uploadRecords(me(req), kid(req, "uploadRecords")));
            case "DownloadCompleted": me(req); return "";
            case "LogMessage": logMessage(me(req), req); return "";
            case "ReconcileDeviceDataWithServer": return result(op, reconcile(me(req), req));
            case "SearchPatients": return result(op, searchPatients(me(req), req, false));
            case "BarcodeSearchPatient": return result(op, searchPatients(me(req), req, true));
            case "GetPatientRecord": return result(op, patientRecord(me(req), text(req, "patientVisitId"), text(req, "patientId")));
            case "RestorePatientFromBin": return result(op, restoreFromBin(me(req), text(req, "patientVisitId")));
            case "GetMasterCpts": return result(op, masterCpts(me(req), req));
            case "GetFormTemplate": return result(op, formTemplate(me(req), text(req, "formId"), text(req, "patientVisitId")));
            case "GetCompletedFormById": return result(op, completedForm(me(req), text(req, "completedFormId")));
            case "UploadFormRecord": return result(op, uploadForm(me(req), req));
            case "DownloadAppointmentSchedule": return result(op, appointmentSchedule(me(req), req));
            case "ArriveAppointment": return result(op, arriveAppointment(me(req), kid(req, "appointmentSchedule")));
            default: throw new Fault("Unknown operation " + op);
        }
    }

    private static String result(String op, String inner) {
        return "<" + op + "Result>" + inner + "</" + op + "Result>";
    }

    /** The user the request's credentials name; refused credentials are a fault. */
    private Element me(Element req) throws Fault {
        Element c = kid(req, "credentials");
        Element u = st.authenticate(text(c, "GroupName"), text(c, "UserId"), text(c, "Password"));
        if (u == null) throw new Fault("Invalid credentials");
        return u;
    }

    // ---------------------------------------------------------------- login

    private String registerUserDevice(Element req) {
        Element c = kid(req, "credentials");
        String group = text(c, "GroupName"), userId = text(c, "UserId");
        Element u = st.authenticate(group, userId, text(c, "Password"));
        Map<String, String> cfg = new LinkedHashMap<>(commonConfig());
        String key = userId.toLowerCase();
        int max = Integer.parseInt(cfg.get("MaxLoginFailure"));
        // a user locked by MaxLoginFailure failed logins is refused, the right password too
        if (u == null || st.failedLogins.getOrDefault(key, 0) >= max) {
            int failed = st.failedLogins.merge(key, 1, Integer::sum);
            boolean known = st.groupExists(group);
            cfg.put("IsUserValid", "false");
            cfg.put("IsActiveUser", "false");
            cfg.put("IsDeviceEnabled", "true");
            cfg.put("IsUserLocked", String.valueOf(failed >= max));
            cfg.put("InvalidLogins", String.valueOf(failed));
            cfg.put("ValMessage", known ? text(st.section("Messages"), "InvalidLogin") : text(st.section("Messages"), "InvalidGroup"));
            return leaves(cfg);
        }
        st.failedLogins.remove(key);
        cfg.putAll(userConfig(u));
        // the qualified-registry answer the app uploaded with its settings
        if (!text(kid(u, "Settings"), "IndividualRegistryResponse").isEmpty())
            cfg.put("IndividualRegistryResponse", text(kid(u, "Settings"), "IndividualRegistryResponse"));
        cfg.put("IsUserValid", "true");
        cfg.put("IsActiveUser", "true");
        cfg.put("IsDeviceEnabled", "true");
        cfg.put("IsDeviceLocked", "false");
        cfg.put("IsUserLocked", "false");
        cfg.put("InvalidLogins", "0");
        cfg.put("ValMessage", "");
        cfg.put("DeviceID", text(c, "DeviceId"));
        cfg.put("DeviceName", text(req, "deviceName"));
        cfg.put("Manufacturer", text(req, "manufacturer"));
        cfg.put("PlatformVer", text(req, "platformVersion"));
        cfg.put("SoftwareVer", text(req, "softwareVersion"));
        // the chat token of this login (UserConfiguration's "Token"), as CreateChatUserToken hands one out
        String token = java.util.UUID.randomUUID().toString();
        st.chatTokens.put(token, text(u, "UserId"));
        cfg.put("Token", token);
        // the device as last registered
        Element dev = setText(u, "Device", "");
        for (String k : new String[]{"deviceToken", "deviceType", "deviceName", "manufacturer", "platformVersion", "softwareVersion"})
            setText(dev, k, text(req, k));
        return leaves(cfg);
    }

    private Map<String, String> commonConfig() {
        Map<String, String> m = new LinkedHashMap<>();
        for (Element e : kids(st.section("UserConfiguration"), null)) m.put(name(e), e.getTextContent().trim());
        m.put("ChatServerUri", server.rootUrl() + "SecureChat/signalr/");
        m.put("ChatWebServicesUri", server.rootUrl() + "SecureChat/api/ChatServices");
        return m;
    }

    private Map<String, String> userConfig(Element u) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("UserID", text(u, "IMUserID")); // the user's numeric id, as bills and care teams name users
        m.put("IMUserID", text(u, "IMUserID"));
        for (Element e : kids(kid(u, "Config"), null)) if (kids(e, null).isEmpty()) m.put(name(e), e.getTextContent().trim());
        return m;
    }

    private static String leaves(Map<String, String> m) {
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, String> e : m.entrySet()) b.append(tag(e.getKey(), e.getValue()));
        return b.toString();
    }

    // ---------------------------------------------------------------- download

    /** The patients on the user's census: those of the user's sites. */
    private List<Element> censusPatients(Element u) {
        List<String> sites = st.siteIds(u);
        List<Element> l = new ArrayList<>();
        for (Element p : kids(st.section("PatientRecords"), "PatientWS"))
            if (sites.contains(text(p, "SiteId"))) l.add(p);
        return l;
    }

    /**
     * allRecords false (the app holds a census already): the records, without the lookups, which
     * the server never changes and the app adds again to what it holds.
     */
    private String downloadRecords(Element u, boolean all) {
        List<Element> patients = censusPatients(u);
        StringBuilder b = new StringBuilder();
        String body = records(u, patients, true, all);
        int bills = countBills(puids(patients));
        b.append(tag("PackageRecordCount", String.valueOf(patients.size() + bills)));
        b.append(tag("RemainingRecordCount", "0"));
        b.append(tag("TotalRecordCount", String.valueOf(patients.size() + bills)));
        b.append(body);
        Element d = st.section("Deleted");
        for (String k : new String[]{"DeletedBillIds", "DeletedCareTeamMembers", "DeletedCompletedFormIds", "DeletedPatientVisitIds"})
            if (!text(d, k).isEmpty()) b.append(tag(k, text(d, k)));
        b.append(tag("DownloadStartTimestamp", StubStore.today(0, "yyyy-MM-dd'T'HH:mm:ss")));
        return b.toString();
    }

    /**
     * The record sections for these patients, in the order DownloadRecordsHandler needs:
     * configuration first, care team members before the patients (a patient search attaches them
     * to the patient), encounters after the patients.
     */
    private String records(Element u, List<Element> patients, boolean withLookups, boolean all) {
        Set<String> puids = puids(patients);
        StringBuilder b = new StringBuilder();
        if (withLookups) {
            b.append("<UserConfiguration>");
            Map<String, String> cfg = commonConfig();
            cfg.putAll(userConfig(u));
            // the request's credentials were accepted (me), so the user is valid
            cfg.put("IsUserValid", "true");
            cfg.put("IsActiveUser", "true");
            Element settings = kid(u, "Settings");
            if (!text(settings, "IndividualRegistryResponse").isEmpty())
                cfg.put("IndividualRegistryResponse", text(settings, "IndividualRegistryResponse"));
            b.append(leaves(cfg));
            // filter sections last: the handler keeps their sub-mode until the section ends; always
            // sent (empty where the user has none), as the handler resets the device's filters on them
            for (String s : new String[]{"CensusFilterSettings", "ScheduleFilterSettings"})
                b.append(kid(settings, s) != null ? xml(kid(settings, s)) : "<" + s + "/>");
            // the user's configuration lists (ApcVisitTypes) last: the handler keeps their sub-mode too
            for (Element e : kids(kid(u, "Config"), null)) if (!kids(e, null).isEmpty()) b.append(xml(e));
            b.append("</UserConfiguration>");
        }
        if (withLookups && all) {
            List<String> sites = st.siteIds(u);
            for (Element section : kids(st.section("Lookups"), null)) {
                if (name(section).equals("SiteAndTeamRecords")) {
                    b.append("<SiteAndTeamRecords>");
                    for (Element site : kids(section, "SiteWS"))
                        if (sites.contains(text(site, "SID"))) b.append(xml(site));
                    b.append("</SiteAndTeamRecords>");
                } else {
                    b.append(xml(section));
                }
            }
            // the group's clinicians: Doctors as name^id^role^isPermittedMd^imUserId, and as chat users
            StringBuilder doctors = new StringBuilder();
            b.append("<ChatUsers>");
            for (Element other : st.users()) {
                if (!StubStore.sameGroup(text(other, "GroupName"), text(u, "GroupName"))) continue;
                Element oc = kid(other, "Config"), contact = kid(other, "Contact");
                if (doctors.length() > 0) doctors.append('|');
                doctors.append(text(oc, "UserName")).append('^').append(text(other, "IMUserID")).append('^').append(text(oc, "UserRole"))
                        .append('^').append(text(oc, "UserRole").equalsIgnoreCase("USER") ? 1 : 0).append('^').append(text(other, "IMUserID"));
                b.append("<ChatUser>").append(tag("UserId", text(other, "IMUserID"))).append(tag("UserName", text(oc, "UserName")))
                        .append(tag("UserRole", text(oc, "UserRole"))).append(tag("Email", text(contact, "Email")))
                        .append(tag("Phone", text(contact, "Phone"))).append(tag("Specialty", text(contact, "Specialty"))).append("</ChatUser>");
            }
            b.append("</ChatUsers>").append(tag("Doctors", doctors.toString()));
        }
        b.append(filtered("CareTeamMembers", "CareTeamMember", "PatientVisitId", puids));
        b.append("<PatientRecords>");
        for (Element p : patients) b.append(patientXml(p));
        b.append("</PatientRecords>");
        b.append(filtered("PatientFlags", "PatientFlag", "VisitId", puids));
        b.append("<Encounters>");
        for (Element e : kids(st.section("Encounters"), "EncounterWS"))
            if (!bills(e, puids).isEmpty()) b.append(xml(e));
        b.append("</Encounters>");
        if (withLookups) {
            List<String> sites = st.siteIds(u);
            b.append("<AppointmentSchedules>");
            for (Element a : kids(st.section("AppointmentSchedules"), "AppointmentSchedule"))
                if (sites.contains(text(a, "SiteId"))) b.append(xml(a));
            b.append("</AppointmentSchedules>");
        }
        String answers = filtered("MeasureUserAnswerRecords", "MeasureUserAnswerWS", "PUID", puids);
        if (answers.contains("<MeasureUserAnswerWS>")) b.append(answers);
        b.append(filtered("SharedEncounterAttestations", "SharedEncounterAttestationWS", "PatientVisitId", puids));
        return b.toString();
    }

    /** A patient as sent, with its bill count worked out from the bills held. */
    private String patientXml(Element p) {
        Element copy = (Element) p.cloneNode(true);
        setText(copy, "BillCount", String.valueOf(countBills(java.util.Collections.singleton(text(p, "PUID")))));
        return xml(copy);
    }

    private String filtered(String section, String record, String key, Set<String> puids) {
        StringBuilder b = new StringBuilder("<" + section + ">");
        for (Element e : kids(st.section(section), record))
            if (puids.contains(text(e, key))) b.append(xml(e));
        return b.append("</").append(section).append(">").toString();
    }

    private static Set<String> puids(List<Element> patients) {
        Set<String> s = new HashSet<>();
        for (Element p : patients) s.add(text(p, "PUID"));
        return s;
    }

    private static List<Element> bills(Element encounter, Set<String> puids) {
        List<Element> l = new ArrayList<>();
        for (Element bill : kids(kid(encounter, "Bills"), "PatientBillWS"))
            if (puids == null || puids.contains(text(bill, "PUID"))) l.add(bill);
        return l;
    }

    private int countBills(Set<String> puids) {
        int n = 0;
        for (Element e : kids(st.section("Encounters"), "EncounterWS")) n += bills(e, puids).size();
        return n;
    }

    // ---------------------------------------------------------------- upload

    private static final Map<String, String> PATIENT_UPLOAD_NAMES = new LinkedHashMap<>();
    static {
        // the few fields the app uploads under another name than it downloads them
        PATIENT_UPLOAD_NAMES.put("PQRSStatus", "PqrsStatus");
        PATIENT_UPLOAD_NAMES.put("SearchFacilityName", "FacilityName");
    }

    private String uploadRecords(Element u, Element up) {
        Set<String> bids = new HashSet<>();
        if (up != null) {
            for (Element section : kids(up, null)) {
                switch (name(section)) {
                    case "Encounters":
                        for (Element e : kids(section, "EncounterWS")) {
                            storeEncounter(e);
                            for (Element bill : bills(e, null)) bids.add(text(bill, "BID"));
                        }
                        break;
                    case "PatientFlags": for (Element f : kids(section, "PatientFlag")) storeFlag(u, f); break;
                    case "PatientRecords": for (Element p : kids(section, "PatientWS")) storePatient(p); break;
                    case "CrossCovers": for (Element c : kids(section, "PatientCrossCover")) storeCrossCover(c); break;
                    case "AppointmentSchedules": for (Element a : kids(section, "AppointmentSchedule")) storeAppointment(a); break;
                    case "CareTeamMembers": for (Element m : kids(section, "CareTeamMember")) storeCareTeamMember(m); break;
                    case "DeletedBills": for (Element d : kids(section, "DeletedBill")) deleteBill(text(d, "BillingId")); break;
                    case "DeletedEncounters": for (Element d : kids(section, "DeletedEncounter")) deleteEncounter(text(d, "EncounterId")); break;
                    case "DeletedMeasureUserAnswerIds": deleteByIds("MeasureUserAnswerRecords", "MeasureUserAnswerWS", "PqrsAnsID", section.getTextContent(), null); break;
                    case "DeletedCareTeamMembers": deleteByIds("CareTeamMembers", "CareTeamMember", "Id", section.getTextContent(), "DeletedCareTeamMembers"); break;
                    case "DeletedForms": for (Element d : kids(section, "DeletedForm")) deleteForm(text(d, "FormId")); break;
                    case "MobileAuditTrails": for (Element a : kids(section, "MobileAuditTrailWs")) st.section("AuditTrails").appendChild(st.adopt(a)); break;
                    case "MeasureUserAnswerRecords": for (Element a : kids(section, "MeasureUserAnswerWS")) storeAnswer(a); break;
                    case "UserConfiguration": storeSettings(u, kid(section, "Settings")); break;
                    case "SharedEncounterAttestations": for (Element a : kids(section, "SharedEncounterAttestationWS")) replace("SharedEncounterAttestations", a, "EncounterId", "PatientVisitId"); break;
                    case "MissingBillReAssignments": for (Element a : kids(section, "MissingBillReAssignment")) st.section("MissingBillReAssignments").appendChild(st.adopt(a)); break;
                    default: break;
                }
            }
            st.save();
        }
        // the measure answers the server holds for the bills just uploaded (a system answer raises the notification)
        StringBuilder answers = new StringBuilder("<MeasureUserAnswerRecords>");
        for (Element a : kids(st.section("MeasureUserAnswerRecords"), "MeasureUserAnswerWS"))
            if (bids.contains(text(a, "BillID"))) answers.append(xml(a));
        return "<ErrorStatus><ExceptionMessage/><ExceptionType/><HadError>false</HadError><IsAuditTrail>false</IsAuditTrail></ErrorStatus>"
                + answers.append("</MeasureUserAnswerRecords>");
    }

    private void storePatient(Element up) {
        String puid = text(up, "PUID");
        if (puid.isEmpty()) return;
        Element p = st.patient(puid);
        if (p == null) {
            p = st.doc.createElement("PatientWS");
            setText(p, "PUID", puid);
            st.section("PatientRecords").appendChild(p);
        }
        for (Element field : kids(up, null)) {
            String n = PATIENT_UPLOAD_NAMES.getOrDefault(name(field), name(field));
            if (n.equals("DXs")) {
                put(p, st.adopt(field));
            } else {
                setText(p, n, wireDate(n, field.getTextContent().trim()));
            }
        }
        // the site is held by id (a patient moved to another site sends the new id): its name follows
        for (Element site : kids(kid(st.section("Lookups"), "SiteAndTeamRecords"), "SiteWS"))
            if (text(site, "SID").equals(text(p, "SiteId"))) setText(p, "SiteName", text(site, "Name"));
    }

    /** Dates the app uploads as "yyyy-MM-dd HH:mm:ss.SSS" are held as the server sends them. */
    private static String wireDate(String field, String v) {
        boolean full = v.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}.*");
        if (!full) return v;
        switch (field) {
            case "DOB": case "DOA": case "DOD": case "eDod": return v.substring(0, 10);
            case "BDate":
                try {
                    java.text.SimpleDateFormat in = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.US);
                    return new java.text.SimpleDateFormat("yyyy-MM-dd hh:mm aa", java.util.Locale.US).format(in.parse(v.substring(0, 16)));
                } catch (java.text.ParseException e) {
                    return v;
                }
            default: return v;
        }
    }

    private Element encounter(String id) {
        for (Element e : kids(st.section("Encounters"), "EncounterWS"))
            if (text(e, "EncounterId").equals(id)) return e;
        return null;
    }

    private void storeEncounter(Element up) {
        String id = text(up, "EncounterId");
        Element e = encounter(id);
        if (e == null) {
            e = st.doc.createElement("EncounterWS");
            setText(e, "EncounterId", id);
            st.section("Encounters").appendChild(e);
        }
        Element mc = kid(up, "EncounterMasterCoder");
        if (mc != null) {
            Element old = kid(e, "EncounterMasterCoder");
            if (old != null) e.removeChild(old);
            // the handler needs the master coder before the bills
            e.insertBefore(st.adopt(mc), kid(e, "EncounterId").getNextSibling());
        }
        Element bills = kid(e, "Bills");
        if (bills == null) bills = (Element) e.appendChild(st.doc.createElement("Bills"));
        for (Element bill : kids(kid(up, "Bills"), "PatientBillWS")) {
            String bid = text(bill, "BID");
            removeBill(bid);
            Element copy = st.adopt(bill);
            Element bdate = kid(copy, "BDate");
            if (bdate != null) bdate.setTextContent(wireDate("BDate", bdate.getTextContent().trim()));
            bills.appendChild(copy);
        }
        if (!text(up, "ApcVisitTypeId").isEmpty()) setText(e, "ApcVisitTypeId", text(up, "ApcVisitTypeId"));
    }

    private boolean removeBill(String bid) {
        for (Element e : kids(st.section("Encounters"), "EncounterWS"))
            for (Element bill : bills(e, null))
                if (text(bill, "BID").equals(bid)) {
                    bill.getParentNode().removeChild(bill);
                    return true;
                }
        return false;
    }

    private void deleteBill(String bid) {
        if (removeBill(bid)) st.addDeleted("DeletedBillIds", bid);
    }

    private void deleteEncounter(String id) {
        Element e = encounter(id);
        if (e == null) return;
        for (Element bill : bills(e, null)) st.addDeleted("DeletedBillIds", text(bill, "BID"));
        e.getParentNode().removeChild(e);
    }

    private void storeFlag(Element u, Element up) {
        Element f = st.adopt(up);
        setText(f, "UpdatedDate", StubStore.today(0, "yyyy-MM-dd hh:mm a")); // the form the app writes and reads
        setText(f, "UpdatedBy", text(kid(u, "Config"), "UserName"));
        setText(f, "IMUserId", text(u, "IMUserID"));
        replace("PatientFlags", f, "VisitId", "Id");
    }

    private void storeCrossCover(Element up) {
        Element content = kid(kid(up, "SectionContents"), "SectionContent");
        Element p = st.patient(text(content, "PatientVisitId"));
        if (p == null) return;
        Element covers = kid(p, "CrossCovers");
        if (covers == null) covers = (Element) p.appendChild(st.doc.createElement("CrossCovers"));
        for (Element old : kids(covers, "PatientCrossCover"))
            if (text(old, "CrossCoverSectionId").equals(text(up, "CrossCoverSectionId"))) covers.removeChild(old);
        covers.appendChild(st.adopt(up));
    }

    private void storeAppointment(Element up) {
        if (!text(up, "FillerId").isEmpty()) replace("AppointmentSchedules", st.adopt(up), "FillerId");
        else replace("AppointmentSchedules", st.adopt(up), "PatientVisitId", "StartDateTime");
    }

    private void storeCareTeamMember(Element up) {
        Element m = st.adopt(up);
        String id = text(m, "Id");
        if (id.isEmpty() || id.equals("0") || id.startsWith("-")) {
            // a member added on the device: matched by visit, user and role, else given an id
            for (Element old : kids(st.section("CareTeamMembers"), "CareTeamMember"))
                if (text(old, "PatientVisitId").equals(text(m, "PatientVisitId")) && text(old, "UserId").equals(text(m, "UserId"))
                        && text(old, "RoleId").equals(text(m, "RoleId"))) id = text(old, "Id");
            if (id.isEmpty() || id.equals("0") || id.startsWith("-")) id = st.newId();
            setText(m, "Id", id);
        }
        replace("CareTeamMembers", m, "Id");
    }

    private void storeAnswer(Element up) {
        Element a = st.adopt(up);
        if (text(a, "PqrsAnsID").isEmpty() || text(a, "PqrsAnsID").equals("0")) setText(a, "PqrsAnsID", st.newId());
        replace("MeasureUserAnswerRecords", a, "PUID", "BillID", "MeasureId", "QuestionId");
    }

    private void storeSettings(Element u, Element settings) {
        if (settings == null) return;
        Element old = kid(u, "Settings");
        if (old != null) u.removeChild(old);
        u.appendChild(st.adopt(settings));
    }

    private void deleteForm(String formId) {
        for (Element p : kids(st.section("PatientRecords"), "PatientWS"))
            for (Element f : kids(kid(p, "Documents"), "CompletedForm"))
                if (text(f, "FormId").equals(formId)) f.getParentNode().removeChild(f);
        for (Element f : kids(st.section("CompletedForms"), "CompletedForm"))
            if (text(f, "CompletedFormId").equals(formId)) f.getParentNode().removeChild(f);
        st.addDeleted("DeletedCompletedFormIds", formId);
    }

    /** Replaces the record of the section that has the same key fields, or appends it. */
    private void replace(String section, Element rec, String... keys) {
        Element s = st.section(section);
        if (rec.getOwnerDocument() != st.doc) rec = st.adopt(rec);
        for (Element old : kids(s, name(rec))) {
            boolean same = true;
            for (String k : keys) same &= text(old, k).equals(text(rec, k));
            if (same) {
                s.replaceChild(rec, old);
                return;
            }
        }
        s.appendChild(rec);
    }

    private void deleteByIds(String section, String record, String key, String pipeList, String deletedName) {
        for (String id : pipeList.split("\\|")) {
            if (id.trim().isEmpty()) continue;
            for (Element e : kids(st.section(section), record))
                if (text(e, key).equals(id.trim())) e.getParentNode().removeChild(e);
            if (deletedName != null) st.addDeleted(deletedName, id.trim());
        }
    }

    // ---------------------------------------------------------------- other operations

    private void logMessage(Element u, Element req) {
        Element l = st.doc.createElement("Log");
        setText(l, "UserId", text(u, "UserId"));
        setText(l, "IsError", text(req, "isError"));
        setText(l, "Message", text(req, "message"));
        st.section("Logs").appendChild(l);
    }

    private String reconcile(Element u, Element req) {
        Set<String> held = new HashSet<>();
        for (Element e : kids(st.section("Encounters"), "EncounterWS"))
            for (Element bill : bills(e, null)) held.add(text(bill, "BID"));
        List<String> missingBills = new ArrayList<>();
        for (String bid : text(req, "billIds").split("[|,]"))
            if (!bid.trim().isEmpty() && !held.contains(bid.trim())) missingBills.add(bid.trim());
        List<String> missingVisits = new ArrayList<>();
        for (String puid : text(req, "patientVisitIds").split("[|,]"))
            if (!puid.trim().isEmpty() && st.patient(puid.trim()) == null) missingVisits.add(puid.trim());
        return "<ServiceErrorStatus>" + tag("ExceptionMessage", "") + tag("ExceptionStack", "") + tag("ExceptionType", "")
                + tag("HadError", "false") + tag("PatientVisitIds", String.join("|", missingVisits))
                + tag("BillIds", String.join("|", missingBills)) + tag("PqrsIds", "") + tag("IsAuditTrail", "false")
                + "</ServiceErrorStatus>";
    }

    /**
     * Searches every patient the server holds, not only the census: the app sends its group only
     * in the credentials (which sign the user in) and no site, and the data file holds one group.
     */
    private String searchPatients(Element u, Element req, boolean barcode) {
        StringBuilder b = new StringBuilder();
        for (Element p : kids(st.section("PatientRecords"), "PatientWS")) {
            boolean hit;
            if (barcode) {
                String code = text(req, "barcodeId");
                hit = !code.isEmpty() && (code.equals(text(p, "PID")) || code.equals(text(p, "AlternateId")) || code.equals(text(p, "PUID")));
            } else {
                hit = starts(text(p, "First"), text(req, "firstName")) && starts(text(p, "Last"), text(req, "lastName"))
                        && starts(text(p, "PID"), text(req, "patientId")) && starts(text(p, "DOB"), text(req, "dob"))
                        && starts(text(p, "AlternateId"), text(req, "alternateId"))
                        && !(text(req, "firstName") + text(req, "lastName") + text(req, "patientId") + text(req, "dob") + text(req, "alternateId")).isEmpty();
            }
            if (!hit) continue;
            boolean binned = text(p, "MoveToBin").equalsIgnoreCase("true");
            String source = binned ? "HoldingBin" : st.siteIds(u).contains(text(p, "SiteId")) ? "ActivePatientList" : "AdtFeed";
            // a feed record is no visit of the user's: the app opens it as a new visit (by PID and feed)
            b.append("<SearchPatientWS>").append(tag("First", text(p, "First"))).append(tag("Last", text(p, "Last")))
                    .append(tag("PID", text(p, "PID"))).append(tag("PUID", source.equals("AdtFeed") ? "" : text(p, "PUID"))).append(tag("DOA", text(p, "DOA")))
                    .append(tag("Source", source)).append(tag("FeedId", text(p, "FeedId")))
                    .append(tag("FeedName", text(p, "FeedName"))).append(tag("SiteName", text(p, "SiteName")))
                    .append(tag("SiteId", text(p, "SiteId"))).append(tag("PatientClass", text(p, "HospitalPatientType")))
                    .append("</SearchPatientWS>");
        }
        return b.toString();
    }

    private static boolean starts(String value, String wanted) {
        wanted = wanted.trim();
        return wanted.isEmpty() || value.toLowerCase().startsWith(wanted.toLowerCase());
    }

    private String patientRecord(Element u, String puid, String pid) {
        Element p = st.patient(puid);
        // a feed record (no visit id) is found by its patient id
        for (Element f : kids(st.section("PatientRecords"), "PatientWS"))
            if (p == null && puid.isEmpty() && !pid.isEmpty() && text(f, "PID").equals(pid)) p = f;
        List<Element> l = new ArrayList<>();
        if (p != null) l.add(p);
        return records(u, l, false, false);
    }

    private String restoreFromBin(Element u, String puid) {
        Element p = st.patient(puid);
        if (p == null) return tag("HadError", "true");
        setText(p, "MoveToBin", "false");
        setText(p, "BinnedDate", "");
        st.save();
        return tag("HadError", "false");
    }

    private String masterCpts(Element u, Element req) {
        String category = text(req, "Category"), search = text(req, "SearchString").toLowerCase();
        StringBuilder b = new StringBuilder("<CptFavoriteRecords>");
        for (Element c : kids(st.section("MasterCpts"), "CPTFavoriteWS")) {
            if (!category.isEmpty() && !text(c, "Category").isEmpty() && !text(c, "Category").equalsIgnoreCase(category)) continue;
            if (!search.isEmpty() && !text(c, "Code").toLowerCase().contains(search) && !text(c, "HPDC").toLowerCase().contains(search)) continue;
            b.append("<CPTFavoriteWS>").append(tag("Combo", text(c, "Combo"))).append(tag("Code", text(c, "Code")))
                    .append(tag("Level", text(c, "Level"))).append(tag("HPDC", text(c, "HPDC"))).append("</CPTFavoriteWS>");
        }
        return b.append("</CptFavoriteRecords>").toString();
    }

    /** The form as the patient's last sent one of this template left it, else the blank template. */
    private String formTemplate(Element u, String formId, String puid) throws Fault {
        String sent = null;
        for (Element f : kids(st.section("CompletedForms"), "CompletedForm"))
            if (text(f, "FormId").equals(formId) && text(f, "PatientVisitId").equals(puid)) sent = text(f, "PdfBytes");
        if (sent != null) return tag("FormTemplateId", formId) + tag("PdfBytes", sent);
        for (Element f : kids(st.section("FormTemplates"), "FormTemplate")) {
            if (!text(f, "FormId").equals(formId)) continue;
            try {
                byte[] pdf = Files.readAllBytes(new java.io.File(st.dataDir, text(f, "File")).toPath());
                // FormTemplateId must come before PdfBytes (the handler names the file with it)
                return tag("FormTemplateId", formId) + tag("PdfBytes", Base64.getEncoder().encodeToString(pdf));
            } catch (java.io.IOException e) {
                throw new Fault("Form template file missing: " + e.getMessage());
            }
        }
        throw new Fault("No form template " + formId);
    }

    private String completedForm(Element u, String id) throws Fault {
        for (Element f : kids(st.section("CompletedForms"), "CompletedForm"))
            if (text(f, "CompletedFormId").equals(id))
                return tag("CompletedFormId", id) + tag("PdfBytes", text(f, "PdfBytes"));
        // a patient document the app uploaded (UploadPatientDocument), by the id it was given; its
        // bytes go back as unbroken Base64 (the app decodes them in chunks of whole quanta)
        for (Element d : kids(st.section("PatientDocuments"), "PatientDocumentUpload"))
            if (text(d, "alternateDocumentId").equals(id))
                return tag("CompletedFormId", id) + tag("PdfBytes", Base64.getEncoder().encodeToString(Base64.getMimeDecoder().decode(text(d, "bytes"))));
        throw new Fault("No completed form " + id);
    }

    private String uploadForm(Element u, Element req) {
        Element pdf = kid(req, "submittedPdf");
        String puid = text(req, "patientVisitId"), formId = text(pdf, "FormId"), id = st.newId();
        byte[] bytes = Base64.getMimeDecoder().decode(text(pdf, "Bytes"));
        String formName = formId;
        for (Element f : kids(st.section("FormTemplates"), "FormTemplate"))
            if (text(f, "FormId").equals(formId)) formName = text(f, "FormName");
        Element cf = st.doc.createElement("CompletedForm");
        setText(cf, "CompletedFormId", id);
        setText(cf, "FormId", formId);
        setText(cf, "PatientVisitId", puid);
        setText(cf, "UserId", text(pdf, "UserId"));
        setText(cf, "FaxRecipient", text(pdf, "FaxRecipient"));
        setText(cf, "FaxNumber", text(pdf, "FaxNumber"));
        setText(cf, "PdfBytes", Base64.getEncoder().encodeToString(bytes));
        st.section("CompletedForms").appendChild(cf);
        // the patient's document list, in the fields PatientDocument reads
        Element p = st.patient(puid);
        if (p != null) {
            Element docs = kid(p, "Documents");
            if (docs == null) docs = (Element) p.appendChild(st.doc.createElement("Documents"));
            Element d = st.doc.createElement("CompletedForm");
            setText(d, "FormId", id);
            setText(d, "FormTemplateId", formId);
            setText(d, "FormName", formName);
            setText(d, "FormSource", "CompletedForm");
            setText(d, "PatientVisitId", puid);
            setText(d, "GroupName", text(u, "GroupName"));
            setText(d, "IMUserId", text(u, "IMUserID"));
            setText(d, "UpdatedBy", StubStore.lastFirst(u));
            setText(d, "UpdatedDate", StubStore.today(0, "yyyy-MM-dd'T'HH:mm:ss"));
            setText(d, "DateOfService", StubStore.today(0, "yyyy-MM-dd"));
            docs.appendChild(d);
        }
        st.save();
        String action = text(pdf, "FaxNumber").isEmpty() ? "Saved" : "Faxed";
        return tag("HadError", "false") + "<SubmissionResult>" + tag("CompletedFormId", id) + tag("CompletedFormAction", action)
                + tag("UserId", text(pdf, "UserId")) + tag("PatientVisitId", puid) + "</SubmissionResult>";
    }

    private String appointmentSchedule(Element u, Element req) {
        String md = text(req, "mdId");
        StringBuilder b = new StringBuilder(tag("ErrorMessage", "") + tag("SyncDate", StubStore.today(0, "yyyy-MM-dd'T'HH:mm:ss")));
        b.append("<AppointmentSchedules>");
        for (Element a : kids(st.section("AppointmentSchedules"), "AppointmentSchedule"))
            if (md.isEmpty() || text(a, "MdId").equals(md)) b.append(xml(a));
        return b.append("</AppointmentSchedules>").toString();
    }

    /** Marks the appointment arrived and puts its patient on the census (a new visit when it has none). */
    private String arriveAppointment(Element u, Element req) {
        Element appt = null;
        for (Element a : kids(st.section("AppointmentSchedules"), "AppointmentSchedule"))
            if ((!text(req, "FillerId").isEmpty() && text(a, "FillerId").equals(text(req, "FillerId")))
                    || (!text(req, "PatientVisitId").isEmpty() && text(a, "PatientVisitId").equals(text(req, "PatientVisitId")))) appt = a;
        if (appt == null) {
            appt = st.adopt(req);
            st.doc.renameNode(appt, null, "AppointmentSchedule");
            st.section("AppointmentSchedules").appendChild(appt);
        }
        String arrived = "1";
        for (Element s : kids(kid(st.section("Lookups"), "AppointmentStatuses"), "AppointmentStatus"))
            if (text(s, "Name").equalsIgnoreCase("Arrived")) arrived = text(s, "StatusId");
        setText(appt, "Status", arrived);
        Element p = st.patient(text(appt, "PatientVisitId"));
        if (p == null) {
            p = st.doc.createElement("PatientWS");
            String puid = st.newId();
            setText(p, "PUID", puid);
            setText(p, "PID", text(appt, "PatientId"));
            setText(p, "First", text(appt, "FirstName"));
            setText(p, "Last", text(appt, "LastName"));
            setText(p, "Name", text(appt, "LastName") + ", " + text(appt, "FirstName"));
            setText(p, "SiteId", text(appt, "SiteId"));
            setText(p, "SiteName", text(appt, "Site"));
            setText(p, "DOA", StubStore.today(0, "yyyy-MM-dd"));
            setText(p, "Source", "Schedule");
            setText(p, "FeedId", text(appt, "FeedId"));
            setText(p, "MoveToBin", "false");
            st.section("PatientRecords").appendChild(p);
            setText(appt, "PatientVisitId", puid);
        }
        setText(p, "MoveToBin", "false");
        setText(appt, "HasArchivedPatientVisit", "false");
        st.save();
        List<Element> l = new ArrayList<>();
        l.add(p);
        return records(u, l, false, false) + "<AppointmentSchedules>" + xml(appt) + "</AppointmentSchedules>";
    }
}
