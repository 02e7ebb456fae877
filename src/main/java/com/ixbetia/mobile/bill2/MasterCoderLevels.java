/*
 * Loads one combo's visit-level rows and the list of exam guidelines, tracks the user's picks for
 * complexity, history, exam or time, and derives a CPT level and its description from them. The
 * constructor reads the LEVEL list, then the guidelines (defaulting to a resource-named one), then
 * the exam column name for that guideline, and then the rows. The first row's OPERAND decides
 * whether all three components must be picked or two of three suffice; resolveMdmIndex applies
 * that rule. A time pick stands alone and clears the component picks. buildSelection and
 * buildRecord copy the picks and the result out.
 */
package com.ixbetia.mobile.bill2;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.im.data.local.dao.ExamDetailQueries;
import com.im.data.model.EncounterForm;
import com.im.data.model.mastercoder.CategorySelection;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MasterCoderLevels {
	private Context context;
	private String mCategoryId = "", mMasterCoderCombo = "";
	/**
	 * guideLines comes from the database; examYear holds the words of the current guideline, and
	 * its first word picks the history column.
	 */
	private String[] guideLines, examYear;
	private int selectedGuideline = 0;
	/**
	 * Set from the first row's OPERAND; false means two of the three components are enough.
	 */
	private boolean mIsDocumentAll = true;
	private String calculatedLevel = "";
	private String calculatedDescription = "";
	private MdmLevelData mdmData;
	private ArrayList<String> cptLevelList;

	/**
	 * Row indexes into mdmData's arrays; -1 means nothing is picked.
	 */
	private int selectedMdmIndex = -1, selectedHistoryIndex = -1, selectedExamIndex = -1, selectedTimeIndex = -1, selectedCodeIndex = -1;
	/**
	 * Name of the exam column in the rows table for the current guideline, built by parseExamYear.
	 */
	private String examText = "";

	private int operandRequirement = 3;

	// MDM complexity names mapped to their numeric levels
	private Map<String, String> mdmLevels = new HashMap<String, String>();
	{
		mdmLevels.put("straightforward", "1");
		mdmLevels.put("low", "2");
		mdmLevels.put("moderate", "3");
		mdmLevels.put("high", "4");
	}

	public MasterCoderLevels(Context context, String masterCoderCombo, String categoryId) {
		this.context = context;
		this.mMasterCoderCombo = masterCoderCombo;
		this.mCategoryId = categoryId;
		// Guidelines must load before parseExamYear, and parseExamYear must run before
		// loadMdmData, which reads examText and examYear[0].
		loadCptLevels(mMasterCoderCombo);
		loadGuidelines();
		parseExamYear(getCurrentGuideline());
		loadMdmData(mMasterCoderCombo.toLowerCase());
	}

	// builds the exam column name for the given guideline
	private void parseExamYear(String guideline) {
		// An empty guideline leaves examText and examYear as they were. The two special cases turn
		// '/' and '-' into spaces, so each word becomes one part of the column name. For example,
		// '1997 General Multi-System' becomes '1997 GENERAL MULTI SYSTEM', then
		// '1997_GENERAL_MULTI_SYSTEM', splits into four words and ends as
		// 'EXAM_1997_GENERAL_MULTI_SYSTEM'.
		if (!TextUtils.isEmpty(guideline)) {
			examText = guideline.toUpperCase(Locale.US);

			if (examText.equalsIgnoreCase("1997 Heme/Lymph/Immune"))
				examText = "1997 HEME LYMPH IMMUNE";
			else if (examText.equalsIgnoreCase("1997 General Multi-System"))
				examText = "1997 GENERAL MULTI SYSTEM";

			// Underscores only serve the split; examYear keeps the words, and examText is rebuilt
			// from them with an EXAM prefix.
			examText = examText.replaceAll(" ", "_");
			examYear = examText.split("_");
			examText = "EXAM";
			for (int ii = 0; ii < examYear.length; ii++)
				examText += "_" + examYear[ii];
		}
	}

	/**
	 * Reads every LEVEL value for the combo in cursor order; a null cursor leaves the list empty.
	 */
	private void loadCptLevels(String masterCoderCombo) {
		Cursor cursor = ExamDetailQueries.getLevelsForCombo(context, masterCoderCombo);
		cptLevelList = new ArrayList<String>();
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do
					cptLevelList.add(cursor.getString(cursor.getColumnIndexOrThrow("LEVEL")));
				while (cursor.moveToNext());
			}
			cursor.close();
		}
	}

	public String getCalculatedLevel() {
		return calculatedLevel;
	}

	public CategorySelection buildSelection() {
		CategorySelection selection = new CategorySelection();
		selection.setCategoryId(mCategoryId);
		selection.setSelectedMdmIndex(selectedMdmIndex);
		selection.setSelectedHistoryIndex(selectedHistoryIndex);
		selection.setSelectedExamIndex(selectedExamIndex);
		selection.setSelectedTimeIndex(selectedTimeIndex);
		selection.setSelectedCodeIndex(selectedCodeIndex);
		return selection;
	}

	public EncounterForm buildRecord() {
		EncounterForm record = new EncounterForm();
		// The guideline is recorded even when no component is picked.
		record.setGuideline(getCurrentGuideline());

		// Unlike the other fields, mdm holds the picked row index as text, not that row's level.
		if (selectedMdmIndex > -1)
			record.setMdm(String.valueOf(selectedMdmIndex));
		if (selectedHistoryIndex > -1)
			record.setHistory(mdmData.mdmHistory[selectedHistoryIndex]);
		if (selectedExamIndex > -1)
			record.setExam(mdmData.mdmExam[selectedExamIndex]);
		if (selectedTimeIndex > -1)
			record.setTimeSpendInMinutes(mdmData.mdmTime[selectedTimeIndex]);
		if (selectedCodeIndex > -1)
			record.setCptCode(mdmData.mdmCPT[selectedCodeIndex]);

		// Both CPT fields take the computed level, which stays empty until a resolve call matches.
		record.setSuggestedCpt(calculatedLevel);
		record.setSelectedCpt(calculatedLevel);
		record.setCombo(mMasterCoderCombo);
		record.setCategoryId(mCategoryId);
		return record;
	}

	/**
	 * Picking any component clears the time pick, because time and components are alternative
	 * routes to a level.
	 */
	public void setSelectedMdmIndex(int selectedMdmIndex) {
		this.selectedMdmIndex = selectedMdmIndex;
		this.selectedTimeIndex = -1;
	}

	public void setSelectedHistoryIndex(int selectedHistoryIndex) {
		this.selectedHistoryIndex = selectedHistoryIndex;
		this.selectedTimeIndex = -1;
	}

	public void setSelectedExamIndex(int selectedExamIndex) {
		this.selectedExamIndex = selectedExamIndex;
		this.selectedTimeIndex = -1;
	}

	/**
	 * A time pick clears all three components and the code pick.
	 */
	public void setSelectedTimeIndex(int selectedTimeIndex) {
		this.selectedTimeIndex = selectedTimeIndex;
		this.selectedMdmIndex = -1;
		this.selectedHistoryIndex = -1;
		this.selectedExamIndex = -1;
		this.selectedCodeIndex = -1;
	}

	// all three documented: lowest selected index; otherwise the middle one
	public int resolveMdmIndex() {
		// Unpicked components sort to the front as -1. For example, picks 2, -1 and 3 sort to {-1,
		// 2, 3}. If all three are required, the method returns -1. If two of three suffice,
		// array[1] is 2, the index that at least two picks reach.
		int[] array = new int[] { selectedMdmIndex, selectedHistoryIndex, selectedExamIndex };
		Arrays.sort(array);

		if (mIsDocumentAll) {
			if (selectedMdmIndex >= 0 && selectedHistoryIndex >= 0 && selectedExamIndex >= 0) {
				int findIndex = array[0];
				calculateLevel(findIndex);
				return findIndex;
			}
		} else {
			int findIndex = array[1];
			// array[1] is -1 when fewer than two components are picked.
			if (findIndex != -1) {
				calculateLevel(findIndex);
				return findIndex;
			}
		}

		return -1;
	}

	/**
	 * When LEVEL entries exist, a time pick is needed first, because the index is used directly on
	 * the CPT array.
	 */
	public int resolveTimeIndex() {
		calculateLevel(selectedTimeIndex);
		return selectedTimeIndex;
	}

	/**
	 * Splits each LEVEL entry on '|' and compares the trimmed first field, ignoring case, with the
	 * row's CPT code. There is no break, so the last matching entry sets the level, and its second
	 * field sets the description. For example, '99213 | Level 3' gives '99213' and 'Level 3'. A
	 * matching entry needs a second field. With no match, both values stay as they were.
	 */
	private void calculateLevel(int findIndex) {
		for (String str : cptLevelList) {
			String[] arr = str.split("\\|");
			if (mdmData.getMdmCPTs()[findIndex].equalsIgnoreCase(arr[0].trim())) {
				calculatedLevel = arr[0].trim();
				calculatedDescription = arr[1].trim();
			}
		}
	}

	/**
	 * Call after selectGuideline so the exam and history arrays use the new guideline's columns.
	 */
	public MdmLevelData reloadMdmData() {
		loadMdmData(mMasterCoderCombo.toLowerCase());
		return mdmData;
	}

	public String[] getGuideLines() {
		return guideLines;
	}

	public int getSelectedGuideline() {
		return selectedGuideline;
	}

	/**
	 * Requires guideLines to be loaded and non-empty.
	 */
	public String getCurrentGuideline() {
		return guideLines[selectedGuideline];
	}

	/**
	 * Updates only the exam column name; the row data keep the old guideline's columns until
	 * reloadMdmData runs.
	 */
	public String selectGuideline(int selected) {
		selectedGuideline = selected;
		parseExamYear(getCurrentGuideline());
		return getCurrentGuideline();
	}

	/**
	 * Reads every COMBO_1 value, trimmed, and stores null as ''. The default is the entry equal to
	 * the mastercoder_1997_multi string; with no such entry, index 0 stays selected.
	 */
	private void loadGuidelines() {
		Cursor cursor = ExamDetailQueries.getCombo1Values(App.getReadableDatabase2());
		if (cursor != null) {
			guideLines = new String[cursor.getCount()];
			if (cursor.moveToFirst()) {
				int index = 0;
				do {
					String guideline = cursor.getString(cursor.getColumnIndexOrThrow("COMBO_1"));
					guideLines[index++] = guideline != null ? guideline.trim() : "";
				} while (cursor.moveToNext());
			}
			cursor.close();
		}

		String currentGuideline = context.getResources().getString(R.string.mastercoder_1997_multi);
		for (int index = 0; index < guideLines.length; index++) {
			if (guideLines[index].equals(currentGuideline)) {
				selectedGuideline = index;
				break;
			}
		}
	}

	private void loadMdmData(String masterCoderCombo) {
		// Queries with the combo lowercased in the US locale; an empty result keeps the previous
		// mdmData, or null on the first load.
		Cursor cursor = ExamDetailQueries.getCptCodesForCombo(context, masterCoderCombo.toLowerCase(Locale.US));

		if (cursor != null) {
			if (cursor.getCount() > 0) {
				mdmData = new MdmLevelData(cursor.getCount());
				mdmData.setParameter(masterCoderCombo);

				if (cursor.moveToFirst()) {
					// Only the first row's OPERAND sets the documentation rule: '2' means two of
					// three components suffice, and any other value requires all three.
					String cellValue = cursor.getString(cursor.getColumnIndexOrThrow("OPERAND"));
					if (cellValue.equalsIgnoreCase("2")) {
						mdmData.setDocumentAll(false);
						mIsDocumentAll = false;
					} else {
						mdmData.setDocumentAll(true);
						mIsDocumentAll = true;
					}

					int index = 0;
					do {
						// Complexity names are lowercased and mapped through mdmLevels, so
						// 'Moderate' becomes '3'; a name outside the map stores null.
						mdmData.mdmLevel[index] = mdmLevels.get(cursor.getString(cursor.getColumnIndexOrThrow("MDM")).toLowerCase());

						// The exam column is chosen by the current guideline, for example
						// EXAM_1997_GENERAL_MULTI_SYSTEM.
						mdmData.mdmExam[index] = cursor.getString(cursor.getColumnIndexOrThrow(examText));

						mdmData.mdmCPT[index] = cursor.getString(cursor.getColumnIndexOrThrow("CPT_CODE"));
						mdmData.mdmTime[index] = cursor.getString(cursor.getColumnIndexOrThrow("MINUTES_TO_DOCUMENT"));

						// A guideline whose first word is 1997 reads the 1997 history column;
						// every other guideline reads the 1995 column.
						if (examYear[0].equalsIgnoreCase("1997"))
							mdmData.mdmHistory[index] = cursor.getString(cursor.getColumnIndexOrThrow("HISTORY_1997"));
						else
							mdmData.mdmHistory[index] = cursor.getString(cursor.getColumnIndexOrThrow("HISTORY_1995"));

						index++;

						// Overwritten on every row, so it ends up holding the last row's OPERAND.
						operandRequirement = cursor.getInt(cursor.getColumnIndexOrThrow("OPERAND"));
					} while (cursor.moveToNext());
				}
			}
			cursor.close();
		}

		// Clears the level and the four component and time picks after each load.
		calculatedLevel = "";
		selectedMdmIndex = -1;
		selectedHistoryIndex = -1;
		selectedExamIndex = -1;
		selectedTimeIndex = -1;
	}

	/**
	 * Parallel arrays with one slot per row: level number, exam, CPT code, minutes and history
	 * share an index. cellHeight starts as zeros.
	 */
	public class MdmLevelData {
		String[] mdmLevel, mdmExam, mdmCPT, mdmTime, mdmHistory;
		int[] cellHeight;
		String parameter;
		boolean isDocumentAll = false;

		public MdmLevelData(int size) {
			mdmLevel = new String[size];
			mdmExam = new String[size];
			mdmCPT = new String[size];
			mdmTime = new String[size];
			mdmHistory = new String[size];
			cellHeight = new int[size];
		}

		public boolean isEmpty() {
			if (mdmLevel == null || mdmLevel.length == 0)
				return true;
			return false;
		}

		public String[] getMdmLevels() {
			return mdmLevel;
		}

		public String[] getMdmExams() {
			return mdmExam;
		}

		public String[] getMdmCPTs() {
			return mdmCPT;
		}

		public String[] getMdmTimes() {
			return mdmTime;
		}

		public String[] getMdmHistories() {
			return mdmHistory;
		}

		public int[] getCellHeights() {
			return cellHeight;
		}

		public void setParameter(String parameter) {
			this.parameter = parameter;
		}

		public boolean isDocumentAll() {
			return isDocumentAll;
		}

		public void setDocumentAll(boolean isDocumentAll) {
			this.isDocumentAll = isDocumentAll;
		}
	}

	/**
	 * Parses the key and each stored level as integers and returns the last level, in row order,
	 * that the key reaches. For example, levels 1,2,3,4 with key '2' give '2'. A null level, which
	 * comes from an unmapped complexity name, makes parseInt throw.
	 */
	public String findLevel(String key) {
		int iKey = Integer.parseInt(key);
		String level = "";
		for (String storedLevel : mdmData.mdmLevel) {
			int iStoredLevel = Integer.parseInt(storedLevel);
			if (iKey >= iStoredLevel)
				level = storedLevel;
		}
		return level;
	}
}
