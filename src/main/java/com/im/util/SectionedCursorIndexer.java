/*
 * Builds, in one pass over a cursor, the lookup tables a list needs for a fast-scroll section
 * index and for group and sort headers, choosing the columns from user-scoped preferences. The
 * constructor reads sortBy, sortOrder, groupBy and thenBy. It then decides whether the index is
 * shown and which column and prefix length feed it. Next it walks every row, recording the first
 * row position of each section key, group name and sort header, together with running row counts.
 * The getters only read these maps, except getSectionForPosition, which briefly moves the shared
 * cursor and then puts it back.
 */
package com.im.util;

import android.database.Cursor;
import android.text.TextUtils;

import com.im.data.AppPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

public class SectionedCursorIndexer {
	/**
	 * Maps each section key (a prefix, or Y or N for the flag columns) to the position of the
	 * first row that produced it.
	 */
	private HashMap<String,Integer> sectionIndexMap;
	/**
	 * Maps the row position where each group starts to that group's name; its keys also become the
	 * sticky-header positions.
	 */
	private HashMap<Integer, String> groupHeaderIndexMap;
	private HashMap<Integer, String> sortHeaderIndexMap;
	/**
	 * Row counts keyed like the header maps, rewritten as later rows of the same header are seen.
	 */
	private HashMap<Integer, Integer> groupHeaderCountMap;
	private HashMap<Integer, Integer> sortHeaderCountMap;

	private String[] mSections;
	private Cursor mCursor;
	private int mColumnIndex;
	/**
	 * Turned off by grouping, by a then-by sort, or by a sortBy value with no indexed column;
	 * mSections is built only while it stays true.
	 */
	private boolean showIndexer = true;
	private boolean showSubString = true;
	private int sectionStringLength = 1;
	/**
	 * False for IS_BILLED and IsMissingBill, whose values are read as integers and later mapped 0
	 * to N and 1 to Y.
	 */
	private boolean isDataTypeString = true;
	private boolean hasGroupHeaders = false;
	/**
	 * Group start positions in ascending order, built only when hasGroupHeaders is true.
	 */
	private Integer [] mStickyHeaderSections;
	private int sortHeaderindex;
	private int groupHeaderindex;
	private boolean hasSortHeadrs = false;
	private boolean hasThenBy = false;

