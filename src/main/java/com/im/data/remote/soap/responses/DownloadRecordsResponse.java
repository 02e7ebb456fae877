/*
 * Collects one package of a records download. setProperty takes tag and value pairs one at a time
 * and stores the record counts as ints and the download start timestamp. It keeps deletion lists
 * either as raw text or, for several tags, also split on the pipe character into string lists.
 * This class declares the record lists as public fields but never fills them itself. A few are
 * created empty up front and the rest start null. When the TotalRecordCount tag is read, the total
 * is also posted through MessageDispatcher under the key GETMAX.
 */
package com.im.data.remote.soap.responses;

import android.content.ContentValues;

import com.im.data.events.MessageDispatcher;
import com.im.data.local.lmpoption.LmpOptionItem;
import com.im.data.model.CodeModifier;
import com.im.data.model.Insurance;
import com.im.data.model.LookupTables;
import com.im.data.model.chat.ChatParticipant;
import com.im.data.model.mastercoder.MasterCoderTimedProcedureRequirement;
import com.im.data.model.patient.Patient;
import com.im.data.model.patient.PatientService;
import com.im.data.model.patient.PatientSettings;
import com.im.data.model.patient.document.PatientDocumentType;
import com.im.data.remote.soap.objects.Bill;
import com.im.data.remote.soap.objects.CPTFavorite;
import com.im.data.remote.soap.objects.CPTLevel;
import com.im.data.remote.soap.objects.CPTLocales;
import com.im.data.remote.soap.objects.CareTeamRole;
import com.im.data.remote.soap.objects.HighRiskFlagAssignedToPatient;
import com.im.data.remote.soap.objects.HighRiskFlagType;
import com.im.data.remote.soap.objects.MCDocumentGuidelines;
import com.im.data.remote.soap.objects.MCLocationCombo;
import com.im.data.remote.soap.objects.MCRiskRequirements;
import com.im.data.remote.soap.objects.Measure;
import com.im.data.remote.soap.objects.MeasureCpt;
import com.im.data.remote.soap.objects.MeasureIcd;
import com.im.data.remote.soap.objects.MeasureQuestion;
import com.im.data.remote.soap.objects.MeasureUserAnswer;
import com.im.data.remote.soap.objects.MobileScreen;
import com.im.data.remote.soap.objects.PatientDispositionType;
import com.im.data.remote.soap.objects.Physician;
import com.im.data.remote.soap.objects.UserConfiguration;
import com.im.util.LogUtils;
import com.im.text.TagValueParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DownloadRecordsResponse implements BaseSoapResponse
{
    /**
     * The three counts stay 0 until their tags arrive.
     */
    public int PackageRecordCount = 0;
    public int RemainingRecordCount = 0;
    public int TotalRecordCount = 0;
    /**
     * Filled from the DownloadStartTimestamp tag, not from a tag with this field's name.
     */
    public String DownloadTimestamp = "";
    /**
     * Raw deletion text, stored exactly as received; for these fields the tags are not split here.
     */
    public String DeletedMeasureAnswerIds = "";
    public String DeletedPatientVisitIds = "";
    public String DeletedRaces = "";
    public String DeletedRooms = "";
    public String DeletedPreDefinedBillNotes = "";
    public String DeletedCodeStatuses = "";
    public String DeletedCptGroups = "";
    public String DeletedCptLevels = "";
    public String DeletedCptMods = "";
    public String DeletedInsurances = "";
    public String DeletedPhysicians = "";
    public String deletedMeasureCpts = "";
    public String deletedMeasureIcds = "";
    public String DeletedMeasureQuestions = "";
    public String DeletedQuestionChoices = "";
    public String deletedMeasures = "";
    public String DeletedChatMessages = "";
    public int messages = 0;
    public String BillChatPatientDownloadError = "";
    public Boolean HadError = false;
    /**
     * Created as a non-null synchronized list, and separate from PatientRecords, which starts
     * null.
     */
    public List<Patient> patients = Collections.synchronizedList(new ArrayList<Patient>());
    public ArrayList<Patient> PatientRecords;

    public ArrayList<HighRiskFlagType> FlagTypeRecords;
    public ArrayList<HighRiskFlagAssignedToPatient> FlagAssignedToPatientRecords;
    public ArrayList<ContentValues> highRiskFlagsAssignedToPatientValues;
    public ArrayList<Bill> BillRecords;
    public ArrayList<Measure> MeasureRecords;
    public ArrayList<MeasureCpt> MeasureCptRecords;
    public ArrayList<MeasureIcd> MeasureIcdRecords;
    public ArrayList<MeasureUserAnswer> MeasureUserAnswerRecords;
    public ArrayList<ContentValues> measureUserAnswerValues;
    public ArrayList<MeasureQuestion> MeasureQuestionRecords;
    public ArrayList<ChatParticipant> ChatUsers;
    public ArrayList<ContentValues> careTeamMemberValues;
    public ArrayList<MasterCoderTimedProcedureRequirement> MCTimedProcedureRequirements;
    public ArrayList<MCLocationCombo> MCLocationCombo;
    public ArrayList<CareTeamRole> CareTeamRoleRecords;
    public ArrayList<PatientDispositionType> PatientDispositionRecords;
    /**
     * These three lists start empty rather than null, unlike the other typed record lists above,
     * which stay null until assigned.
     */
    public ArrayList<PatientDocumentType> PatientDocumentTypeRecords = new ArrayList<>();
    public ArrayList<LmpOptionItem> LmpOptions = new ArrayList<>();
    public ArrayList<PatientService> PatientServiceTypes = new ArrayList<>();
    public UserConfiguration userConfiguration;
    public ArrayList<MCDocumentGuidelines> MCDocumentGuidelines;
    public ArrayList<MCRiskRequirements> MCRiskRequirements;
    public ArrayList<CPTFavorite> FavoriteCptRecords;
    public ArrayList<MobileScreen> ScreenRecords;
    public ArrayList<PatientSettings> SiteAndTeamRecords;

    // Deleted Items
    public ArrayList<String> deletedBillBids = new ArrayList<>();
    /**
     * setProperty appends to five of these lists: deletedFavoriteCPTs, deletedPhysicians,
     * deletedInsurances, deletedCptModInfo and deletedCptLevelInfo.
     */
    public ArrayList<String> deletedMissingBills = new ArrayList<>();
    public ArrayList<String> deletedPatientPatientVisitIds = new ArrayList<>();
    public ArrayList<String> deletedEdPatientPatientVisitIds = new ArrayList<>();
    public ArrayList<String> deletedFavoriteCPTs = new ArrayList<>();
    public ArrayList<String> deletedFavoriteICDs = new ArrayList<>();
    public ArrayList<String> deletedPhysicians = new ArrayList<>();
    public ArrayList<String> deletedInsurances = new ArrayList<>();
    public ArrayList<String> deletedCptModInfo = new ArrayList<>();
    public ArrayList<String> deletedCptLevelInfo = new ArrayList<>();
    public ArrayList<String> deletedCareTeamMembers = new ArrayList<>();
    public ArrayList<String> deletedForms = new ArrayList<>();
    public ArrayList<String> deletedSiteIds = new ArrayList<>();
    public ArrayList<String> deletedTeamIds = new ArrayList<>();
    /**
     * Created empty, so it is never null.
     */
    public LookupTables choiceItems = new LookupTables();
    public ArrayList<CPTLevel> CptLevelRecords;
    public ArrayList<CPTLocales> CptLocaleRecords;
    public ArrayList<Insurance> InsuranceRecords;
    public ArrayList<Physician> PhysicianRecords;
    public ArrayList<CodeModifier> CptModRecords;

    /**
     * Matches the tag case-sensitively against a fixed chain of names, and ignores unknown tags.
     * Most branches first log the tag and value at verbose level. Split deletion lists are
     * appended to, not replaced, so if the same tag arrives twice both sets of ids are kept,
     * duplicates included.
     */
    public void setProperty(String tag, String value)
    {
        if (tag.equals("PackageRecordCount"))
        {
            LogUtils.verbose(tag + ":", value);
            PackageRecordCount = TagValueParser.parseIntOrZero(value);
        }
        else if (tag.equals("RemainingRecordCount"))
        {
            LogUtils.verbose(tag + ":", value);
            RemainingRecordCount = TagValueParser.parseIntOrZero(value);
        }
        else if (tag.equals("TotalRecordCount"))
        {
            LogUtils.verbose(tag + ":", value);
            TotalRecordCount = TagValueParser.parseIntOrZero(value);
            // Posts the parsed total as text, built by concatenating with an empty string. This
            // happens each time the tag is seen.
            MessageDispatcher.getInstance().postPairAlt("GETMAX", TotalRecordCount + "");
        }
        else if (tag.equals("DownloadStartTimestamp"))
        {
            // Here the tag name and field name differ, and unlike its neighbours this branch
            // writes no log line.
            DownloadTimestamp = value;
        }
        else if (tag.equals("DeletedRaces"))
        {
            LogUtils.verbose(tag + ":", value);
            DeletedRaces = value;
        }
        else if (tag.equals("DeletedRooms"))
        {
            LogUtils.verbose(tag + ":", value);
            DeletedRooms = value;
        }
        else if (tag.equals("DeletedPreDefinedBillNotes"))
        {
            LogUtils.verbose(tag + ":", value);
            DeletedPreDefinedBillNotes = value;
        }
        else if (tag.equals("DeletedCodeStatuses"))
        {
            LogUtils.verbose(tag + ":", value);
            DeletedCodeStatuses = value;
        }
        else if (tag.equals("DeletedCptGroups"))
        {
            LogUtils.verbose(tag + ":", value);
            DeletedCptGroups = value;
        }
        else if (tag.equals("DeletedBillIds"))
        {
            LogUtils.verbose(tag + ":", value);
        }
        else if (tag.equals("DeletedCptFavorites"))
        {
            LogUtils.verbose(tag + ":", value);
            // An empty value adds nothing. Otherwise the value is split on the pipe, escaped
            // because split takes a regex, so "12|34" adds "12" and "34".
            if (value.equals(""))
            {
                //its empty
            }
            else
            {
                String[] array = value.split("\\|");
                for (int i = 0; i < array.length; i++)
                {
                    deletedFavoriteCPTs.add(array[i]);
                }
            }
        }
        else if (tag.equals("DeletedMeasureAnswerIds"))
        {
            LogUtils.verbose(tag + ":", value);
            DeletedMeasureAnswerIds = value;
        }
        else if (tag.equals("DeletedPatientVisitIds"))
        {
            LogUtils.verbose(tag + ":", value);
        }
        else if (tag.equals("DeletedPhysicians"))
        {
            LogUtils.verbose(tag + ":", value);
            DeletedPhysicians = value;
            // Unlike the CPT favourites branch, this one also keeps the raw text in
            // DeletedPhysicians before splitting. Empty text adds nothing to the list.
            if (!value.equals(""))
            {
                String[] array = value.split("\\|");
                for (int i = 0; i < array.length; i++)
                {
                    deletedPhysicians.add(array[i]);
                }
            }
        }
        else if (tag.equals("BillChatPatientDownloadError"))
        {
            LogUtils.verbose(tag + ":", value);
            BillChatPatientDownloadError = value;
        }
        else if (tag.equals("deletedMeasureCpts"))
        {
            // This tag and deletedMeasureIcds start with a lowercase letter. Matching is exact, so
            // a capitalised form would fall through the chain.
            LogUtils.verbose(tag + ":", value);
            deletedMeasureCpts = value;
        }
        else if (tag.equals("deletedMeasureIcds"))
        {
            LogUtils.verbose(tag + ":", value);
            deletedMeasureIcds = value;
        }
        else if (tag.equals("DeletedMeasureQuestions"))
        {
            LogUtils.verbose(tag + ":", value);
            DeletedMeasureQuestions = value;
        }
        else if (tag.equals("DeletedQuestionChoices"))
        {
            LogUtils.verbose(tag + ":", value);
            DeletedQuestionChoices = value;
        }
        else if (tag.equals("DeletedInsurances"))
        {
            LogUtils.verbose(tag + ":", value);
            DeletedInsurances = value;
            // There is no empty check here. "".split returns one empty string, so an empty value
            // adds a single "" entry, while "5|7" adds "5" and "7".
            String[] array = value.split("\\|");
            for (int i = 0; i < array.length; i++)
            {
                deletedInsurances.add(array[i]);
            }
        }
        else if (tag.equals("DeletedCptMods"))
        {
            LogUtils.verbose(tag + ":", value);
            DeletedCptMods = value;
            // Same split as for insurances, with the same result on empty text. split drops
            // trailing empty strings, so "3|" adds just "3", while "|3" adds "" and "3".
            String[] array = value.split("\\|");
            for (int i = 0; i < array.length; i++)
            {
                deletedCptModInfo.add(array[i]);
            }
        }
        else if (tag.equals("DeletedCptLevels"))
        {
            LogUtils.verbose(tag + ":", value);
            DeletedCptLevels = value;
            // Last branch of the chain; any tag not matched above, including one that differs only
            // in case, is ignored.
            String[] array = value.split("\\|");
            for (int i = 0; i < array.length; i++)
            {
                deletedCptLevelInfo.add(array[i]);
            }
        }
    }
}
