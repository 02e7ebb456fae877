/*
 * Wraps one ProcedureAttribute so callers can switch its five parts (infusion, laceration area,
 * laceration length, procedure note and time) on or off, and read or replace each part's entries.
 * A part's status comes from the object itself: a null part means off (0), and an existing part's
 * isRequired flag separates required (1) from optional (2). applyProcedureParameters and
 * setAttribute set up the object that the per-part setters then change. Each entry setter clears
 * the part's list before refilling it, so it replaces rather than appends. Time ranges are stored
 * as 12-hour strings and returned in 24-hour form, and quick notes are loaded from the database
 * once, at construction.
 */
package com.ixbetia.mobile.bill2;

import android.content.Context;
import android.text.TextUtils;

import com.im.data.local.dao.ChoiceItemDbObject;
import com.im.data.remote.json.objects.Infusion;
import com.im.data.remote.json.objects.InfusionAttribute;
import com.im.data.remote.json.objects.LacerationArea;
import com.im.data.remote.json.objects.LacerationAttribute;
import com.im.data.remote.json.objects.LacerationLength;
import com.im.data.remote.json.objects.ProcedureAttribute;
import com.im.data.remote.json.objects.ProcedureNote;
import com.im.data.remote.json.objects.ProcedureNoteAttribute;
import com.im.data.remote.json.objects.ProcedureTime;
import com.im.data.remote.json.objects.TimeAttribute;

import java.io.Serializable;
import java.util.ArrayList;

public class ProcedureAttributeHelper implements Serializable {

	private int procedureParameters = 0;
	/**
	 * Filled once by the constructor and never reloaded afterwards.
	 */
	private String[] quickNotes = null;
	
	private Context context = null;
	
	/**
	 * The object that every status, entry and flag method reads and writes; it starts empty and
	 * setAttribute can swap it.
	 */
	private ProcedureAttribute mAttribute = null;
	/**
	 * Source of lists for applyAttributeReplacements; stays null until setAttributeReplacements is
	 * called.
	 */
	private ProcedureAttribute mAttributeReplacements = null;
	
	public ProcedureAttributeHelper(Context context) {
		this.context = context;
		mAttribute = new ProcedureAttribute();
		// loadQuickNotes is only called here, so getQuickNotes reflects the notes as they were
		// when this helper was built.
		loadQuickNotes();
	}
	
	// Each attribute status takes two bits (0 = off, 1 = required, 2 = optional); bits 10-12 hold the expanded flags
	public void applyProcedureParameters(int procedureParameters) {
		// Example: 1417 = 1024 + 256 + 128 + 8 + 1 gives infusion 1, laceration area 2, laceration
		// length 0, note 2, time 1 and only the time expanded flag set. A status of 3 acts like 2,
		// because the setters only test for 0 and for 1.
		this.procedureParameters = procedureParameters;
		setInfusionStatus(procedureParameters & 3);
		setLacerationAreaStatus(procedureParameters >> 2 & 3);
		setLacerationLengthStatus(procedureParameters >> 4 & 3);
		setProcedureNoteStatus(procedureParameters >> 6 & 3);
		setTimeStatus(procedureParameters >> 8 & 3);
		// The expanded setters do nothing on a null part, so they must run after the status
		// setters that create the parts; an expanded bit for a part whose status is 0 is dropped.
		setTimeExpanded(((procedureParameters >> 10) & 1) == 1);
		setLacerationAreaExpanded(((procedureParameters >> 11) & 1) == 1);
		setLacerationLengthExpanded(((procedureParameters >> 12) & 1) == 1);
	}
	
	/**
	 * Derived from the attribute object rather than from procedureParameters, so it also reflects
	 * setAttribute and any setter that creates the part.
	 */
	public int getInfusionStatus() {
		if(mAttribute.infusion == null ) { return 0; }
		if(mAttribute.infusion.isRequired) { return 1; }
		return 2;
	}
	
	/**
	 * Status 0 drops the part together with its entries; any other value creates the part when
	 * absent and keeps its existing entries. The status getters and setters of the other four
	 * parts follow this same pattern.
	 */
	public void setInfusionStatus(int status) {
		if(status == 0) {
			mAttribute.infusion = null;
		} else {
			if(mAttribute.infusion == null) {
				mAttribute.infusion = new Infusion();
			}
			mAttribute.infusion.isRequired = status==1;
		}
	}
	
