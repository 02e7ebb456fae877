/*
 * Stand-in for the practice's server (test/start support only, not part of the app): the JSON
 * requests (POST {base}{Env}/v{ver}/*.asmx/{Op}, .../vBase/...asmx/{Op} and .../api/Billing/{Op}).
 * Replies carry their value under "d", as the app's response classes read it; values come from
 * what the StubStore holds, and what the app sends is stored there.
 */
package com.ixbetia.stubserver;

import org.w3c.dom.Element;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static com.ixbetia.stubserver.Json.map;
import static com.ixbetia.stubserver.Json.obj;
import static com.ixbetia.stubserver.Json.str;
import static com.ixbetia.stubserver.StubStore.kid;
import static com.ixbetia.stubserver.StubStore.kids;
import static com.ixbetia.stubserver.StubStore.name;
import static com.ixbetia.stubserver.StubStore.setText;
import static com.ixbetia.stubserver.StubStore.text;

class JsonOps {
    /** A refusal answered with HTTP 401. */
    static class Refused extends Exception {
        Refused(String message) {
            super(message);
        }
    }

    private final StubServer server;
    private final StubStore st;

    JsonOps(StubServer server) {
        this.server = server;
        this.st = server.store();
    }

    /** The reply body for op; null means an empty body. */
    Object handle(String op, Map<String, Object> req) throws Refused {
        // a wrong current password is ChangePassword's own answer, not a refusal
        if (op.equals("ChangePassword")) return d(changePassword(req));
        Element u = user(req);
        switch (op) {
            // initial (before login)
            case "GetVersionManagement": return d(versionManagement(req));
            case "GetFedIdSettings": return d(map("ErrorStatus", null, "GroupSettingsRecord", groupSettings(str(req, "groupName"))));
            case "RegisterDevicePublicKey": return d(map("RegisterDevicePublicKeyResult", registerKey(req)));
            // service
            case "CreateChatUserToken": return d(chatToken(need(u)));
            case "GetUserContactByCareTeamMember": return d(contactByCareTeamMember(str(req, "careTeamMemberId")));
            case "GetUserContactByIMUser": return d(contactByImUser(str(req, "contactImUserId")));
            case "GetDispositionFacilities": return d(facilities(obj(req.get("searchData"))));
            case "GetCareTeamDiagnoses": return d(map("SharedDiagnoses", sharedDiagnoses(str(req, "patientVisitId")), "ErrorStatus", null));
            case "GetDashboardUrl": return d(server.rootUrl() + "MobileService/Dashboard?type=" + str(req, "dashboardType") + "&user=" + text(need(u), "IMUserID"));
            case "GetDispoCalculator": return d(dispoCalculator(str(req, "patientVisitId")));
            case "SaveDispoCalculator": return saveDispo(req);
            case "SaveDispoCalculatorSettlement": return saveSettlement(req);
            case "GetMFUDiagnoses": return d(map("ErrorStatus", null, "MFUDiagnoses", mfuDiagnoses()));
            case "MarkAllMessagesRead": ChatHub.markAllRead(text(need(u), "UserId")); return null;
            case "GetMD": return d(physicians(str(req, "siteName"), str(req, "searchString")));
            case "GetCareTeam": return d(careTeamSearch(str(req, "siteName"), str(req, "searchText")));
            case "GetPatientServiceTypeHistory": return d(Json.write(serviceTypeHistory(str(req, "patientVisitId"))));
            case "GetIcdByModifier": return d(icdByModifier(str(req, "modifierCode")));
            case "GetIcdMenuByRoot": return d(icdMenu(str(req, "rootCode")));
            case "GetInitialIcdBySearch": return d(icdSearch(obj(req.get("dxSearchRequest"))));
            // sync
            case "GetEdPatients": return d(edPatients());
            case "UploadEdData": return d(uploadEd(obj(req.get("edUpload"))));
            case "UploadPatientDocument": return d(uploadDocument(need(u), obj(req.get("patientDoc"))));
            // billing api
            case "GetProceduresDetails": return d(Json.write(procedureDetails(str(req, "billingId"))));
            case "GetMobileSuperbills": return d(raw("Superbills"));
            default: throw new Refused("Unknown request " + op);
        }
    }

    private static Map<String, Object> d(Object value) {
        return map("d", value);
    }

