/*
 * Gson-mapped infusion attribute; units is a boxed Double, so a missing key leaves it null rather
 * than 0.
 */
package com.im.data.remote.json.objects;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InfusionAttribute implements Serializable {
	/*"InfusionAttributes": [
	{
		"Medication": "string",
		"Units": 0,
		"UnitType": "string"
	}
]*/

    @SerializedName("Medication")
    public String medication;

    @SerializedName("Units")
    public Double units;

    @SerializedName("UnitType")
    public String unitType;
}