	/**
	 * Reads only the first infusion entry; an absent or empty list gives an empty string. Example:
	 * after setInfusion("2", "Saline", "mL") this returns "2.0", because the units were parsed to
	 * a double.
	 */
	public String getInfusionUnits() {
		if(mAttribute.infusion != null && mAttribute.infusion.mInfusionAttributeList != null && mAttribute.infusion.mInfusionAttributeList.size() > 0) {
			return String.valueOf(mAttribute.infusion.mInfusionAttributeList.get(0).units);
		}
		return "";
	}
	
	public String getInfusionUnitType() {
		if(mAttribute.infusion != null && mAttribute.infusion.mInfusionAttributeList != null && mAttribute.infusion.mInfusionAttributeList.size() > 0) {
			return String.valueOf(mAttribute.infusion.mInfusionAttributeList.get(0).unitType);
		}
		return "";
	}
	
	public String getInfusionMedication() {
		if(mAttribute.infusion != null && mAttribute.infusion.mInfusionAttributeList != null && mAttribute.infusion.mInfusionAttributeList.size() > 0) {
			return String.valueOf(mAttribute.infusion.mInfusionAttributeList.get(0).medication);
		}
		return "";
	}
	
	private void resetInfusionList() {
		if(mAttribute.infusion == null) {
			mAttribute.infusion = new Infusion();
		}
		if(mAttribute.infusion.mInfusionAttributeList == null) {
			mAttribute.infusion.mInfusionAttributeList = new ArrayList<>();
		} else { 
			mAttribute.infusion.mInfusionAttributeList.clear();
		}
	}
	
	/**
	 * Replaces the infusion entries with at most one entry, and leaves the list empty if any
	 * argument is empty. The reset runs first, so the infusion part exists afterwards even if its
	 * status was 0. A non-numeric units string throws NumberFormatException after the old entry is
	 * already gone.
	 */
	public void setInfusion(String units, String medication, String unitType) {
		resetInfusionList();
		if(!TextUtils.isEmpty(units) && !TextUtils.isEmpty(medication) &&
			!TextUtils.isEmpty(unitType)) {
			InfusionAttribute infusionAttribute = new InfusionAttribute();
			infusionAttribute.units = Double.parseDouble(units);
			infusionAttribute.medication = medication;
			infusionAttribute.unitType = unitType;
			mAttribute.infusion.mInfusionAttributeList.add(infusionAttribute);
		} else { 
			mAttribute.infusion.mInfusionAttributeList.clear();
		}
	}
	
	public int getLacerationAreaStatus() {
		if(mAttribute.lacerationArea == null) { return 0; }
		if(mAttribute.lacerationArea.isRequired) { return 1; }
		return 2;
	}
	
	public void setLacerationAreaStatus(int status) {
		if(status == 0) {
			mAttribute.lacerationArea = null;
		} else {
			if(mAttribute.lacerationArea == null) {
				mAttribute.lacerationArea = new LacerationArea();
			}
			mAttribute.lacerationArea.isRequired = status==1;
		}
	}
	
	public boolean isLacerationAreaExpanded() {
		if(mAttribute.lacerationArea != null) {
			return mAttribute.lacerationArea.isLacerationAreaCalculatorExpanded;
		}
		return false;
	}
	
	/**
	 * Does nothing while the laceration area is off, so the flag only sticks once the status is
	 * nonzero; the laceration length and time expanded setters behave the same way.
	 */
	public void setLacerationAreaExpanded(boolean lacerationAreaExpanded) {
		if(mAttribute.lacerationArea != null) {
			mAttribute.lacerationArea.isLacerationAreaCalculatorExpanded = lacerationAreaExpanded;
		}
	} 
	
	/**
	 * Checks only the first entry; a width is present after setLacerationDimensions, while
	 * setLacerationArea stores an area alone.
	 */
	public boolean hasLacerationWidth() {
		return mAttribute.lacerationArea != null && mAttribute.lacerationArea.mLacerationAttributes != null && 
				mAttribute.lacerationArea.mLacerationAttributes.size() != 0 && mAttribute.lacerationArea.mLacerationAttributes.get(0).width != null;
	}
	