    /** The user named by the request's credentials, when it carries them; wrong ones are refused. */
    private Element user(Map<String, Object> req) throws Refused {
        if (!req.containsKey("credentials")) return null;
        Map<String, Object> c = obj(req.get("credentials"));
        Element u = st.authenticate(str(c, "GroupName"), str(c, "UserId"), str(c, "Password"));
        if (u == null) throw new Refused("Invalid credentials");
        return u;
    }

    private static Element need(Element u) throws Refused {
        if (u == null) throw new Refused("Credentials required");
        return u;
    }

    /** An element as JSON: leaves as text, repeated children as arrays, json="array" always an array, json="raw" as parsed JSON text. */
    static Object toJson(Element e) {
        String kind = e.getAttribute("json");
        if (kind.equals("raw")) return Json.parse(e.getTextContent());
        List<Element> kids = kids(e, null);
        if (kind.equals("array")) {
            List<Object> l = new ArrayList<>();
            for (Element k : kids) l.add(toJson(k));
            return l;
        }
        if (kids.isEmpty()) return e.getTextContent().trim();
        Map<String, Object> m = new LinkedHashMap<>();
        for (Element k : kids) {
            String n = name(k);
            if (kids(e, n).size() > 1) {
                @SuppressWarnings("unchecked") List<Object> l = (List<Object>) m.computeIfAbsent(n, x -> new ArrayList<>());
                l.add(toJson(k));
            } else {
                m.put(n, toJson(k));
            }
        }
        return m;
    }

    private Object raw(String section) {
        Element e = kid(st.root, section);
        return e == null ? map("ErrorStatus", null) : Json.parse(e.getTextContent());
    }

    private List<Object> list(String section, String record) {
        List<Object> l = new ArrayList<>();
        for (Element e : kids(st.section(section), record)) l.add(toJson(e));
        return l;
    }

    // ---------------------------------------------------------------- initial

    private Map<String, Object> versionManagement(Map<String, Object> req) {
        Element s = st.section("Server");
        // an empty VersionNumber in the data means the version the app runs is the current one
        String version = text(s, "VersionNumber").isEmpty() ? str(req, "softwareVersion") : text(s, "VersionNumber");
        return map("VersionNumber", version, "DownloadUrl", text(s, "DownloadUrl"), "WebServiceVersion", text(s, "WebServiceVersion"),
                "UsesFedId", false, "AuthRequestUrl", text(s, "AuthRequestUrl"), "UseNewUrl", text(s, "UseNewUrl").equals("true"));
    }

    /**
     * The group's GroupSettings/GroupSettingsRecord (an AuthRequestUrl without a scheme is on this
     * server); a group without one signs in with its password.
     */
    private Map<String, Object> groupSettings(String group) {
        for (Element g : kids(st.section("GroupSettings"), "GroupSettingsRecord"))
            if (StubStore.sameGroup(text(g, "GroupName"), group))
                return map("AuthRequestUrl", java.net.URI.create(server.rootUrl()).resolve(text(g, "AuthRequestUrl")).toString(),
                        "UsesFedId", text(g, "UsesFedId").equals("true"));
        return map("AuthRequestUrl", text(st.section("Server"), "AuthRequestUrl"), "UsesFedId", false);
    }

    private boolean registerKey(Map<String, Object> req) {
        if (str(req, "deviceGuid").isEmpty() || str(req, "publicKey").isEmpty()) return false;
        Element k = st.doc.createElement("DevicePublicKey");
        setText(k, "DeviceGuid", str(req, "deviceGuid"));
        setText(k, "PublicKey", str(req, "publicKey"));
        st.section("DevicePublicKeys").appendChild(k);
        st.save();
        return true;
    }

    // ---------------------------------------------------------------- service

    /** The credentials carry the current password; "" means changed, else the reason it was not. */
    private String changePassword(Map<String, Object> req) throws Refused {
        Map<String, Object> c = obj(req.get("credentials"));
        Element u = st.userById(str(c, "UserId"));
        if (u == null || !StubStore.sameGroup(text(u, "GroupName"), str(c, "GroupName"))) throw new Refused("Invalid credentials");
        Element m = st.section("Messages");
        if (!text(u, "Password").equals(str(c, "Password"))) return text(m, "PasswordWrong");
        String next = str(req, "newPassword");
        if (next.length() < 8) return text(m, "PasswordTooShort");
        if (next.equals(text(u, "Password"))) return text(m, "PasswordUnchanged");
        setText(u, "Password", next);
        st.save();
        return "";
    }

