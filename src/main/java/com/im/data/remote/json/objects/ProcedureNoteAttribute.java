/*
 * One free-text note entry for a procedure, mapped from the JSON key "Note".
 */
package com.im.data.remote.json.objects;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProcedureNoteAttribute implements Serializable {
	@SerializedName("Note")
	public String note;
}
