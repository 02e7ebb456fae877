/*
 * Holds the procedure details of a patient visit as Gson-mapped JSON, in five optional sections:
 * note, infusion, laceration length, laceration area and elapsed time. The string helpers turn
 * those sections into short display values, and the has and is methods check what is present,
 * entered or required. getXml walks the same sections in a fixed order and builds an XML document
 * by hand. No method changes the object, so the helpers can be called in any order. A null section
 * means that section does not apply, while an empty list means nothing was entered.
 */
package com.im.data.remote.json.objects;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.commons.lang3.StringEscapeUtils;

public class ProcedureAttribute implements Serializable {
	@SerializedName("Infusion")
	public Infusion infusion;
	@SerializedName("LacerationLength")
	public LacerationLength lacerationLength;
	@SerializedName("LacerationArea")
	public LacerationArea lacerationArea;
	@SerializedName("ProcedureNote")
	public ProcedureNote procedureNote;
	@SerializedName("Time")
	public ProcedureTime time;
	/**
	 * None of the methods below reads these three identifiers, and getXml does not write them.
	 */
	@SerializedName("PatientVisitId")
	public String patientVisitId;
	@SerializedName("LastModifiedBy")
	public String lastModifiedBy;
	@SerializedName("BillingId")
	public String billingId;

	/**
	 * Returns null when there is no infusion section and "" when the first entry lacks a positive
	 * unit count or a unit type; entries after the first are ignored.
	 */
	public String infusionString() {
		if (this.infusion == null) {
			return null;
		}

		if (this.infusion.mInfusionAttributeList != null
				&& this.infusion.mInfusionAttributeList.size() > 0
				&& this.infusion.mInfusionAttributeList.get(0).units != null
				&& this.infusion.mInfusionAttributeList.get(0).units > 0
				&& !TextUtils.isEmpty(this.infusion.mInfusionAttributeList
						.get(0).unitType)) {
			// Appends the Double's text directly to the unit type, with no space, so units 2.5 and
			// unitType "mg" give "2.5mg".
			return this.infusion.mInfusionAttributeList.get(0).units
					+ this.infusion.mInfusionAttributeList.get(0).unitType;
		}

		return "";
	}

	/**
	 * Returns null with no area section; otherwise it sums every non-null area, so areas 1.2 and
	 * 2.0 give "3.2".
	 */
	public String areaString() {
		if (this.lacerationArea == null) {
			return null;
		}

		String lacerationAreaString = "";
		if (this.lacerationArea.mLacerationAttributes != null
				&& this.lacerationArea.mLacerationAttributes.size() > 0) {
			Double lacerationAreaInDouble = 0d;
			for (LacerationAttribute lacerationArea : this.lacerationArea.mLacerationAttributes) {
				if (lacerationArea.area != null)
					lacerationAreaInDouble = lacerationAreaInDouble
							+ lacerationArea.area;
			}

			// A total of exactly zero, whether from no areas or only null areas, yields "" rather
			// than "0.0". Locale.US keeps the decimal point a dot.
			if (lacerationAreaInDouble != 0d) {
				lacerationAreaString = String.format(Locale.US, "%.1f",
						lacerationAreaInDouble);
			}
		}

		return lacerationAreaString;
	}

	/**
	 * Sums the lengths of all entries into one value rounded to one decimal, and returns null only
	 * when the length section itself is missing.
	 */
	public String lengthString() {
		if (this.lacerationLength == null) {
			return null;
		}

		String lacerationLengthString = "";
		Double lacerationLengthInDouble = 0d;
		if (this.lacerationLength.mLacerationAttributes != null
				&& this.lacerationLength.mLacerationAttributes.size() > 0) {
			for (LacerationAttribute lacerationLength : this.lacerationLength.mLacerationAttributes) {
				// For each entry totalLength wins over length, so {totalLength 3, length 2} plus
				// {length 1.5} gives "4.5"; an entry with neither adds nothing.
				if (lacerationLength.totalLength != null)
					lacerationLengthInDouble = lacerationLengthInDouble
							+ lacerationLength.totalLength;
				else if (lacerationLength.length != null)
					lacerationLengthInDouble = lacerationLengthInDouble
							+ lacerationLength.length;
			}

			if (lacerationLengthInDouble != 0d) {
				lacerationLengthString = String.format(Locale.US, "%.1f",
						lacerationLengthInDouble);
			}
		}

		return lacerationLengthString;
	}

