/*
 * Holds one location combo. Through getDbObjectClass it names MasterCoderLocationComboDao as its
 * DbTable class for BaseModel. setProperty fills the fields from tag name and value pairs by way
 * of the public setters.
 */
package com.im.data.remote.soap.objects;

import com.im.data.local.dao.MasterCoderLocationComboDao;
import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;
import com.im.text.TagValueParser;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A MasterCoder location combo.
 *
 */
public class MCLocationCombo extends BaseModel implements Serializable {

	public String LocationCategory = "";
	public String LocationSubCategory = "";
	public String Combo = "";
	/**
	 * Boxed with a -1 default, but read and written through int accessors, so the getter unboxes
	 * it.
	 */
	public Integer ClinicalComponentsRequiredCount = -1;
	public ArrayList<UntimedProcedureRequirements> UntimedProcedureRequirements = new ArrayList<UntimedProcedureRequirements>();

	public String getLocationCategory() {
		return LocationCategory;
	}
	public void setLocationCategory(String locationCategory) {
		LocationCategory = locationCategory;
	}
	public String getLocationSubCategory() {
		return LocationSubCategory;
	}
	public void setLocationSubCategory(String locationSubCategory) {
		LocationSubCategory = locationSubCategory;
	}
	public String getCombo() {
		return Combo;
	}
	public void setCombo(String combo) {
		Combo = combo;
	}

	public int getClinicalComponentsRequiredCount() {
		return ClinicalComponentsRequiredCount;
	}
	public void setClinicalComponentsRequiredCount(int clinicalComponentsRequiredCount) {
		ClinicalComponentsRequiredCount = clinicalComponentsRequiredCount;
	}

	public void setProperty(String name, String value) {
		// A switch on a String throws NullPointerException when name is null, and names with no
		// matching case are ignored.
		switch (name) {
			case "LocationCategory": setLocationCategory(value); break;
			case "LocationSubCategory": setLocationSubCategory(value); break;
			case "Combo": setCombo(value); break;
			case "ClinicalComponentsRequiredCount": setClinicalComponentsRequiredCount((TagValueParser.parseIntOrZero(value))); break;
		}
	}

	@Override
	public Class<? extends DbTable> getDbObjectClass() {
		return MasterCoderLocationComboDao.class;
	}
}
