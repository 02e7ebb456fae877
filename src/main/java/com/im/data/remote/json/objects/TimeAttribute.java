/*
 * One timed entry of a procedure, summed and exported to XML by ProcedureAttribute.
 */
package com.im.data.remote.json.objects;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TimeAttribute implements Serializable {
	@SerializedName("TimeElapsed")
	public Integer timeElapsed;
	@SerializedName("StartTime")
	public String startTime;
	@SerializedName("StopTime")
	public String stopTime;
}