	public boolean hasLacerationArea() {
		return mAttribute.lacerationArea != null && mAttribute.lacerationArea.mLacerationAttributes != null && 
			mAttribute.lacerationArea.mLacerationAttributes.size() > 0 && mAttribute.lacerationArea.mLacerationAttributes.get(0).area != null;
	}
	
	private void resetLacerationAreaAttributes() {
		if(mAttribute.lacerationArea == null) {
			mAttribute.lacerationArea = new LacerationArea();
		}
		if(mAttribute.lacerationArea.mLacerationAttributes == null) {
			mAttribute.lacerationArea.mLacerationAttributes = new ArrayList<>();
		} else { 
			mAttribute.lacerationArea.mLacerationAttributes.clear();
		}
	}
	
	/**
	 * Returns one {length, width} pair per stored entry, in list order, and an empty list when
	 * there are none.
	 */
	public ArrayList<Double[]> getLacerationAreaDimensions() {
		ArrayList<Double[]> lacerationAreaDimensions = new ArrayList<>();
		if(mAttribute.lacerationArea != null && mAttribute.lacerationArea.mLacerationAttributes != null && mAttribute.lacerationArea.mLacerationAttributes.size() > 0) {
			for(LacerationAttribute lacerationAttribute : mAttribute.lacerationArea.mLacerationAttributes) {
				Double[] lengthAndWidth = new Double[] { lacerationAttribute.length , lacerationAttribute.width };
				lacerationAreaDimensions.add(lengthAndWidth);
			}
		}
		return lacerationAreaDimensions;
	}
	
	/**
	 * Returns the first entry's area only, not a sum: after setLacerationDimensions with {2.0,
	 * 1.5} and {3.0, 1.0} it gives 3.0. Returns 0.0 when no entries exist.
	 */
	public Double getLacerationArea() {
		if(mAttribute.lacerationArea != null && mAttribute.lacerationArea.mLacerationAttributes != null && mAttribute.lacerationArea.mLacerationAttributes.size() > 0) {
			return mAttribute.lacerationArea.mLacerationAttributes.get(0).area;
		}
		return 0.0;
	}
	
	/**
	 * Stores a single entry that holds only the area; 0 leaves the list empty, and
	 * getLacerationArea then reports 0.0.
	 */
	public void setLacerationArea(double lacerationArea) {
		resetLacerationAreaAttributes();
		if(lacerationArea == 0) {
			 mAttribute.lacerationArea.mLacerationAttributes.clear();
		} else {
			LacerationAttribute lacerationAttribute = new LacerationAttribute();
			lacerationAttribute.area = lacerationArea;
			mAttribute.lacerationArea.mLacerationAttributes.add(lacerationAttribute);
		}
	}

	/**
	 * Stores one entry per {length, width} pair, with area = length × width; for example {2.0,
	 * 1.5} gives area 3.0. Each array needs non-null values at indexes 0 and 1, because a null is
	 * unboxed in the multiplication and throws NullPointerException.
	 */
	public void setLacerationDimensions(ArrayList<Double[]> lacerationDimensions) {
		resetLacerationAreaAttributes();
		if(lacerationDimensions.size() == 0) {
			mAttribute.lacerationArea.mLacerationAttributes.clear();
		} else {
			for(Double[] dimension : lacerationDimensions) {
				LacerationAttribute lacerationAttribute = new LacerationAttribute();
				lacerationAttribute.length = dimension[0];
				lacerationAttribute.width = dimension[1];
				lacerationAttribute.area = dimension[0] * dimension[1];
				mAttribute.lacerationArea.mLacerationAttributes.add(lacerationAttribute);
			}
		}
	}

	public int getLacerationLengthStatus() {
		if(mAttribute.lacerationLength == null) { return 0; }
		if(mAttribute.lacerationLength.isRequired) { return 1; }
		return 2;
	}
	
	public void setLacerationLengthStatus(int status) {
		if(status == 0) {
			mAttribute.lacerationLength = null;
		} else {
			if(mAttribute.lacerationLength == null) {
				mAttribute.lacerationLength = new LacerationLength();
			}
			mAttribute.lacerationLength.isRequired = status==1;
		}
	}
	
