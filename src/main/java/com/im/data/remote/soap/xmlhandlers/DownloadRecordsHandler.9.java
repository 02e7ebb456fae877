package com.im.data.remote.soap.xmlhandlers;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import com.im.data.AppBridge;
import com.im.data.events.MessageDispatcher;
import com.im.data.local.dao.InsuranceDao;
import com.im.data.model.FormRecords;
import com.im.data.model.Insurance;
import com.im.data.model.mastercoder.MedicalDecisionMakerItems;
import com.im.data.model.patient.FlagRecordsContract;
import com.im.data.model.patient.PatientFlagRecordsContract;
import com.im.data.model.pqrs.PqrsUserAnswerContract;
import com.im.data.remote.soap.objects.FormType;
import com.im.data.remote.soap.objects.HighRiskFlagAssignedToPatient;
import com.im.data.remote.soap.objects.HighRiskFlagType;
import com.im.data.remote.soap.objects.MCLocationCombo;
import com.im.data.remote.soap.objects.Measure;
import com.im.data.remote.soap.objects.MeasureChildQuestion;
import com.im.data.remote.soap.objects.MeasureQuestion;
import com.im.data.remote.soap.objects.MeasureQuestionChoice;
import com.im.data.remote.soap.objects.MeasureUserAnswer;
import java.util.ArrayList;
import java.util.Locale;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that writes parsed records to content providers. Each add method reads the matching
 * public object field, which must be filled before the call. Each bulk method flushes the matching
 * buffer list, which must be non-null before the first call.
 */
public class DownloadRecordsHandler extends DefaultHandler {
	

	private void bulkAddAnesthesiaMetaData() {
	}


	/**
	 * Writes one row per entry in UntimedProcedureRequirements. Every row repeats the same COMBO
	 * and OPERAND, so a combo with three requirements gives three rows. An empty list inserts
	 * nothing.
	 */
	public void addLocationCombo() {
        ContentResolver contentResolver;
        ContentValues values;
        Uri uri;

        int size = mCLocationCombo.UntimedProcedureRequirements.size();

        for (int i = 0; i < size; i++) {
            contentResolver = AppBridge.getAppContext().getContentResolver();
            values = new ContentValues();
            // Lowercasing with Locale.US keeps the stored key the same whatever the device locale.
            // A Turkish locale would otherwise turn "I" into a dotless i and the key would no
            // longer match.
            values.put("COMBO", mCLocationCombo.Combo.toLowerCase(Locale.US));
            values.put("OPERAND", mCLocationCombo.ClinicalComponentsRequiredCount);
            values.put("MDM", mCLocationCombo.UntimedProcedureRequirements.get(i).MdmComplexity);
            values.put("HISTORY_1995", mCLocationCombo.UntimedProcedureRequirements.get(i).History1995);
            values.put("HISTORY_1997", mCLocationCombo.UntimedProcedureRequirements.get(i).History1997);
            values.put("CPT_CODE", mCLocationCombo.UntimedProcedureRequirements.get(i).ProcedureCode);
            values.put("EXAM_1995_GUIDELINES", mCLocationCombo.UntimedProcedureRequirements.get(i).Exam1995Guidelines);
            values.put("EXAM_1997_GENERAL_MULTI_SYSTEM", mCLocationCombo.UntimedProcedureRequirements.get(i).Exam1997GeneralMultiSystem);
            values.put("EXAM_1997_CARDIOVASCULAR", mCLocationCombo.UntimedProcedureRequirements.get(i).Exam1997Cardiovascular);
            values.put("EXAM_1997_ENT", mCLocationCombo.UntimedProcedureRequirements.get(i).Exam1997ENT);
            values.put("EXAM_1997_EYE", mCLocationCombo.UntimedProcedureRequirements.get(i).Exam1997Eye);
            values.put("EXAM_1997_GU", mCLocationCombo.UntimedProcedureRequirements.get(i).Exam1997GU);
            values.put("EXAM_1997_HEME_LYMPH_IMMUNE", mCLocationCombo.UntimedProcedureRequirements.get(i).Exam1997HemeLymphImmune);
            values.put("EXAM_1997_MUSCULOSKELETAL", mCLocationCombo.UntimedProcedureRequirements.get(i).Exam1997Musculoskeletal);
            values.put("EXAM_1997_NEUROLOGIC", mCLocationCombo.UntimedProcedureRequirements.get(i).Exam1997Neurologic);
            values.put("EXAM_1997_PSYCHIATRIC", mCLocationCombo.UntimedProcedureRequirements.get(i).Exam1997Psychiatric);
            values.put("EXAM_1997_RESPIRATORY", mCLocationCombo.UntimedProcedureRequirements.get(i).Exam1997Respiratory);
            values.put("EXAM_1997_SKIN", mCLocationCombo.UntimedProcedureRequirements.get(i).Exam1997Skin);
            values.put("MINUTES_TO_DOCUMENT", mCLocationCombo.UntimedProcedureRequirements.get(i).MinutesToDocument);
            uri = MedicalDecisionMakerItems.CONTENT_URI;
            contentResolver.insert(uri, values);
        }

        // Progress is the number of rows just written, and "0" when the list was empty. It is
        // posted once, after all inserts.
        MessageDispatcher.getInstance().postPairAlt("PROGRESS", "" + size);
    }