	public SectionedCursorIndexer(Cursor cursor) {
		mCursor = cursor;
		if (mCursor != null && !mCursor.isClosed()) {
			String sortOrder = AppPreferences.getString(AppPreferences.buildUserScopedKey("sortOrder"), "ASC");
			String sortBy = AppPreferences.getString(AppPreferences.buildUserScopedKey("filterSortBy"), "FULL_NAME");
			String groupBy = AppPreferences.getString(AppPreferences.buildUserScopedKey("groupBy"), "");
			String thenBy = AppPreferences.getString(AppPreferences.buildUserScopedKey("filterSortByThen"), "");
			if(!TextUtils.isEmpty(groupBy) && !groupBy.equals("None")){
				hasGroupHeaders = true;
				if(groupBy.equalsIgnoreCase("SITE_NAME")){
					groupHeaderindex = mCursor.getColumnIndexOrThrow("SITE_NAME");
				}else if(groupBy.equalsIgnoreCase("TEAM")){
					groupHeaderindex = mCursor.getColumnIndexOrThrow("TEAM");
				}
			}
			if(sortBy.equalsIgnoreCase("SITE_NAME") || sortBy.equalsIgnoreCase("TEAM")){
				hasSortHeadrs = true;
				if(sortBy.equalsIgnoreCase("SITE_NAME")){
					sortHeaderindex = mCursor.getColumnIndexOrThrow("SITE_NAME");
				}else if(sortBy.equalsIgnoreCase("TEAM")){
					sortHeaderindex = mCursor.getColumnIndexOrThrow("TEAM");
				}
			}
			if(!TextUtils.isEmpty(thenBy) && !thenBy.equals("None")){
				hasThenBy = true;
			}
			// Any grouping or then-by setting turns the section index off, whatever sortBy is.
			if(hasGroupHeaders || hasThenBy){
				showIndexer = false;
			}
			if(showIndexer){
				// sectionStringLength is how many leading characters form a key: one for names,
				// two for rooms and ten for site or team; DISCHARGE and the two billing flags use
				// the whole value.
				if(sortBy.equalsIgnoreCase("FULL_NAME")) {
					mColumnIndex = mCursor.getColumnIndexOrThrow("FULL_NAME");
					sectionStringLength = 1;
				}else if(sortBy.equalsIgnoreCase("ROOM")){
					mColumnIndex = mCursor.getColumnIndexOrThrow("ROOM");
					sectionStringLength = 2;
				}else if(sortBy.equalsIgnoreCase("DISCHARGE")){
					mColumnIndex = mCursor.getColumnIndexOrThrow("DISCHARGE");
					showSubString = false;
				}else if(sortBy.equalsIgnoreCase("SITE_NAME")){
					mColumnIndex = mCursor.getColumnIndexOrThrow("SITE_NAME");
					sectionStringLength = 10;
				}else if(sortBy.equalsIgnoreCase("TEAM")){
					mColumnIndex = mCursor.getColumnIndexOrThrow("TEAM");
					sectionStringLength = 10;
				}else if(sortBy.equalsIgnoreCase("IS_BILLED")){
					mColumnIndex = mCursor.getColumnIndexOrThrow("IS_BILLED");
					showSubString = false;
					isDataTypeString = false;
				}else if(sortBy.equalsIgnoreCase("IsMissingBill")){
					mColumnIndex = mCursor.getColumnIndexOrThrow("IsMissingBill");
					showSubString = false;
					isDataTypeString = false;
				}else if(sortBy.equalsIgnoreCase("ActualLos")){
					mColumnIndex = mCursor.getColumnIndexOrThrow("ActualLos");
					showIndexer = false;
				}else if(sortBy.equalsIgnoreCase("FLAG_ID")){
					if(cursor.getColumnIndex("FLAG_ID") != -1) {
						mColumnIndex = mCursor.getColumnIndexOrThrow("FLAG_ID");
						showIndexer = false;
					}
				}else {
					showIndexer = false;
				}
			}
			sectionIndexMap = new HashMap<String, Integer>();
			groupHeaderIndexMap = new HashMap<Integer, String>();
			sortHeaderIndexMap = new HashMap<Integer, String>();
			groupHeaderCountMap = new HashMap<Integer, Integer>();
			sortHeaderCountMap = new HashMap<Integer, Integer>();
			// section is the current row position, not a section number; every map below is keyed
			// or valued by it.
			int section = 0;
			int groupSectionHeaderCount = 1;
			int sortSectionHeaderCount = 1;
			int previousGroupHeaderIndex = 0;
			int previousSortHeaderIndex = 0;
			if (mCursor.moveToFirst()) {
				do {
					if(showIndexer){
						String name = "";
						if(isDataTypeString){
							name = mCursor.getString(mColumnIndex);
						}else{
							name = String.valueOf(mCursor.getInt(mColumnIndex));
						}
						// Null or empty values create no section, so such rows can't be reached
						// from the index.
						if(!TextUtils.isEmpty(name)) {
							if (showSubString && name.length() > sectionStringLength) {
								name = name.substring(0, sectionStringLength);
							}
							String ch = name.toUpperCase();
							boolean isDischarge = sortBy.equalsIgnoreCase("DISCHARGE");
							if(isDischarge){
								if(ch.equalsIgnoreCase("Y")){
									ch = "Y";
								}else if(ch.equalsIgnoreCase("N")){
									ch = "N";
								}else{
									ch = "";
								}
							}else if(sortBy.equalsIgnoreCase("IS_BILLED") || sortBy.equalsIgnoreCase("IsMissingBill")){
								// getInt gives "0" or "1" here; any other number falls into the
								// empty key.
								if(ch.equalsIgnoreCase("0")){
									ch = "N";
								}else if(ch.equalsIgnoreCase("1")){
									ch = "Y";
								}else{
									ch = "";
								}
							}
							// Example: FULL_NAME rows "adams", "Baker", "allen" give A at 0 and B
							// at 1; "allen" adds nothing because A already exists.
							if (!sectionIndexMap.containsKey(ch)) {
								sectionIndexMap.put(ch, section);
							}
						}
					}
					if(hasGroupHeaders){
						String headerName = mCursor.getString(groupHeaderindex);
						if(groupBy.equalsIgnoreCase("TEAM")  && TextUtils.isEmpty(headerName))
							headerName = "Not Assigned to Team";
						// A new name starts a group at this row, while a name already seen adds to
						// the most recently started group, so counts equal group sizes only when
						// each group's rows are adjacent in the cursor.
						if(!groupHeaderIndexMap.containsValue(headerName))
						{
							groupHeaderIndexMap.put(section, headerName);
							groupHeaderCountMap.put(section, 1);
							previousGroupHeaderIndex = section;
							groupSectionHeaderCount = 1;
						}else{
							groupSectionHeaderCount = groupSectionHeaderCount+1;
							groupHeaderCountMap.put(previousGroupHeaderIndex, groupSectionHeaderCount);
						}
					}
					if(hasSortHeadrs){
						// This block runs after the group block so that previousGroupHeaderIndex
						// already holds the current row's group; for example, team X under groups
						// starting at rows 0 and 5 becomes "0*X" and "5*X".
						String sorSrectionHeader = mCursor.getString(sortHeaderindex);
						// Prefix with the group's index so equal sort headers in different groups stay distinct
						if(hasGroupHeaders){
							if(sortBy.equalsIgnoreCase("TEAM") && TextUtils.isEmpty(sorSrectionHeader))
								sorSrectionHeader = previousGroupHeaderIndex+"*"+"Not Assigned to Team";
							else
							    sorSrectionHeader = previousGroupHeaderIndex+"*"+sorSrectionHeader;
						}else if(sortBy.equalsIgnoreCase("TEAM") && TextUtils.isEmpty(sorSrectionHeader)){
							sorSrectionHeader = "Not Assigned to Team";
						}
						if(!sortHeaderIndexMap.containsValue(sorSrectionHeader))
						{
							sortHeaderIndexMap.put(section, sorSrectionHeader);
							sortHeaderCountMap.put(section, 1);
							previousSortHeaderIndex = section;
							sortSectionHeaderCount = 1;
						}else{
							sortSectionHeaderCount ++;
							sortHeaderCountMap.put(previousSortHeaderIndex, sortSectionHeaderCount);
						}
					}
					section++;
				} while (mCursor.moveToNext());
			}
			// The do-while leaves the cursor after its last row, so callers must reposition it
			// before reading.
			if(showIndexer){
				Set<String> sectionLetters = sectionIndexMap.keySet();
				ArrayList<String> sectionList = new ArrayList<String>(sectionLetters);
				// The flag columns sort opposite to sortOrder: with ASC and IS_BILLED, dir is DESC
				// and the sections come out as Y, N.
				String dir = (!sortBy.equals("IS_BILLED") && !sortBy.equals("DISCHARGE") && !sortBy.equals("IsMissingBill")) ? sortOrder : (sortOrder.equals("ASC"))?"DESC":"ASC";

				if(!dir.equalsIgnoreCase("ASC")){
					Collections.sort(sectionList, Collections.reverseOrder());
				}else{
					Collections.sort(sectionList);
				}
				mSections = new String[sectionList.size()];
				sectionList.toArray(mSections);
			}
			if(hasGroupHeaders){
				Set<Integer> headerSections = groupHeaderIndexMap.keySet();
				ArrayList<Integer> headerList = new ArrayList<Integer>(headerSections);
				// Row 0 always starts a group, so for a non-empty cursor the first entry is 0.
				Collections.sort(headerList);
				mStickyHeaderSections = new Integer[headerList.size()];
				headerList.toArray(mStickyHeaderSections);
			}
		}
	}
	/**
	 * Returns the name and row count of the group holding position, found as the last start not
	 * after it; for example, starts 0, 4, 9 and position 6 give the group at 4. Needs
	 * hasGroupHeaders() to be true, since the array is otherwise never built.
	 */
	public String[] getStickyHeaderInfo(int position){
		int headerSction = 0;
		for(int i=0; i<mStickyHeaderSections.length; i++){
			if(position == mStickyHeaderSections[i])
				headerSction = mStickyHeaderSections[i];
			else if(position > mStickyHeaderSections[i])
				headerSction = mStickyHeaderSections[i];
			else
				break;
		}
		String []headerInfo = new String[2];
		headerInfo[0] = getGroupHeader(headerSction);
		headerInfo[1] = getGroupHeaderCount(headerSction);

		return headerInfo;
	}