	public boolean isLacerationLengthExpanded() {
		if(mAttribute.lacerationLength != null) {
			return mAttribute.lacerationLength.isLacerationLengthCalculatorExpanded;
		}
		return false;
	}
	
	public void setLacerationLengthExpanded(boolean lacerationLengthExpanded) {
		if(mAttribute.lacerationLength != null) {
			mAttribute.lacerationLength.isLacerationLengthCalculatorExpanded = lacerationLengthExpanded;
		}
	}
	
	/**
	 * Looks only at the first entry to tell individual lengths apart from a single total stored by
	 * setLacerationTotalLength.
	 */
	public boolean hasLacerationLengthWithoutTotal() {
		return mAttribute.lacerationLength != null && mAttribute.lacerationLength.mLacerationAttributes != null && mAttribute.lacerationLength.mLacerationAttributes.size() > 0 &&
				mAttribute.lacerationLength.mLacerationAttributes.get(0).totalLength == null;
	}
	
	/**
	 * True when the first entry holds either a total or an individual length.
	 */
	public boolean hasLacerationLengthValue() {
		return mAttribute.lacerationLength != null && mAttribute.lacerationLength.mLacerationAttributes != null &&
				mAttribute.lacerationLength.mLacerationAttributes.size() > 0 && 
				(mAttribute.lacerationLength.mLacerationAttributes.get(0).totalLength != null ||
				mAttribute.lacerationLength.mLacerationAttributes.get(0).length != null);
	}
	
	/**
	 * Collects each entry's length in list order, including entries that were stored with only a
	 * total.
	 */
	public ArrayList<Double> getLacerationLengths() {
		ArrayList<Double> lengths = new ArrayList<>();
		if(mAttribute.lacerationLength != null && mAttribute.lacerationLength.mLacerationAttributes != null && mAttribute.lacerationLength.mLacerationAttributes.size() > 0) {
			for(LacerationAttribute lacerationAttribute : mAttribute.lacerationLength.mLacerationAttributes) {
				lengths.add(lacerationAttribute.length);
			}
		}
		return lengths;
	}
	
	/**
	 * Returns the first entry's total, or 0.0 when no entries exist.
	 */
	public Double getLacerationTotalLength() {
		if(mAttribute.lacerationLength != null && mAttribute.lacerationLength.mLacerationAttributes != null &&
				mAttribute.lacerationLength.mLacerationAttributes.size() > 0) {
			return  mAttribute.lacerationLength.mLacerationAttributes.get(0).totalLength;
		}
		return 0.0;
	}
	
	private void resetLacerationLengthAttributes() {
		if(mAttribute.lacerationLength == null) {
			mAttribute.lacerationLength = new LacerationLength();
		}
		if(mAttribute.lacerationLength.mLacerationAttributes == null) {
			mAttribute.lacerationLength.mLacerationAttributes = new ArrayList<>();
		} else { 
			mAttribute.lacerationLength.mLacerationAttributes.clear();
		}
	}
	
	/**
	 * Stores a single entry that holds only the total; 0 leaves the list empty.
	 */
	public void setLacerationTotalLength(double totalLength) {
		resetLacerationLengthAttributes();
		if(totalLength == 0) {
			mAttribute.lacerationLength.mLacerationAttributes.clear();
		} else {
			LacerationAttribute lacerationAttribute = new LacerationAttribute();
			lacerationAttribute.totalLength= totalLength;
			mAttribute.lacerationLength.mLacerationAttributes.add(lacerationAttribute);
		}
	}
	
	/**
	 * Stores one entry per length, in input order and without a total; unlike
	 * setLacerationTotalLength, zero values are kept as entries.
	 */
	public void setLacerationLengths(ArrayList<Double> lengths) {
		resetLacerationLengthAttributes();
		for(Double length : lengths) {
			LacerationAttribute lacerationAttribute = new LacerationAttribute();
			lacerationAttribute.length = length;
			mAttribute.lacerationLength.mLacerationAttributes.add(lacerationAttribute);
		}
	}
	
	public int getTimeStatus() {
		if(mAttribute.time == null) { return 0; }
		if(mAttribute.time.isRequired) { return 1; }
		return 2;
	}
	
	public void setTimeStatus(int status) {
		if(status == 0) {
			mAttribute.time = null;
		} else {
			if(mAttribute.time == null) {
				mAttribute.time = new ProcedureTime();
			}
			mAttribute.time.isRequired = status==1;
		}
	}
	