    private Map<String, Object> chatToken(Element u) {
        String token = UUID.randomUUID().toString();
        st.chatTokens.put(token, text(u, "UserId"));
        return map("Token", token, "Error", null);
    }

    private Object contactByCareTeamMember(String id) {
        for (Element m : kids(st.section("CareTeamMembers"), "CareTeamMember"))
            if (text(m, "Id").equals(id)) {
                Element u = st.userByImUserId(text(m, "UserId"));
                if (u != null) return contact(u);
                return map("FullName", text(m, "MD"), "Email", "", "Fax", text(m, "Fax"), "Pager", "", "Phone", text(m, "Phone"),
                        "Npi", text(m, "Npi"), "Specialty", text(m, "Specialty"), "FacilityNames", new ArrayList<>());
            }
        return null;
    }

    private Object contactByImUser(String imUserId) {
        Element u = st.userByImUserId(imUserId);
        return u == null ? null : contact(u);
    }

    private Map<String, Object> contact(Element u) {
        Element c = kid(u, "Contact");
        List<Object> facilities = new ArrayList<>();
        for (String site : st.siteIds(u))
            for (Element s : kids(kid(st.section("Lookups"), "SiteAndTeamRecords"), "SiteWS"))
                if (text(s, "SID").equals(site)) facilities.add(text(s, "Name"));
        return map("FullName", text(kid(u, "Config"), "UserName"), "Email", text(c, "Email"), "Fax", text(c, "Fax"),
                "Pager", text(c, "Pager"), "Phone", text(c, "Phone"), "Npi", text(c, "Npi"), "Specialty", text(c, "Specialty"),
                "FacilityNames", facilities);
    }

    private List<Object> facilities(Map<String, Object> search) {
        String q = str(search, "searchText").toLowerCase(), type = str(search, "dispositionTypeId");
        List<Object> l = new ArrayList<>();
        for (Element f : kids(st.section("Facilities"), "Facility")) {
            if (!q.isEmpty() && !text(f, "FacilityName").toLowerCase().contains(q)) continue;
            // a facility of a type of care is found by that type or by the type it shows under
            if (!type.isEmpty() && !type.equals("-1") && !text(f, "DispositionTypeId").equals(type)
                    && !text(f, "DispositionDisplayTypeId").equals(type)) continue;
            l.add(toJson(f));
        }
        return l;
    }

