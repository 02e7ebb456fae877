/*
 * Merges diagnoses a user picks into a patient's ranked diagnosis list, then copies the result
 * onto any procedure bills and shows a toast. Each public entry point ends in applyDiagnosis. It
 * expands the chosen code, either replaces the selected entry in place or inserts the new entries,
 * and then calls removeDuplicateDiagnosis to drop one older entry that shares an ICD-10 code with
 * the new block. The MutableBoolean passed through every call is shared state, so the
 * duplicate-replaced toast appears at most once across a batch.
 */
package com.ixbetia.mobile.diagnosis;

import android.content.Context;
import android.widget.Toast;

import com.im.data.IntentConstants;
import com.im.data.UserSession;
import com.im.data.model.Diagnosis;
import com.im.data.model.DiagnosisCode;
import com.im.data.model.patient.PatientSettings;
import com.im.data.model.procedure.ProcedureBill;
import com.im.util.UiHelper;
import com.ixbetia.mobile.R;

import java.util.ArrayList;

import org.apache.commons.lang3.SerializationUtils;
import org.apache.commons.lang3.mutable.MutableBoolean;

public class DiagnosisListUtils
{

	/**
	 * Closes the gap left when a ranked entry is removed: every entry ranked above rankAbove moves
	 * down by one, so ranks 1,3,4 left after removing rank 2 become 1,2,3. A rankAbove of 0 or
	 * less changes nothing, so removing an unranked entry leaves ranks alone.
	 */
	public static void decrementRanks(ArrayList<DiagnosisCode> diagnoses, int rankAbove)
	{
		for (DiagnosisCode dx : diagnoses)
		{
			if (rankAbove > 0 && dx.rank > rankAbove)
				dx.rank--;
		}
	}

	// Apply diagnosis that was chosen by user.
	public static boolean addPatientDiagnosis(Context context, ArrayList<DiagnosisCode> patientDiagnoses, DiagnosisCode diagnosisAdded,
			PatientSettings settings, DiagnosisCode patientDXSelected, MutableBoolean isDiagnosisReplaced)
	{
		// Wraps the single choice in a list so the patient path reuses the batch logic, with no
		// procedure bills.
		ArrayList<DiagnosisCode> dxAdded = new ArrayList<DiagnosisCode>();
		dxAdded.add(diagnosisAdded);

		return applyDiagnoses(context, patientDiagnoses, null, dxAdded, settings, patientDXSelected, "DIAGNOSIS_TYPE_PATIENT", isDiagnosisReplaced);
	}

	public static boolean applyDiagnosisWithSettings(Context context, ArrayList<DiagnosisCode> patientDiagnoses, ArrayList<ProcedureBill> procedureBills,
			DiagnosisCode diagnosisAdded, PatientSettings settings, DiagnosisCode patientDXSelected, String diagnosisdialogType, MutableBoolean isDiagnosisReplaced,
			boolean showToast)
	{
		return applyDiagnosis(context, patientDiagnoses, procedureBills, diagnosisAdded, patientDXSelected, diagnosisdialogType, isDiagnosisReplaced, showToast);
	}

	// Apply multiple diagnosis.
	public static boolean applyDiagnoses(Context context, ArrayList<DiagnosisCode> diagnosisList, ArrayList<ProcedureBill> procedureBills,
			ArrayList<DiagnosisCode> diagnosesAdded, PatientSettings settings, DiagnosisCode selectedDiagnosis, String diagnosisdialogType,
			MutableBoolean isDiagnosisReplaced)
	{
		DiagnosisCode diagnosisLocation = selectedDiagnosis;

		if (selectedDiagnosis != null && diagnosesAdded.size() > 1)
		{
			// Remove "Diagnosis Location" from the existing diagnosis
			// as we will be replacing it with each new diagnosis
			// that is added.
			int index = diagnosisList.indexOf(selectedDiagnosis);
			if (index > -1)
				diagnosisList.remove(index);

			// With the location cleared, each added diagnosis is inserted as a new entry instead
			// of replacing one, and every remaining rank is reset to 0.
			diagnosisLocation = null;
			for (int i = 0; i < diagnosisList.size(); i++)
				diagnosisList.get(i).rank = 0;

		}

		// The last argument is true only for a one-item batch, so the per-item toasts and the
		// rank-1 rule for a lone entry apply only then.
		for (DiagnosisCode diagnosis : diagnosesAdded)
			applyDiagnosis(context, diagnosisList, procedureBills, diagnosis, diagnosisLocation, diagnosisdialogType, isDiagnosisReplaced,
					diagnosesAdded.size() == 1);

		// Returns true even when no call added anything.
		return true;
	}

