/*
 * Turns a JSON context-filter string into a ContextFilter. parse reads optional service type ids,
 * an age range, a gender and two location ids, and it sets a field only when that field's key is
 * present. setAgeRange hands each age bound to getAgeFromObject, and convertToDays turns the bound
 * into days, giving months a different length for the lower and upper bound. Gender text is
 * narrowed to the two public constants by its first letter. Malformed JSON, or a present key
 * holding the wrong type, ends the whole parse with JSONException.
 */
package com.im.data.remote.json.parsers;

import android.text.TextUtils;

import com.im.data.remote.json.objects.AgeFilter;
import com.im.data.remote.json.objects.ContextFilter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContextFiltersParser {

	private static final String	TAG					= "ContextFiltersParser";
	private static final String	AGE_KEY				= "Age";
	private static final String	FROM_KEY			= "From";
	private static final String	TO_KEY				= "To";
	private static final String	UNITS_KEY			= "Units";
	private static final String	VALUE_KEY			= "Value";
	private static final String	GENDER_KEY			= "Gender";
	public static final String	MALE_VALUE			= "male";
	public static final String	FEMALE_VALUE		= "female";
	public static final String	LOCATION_ID			= "LocationId";
	public static final String	LOCATION_CATEGORY_ID = "LocationCategoryId";
	private static final String	SERVICE_TYPE_ID_KEY	= "ServiceTypeIds";

	public ContextFilter parse(String aObject) throws JSONException {
		ContextFilter contextFilter = new ContextFilter();

		JSONObject ctxFilter = new JSONObject(aObject);
		if (ctxFilter.has(SERVICE_TYPE_ID_KEY)) {
			JSONArray serviceTypeArray = ctxFilter.getJSONArray(SERVICE_TYPE_ID_KEY);
			for (int i = 0; i < serviceTypeArray.length(); i++) {
				// getInt throws if an element cannot be read as a number, so one bad id aborts the
				// whole parse instead of being skipped.
				contextFilter.serviceIds.add(serviceTypeArray.getInt(i));
			}

		}
		if (ctxFilter.has(AGE_KEY)) {
			JSONObject age = ctxFilter.getJSONObject(AGE_KEY);
			setAgeRange(contextFilter, age);
		}
		if (ctxFilter.has(GENDER_KEY)) {
			contextFilter.gender = convertGender(ctxFilter.getString(GENDER_KEY));
		}
		if (ctxFilter.has(LOCATION_ID)) {
			contextFilter.locationId = ctxFilter.getString(LOCATION_ID);
		}
		if (ctxFilter.has(LOCATION_CATEGORY_ID)) {
			contextFilter.locationCategoryId = ctxFilter.getString(LOCATION_CATEGORY_ID);
		}
		return contextFilter;
	}

	private void setAgeRange(ContextFilter contextFilter, JSONObject age) throws JSONException {
		if (age.has(FROM_KEY)) {
			JSONObject fromObject = age.getJSONObject(FROM_KEY);
			// The bound's own key name is passed on so that convertToDays can pick the month
			// length; a missing bound leaves the field at whatever ContextFilter starts with.
			contextFilter.from = getAgeFromObject(fromObject, FROM_KEY);

		}
		if (age.has(TO_KEY)) {
			JSONObject toObject = age.getJSONObject(TO_KEY);
			contextFilter.to = getAgeFromObject(toObject, TO_KEY);
		}
	}

	private AgeFilter getAgeFromObject(JSONObject object, String ageType) throws JSONException {
		// Units and Value are both required inside a bound, and getString or getInt throws without
		// them; for example, Units Years with Value 2 gives 730.5 days.
		double days = convertToDays(ageType, object.getString(UNITS_KEY), object.getInt(VALUE_KEY));
		// A negative day count yields null instead of a filter, while zero still counts as a valid
		// bound.
		if (days >= 0) {
			return new AgeFilter("day", days);
		} else {
			return null;
		}
	}

	private double convertToDays(String ageType, String units, int value) {
		double convertedTotDays = value;
		// Months round down (28 days) for lower bounds and up (31 days) for upper bounds
		if (units.toLowerCase().contains("year")) {
			convertedTotDays = value * 365.25;
		} else if (units.toLowerCase().contains("day")) {
			// already in days
		} else if (units.toLowerCase().contains("month")) {
			// Any other ageType leaves a month value as the raw number.
			if (ageType.equals(FROM_KEY)) {
				convertedTotDays = value * 28.0;
			} else if (ageType.equals(TO_KEY)) {
				convertedTotDays = value * 31.0;
			}
		}
		return convertedTotDays;
	}

	private String convertGender(String aGender) {
		String gender = aGender;
		// Null or empty input is returned unchanged. Otherwise only the first letter decides: M or
		// Male becomes male, F or female becomes female, and anything else passes through as
		// given.
		if (!TextUtils.isEmpty(aGender)) {
			if (aGender.toLowerCase().startsWith("m")) {
				gender = MALE_VALUE;
			} else if (aGender.toLowerCase().startsWith("f")) {
				gender = FEMALE_VALUE;
			}
		}
		return gender;
	}
}
