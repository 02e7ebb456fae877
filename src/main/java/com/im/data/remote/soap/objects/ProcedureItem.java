/*
 * Gson binds one procedure entry from JSON onto these public fields by their @SerializedName keys.
 * Fields with initializers keep their default when the key is missing from the JSON, and the
 * others stay null. Because of this, Integer and Boolean fields without defaults, such as
 * sequence, maxQuantity and attributeRequired, must be null-checked before unboxing.
 */
package com.im.data.remote.soap.objects;

import com.google.gson.annotations.SerializedName;
import com.im.data.remote.json.objects.Infusion;
import com.im.data.remote.json.objects.LacerationArea;
import com.im.data.remote.json.objects.LacerationLength;
import com.im.data.remote.json.objects.ProcedureNote;
import com.im.data.remote.json.objects.ProcedureTime;

public class ProcedureItem {

    @SerializedName("Id")
    public String id;

    @SerializedName("Sequence")
    public Integer sequence;

    @SerializedName("CPTCode")
    public String cPTCode = "";

    @SerializedName("HPDC")
    public String HPDC;

    @SerializedName("EAndMProcedureLevel")
    public String eAndMProcedureLevel = "";

    @SerializedName("MaxQuantity")
    public Integer maxQuantity;

    @SerializedName("BundleId")
    public String bundleId = "";

    @SerializedName("Description")
    public String description;

    @SerializedName("AttributeRequired")
    public Boolean attributeRequired;

    @SerializedName("AttributeType")
    public String attributeType;

    @SerializedName("DetailsRequired")
    public Boolean isDetailsRequired = false;

    @SerializedName("DefaultText")
    public String defaultText = "";

    @SerializedName("DefaultModifiers")
    public String[] defaultModifiers;

    /**
     * Declared as Object, so Gson fills it with whatever JSON type arrives, such as a String, a
     * Double or a map, without parsing it as a date.
     */
    @SerializedName("ExpirationDate")
    public Object expirationDate;

    @SerializedName("Infusion")
    public Infusion infusion;

    @SerializedName("Time")
    public ProcedureTime time;

    @SerializedName("TimeCalculatorExpanded")
    public Boolean isTimeCalculatorExpanded = false;

    @SerializedName("LacerationArea")
    public LacerationArea lacerationArea;

    @SerializedName("LacerationAreaCalculatorExpanded")
    public Boolean isLacerationAreaCalculatorExpanded = false;

    @SerializedName("LacerationLength")
    public LacerationLength lacerationLength;

    @SerializedName("LacerationLengthCalculatorExpanded")
    public Boolean isLacerationLengthCalculatorExpanded = false;

    @SerializedName("ProcedureNote")
    public ProcedureNote procedureNote;

}