	public String getGroupHeader(int position){
		if(hasGroupHeaders && !groupHeaderIndexMap.isEmpty()){
			if(groupHeaderIndexMap.containsKey(position)){
				return groupHeaderIndexMap.get(position);
			}
		}
		return "";
	}

	public String getSortHeader(int position){
		if(hasSortHeadrs && !sortHeaderIndexMap.isEmpty()){
			if(sortHeaderIndexMap.containsKey(position)){
				String sortHeaderTxt = sortHeaderIndexMap.get(position);
				// When grouped, the stored header carries the group-position prefix up to the
				// first "*", which is cut off here.
				if(hasGroupHeaders)
					return sortHeaderTxt.substring(sortHeaderTxt.indexOf("*")+1);
				else
					return sortHeaderTxt;
			}
		}
		return "";
	}

	public String getGroupHeaderCount(int position){
		if(hasGroupHeaders && !groupHeaderCountMap.isEmpty()){
			if(groupHeaderCountMap.containsKey(position)){
				return String.valueOf(groupHeaderCountMap.get(position));
			}
		}
		return "";
	}

	public boolean hasGroupHeaders(){
		return hasGroupHeaders;
	}

	public String getSortHeaderCount(int position){
		if(hasSortHeadrs && !sortHeaderCountMap.isEmpty()){
			if(sortHeaderCountMap.containsKey(position)){
				return String.valueOf(sortHeaderCountMap.get(position));
			}
		}
		return "";
	}