	public boolean isTimeExpanded() {
		if(mAttribute.time != null ) {
			return mAttribute.time.isTimeCalculatorExpanded;
		}
		return false;
	}
	
	public void setTimeExpanded(boolean timeExpanded) {
		if(mAttribute.time != null) {
			mAttribute.time.isTimeCalculatorExpanded = timeExpanded;
		}
	}
	
	/**
	 * Checks only the first entry, which setTimeRanges fills with 12-hour start and stop strings.
	 */
	public boolean hasTimeRange() {
		return mAttribute.time != null && mAttribute.time.timeAttributes != null && 
			mAttribute.time.timeAttributes.size() > 0 && !TextUtils.isEmpty(mAttribute.time.timeAttributes.get(0).startTime) && !TextUtils.isEmpty(mAttribute.time.timeAttributes.get(0).stopTime);

	}
	
	/**
	 * Checks only the first entry, which both setTimeElapsed and setTimeRanges give elapsed
	 * minutes.
	 */
	public boolean hasTimeElapsed() {
		return mAttribute.time != null && mAttribute.time.timeAttributes != null && mAttribute.time.timeAttributes.size() > 0 &&
				mAttribute.time.timeAttributes.get(0).timeElapsed != null;
	}
	
	private void resetTimeAttributes() {
		if(mAttribute.time == null) {
			mAttribute.time = new ProcedureTime();
		}
		if(mAttribute.time.timeAttributes == null) {
			mAttribute.time.timeAttributes = new ArrayList<>();
		} else { 
			mAttribute.time.timeAttributes.clear();
		}
	}
	
	/**
	 * Stores one entry that holds only the elapsed minutes; 0 leaves the list empty, and
	 * getTimeElapsed then returns -1.
	 */
	public void setTimeElapsed(int timeElapsed) {
		resetTimeAttributes();
		if(timeElapsed == 0) {
			mAttribute.time.timeAttributes.clear();
		} else {
			TimeAttribute timeAttribute = new TimeAttribute();
			timeAttribute.timeElapsed = timeElapsed;
			mAttribute.time.timeAttributes.add(timeAttribute);
		}
	}
	
	// Each range is { start (24h), stop (24h), elapsed minutes }; ranges with no elapsed time are skipped
	public void setTimeRanges(ArrayList<String[]> timeRanges) {
		resetTimeAttributes();
		// Example: {"14:30", "15:05", "35"} is stored as "2:30 PM", "3:05 PM" and 35. Each array
		// needs at least three elements, and a non-numeric third element throws
		// NumberFormatException.
		for(String[] timeRange : timeRanges) {
			TimeAttribute timeAttribute = new TimeAttribute();
			timeAttribute.startTime = toTwelveHourTime(timeRange[0]);
			timeAttribute.stopTime = toTwelveHourTime(timeRange[1]);
			timeAttribute.timeElapsed = Integer.parseInt(timeRange[2]);

			// The skip check runs after parsing, so bad start, stop or minutes strings still fail
			// even in a range that would be skipped.
			if(timeAttribute.timeElapsed == 0.0) {
				continue;
			}
			mAttribute.time.timeAttributes.add(timeAttribute);
		}
	}
	
	/**
	 * Converts "h:mm AM/PM" back to 24-hour form by adding 12 to PM hours below 12: "2:30 PM"
	 * gives "14:30", "12:15 PM" stays "12:15", and AM times lose only the suffix, so "9:05 AM"
	 * gives "9:05". Text that does not split into exactly two parts on a space, or that has
	 * another suffix, gives an empty string.
	 */
	private String toTwentyFourHourTime(String twelveHourTime) {
		String[] timeArray = twelveHourTime.split(" "); 
		if(timeArray.length != 2) { return ""; }
		if(timeArray[1].equalsIgnoreCase("PM")) {
			String[] hoursMinutesArray = timeArray[0].split(":");
			if(hoursMinutesArray.length == 2) {
				int hours = Integer.parseInt(hoursMinutesArray[0]);
				if(hours < 12) { hours = hours + 12; }
				return hours + ":" + hoursMinutesArray[1]; 
			}
		} else if(timeArray[1].equalsIgnoreCase("AM")) {
			return timeArray[0];
		}
		return "";
	}
	