    private int insuranceRecordNumber;
    public boolean downloadAll;

    /**
     * The buffer is copied into an array and then replaced before the insert. Records added
     * afterwards start a new batch instead of growing the one being written. An empty buffer sends
     * a zero-length array.
     */
    public void bulkAddInsurance() {
        ContentResolver contentResolver = AppBridge.getAppContext().getContentResolver();
        ContentValues[] val = new ContentValues[insuranceValues.size()];

        int size = insuranceValues.size();

        for (int i = 0; i < size; i++) {
            val[i] = insuranceValues.get(i);
        }

        insuranceValues = null;
        insuranceValues = new ArrayList<>();

        contentResolver.bulkInsert(InsuranceDao.CONTENT_URI, val);
    }

    /**
     * Upsert keyed on the insurance name. A blank name is skipped and not counted. The name must
     * not be null, because equals is called on it.
     */
    public void addInsurance() {

        if (insurance.name.equals("")) {
            return;
        }

        ContentResolver contentResolver = AppBridge.getAppContext().getContentResolver();
        Uri uri = InsuranceDao.CONTENT_URI;

        int returned = 0;

        // During a full download the lookup is skipped and every record is inserted, so this path
        // adds duplicates if rows with the same name already exist.
        if (downloadAll != true) {
            Cursor cursor = contentResolver.query(uri, null, "INSURANCE = ? ", new String[]{insurance.name}, null);

            // A null cursor is treated as no match, so the record is inserted.
            if (cursor != null) {
                returned = cursor.getCount();
                cursor.close();
            }
        }

        ContentValues values = new ContentValues();

        values.put("INSURANCE", insurance.name);
        values.put("INSURANCE_COMPANY_ID", insurance.company_id);

        // A count above zero updates every row with this name, not just one.
        if (returned == 0) {
            contentResolver.insert(uri, values);
        } else {
            contentResolver.update(uri, values, "INSURANCE = ? ", new String[]{insurance.name});
        }

        // Counts only records that reached the provider. Blank names returned earlier.
        insuranceRecordNumber++;
    }

    private int formTemplateRecordNumber;

    public void bulkAddFormType() {
        ContentResolver contentResolver = AppBridge.getAppContext().getContentResolver();
        ContentValues[] val = new ContentValues[formTypeValues.size()];
        int i = 0;
        for (ContentValues item : formTypeValues) {
            val[i] = item;
            i++;
        }
        // The size is read before the buffer is replaced. Afterwards it would always be 0.
        MessageDispatcher.getInstance().postPairAlt("PROGRESS", "" + formTypeValues.size());

        formTypeValues = null;
        formTypeValues = new ArrayList<>();

        contentResolver.bulkInsert(FormRecords.CONTENT_URI, val);
    }

    /**
     * Unlike the other add methods this one ignores downloadAll and always tries the update first.
     * A full download therefore never duplicates a form type.
     */
    public void addFormType() {

        if (formType.FormTypeId.equals("")) {
            return;
        }

        ContentResolver contentResolver = AppBridge.getAppContext().getContentResolver();
        Uri uri = FormRecords.CONTENT_URI;

        ContentValues values = new ContentValues();

        values.put("FormTypeId", formType.FormTypeId);
        values.put("FormName", formType.FormName);
        values.put("CategoryName", formType.CategoryName);
        values.put("IsFaxable", Integer.valueOf(formType.IsFaxable));
        values.put("IsActive", Integer.valueOf(formType.IsActive));

        // Update the existing form type first; insert only when nothing was updated
        int updated = contentResolver.update(uri, values, "FormTypeId = ?", new String[]{formType.FormTypeId});
        // Any count of zero or less means no row had this FormTypeId, so a new one is inserted.
        if (updated <= 0) {
            contentResolver.insert(FormRecords.CONTENT_URI, values);
        }

        formTemplateRecordNumber++;

    }

    private int flagTypeRecordNumber;

    public void bulkAddFlagType() {

        ContentResolver contentResolver = AppBridge.getAppContext().getContentResolver();
        int size = highRiskFlagValues.size();
        ContentValues[] val = new ContentValues[size];

        for (int i = 0; i < size; i++) {
            val[i] = highRiskFlagValues.get(i);
        }

        highRiskFlagValues = null;
        highRiskFlagValues = new ArrayList<>();

        contentResolver.bulkInsert(FlagRecordsContract.CONTENT_URI, val);
    }