	/**
	 * Returns the first row of the section at that index in mSections; an index past the end, or a
	 * disabled index, gives row 0.
	 */
	public int getPositionForSection(int section) {
		if(showIndexer && section <= mSections.length-1){
			return sectionIndexMap.get(mSections[section]);
		}else{
			return 0;
		}
	}
	/**
	 * Reads the row's key the same way the constructor does, except that string values are not
	 * uppercased, so the match below ignores case; a key not found returns section 0.
	 */
	public int getSectionForPosition(int position) {
		if(showIndexer && mCursor != null && !mCursor.isClosed()){
			// The cursor is shared with other readers, so its position is saved here and restored
			// once the value is read.
			int currentCursorPosition = mCursor.getPosition();
			mCursor.moveToPosition(position);
			String txt = "";
			if(isDataTypeString){
				txt = mCursor.getString(mColumnIndex);
			}else{
				String val = String.valueOf(mCursor.getInt(mColumnIndex));
				if(val.equalsIgnoreCase("0"))
					txt = "N";
				else if(val.equalsIgnoreCase("1"))
					txt = "Y";
				else
					txt = "";
			}
			if(TextUtils.isEmpty(txt))
				txt ="";
			if(!TextUtils.isEmpty(txt) && showSubString && txt.length() > sectionStringLength)
				txt = txt.substring(0, sectionStringLength);
			mCursor.moveToPosition(currentCursorPosition);
			for (int i = 0; i < mSections.length; i++) {
				if (mSections[i].equalsIgnoreCase(txt)) {
					return i;
				}
			}
		}

		return 0;
	}

	/**
	 * Null whenever the section index is off, because mSections is only filled when it is on.
	 */
	public Object[] getSections() {
		return mSections;
	}

}
