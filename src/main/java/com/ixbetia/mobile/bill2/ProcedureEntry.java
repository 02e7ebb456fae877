/*
 * Holds one billed procedure: its code, description, times, notes, attribute data, count and
 * distinct modifier codes. clone and copy both return a shallow copy with count reset to 1.
 */
package com.ixbetia.mobile.bill2;

import com.im.data.remote.json.objects.ProcedureAttribute;

import java.io.Serializable;
import java.util.ArrayList;

public class ProcedureEntry implements Serializable, Cloneable {

	private static final long serialVersionUID = 138793125945579586L;

	public String cptId;
	public String selectedCpt;
	public String selectedCptDescription;
	public String selectedhpdc = "";
	public String selectedEAndMProcedureLevel;
	
	public ProcedureAttribute procedureAttribute;
	
	public String startTime;
	public String stopTime;
	public String numberOfMinutesSpent;
	
	public String notes;
	public int count = 1;

	private ArrayList<String> modifierCodes = new ArrayList<>();
	
	@Override
	public Object clone() throws CloneNotSupportedException {
			return copy();
	}

	/**
	 * Skips a code that is already present, compared with equals.
	 */
	public void addModifierCode(String modifierCode) {
		if (!modifierCodes.contains(modifierCode)) {
			modifierCodes.add(modifierCode);
		}
	}

	public ArrayList<String> getModifierCodes() {
		return this.modifierCodes;
	}

	// Shallow copy whose count starts over at 1
	public ProcedureEntry copy() throws CloneNotSupportedException {
		// super.clone shares the modifier list and attribute object, so adding a modifier to the
		// copy also changes the original.
		ProcedureEntry other = (ProcedureEntry) super.clone();
		other.count = 1;
		return other;
	}
}