    /**
     * Same upsert pattern as insurance, keyed on FlagId alone. When downloadAll is true the query
     * is skipped and the record is always inserted.
     */
    public void addFlagType() {

        if (highRiskFlagType.Id.equals("")) {
            return;
        }

        ContentResolver contentResolver = AppBridge.getAppContext().getContentResolver();
        Uri uri = FlagRecordsContract.CONTENT_URI;

        int returned = 0;

        if (downloadAll != true) {
            Cursor cursor = contentResolver.query(uri, null, "FlagId = ? ", new String[]{highRiskFlagType.Id}, null);
            returned = cursor.getCount();

            cursor.close();
        }

        ContentValues values = new ContentValues();

        values.put("FlagId", highRiskFlagType.Id);
        values.put("Abbrev", highRiskFlagType.Abbrev);
        values.put("Description", highRiskFlagType.Description);
        values.put("Color", Integer.valueOf(highRiskFlagType.mColor));
        values.put("Priority", highRiskFlagType.Priority);
        values.put("IsActive", highRiskFlagType.isActive);

        if (returned == 0) {
            contentResolver.insert(uri, values);
        } else {
            contentResolver.update(uri, values, "FlagId = ? ", new String[]{highRiskFlagType.Id});
        }

        flagTypeRecordNumber++;
    }

    private int flagAssignedToPatientRecordNumber;

    public void bulkAddFlagAssignedToPatient() {

        ContentResolver contentResolver = AppBridge.getAppContext().getContentResolver();
        int size = highRiskFlagsAssignedToPatientValues.size();
        ContentValues[] val = new ContentValues[size];

        for (int i = 0; i < size; i++) {
            val[i] = highRiskFlagsAssignedToPatientValues.get(i);
        }

        highRiskFlagsAssignedToPatientValues = null;
        highRiskFlagsAssignedToPatientValues = new ArrayList<>();

        contentResolver.bulkInsert(PatientFlagRecordsContract.CONTENT_URI, val);
    }

    /**
     * An assignment is identified by the FlagId and PatientVisitId together. The same flag on two
     * visits gives two rows, and both values are needed in the lookup and the update.
     */
    public void addHighRiskFlagAssignedToPatient() {
        if (highRiskFlagAssignedToPatient.getFlagId().equals("")) {
            return;
        }

        ContentResolver contentResolver = AppBridge.getAppContext().getContentResolver();
        Uri uri = PatientFlagRecordsContract.CONTENT_URI;

        int returned = 0;

        if (downloadAll != true) {
            Cursor cursor = contentResolver.query(uri, null, "FlagId = ? AND PatientVisitId = ?",
                    new String[]{highRiskFlagAssignedToPatient.getFlagId(), highRiskFlagAssignedToPatient.getPatientVisitId()}, null);
            returned = cursor.getCount();

            cursor.close();
        }

        ContentValues values = new ContentValues();


        values.put("FlagId", highRiskFlagAssignedToPatient.getFlagId());
        values.put("PatientVisitId", highRiskFlagAssignedToPatient.getPatientVisitId());
        values.put("Notes", highRiskFlagAssignedToPatient.getNotes());
        values.put("IsActive", highRiskFlagAssignedToPatient.getIsActive());
        values.put("UpdatedBy", highRiskFlagAssignedToPatient.getUpdatedBy());
        values.put("UpdatedDate", highRiskFlagAssignedToPatient.getUpdatedDate());
        values.put("IMUserId", highRiskFlagAssignedToPatient.getIMUserId());
        values.put("UserSpecialty", highRiskFlagAssignedToPatient.getUserSpecialty());

        if (returned == 0) {
            contentResolver.insert(uri, values);
        } else {
            contentResolver.update(uri, values, "FlagId = ? AND PatientVisitId = ?",
                    new String[]{highRiskFlagAssignedToPatient.getFlagId(), highRiskFlagAssignedToPatient.getPatientVisitId()});
        }

        flagAssignedToPatientRecordNumber++;
    }

    /**
     * Only buffers the row. Nothing is written to a provider here.
     */
    public void addMeasureToList() {
        ContentValues values = new ContentValues();

        values.put("MeasureId", measure.MeasureID);
        values.put("MeasureNumber", Integer.valueOf(measure.MNum));
        values.put("MeasureDescription", measure.Measure);
        values.put("MinAge", Integer.valueOf(measure.MinAge));
        values.put("MaxAge", Integer.valueOf(measure.MaxAge));
        values.put("EffectiveDate", measure.EffectiveDate);
        values.put("ExpirationDate", measure.ExpirationDate);
        values.put("ReportingFrequency", Integer.valueOf(measure.ReportingFrequency));

        measureValues.add(values);
    }