	private static boolean applyDiagnosis(Context context, ArrayList<DiagnosisCode> patientDiagnoses, ArrayList<ProcedureBill> procedureBills,
			DiagnosisCode diagnosisAdded, DiagnosisCode selectedDiagnosis, String diagnosisdialogType, MutableBoolean isDiagnosisReplaced,
			boolean numDiagnosisSelected)
	{
		// New Diagnosis that was added, also add its secondary codes if it has any.
		ArrayList<DiagnosisCode> newDxList = new ArrayList<DiagnosisCode>();
		// With the superbill setting off, the visit diagnoses come from buildVisitDiagnoses, which
		// covers the secondary codes. With it on, only the single entry from
		// toVisitDiagnosisFor(null) is used.
		if (!UserSession.getUserConfiguration().IsSuperbillEnabled)
			newDxList = new ArrayList<DiagnosisCode>(diagnosisAdded.buildVisitDiagnoses());
		else
			newDxList.add(diagnosisAdded.toVisitDiagnosisFor((Diagnosis) null));

		int replacedIndex = -1;
		boolean wasDiagnosisReplaced = false;
		// replacedIndex stays -1 when nothing is selected or the selected entry is no longer in
		// the list, and that switches the code to insertion.
		if (selectedDiagnosis != null)
			replacedIndex = patientDiagnoses.indexOf(selectedDiagnosis);

		boolean isMultipleDiagnosis;
		if (diagnosisAdded.secondaryDiagnosisCodeList != null && diagnosisAdded.secondaryDiagnosisCodeList.size() > 0)
			isMultipleDiagnosis = true;
		else
			isMultipleDiagnosis = false;

		boolean added;
		if (newDxList.size() > 0)
		{
			int start;
			int end;

			if (replacedIndex > -1)
			{
				// Replace old Diagnosis with new Diagnosis.
				// Update its ranking to match previous Diagnosis value.
				int rank = patientDiagnoses.get(replacedIndex).rank;
				start = replacedIndex;
				// start..end is the inclusive block of new entries. Replacing index 2 with a code
				// plus two secondary codes gives start 2 and end 4. Only the first new entry takes
				// over the old rank.
				end = newDxList.size() - 1 + replacedIndex;
				patientDiagnoses.remove(replacedIndex);
				// SerializationUtils.clone deep-copies through serialization, so later rank edits
				// do not touch newDxList or diagnosisAdded.
				patientDiagnoses.addAll(replacedIndex, SerializationUtils.clone(newDxList));
				patientDiagnoses.get(replacedIndex).rank = rank;
			}
			else
			{
				// Add new Diagnosis
				if (UserSession.getUserConfiguration().PosMode == IntentConstants.POS_MODE_LEGACY)
				{
					// Legacy mode appends: with 3 existing entries and 2 new ones, start is 3 and
					// end is 4.
					start = patientDiagnoses.size();
					end = newDxList.size() - 1 + patientDiagnoses.size();
					patientDiagnoses.addAll(SerializationUtils.clone(newDxList));
				}
				else
				{
					// Insert the new diagnoses at the top of the list
					start = 0;
					end = newDxList.size() - 1 + start;

					patientDiagnoses.addAll(0, SerializationUtils.clone(newDxList));
				}
			}
			// Must follow the insertion, because it compares positions inside start..end against
			// the rest of the list.
			wasDiagnosisReplaced = removeDuplicateDiagnosis(patientDiagnoses, start, end, replacedIndex);

			// A lone entry gets rank 1 only when a single diagnosis was chosen.
			if (patientDiagnoses.size() == 1 && numDiagnosisSelected)
				patientDiagnoses.get(0).rank = 1;

			// Attach the diagnoses to each procedure bill
			if (procedureBills != null)
			{
				for (ProcedureBill pb : procedureBills)
				{
					// Each bill's list is replaced with its own deep copy, so bills share no
					// entries with each other or with the patient list.
					pb.getDiagnoses().clear();
					pb.getDiagnoses().addAll(SerializationUtils.clone(patientDiagnoses));
				}
			}

			added = true;
		}
		else
			added = false;

		// Only one toast is shown, in this priority: duplicate replaced (once per shared flag),
		// then the multiple-code notice, then the single patient notice. A single bill diagnosis
		// shows nothing.
		if (wasDiagnosisReplaced && isDiagnosisReplaced.isFalse())
		{
			isDiagnosisReplaced.setTrue();
			UiHelper.showToast(context, context.getString(R.string.msg_duplicate_diagnosis_replaced), Toast.LENGTH_LONG);
		}
		else if (numDiagnosisSelected && !UserSession.getUserConfiguration().IsSuperbillEnabled && isMultipleDiagnosis)
		{
			if (diagnosisdialogType.equals("DIAGNOSIS_TYPE_BILL"))
				UiHelper.showToast(context, context.getString(R.string.msg_multiple_diagnosis_bill), Toast.LENGTH_LONG);
			else if (diagnosisdialogType.equals("DIAGNOSIS_TYPE_PATIENT"))
				UiHelper.showToast(context, context.getString(R.string.msg_multiple_diagnosis_patient), Toast.LENGTH_LONG);
		}
		else if (numDiagnosisSelected && diagnosisdialogType.equals("DIAGNOSIS_TYPE_PATIENT"))
			UiHelper.showToast(context, context.getString(R.string.msg_single_diagnosis_patient), Toast.LENGTH_LONG);

		return added;
	}

