/*
 * Loads one combo's procedure rows (complexity, code and minutes) and help-page links from the
 * database, tracks which row the user picked by complexity or by time, and derives the matching
 * code from the combo's LEVEL list. The constructor loads the LEVEL list, the links and the rows,
 * in that order. A pick is made through a setter, and then resolveMdmIndex or resolveTimeIndex
 * computes calculatedCode. buildSelection and buildRecord copy the picks and the code out. A pick
 * by complexity and a pick by time clear each other, and reloadMdmData clears both picks and the
 * code.
 */
package com.ixbetia.mobile.bill2;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.im.data.local.dao.ExamDetailQueries;
import com.im.data.local.dao.MasterCoderHelperUrlDao;
import com.im.data.local.dao.MasterCoderUntimedProcedureDao;
import com.im.data.model.EncounterForm;
import com.im.data.model.mastercoder.CategorySelection;

import java.util.ArrayList;
import java.util.Locale;

public class MasterCoderCodes {
	private Context context;
	private String mCategoryId = "", mMasterCoderCombo = "";
	private String calculatedCode = "";
	private MdmCodeData mdmData;
	private ArrayList<String> cptLevelList;
	// the help pages' host; the ixbetia.baseUrl setting (read as UrlManager reads it) points it at this machine
	private String baseUrl = System.getProperty("ixbetia.baseUrl") == null ? "https://downloads.app.example/mastercoder/" : System.getProperty("ixbetia.baseUrl") + "mastercoder/", mdmUrl = "", timeUrl = "";

	/**
	 * Row indexes into mdmData's arrays; -1 means nothing is picked.
	 */
	private int selectedMdmIndex = -1, selectedTimeIndex = -1, selectedCodeIndex = -1;

	private int operandRequirement = 3;

	public MasterCoderCodes(Context context, String masterCoderCombo, String categoryId) {
		this.context = context;
		this.mMasterCoderCombo = masterCoderCombo;
		this.mCategoryId = categoryId;
		// The LEVEL list and the links are read before the rows; loadMdmData then clears the
		// complexity and time picks and the calculated code.
		loadCptLevels(mMasterCoderCombo);
		loadUrls(mMasterCoderCombo);
		loadMdmData(mMasterCoderCombo.toLowerCase());
	}