	/**
	 * Unlike the other helpers this never returns null: a missing section, an empty list or a null
	 * or empty first note all give "".
	 */
	public String notesString() {
		String note = "";
		if (this.procedureNote != null
				&& this.procedureNote.mProcedureNoteAttributes != null
				&& this.procedureNote.mProcedureNoteAttributes.size() > 0) {
			note = this.procedureNote.mProcedureNoteAttributes.get(0).note;
			if (!TextUtils.isEmpty(note)) {
				// Keeps the first 20 characters and adds "...", so a 25-character note becomes 23
				// characters.
				if (note.length() > 20) {
					note = note.substring(0, 20) + "...";
				}
			} else {
				note = "";
			}
		}

		return note;
	}

	/**
	 * Returns the total of all non-null elapsed values as plain integer text, so 15 and 30 give
	 * "45", or "" when the total is zero.
	 */
	public String timeString() {
		if (this.time == null) {
			return null;
		}

		String timeString = "";
		Integer timeElapsed = 0;
		if (this.time.timeAttributes != null
				&& this.time.timeAttributes.size() > 0) {
			for (TimeAttribute time : this.time.timeAttributes) {
				if (time.timeElapsed != null)
					timeElapsed = timeElapsed + time.timeElapsed;
			}

			if (timeElapsed != 0d) {
				timeString = String.valueOf(timeElapsed);
			}
		}

		return timeString;
	}

	/**
	 * True as soon as any section object exists, even if its list is null or empty;
	 * hasUserEnteredData checks the contents instead.
	 */
	public boolean hasAttributeData() {
		if (this.procedureNote != null || this.infusion != null
				|| this.lacerationLength != null || this.lacerationArea != null
				|| this.time != null) {
			return true;
		}
		return false;
	}

	/**
	 * The first four sections count as entered when their list has at least one element, whatever
	 * that element holds.
	 */
	public boolean hasUserEnteredData() {
		if (this.infusion != null
				&& this.infusion.mInfusionAttributeList != null
				&& this.infusion.mInfusionAttributeList.size() > 0) {
			return true;
		}

		if (this.lacerationLength != null
				&& this.lacerationLength.mLacerationAttributes != null
				&& this.lacerationLength.mLacerationAttributes.size() > 0) {
			return true;
		}

		if (this.lacerationArea != null
				&& this.lacerationArea.mLacerationAttributes != null
				&& this.lacerationArea.mLacerationAttributes.size() > 0) {
			return true;
		}

		if (this.time != null && this.time.timeAttributes != null
				&& this.time.timeAttributes.size() > 0) {
			return true;
		}

		// A note counts only when the first note is non-null and differs from defaultNoteText. If
		// defaultNoteText is null, any non-null note counts.
		if (this.procedureNote != null
				&& this.procedureNote.mProcedureNoteAttributes != null
				&& this.procedureNote.mProcedureNoteAttributes.size() > 0
				&& this.procedureNote.mProcedureNoteAttributes.get(0).note != null
				&& !this.procedureNote.mProcedureNoteAttributes.get(0).note
						.equals(this.procedureNote.defaultNoteText)) {
			return true;
		}
		return false;
	}

