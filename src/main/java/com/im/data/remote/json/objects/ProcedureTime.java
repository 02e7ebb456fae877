/*
 * Gson-mapped time section of ProcedureAttribute: a list of timed entries plus two flags.
 */
package com.im.data.remote.json.objects;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProcedureTime implements Serializable {
	/**
	 * Its JSON key is lower camel case, unlike its neighbours. ProcedureAttribute neither reads it
	 * nor writes it in getXml.
	 */
	@SerializedName("isTimeCalculatorExpanded")
	public Boolean isTimeCalculatorExpanded = false;
	@SerializedName("TimeAttributes")
	public List<TimeAttribute> timeAttributes;
	@SerializedName("IsRequired")
	public Boolean isRequired = false;
}