	/**
	 * Scans from the end over entries outside start..end and compares each one's icd10Code with
	 * the new block. It stops after the first match, so at most one older entry is removed per
	 * call. On insertion the new entry inherits the removed rank; on replacement the higher ranks
	 * are decremented instead. Example: [A(1), B(2)] with B' inserted at the top gives [B', A, B]
	 * and start = end = 0. B matches, B' takes rank 2, and B is removed, leaving [B'(2), A(1)].
	 */
	private static boolean removeDuplicateDiagnosis(ArrayList<DiagnosisCode> patientDiagnoses, int start, int end, int replacedIndex)
	{
		boolean wasDiagnosisReplace = false;

		// Remove any Diagnosis with duplicate ICD10 codes.
		for (int index = patientDiagnoses.size() - 1; index >= 0; index--)
		{
			if (index >= start && index <= end)
				continue;

			for (int i = start; i < end + 1; i++)
			{
				if (patientDiagnoses.get(i).icd10Code.equals(patientDiagnoses.get(index).icd10Code))
				{
					if (replacedIndex == -1)
					{
						// Keep the rank the same that was already in the list.
						patientDiagnoses.get(i).rank = patientDiagnoses.get(index).rank;
					}

					int rank = patientDiagnoses.get(index).rank;

					patientDiagnoses.remove(index);

					if (replacedIndex > -1)
					{
						// Decrement rank values of any diagnosis that are above the one we just removed.
						decrementRanks(patientDiagnoses, rank);
					}

					wasDiagnosisReplace = true;
					break;
				}
			}

			if (wasDiagnosisReplace)
				break;
		}

		return wasDiagnosisReplace;
	}

}