	/**
	 * Reads every LEVEL value for the combo in cursor order; a null cursor leaves the list empty,
	 * so later code lookups find nothing.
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

	/**
	 * Only the first row is read. Each non-empty column is appended to baseUrl; an empty column
	 * leaves its link as the empty string.
	 */
	private void loadUrls(String masterCoderCombo) {
		Cursor cursor = MasterCoderHelperUrlDao.queryByLocationCombo(masterCoderCombo);

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				String timeUrl = cursor.getString(cursor.getColumnIndexOrThrow("TimeUrl"));
				String mdmUrl = cursor.getString(cursor.getColumnIndexOrThrow("MDMUrl"));

				if (!TextUtils.isEmpty(timeUrl))
					this.timeUrl = baseUrl + timeUrl;
				if (!TextUtils.isEmpty(mdmUrl))
					this.mdmUrl = baseUrl + mdmUrl;
			}
			cursor.close();
		}
	}

	public String getCalculatedCode() {
		return calculatedCode;
	}

	public CategorySelection buildSelection() {
		CategorySelection selection = new CategorySelection();
		selection.setCategoryId(mCategoryId);
		selection.setSelectedMdmIndex(selectedMdmIndex);
		selection.setSelectedTimeIndex(selectedTimeIndex);
		selection.setSelectedCodeIndex(selectedCodeIndex);
		return selection;
	}

	public EncounterForm buildRecord() {
		EncounterForm record = new EncounterForm();
		// Each field is copied only for a picked row; an index of -1 leaves that field unset on
		// the record.
		if (selectedMdmIndex > -1)
			record.setMdm(mdmData.mdm[selectedMdmIndex]);
		if (selectedTimeIndex > -1) {
			record.setTimeSpendInMinutes(mdmData.time[selectedTimeIndex]);
			record.setMcMinutes(mdmData.time[selectedTimeIndex]);
		}
		if (selectedCodeIndex > -1)
			record.setCptCode(mdmData.code[selectedCodeIndex]);

		// The computed code fills both the suggested and the selected CPT; it stays empty until a
		// resolve call finds a match.
		record.setSuggestedCpt(calculatedCode);
		record.setSelectedCpt(calculatedCode);
		record.setCombo(mMasterCoderCombo);
		record.setCategoryId(mCategoryId);
		return record;
	}

	/**
	 * Picking by complexity clears the time and code picks, so only one pick drives the code.
	 */
	public void setSelectedMdmIndex(int selectedMdmIndex) {
		this.selectedMdmIndex = selectedMdmIndex;
		this.selectedTimeIndex = -1;
		this.selectedCodeIndex = -1;
	}

	/**
	 * Picking by time clears the complexity and code picks.
	 */
	public void setSelectedTimeIndex(int selectedTimeIndex) {
		this.selectedTimeIndex = selectedTimeIndex;
		this.selectedMdmIndex = -1;
		this.selectedCodeIndex = -1;
	}

	public String getMdmUrl() {
		return mdmUrl;
	}

	public String getTimeUrl() {
		return timeUrl;
	}

	/**
	 * Computes calculatedCode from the picked row and returns its index. When LEVEL entries exist,
	 * a pick is needed first, because the index is used directly on the codes array.
	 */
	public int resolveMdmIndex() {
		calculateCode(selectedMdmIndex);
		return selectedMdmIndex;
	}

	public int resolveTimeIndex() {
		calculateCode(selectedTimeIndex);
		return selectedTimeIndex;
	}

	/**
	 * Splits each LEVEL entry on '|' and compares its trimmed first field, ignoring case, with the
	 * row's code; the first match wins. For example, row code 99213 and entry '99213 | ...' give
	 * calculatedCode '99213'. With no match, the previous code is kept.
	 */
	private void calculateCode(int findIndex) {
		for (String str : cptLevelList) {
			String[] arr = str.split("\\|");
			if (mdmData.getCodes()[findIndex].equalsIgnoreCase(arr[0].trim())) {
				calculatedCode = arr[0].trim();
				break;
			}
		}
	}

	/**
	 * Rereads the rows and clears the picks and the code. A new object is returned whenever rows
	 * are found, so callers should use the returned value.
	 */
	public MdmCodeData reloadMdmData() {
		loadMdmData(mMasterCoderCombo.toLowerCase());
		return mdmData;
	}

	private void loadMdmData(String masterCoderCombo) {
		// Queries with the combo lowercased in the US locale.
		Cursor cursor = MasterCoderUntimedProcedureDao.queryByCombo(masterCoderCombo.toLowerCase(Locale.US));

		if (cursor != null) {
			// An empty result keeps the previous mdmData, or null on the first load.
			if (cursor.getCount() > 0) {
				// The arrays are sized to the row count, so index stays in range while the cursor
				// walks each row once.
				mdmData = new MdmCodeData(cursor.getCount());
				mdmData.setParameter(masterCoderCombo);

				int index = 0;
				if (cursor.moveToFirst()) {
					do {
						mdmData.mdm[index] = cursor.getString(cursor.getColumnIndexOrThrow("MdmComplexity"));
						mdmData.code[index] = cursor.getString(cursor.getColumnIndexOrThrow("ProcedureCode"));
						mdmData.time[index] = cursor.getString(cursor.getColumnIndexOrThrow("MCMinutes"));

						index++;
					} while (cursor.moveToNext());
				}
			}
			cursor.close();
		}

		// Reset after every load, so the old code and the complexity and time picks are dropped
		// along with the old rows.
		calculatedCode = "";
		selectedMdmIndex = -1;
		selectedTimeIndex = -1;
	}

	/**
	 * Parallel arrays with one slot per database row: complexity, procedure code and minutes share
	 * an index. cellHeight starts as zeros here.
	 */
	public class MdmCodeData {
		String[] mdm, code, time;
		int[] cellHeight;
		String parameter;

		public MdmCodeData(int size) {
			mdm = new String[size];
			code = new String[size];
			time = new String[size];
			cellHeight = new int[size];
		}

		/**
		 * True only for missing or zero-length arrays; loadMdmData builds an instance only for a
		 * non-empty result.
		 */
		public boolean isEmpty() {
			if (mdm == null || mdm.length == 0)
				return true;
			return false;
		}

		public String[] getMdms() {
			return mdm;
		}

		public String[] getCodes() {
			return code;
		}

		public String[] getTimes() {
			return time;
		}

		public int[] getCellHeights() {
			return cellHeight;
		}

		public void setParameter(String parameter) {
			this.parameter = parameter;
		}
	}

	/**
	 * Parses the key and each stored complexity as integers and returns the last one, in row
	 * order, that the key reaches. For example, stored values 1,2,3,4 with key '3' give '3', and
	 * key '0' gives ''. A non-numeric value throws NumberFormatException.
	 */
	public String findMdm(String key) {
		int iKey = Integer.parseInt(key);
		String level = "";
		for (String storedLevel : mdmData.mdm) {
			int iStoredLevel = Integer.parseInt(storedLevel);
			if (iKey >= iStoredLevel)
				level = storedLevel;
		}
		return level;
	}
}