    /**
     * Buffers one answer row. AnsweredBy must not be null, because equalsIgnoreCase is called on
     * it.
     */
    public void addMeasureUserAnswerToList() {
        ContentValues values = new ContentValues();

        values.put("PatientVisitId", measureUserAnswer.PatientVisitId);
        values.put("BillId", measureUserAnswer.BillId);
        values.put("BillDate", measureUserAnswer.billDate);
        values.put("MeasureId", measureUserAnswer.MeasureId);
        values.put("QuestionId", measureUserAnswer.QuestionId);
        values.put("PqrsAnswerId", measureUserAnswer.PqrsAnswerId);
        values.put("BillOrderedById", measureUserAnswer.SupervisingMd);
        values.put("AnsweredBy", measureUserAnswer.AnsweredBy);

        // Answers given by the system start out unread
        if (measureUserAnswer.AnsweredBy.equalsIgnoreCase("System")) {
            values.put("ReviewedStatus", PqrsUserAnswerContract.PqrsUserAnswerColumns.REVIEWED_STATUS_NOT_READ);
        } else {
            values.put("ReviewedStatus", PqrsUserAnswerContract.PqrsUserAnswerColumns.REVIEWED_STATUS_READ);
        }

        values.put("Answer", measureUserAnswer.Answer);
        values.put("Status", Integer.valueOf(measureUserAnswer.Status));
        values.put("DisplayPqrs", Boolean.valueOf(measureUserAnswer.DisplayPqrs));

        measureUserAnswerValues.add(values);
    }

    /**
     * Flattens one question into three buffers: the question row, one row per answer choice, and
     * one link row per child question of each choice. A question with 2 choices holding 1 and 3
     * child questions adds 1 + 2 + 4 rows. Only one level of children is read.
     */
    public void addMeasureQuestionToList() {
        ContentValues values = new ContentValues();

        values.put("MeasureId", measureQuestion.MeasureId);
        values.put("QuestionId", measureQuestion.QuestionId);
        values.put("QuestionNumber", Integer.valueOf(measureQuestion.QuestionNumber));
        values.put("Question", measureQuestion.Question);
        values.put("DisplayOrder", Integer.valueOf(measureQuestion.DisplayOrder));
        values.put("ParentQuestion", Integer.valueOf(measureQuestion.ParentQuestion));

        measureQuestionValues.add(values);

        int size = measureQuestion.Answers.size();

        for (int i = 0; i < size; i++) {
            MeasureQuestionChoice choice = measureQuestion.Answers.get(i);

            ContentValues choiceValues = new ContentValues();
            choiceValues.put("ChoiceId", choice.ChoiceId);
            choiceValues.put("Answer", choice.Answer);
            choiceValues.put("DisplayOrder", Integer.valueOf(choice.DisplayOrder));
            choiceValues.put("Status", Integer.valueOf(choice.Status));
            // Choice rows carry the parent QuestionId, because the choice object has no link back
            // to its question.
            choiceValues.put("QuestionId", measureQuestion.QuestionId);

            measureQuestionChoiceValues.add(choiceValues);

            int childSize = choice.PqrsChildQuestions.size();

            for (int j = 0; j < childSize; j++) {
                MeasureChildQuestion question = choice.PqrsChildQuestions.get(j);

                ContentValues childValues = new ContentValues();
                // Link rows take ChoiceId and QuestionId from the child object, not from the
                // enclosing loop values.
                childValues.put("ChoiceId", question.getChoiceId());
                childValues.put("QuestionId", question.getQuestionId());

                pqrsChildQuestionValues.add(childValues);
            }
        }
    }


    /**
     * Buffers read by the bulk methods. Each bulk call replaces its list with a new empty one, so
     * a reference held elsewhere does not see later additions.
     */
    public ArrayList<ContentValues> insuranceValues;
    public ArrayList<ContentValues> formTypeValues;
    public ArrayList<ContentValues> highRiskFlagValues;
    public ArrayList<ContentValues> highRiskFlagsAssignedToPatientValues;

    public ArrayList<ContentValues> measureValues;
    public ArrayList<ContentValues> measureUserAnswerValues;
    public ArrayList<ContentValues> measureQuestionValues;
    public ArrayList<ContentValues> measureQuestionChoiceValues;
    public ArrayList<ContentValues> pqrsChildQuestionValues;



    public MCLocationCombo mCLocationCombo;

    public FormType formType;
    public Insurance insurance;
    public HighRiskFlagType highRiskFlagType;
    public HighRiskFlagAssignedToPatient highRiskFlagAssignedToPatient;

    public Measure measure;
    public MeasureUserAnswer measureUserAnswer;
    public MeasureQuestion measureQuestion;


}
