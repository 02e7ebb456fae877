/*
 * Gson-mapped note section of ProcedureAttribute: a list of note entries, a required flag and a
 * default note text.
 */
package com.im.data.remote.json.objects;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProcedureNote implements Serializable {
	@SerializedName("ProcedureNoteAttributes")
	public List<ProcedureNoteAttribute> mProcedureNoteAttributes;
	@SerializedName("IsRequired")
	public Boolean isRequired = false;
	/**
	 * hasUserEnteredData compares the first note against this value, so an unchanged default does
	 * not count as entered.
	 */
	@SerializedName("DefaultNoteText")
	public String defaultNoteText;
}
