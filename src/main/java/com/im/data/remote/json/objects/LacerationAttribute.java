/*
 * Gson-mapped measurements of one laceration. All four values are boxed Doubles that stay null
 * when a key is missing, and area and total length are read as sent, not computed here.
 */
package com.im.data.remote.json.objects;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LacerationAttribute implements Serializable {
	/*"LacerationAttributes": [{
		"Length": 0,
                "Width": 0,
                "Area": 0,
                "TotalLength": 0
	}*/

    @SerializedName("Length")
    public Double length;

    @SerializedName("Width")
    public Double width;

    @SerializedName("Area")
    public Double area;

    @SerializedName("TotalLength")
    public Double totalLength;
}