	/**
	 * Only checks that the list is non-empty, so entries whose timeElapsed is null still make this
	 * true even though totalEnteredTime may return 0.
	 */
	public boolean hasTimeEntered() {
		if (this.time != null && this.time.timeAttributes != null
				&& this.time.timeAttributes.size() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Uses the same sum as timeString but returns 0 instead of "" or null when nothing is entered.
	 */
	public int totalEnteredTime() {
		int totalTime = 0;
		if (this.time != null && this.time.timeAttributes != null
				&& this.time.timeAttributes.size() > 0) {
			for (TimeAttribute timeAttribute : this.time.timeAttributes) {
				if (timeAttribute.timeElapsed != null)
					totalTime += timeAttribute.timeElapsed;
			}
		}
		return totalTime;
	}

	/**
	 * The nested checks fall through to false only when every section is either absent or not
	 * flagged required; one required section that is present is enough for true.
	 */
	public boolean isThereAnyRequiredAttribute() {
		if (this.time == null || !this.time.isRequired) {
			if (this.lacerationArea == null || !this.lacerationArea.isRequired) {
				if (this.lacerationLength == null
						|| !this.lacerationLength.isRequired) {
					if (this.procedureNote == null
							|| !this.procedureNote.isRequired) {
						if (this.infusion == null
								|| !this.infusion.isRequired) {
							return false;
						}
					}
				}
			}
		}
		return true;
	}

	/**
	 * Builds an object with only a note section holding one entry. The other sections stay null,
	 * so getXml emits only the ProcedureNote element, and isRequired keeps its false default.
	 */
	public static ProcedureAttribute createProcedureObjectFromNote(String note) {
		ProcedureAttribute procedureAttribute = new ProcedureAttribute();
		ProcedureNote procedureNote = new ProcedureNote();
		procedureNote.mProcedureNoteAttributes = new ArrayList<ProcedureNoteAttribute>();
		ProcedureNoteAttribute procedureNoteAttribute = new ProcedureNoteAttribute();
		procedureNoteAttribute.note = note;
		procedureNote.mProcedureNoteAttributes.add(procedureNoteAttribute);
		procedureAttribute.procedureNote = procedureNote;
		return procedureAttribute;
	}

	/**
	 * Sections appear in a fixed order: note, infusion, laceration length, laceration area, time.
	 * Text values are XML-escaped, while numbers and booleans are written with their default
	 * toString form.
	 */
	public String getXml() {
		StringBuilder procedureXml = new StringBuilder();
		procedureXml.append("<ProcedureDetails>");

		// ProcedureNote is always written, as an empty element when there is no note data. The
		// other sections are left out entirely when null.
		procedureXml.append("<ProcedureNote>");
		if (this.procedureNote != null
				&& this.procedureNote.mProcedureNoteAttributes != null
				&& !this.procedureNote.mProcedureNoteAttributes.isEmpty()) {
			String note = this.procedureNote.mProcedureNoteAttributes.get(0).note;
			procedureXml.append("<ProcedureNoteAttributes>");
			procedureXml.append("<ProcedureNoteAttribute>");
			// A null note gives an empty Note element rather than the text "null".
			procedureXml.append("<Note>"
					+ (note == null ? "" : StringEscapeUtils.escapeXml(note))
					+ "</Note>");
			procedureXml.append("</ProcedureNoteAttribute>");
			procedureXml.append("</ProcedureNoteAttributes>");
			procedureXml
					.append("<IsRequired>" + this.procedureNote.isRequired + "</IsRequired>");
		}
		procedureXml.append("</ProcedureNote>");

		if (this.infusion != null) {
			procedureXml.append("<Infusion>");
			// Only the first infusion entry is written, and only when medication, units and
			// unitType are all non-null. The infusion's IsRequired is written in every case.
			if (this.infusion.mInfusionAttributeList != null
					&& !this.infusion.mInfusionAttributeList.isEmpty()) {
				String medication = this.infusion.mInfusionAttributeList.get(0).medication;
				Double units = this.infusion.mInfusionAttributeList.get(0).units;
				String unitType = this.infusion.mInfusionAttributeList.get(0).unitType;
				if (units != null && medication != null && unitType != null) {
					procedureXml.append("<InfusionAttributes>");
					procedureXml.append("<InfusionAttribute>");
					procedureXml.append("<Medication>"
							+ StringEscapeUtils.escapeXml(medication) + "</Medication>");
					procedureXml.append("<Units>" + units + "</Units>");
					procedureXml.append("<UnitType>"
							+ StringEscapeUtils.escapeXml(unitType) + "</UnitType>");
					procedureXml.append("</InfusionAttribute>");
					procedureXml.append("</InfusionAttributes>");
				}
			}
			procedureXml.append("<IsRequired>" + this.infusion.isRequired + "</IsRequired>");
			procedureXml.append("</Infusion>");
		}

		if (this.lacerationLength != null) {
			procedureXml.append("<LacerationLength>");
			if (this.lacerationLength.mLacerationAttributes != null
					&& !this.lacerationLength.mLacerationAttributes.isEmpty()) {
				procedureXml.append("<LacerationAttributes>");
				// Every entry produces a LacerationAttribute element. Here length is preferred
				// over totalLength, the reverse of lengthString, and an entry with neither gives
				// an empty element.
				for (LacerationAttribute lacerationAttribute : this.lacerationLength.mLacerationAttributes) {
					procedureXml.append("<LacerationAttribute>");
					if (lacerationAttribute.length != null) {
						procedureXml.append("<Length>"
								+ lacerationAttribute.length + "</Length>");
					} else if (lacerationAttribute.totalLength != null) {
						procedureXml.append("<TotalLength>"
								+ lacerationAttribute.totalLength + "</TotalLength>");
					}
					procedureXml.append("</LacerationAttribute>");
				}
				procedureXml.append("</LacerationAttributes>");
			}
			procedureXml
					.append("<IsRequired>" + this.lacerationLength.isRequired + "</IsRequired>");
			procedureXml.append("</LacerationLength>");
		}

		if (this.lacerationArea != null) {
			procedureXml.append("<LacerationArea>");
			if (this.lacerationArea.mLacerationAttributes != null
					&& !this.lacerationArea.mLacerationAttributes.isEmpty()) {
				procedureXml.append("<LacerationAttributes>");
				for (LacerationAttribute lacerationAttribute : this.lacerationArea.mLacerationAttributes) {
					// Entries without an area are skipped entirely, not written empty.
					if (lacerationAttribute.area != null) {
						procedureXml.append("<LacerationAttribute>");
						procedureXml.append("<Area>" + lacerationAttribute.area + "</Area>");
						// Length and Width are written only as a pair, so an entry with just one
						// of them gets only its Area.
						if (lacerationAttribute.length != null
								&& lacerationAttribute.width != null) {
							procedureXml.append("<Length>"
									+ lacerationAttribute.length + "</Length>");
							procedureXml.append("<Width>"
									+ lacerationAttribute.width + "</Width>");
						}
						procedureXml.append("</LacerationAttribute>");
					}
				}
				procedureXml.append("</LacerationAttributes>");
			}
			procedureXml.append("<IsRequired>" + this.lacerationArea.isRequired + "</IsRequired>");
			procedureXml.append("</LacerationArea>");
		}
		if (this.time != null) {
			procedureXml.append("<Time>");
			if (this.time.timeAttributes != null
					&& !this.time.timeAttributes.isEmpty()) {
				procedureXml.append("<TimeAttributes>");
				for (TimeAttribute timeAttribute : this.time.timeAttributes) {
					// Entries with a null timeElapsed are skipped. The element name
					// TimeAttributeWs differs from the TimeAttribute class name.
					if (timeAttribute.timeElapsed != null) {
						procedureXml.append("<TimeAttributeWs>");
						procedureXml.append("<TimeElapsed>"
								+ timeAttribute.timeElapsed + "</TimeElapsed>");
						// Start and stop times are written only together, escaped as text, because
						// they are held as strings.
						if (timeAttribute.startTime != null
								&& timeAttribute.stopTime != null) {
							procedureXml.append("<StartTime>"
									+ StringEscapeUtils.escapeXml(timeAttribute.startTime) + "</StartTime>");
							procedureXml.append("<StopTime>"
									+ StringEscapeUtils.escapeXml(timeAttribute.stopTime) + "</StopTime>");
						}
						procedureXml.append("</TimeAttributeWs>");
					}
				}
				procedureXml.append("</TimeAttributes>");
			}
			procedureXml.append("<IsRequired>" + this.time.isRequired + "</IsRequired>");
			procedureXml.append("</Time>");

		}
		procedureXml.append("</ProcedureDetails>");
		return procedureXml.toString();
	}
}