    /** The diagnoses each clinician's bills give the patient, by the billing user's specialty. */
    private List<Object> sharedDiagnoses(String puid) {
        Map<String, List<Object>> bySpecialty = new LinkedHashMap<>();
        for (Element e : kids(st.section("Encounters"), "EncounterWS"))
            for (Element bill : kids(kid(e, "Bills"), "PatientBillWS")) {
                if (!text(bill, "PUID").equals(puid)) continue;
                Element md = st.userByImUserId(text(bill, "OrderedById"));
                if (md == null) md = st.userById(text(bill, "MD"));
                String specialty = md == null ? "" : text(kid(md, "Contact"), "Specialty");
                List<Object> dxs = bySpecialty.computeIfAbsent(specialty, k -> new ArrayList<>());
                for (Element dx : kids(kid(bill, "PBillDxs"), "BillDiagnosesWS")) {
                    Map<String, Object> m = StubStore.fields(dx);
                    m.putIfAbsent("Modifier", "");
                    m.putIfAbsent("IsHcc", "0");
                    m.put("IsHcc", text(dx, "IsHcc").equalsIgnoreCase("true") || text(dx, "IsHcc").equals("1") ? 1 : 0);
                    dxs.add(m);
                }
            }
        List<Object> l = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : bySpecialty.entrySet())
            l.add(map("PatientVisitId", puid, "Specialty", e.getKey(), "Diagnoses", e.getValue()));
        return l;
    }

    /** The visit's survey; a visit without one gets a new survey (an id) from the template. */
    private Object dispoCalculator(String puid) {
        for (Element s : kids(st.section("DispoCalculators"), "DispoCalculator"))
            if (text(s, "PatientVisitId").equals(puid)) return Json.parse(text(s, "Json"));
        Map<String, Object> m = obj(raw("DispoCalculatorTemplate"));
        for (String serverOnly : new String[]{"ProposalRules", "ProposalDefault", "ProposalNotEnoughInfo"}) m.remove(serverOnly);
        m.put("PatientVisitId", puid);
        m.put("SurveyDataId", st.newId());
        storeDispo(puid, m);
        return m;
    }

    /** The proposal the template's rules give the answers sent. */
    private String proposalKey(Map<String, Object> record) {
        Map<String, Object> template = obj(raw("DispoCalculatorTemplate"));
        Object answers = obj(record.get("SurveyData")).get("SurveyAnswers");
        if (!(answers instanceof List) || ((List<?>) answers).isEmpty()) return str(template, "ProposalNotEnoughInfo");
        for (Object rule : (List<?>) template.get("ProposalRules"))
            for (Object answer : (List<?>) answers)
                if (str(obj(rule), "QuestionKey").equals(str(obj(answer), "QuestionKey"))
                        && str(obj(rule), "AnswerKey").equals(str(obj(answer), "AnswerKey"))) return str(obj(rule), "ProposalKey");
        return str(template, "ProposalDefault");
    }

    private Object saveDispo(Map<String, Object> req) {
        Map<String, Object> record = obj(req.get("surveyDataRecord"));
        String puid = str(record, "PatientVisitId");
        if (str(record, "SurveyDataId").isEmpty()) record.put("SurveyDataId", st.newId());
        record.put("IsProposal", req.get("isProposal"));
        if (Boolean.TRUE.equals(req.get("isProposal"))) {
            // the proposal computed from the answers, with the template's options and reasons
            Map<String, Object> integration = obj(obj(raw("DispoCalculatorTemplate")).get("SurveyIntegrationData"));
            obj(integration.get("IntegrationData")).put("ProposalKey", proposalKey(record));
            obj(integration.get("IntegrationData")).put("SubmissionId", st.newId());
            record.put("SurveyIntegrationData", integration);
        }
        storeDispo(puid, record);
        return map("ErrorDetails", null, "d", record.containsKey("SurveyIntegrationData") ? record.get("SurveyIntegrationData") : map());
    }

    private Object saveSettlement(Map<String, Object> req) {
        Map<String, Object> settlement = obj(req.get("proposalSettlement"));
        for (Element s : kids(st.section("DispoCalculators"), "DispoCalculator")) {
            Map<String, Object> record = obj(Json.parse(text(s, "Json")));
            if (str(record, "SurveyDataId").equals(str(settlement, "SurveyDataId"))) {
                record.put("Settlement", settlement);
                storeDispo(text(s, "PatientVisitId"), record);
                return map("ErrorDetails", null, "d", record.containsKey("SurveyIntegrationData") ? record.get("SurveyIntegrationData") : map());
            }
        }
        return map("ErrorDetails", "No survey " + str(settlement, "SurveyDataId"), "d", null);
    }

    private void storeDispo(String puid, Map<String, Object> record) {
        for (Element s : kids(st.section("DispoCalculators"), "DispoCalculator"))
            if (text(s, "PatientVisitId").equals(puid)) s.getParentNode().removeChild(s);
        Element s = st.doc.createElement("DispoCalculator");
        setText(s, "PatientVisitId", puid);
        setText(s, "Json", Json.write(record));
        st.section("DispoCalculators").appendChild(s);
        st.save();
    }

    private List<Object> mfuDiagnoses() {
        List<Object> l = new ArrayList<>();
        int rank = 1;
        for (Element dx : kids(st.section("Diagnoses"), "Dx")) {
            if (!text(dx, "Mfu").equals("true")) continue;
            l.add(map("DXName", text(dx, "DXName"), "DXRank", rank++, "ExpirationDate", "", "Hpc", text(dx, "Hpc"), "Icd10", text(dx, "Icd10"),
                    "IsHcc", text(dx, "IsHcc").equals("true") ? 1 : 0, "Modifier", "", "Root", text(dx, "Root"), "RootConceptDesc", text(dx, "RootConceptDesc")));
        }
        return l;
    }

    private List<Object> physicians(String site, String search) {
        List<Object> l = new ArrayList<>();
        for (Element p : kids(st.section("Physicians"), "Physician"))
            if (matches(p, site, search)) l.add(toJson(p));
        return l;
    }

    private List<Object> careTeamSearch(String site, String search) {
        List<Object> l = new ArrayList<>();
        for (Element p : kids(st.section("Physicians"), "Physician")) {
            if (!matches(p, site, search)) continue;
            Map<String, Object> m = obj(toJson(p));
            m.put("IsPhysician", text(p, "IsConsideredPhysician"));
            m.put("FacilityName", site);
            m.put("PhoneNumber", text(p, "Phone"));
            Element u = text(p, "UserId").isEmpty() ? null : st.userById(text(p, "UserId"));
            if (u != null) m.put("UserId", text(u, "IMUserID")); // the app's care team names users by IM user id
            l.add(m);
        }
        return l;
    }

    private static boolean matches(Element p, String site, String search) {
        search = search.trim().toLowerCase();
        boolean atSite = site.isEmpty() || kids(kid(p, "FacilityNames"), null).isEmpty();
        for (Element f : kids(kid(p, "FacilityNames"), null)) atSite |= f.getTextContent().trim().equalsIgnoreCase(site);
        return atSite && (search.isEmpty() || text(p, "Name").toLowerCase().contains(search));
    }

    private List<Object> serviceTypeHistory(String puid) {
        List<Object> l = new ArrayList<>();
        Element p = st.patient(puid);
        if (p != null && !text(p, "ServiceTypeId").isEmpty())
            l.add(map("ServiceTypeId", Integer.valueOf(text(p, "ServiceTypeId")), "StartDate", text(p, "DOA")));
        return l;
    }

    /** A diagnosis in the names DiagnosisCode reads from JSON. */
    private static Map<String, Object> dxJson(Element dx) {
        return map("SelectedVendorModifierCodes", text(dx, "Modifier"), "Description", text(dx, "DXName"), "Icd10Code", text(dx, "Icd10"),
                "IsHcc", text(dx, "IsHcc").equals("true"), "ModifiersRequired", text(dx, "ModifiersRequired").equals("true"),
                "RootVendorCode", text(dx, "Root"), "ModifiedVendorCode", text(dx, "Hpc"), "Title", text(dx, "RootConceptDesc"),
                "Rank", 0, "Type", "", "ExpirationDate", "", "ErrorStatus", null);
    }

    private Object icdByModifier(String code) {
        for (Element dx : kids(st.section("Diagnoses"), "Dx"))
            if (text(dx, "Hpc").equals(code) || text(dx, "Icd10").equals(code)) return dxJson(dx);
        return map("ErrorStatus", map("HadError", true, "IsAuditTrail", false, "ExceptionMessage", "No diagnosis for " + code));
    }

    /** The modifier menus of a root code: each Dx of that root adds its Modifier under its ModifierTitle. */
    private List<Object> icdMenu(String root) {
        List<Object> items = new ArrayList<>();
        for (Element dx : kids(st.section("Diagnoses"), "Dx"))
            if (text(dx, "Root").equals(root) && !text(dx, "Modifier").isEmpty()) {
                List<Object> codes = new ArrayList<>();
                codes.add(text(dx, "Hpc"));
                items.add(map("ModifierTitle", text(dx, "ModifierTitle"), "ModifierCode", text(dx, "Modifier"),
                        "EnabledModifierMenuTitles", new ArrayList<>(), "VendorCodesUsingModifier", codes));
            }
        List<Object> menus = new ArrayList<>();
        if (!items.isEmpty()) menus.add(map("Title", "Specificity", "Items", items));
        return menus;
    }

    private Map<String, Object> icdSearch(Map<String, Object> search) {
        String q = str(search, "SearchString").trim().toLowerCase();
        List<Object> l = new ArrayList<>();
        for (Element dx : kids(st.section("Diagnoses"), "Dx"))
            if (q.isEmpty() || text(dx, "DXName").toLowerCase().contains(q) || text(dx, "Icd10").toLowerCase().startsWith(q)) l.add(dxJson(dx));
        return map("TextSearchItems", l, "AdditionalRecordPages", false, "ErrorStatus", null);
    }

    // ---------------------------------------------------------------- sync

    private Map<String, Object> edPatients() {
        return map("Statuses", list("EdStatuses", "Status"), "Patients", list("EdPatients", "Patient"), "ErrorStatus", null);
    }

    private Map<String, Object> uploadEd(Map<String, Object> upload) {
        Object patients = upload.get("Patients");
        if (patients instanceof List)
            for (Object o : (List<?>) patients) {
                Map<String, Object> p = obj(o);
                Element rec = null;
                for (Element e : kids(st.section("EdPatients"), "Patient"))
                    if (text(e, "VisitId").equals(str(p, "VisitId"))) rec = e;
                if (rec == null) rec = (Element) st.section("EdPatients").appendChild(st.doc.createElement("Patient"));
                // PatientRecord sends the issues as "issues" and its own row id as "id", no field of the record
                for (Map.Entry<String, Object> f : p.entrySet())
                    if (!f.getKey().equals("id") && !(f.getValue() instanceof Map) && !(f.getValue() instanceof List))
                        setText(rec, f.getKey().equals("issues") ? "Issues" : f.getKey(), str(p, f.getKey()));
            }
        if (upload.get("SiteAdmitters") instanceof List && !((List<?>) upload.get("SiteAdmitters")).isEmpty()) { // sent only when an admitter changes
            Element admitters = st.doc.createElement("SiteAdmitters");
            setText(admitters, "Json", Json.write(upload.get("SiteAdmitters")));
            StubStore.put(st.root, admitters);
        }
        st.save();
        return map("HadError", false, "IsAuditTrail", false);
    }

    private Map<String, Object> uploadDocument(Element u, Map<String, Object> docIn) {
        String id = str(docIn, "alternateDocumentId").isEmpty() ? st.newId() : str(docIn, "alternateDocumentId");
        Element d = st.doc.createElement("PatientDocumentUpload");
        for (Map.Entry<String, Object> f : docIn.entrySet()) setText(d, f.getKey(), str(docIn, f.getKey()));
        setText(d, "alternateDocumentId", id);
        setText(d, "UploadedBy", text(u, "UserId"));
        // a bill's document comes without its date of service: the bill it names carries it
        if (str(docIn, "dateOfService").isEmpty() && docIn.get("billingIds") instanceof List && !((List<?>) docIn.get("billingIds")).isEmpty())
            for (Element e : kids(st.section("Encounters"), "EncounterWS"))
                for (Element bill : kids(kid(e, "Bills"), "PatientBillWS"))
                    if (text(bill, "BID").equals(String.valueOf(((List<?>) docIn.get("billingIds")).get(0))) && text(bill, "BDate").length() >= 10)
                        setText(d, "dateOfService", text(bill, "BDate").substring(0, 10));
        st.section("PatientDocuments").appendChild(d);
        // the patient's document list, in the fields PatientDocument reads (as UploadFormRecord adds a form)
        Element p = st.patient(str(docIn, "patientVisitId"));
        if (p != null) {
            Element docs = kid(p, "Documents");
            if (docs == null) docs = (Element) p.appendChild(st.doc.createElement("Documents"));
            Element listed = st.doc.createElement("CompletedForm");
            String typeName = "";
            for (Element t : kids(kid(st.section("Lookups"), "PatientDocumentTypes"), "PatientDocumentType"))
                if (text(t, "FormTypeId").equals(str(docIn, "fileFormTypeId"))) typeName = text(t, "FormTypeName");
            setText(listed, "FormId", id);
            setText(listed, "FormTemplateId", str(docIn, "fileFormTypeId"));
            setText(listed, "FormName", typeName);
            setText(listed, "FormSource", "PatientDocument");
            setText(listed, "PatientVisitId", str(docIn, "patientVisitId"));
            setText(listed, "GroupName", text(u, "GroupName"));
            setText(listed, "IMUserId", text(u, "IMUserID"));
            setText(listed, "UpdatedBy", StubStore.lastFirst(u));
            setText(listed, "UpdatedDate", StubStore.today(0, "yyyy-MM-dd hh:mm aa"));
            setText(listed, "DateOfService", text(d, "dateOfService"));
            if (docIn.get("billingIds") instanceof List && !((List<?>) docIn.get("billingIds")).isEmpty()) // a bill's clinical note, listed with its bill
                setText(listed, "BillingId", String.valueOf(((List<?>) docIn.get("billingIds")).get(0)));
            docs.appendChild(listed);
        }
        st.save();
        return map("AlternateDocumentId", id);
    }

    // ---------------------------------------------------------------- billing api

    private List<Object> procedureDetails(String billingId) {
        List<Object> l = new ArrayList<>();
        for (Element p : kids(st.section("ProcedureDetails"), "ProcedureAttribute"))
            if (text(p, "BillingId").equals(billingId)) l.add(toJson(p));
        return l;
    }
}