	/**
	 * Converts "HH:mm" to 12-hour text: "17:00" gives "5:00 PM", "09:05" gives "9:05 AM" because
	 * the hour is re-parsed, and hour 12 keeps the original text, so "12:40" gives "12:40 PM".
	 * Input without exactly one colon gives an empty string, and a non-numeric hour throws
	 * NumberFormatException.
	 */
	private String toTwelveHourTime(String twentyFourHourTime) {
		String[] hoursMinutesArray = twentyFourHourTime.split(":");
		if(hoursMinutesArray.length == 2) {
			int hours = Integer.parseInt(hoursMinutesArray[0]);
			String suffix = " AM";
			if(hours == 12) {
				suffix = " PM";
				return twentyFourHourTime + suffix;
			}
			if(hours > 12) {
				hours = hours - 12;
				suffix = " PM";
			}
			return hours + ":" + hoursMinutesArray[1] + suffix;
		}
		return "";
	}
	
	/**
	 * Returns two-element {start, stop} arrays in 24-hour form, without the elapsed minutes. The
	 * loop stops at the first entry that lacks a start or a stop and returns only the ranges
	 * before it, so an elapsed-only entry from setTimeElapsed yields an empty list.
	 */
	public ArrayList<String[]> getTimeRanges() {
		ArrayList<String[]> timeRanges = new ArrayList<>();
		if(mAttribute.time != null && mAttribute.time.timeAttributes != null && mAttribute.time.timeAttributes.size() > 0) {
			for(TimeAttribute timeAttribute : mAttribute.time.timeAttributes) {
				if(timeAttribute.startTime == null || timeAttribute.stopTime == null ) {
					return timeRanges;
				}
				String[] timeRangeArray = new String[] {
					 toTwentyFourHourTime(timeAttribute.startTime),
					 toTwentyFourHourTime(timeAttribute.stopTime)
				};
				timeRanges.add(timeRangeArray);
			}
		}
		return timeRanges;
	}
	
	/**
	 * -1 marks that no elapsed time is stored; a stored value comes from the first entry only.
	 */
	public int getTimeElapsed() {
		if(mAttribute.time != null && mAttribute.time.timeAttributes != null && mAttribute.time.timeAttributes.size() > 0 && 
				mAttribute.time.timeAttributes.get(0).timeElapsed != null) {
			return mAttribute.time.timeAttributes.get(0).timeElapsed;
		}
		return -1;
	}

	public int getProcedureNoteStatus() {
		if(mAttribute.procedureNote == null) { return 0; }
		if(mAttribute.procedureNote.isRequired) { return 1; }
		return 2;
	}
	
	public void setProcedureNoteStatus(int status) {
		if(status == 0) {
			mAttribute.procedureNote = null;
		} else {
			if(mAttribute.procedureNote == null) {
				mAttribute.procedureNote = new ProcedureNote();
			}
			mAttribute.procedureNote.isRequired = status==1;
		}
	}

	private void loadQuickNotes() {
		quickNotes = ChoiceItemDbObject.getBillNotes(context);
	}
	
	/**
	 * Returns the array loaded at construction itself, not a copy.
	 */
	public String[] getQuickNotes() {
		return quickNotes;
	}
	
	public String getDefaultNoteText() {
		if(mAttribute.procedureNote != null && mAttribute.procedureNote.defaultNoteText != null) {
			return mAttribute.procedureNote.defaultNoteText;
		}
		return "";
	}
	
	/**
	 * Null or empty text is ignored, and any earlier default is kept. Non-empty text creates the
	 * note part when absent, which makes getProcedureNoteStatus nonzero.
	 */
	public void setDefaultNoteText(String defaultNoteText) {
		if(!TextUtils.isEmpty(defaultNoteText)) {
			if(mAttribute.procedureNote == null) {
				mAttribute.procedureNote = new ProcedureNote();
			}
			mAttribute.procedureNote.defaultNoteText = defaultNoteText;
		}
	}
	
	/**
	 * Replaces the note entries with at most one entry. Text that is blank after trimming leaves
	 * the list empty, while other text is stored untrimmed. noteText must not be null, because
	 * trim() is called on it.
	 */
	public void setNoteText(String noteText) {
		if(mAttribute.procedureNote == null) {
			mAttribute.procedureNote = new ProcedureNote();
		}
		if(mAttribute.procedureNote.mProcedureNoteAttributes == null) {
			mAttribute.procedureNote.mProcedureNoteAttributes = new ArrayList<>();
		} else { 
			mAttribute.procedureNote.mProcedureNoteAttributes.clear();
		}
		if(TextUtils.isEmpty(noteText.trim())) {
		} else {
			ProcedureNoteAttribute procedureNoteAttribute = new ProcedureNoteAttribute();
			procedureNoteAttribute.note = noteText;
			mAttribute.procedureNote.mProcedureNoteAttributes.add(procedureNoteAttribute);
		}
	}
	
	public String getNoteText() {
		if(mAttribute.procedureNote != null && 
			mAttribute.procedureNote.mProcedureNoteAttributes != null &&
			mAttribute.procedureNote.mProcedureNoteAttributes.size() > 0) {
			return mAttribute.procedureNote.mProcedureNoteAttributes.get(0).note;
		}
		return "";
	}

	/**
	 * All later reads and writes go to the new object. A later applyProcedureParameters overrides
	 * its statuses but keeps the lists of parts that stay enabled.
	 */
	public void setAttribute(ProcedureAttribute procedureAttribute) {
		mAttribute = procedureAttribute;
	}
	
	public void setAttributeReplacements(ProcedureAttribute procedureAttribute) {
		mAttributeReplacements = procedureAttribute;
	}
	
	// Copies non-empty replacement lists into every attribute that is currently enabled
	public void applyAttributeReplacements() {
		// setAttributeReplacements must have been called first, since the replacement object is
		// used here without a null check.
		if(mAttributeReplacements.hasAttributeData()) {
		
			// Only parts that are already enabled receive data, and an empty replacement list
			// leaves the current entries in place.
			if(getInfusionStatus() > 0) {
				if(mAttributeReplacements.infusion != null && mAttributeReplacements.infusion.mInfusionAttributeList != null &&
						mAttributeReplacements.infusion.mInfusionAttributeList.size() > 0) {
					// The list object itself is assigned, so both attributes share it afterwards;
					// a later setter's reset then clears it in the replacement object too.
					mAttribute.infusion.mInfusionAttributeList = mAttributeReplacements.infusion.mInfusionAttributeList;
				}
			}
			if(getLacerationAreaStatus() > 0) {
				if(mAttributeReplacements.lacerationArea != null && mAttributeReplacements.lacerationArea.mLacerationAttributes != null && 
						mAttributeReplacements.lacerationArea.mLacerationAttributes.size() > 0) {
					mAttribute.lacerationArea.mLacerationAttributes = mAttributeReplacements.lacerationArea.mLacerationAttributes;
				}
			}
			if(getLacerationLengthStatus() > 0) {
				if(mAttributeReplacements.lacerationLength != null && mAttributeReplacements.lacerationLength.mLacerationAttributes != null && 
						mAttributeReplacements.lacerationLength.mLacerationAttributes.size() > 0) {
					mAttribute.lacerationLength.mLacerationAttributes = mAttributeReplacements.lacerationLength.mLacerationAttributes;
				}
			}
			if(getTimeStatus() > 0) {
				if(mAttributeReplacements.time != null && 
					mAttributeReplacements.time.timeAttributes != null && 
							mAttributeReplacements.time.timeAttributes.size() > 0) {
					mAttribute.time.timeAttributes = mAttributeReplacements.time.timeAttributes;
				}
			}
			if(getProcedureNoteStatus() > 0) {
				if(mAttributeReplacements.procedureNote != null && 
					mAttributeReplacements.procedureNote.mProcedureNoteAttributes != null && 
							mAttributeReplacements.procedureNote.mProcedureNoteAttributes.size() > 0) {
					mAttribute.procedureNote.mProcedureNoteAttributes = mAttributeReplacements.procedureNote.mProcedureNoteAttributes;
				}
			}
		}
	}
	
	/**
	 * Returns the live object, so later changes made through this helper stay visible to whoever
	 * holds it.
	 */
	public ProcedureAttribute getAttribute() {
		return mAttribute;
	}
}
