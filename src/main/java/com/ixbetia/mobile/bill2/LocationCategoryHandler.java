/*
 * Supplies a bill editor's location and category choices, translating between the keys stored on
 * currentBill and the site's display names. setup applies the site's default location for new
 * bills, builds both option lists from the bill's location and resets the bill's PosServiceType to
 * a placeholder. Each later setLocation stores the matching key and rebuilds two lists: the
 * location list, which leaves out the current location, and the category list, which depends on
 * it. The two display-name maps are reloaded along with the lists, and the getters and setters
 * translate through them.
 */
package com.ixbetia.mobile.bill2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.im.data.local.dao.SiteLocationCategoryDao;
import com.im.data.model.billing.CptCategory2;
import com.im.data.model.billing.CptLocale;
import com.im.data.model.patient.PatientService;
import com.im.data.model.patient.PatientServiceTypeHistory;
import com.ixbetia.mobile.ui.activity.patienteditor.PatientEditor;

import java.util.ArrayList;
import java.util.HashMap;

public class LocationCategoryHandler extends BillEditorHandler {
	private ArrayList<String> availableLocationNames = new ArrayList<String>();
	/**
	 * Array forms of the name lists, rebuilt by setLocationOptions and setCategoryOptions whenever
	 * the lists change.
	 */
	private CharSequence[] availableLocations = {};
	private ArrayList<String> availableCategoryNames = new ArrayList<String>();
	private CharSequence[] availableCategories = {};

	/**
	 * Key-to-display-name maps for the current site; updateLocations and updateCategories replace
	 * them, and the getters and setters below translate through them.
	 */
	HashMap<String, String> locationDisplayNameMap = new HashMap<String, String>();
	HashMap<String, String> categoryDisplayNameMap = new HashMap<String, String>();

	@Override
	public void setup(Context context, String data, Bundle prefs, PatientEditor patientEditor) {
		// Must run first, because the steps below read the inherited currentBill, currentSite and
		// currentMode.
		super.setup(context, data, prefs, patientEditor);

		applyDefaultLocation();

		// Both lists are built after the default is applied, so a new bill's categories follow the
		// site's default location.
		updateLocations(currentBill.getLocation());
		updateCategories(currentBill.getLocation());

		// On every setup, whatever the mode, the bill's PosServiceType is replaced with a
		// placeholder whose id is -1.
		PatientService ps = new PatientService();
		ps.setServiceId(-1);
		ps.setServiceDescription("Undefined");
		currentBill.setPosServiceType(ps);
	}

	@Override
	public CharSequence[] getLocationOptions() {
		// Offers the location keys, minus the current one, as the site's display names.
		return SiteLocationCategoryDao.translateAll(availableLocations, locationDisplayNameMap);
	}

	@Override
	public boolean hasCategories() {
		return true;
	}

	@Override
	public CharSequence[] getCategoryOptions() {
		return (new CharSequence[] {});
	}

	@Override
	public ArrayList<PatientServiceTypeHistory> getServiceTypeHistory() {
		return new ArrayList<PatientServiceTypeHistory>();
	}

	@Override
	public void setLocation(String displayName) {
		// The picker hands back a display name; the bill stores the key that maps to it.
		String newLocation = SiteLocationCategoryDao.findKeyForValue(locationDisplayNameMap, displayName);

		currentBill.setLocation(newLocation);

		// Rebuilt in this order so that the location list drops the new choice and the category
		// list matches it.
		updateLocations(newLocation);
		updateCategories(newLocation);
	}

	@Override
	public void setCategory(String displayName) {
		String newCategory = SiteLocationCategoryDao.findKeyForValueSafe(categoryDisplayNameMap, displayName);

		currentBill.setCategory(newCategory);
	}

	@Override
	public String getLocation() {
		return SiteLocationCategoryDao.lookupDisplayValue(locationDisplayNameMap, currentBill.getLocation());
	}

	@Override
	public String getCategory() {
		return SiteLocationCategoryDao.translateIfPresent(categoryDisplayNameMap, currentBill.getCategory());
	}

	/**
	 * Rebuilds the location options. When a location is chosen, it is left out of the list:
	 * current key X gives every locale but X. With no location chosen, all locales are offered.
	 * The site's display map is reloaded on each call.
	 */
	private void updateLocations(String currentValue) {
		if (!TextUtils.isEmpty(currentValue)) {
			availableLocationNames = CptLocale.getLocalesExcept(currentValue);
		} else {
			availableLocationNames = CptLocale.getLocales();
		}

		// save the key display mappings
		locationDisplayNameMap = SiteLocationCategoryDao.loadLocales(currentSite.sid);

		setLocationOptions(availableLocationNames);
	}

	private void setLocationOptions(ArrayList<String> locationsList) {
		CharSequence[] locations = new CharSequence[locationsList.size()];
		for (int index = 0; index < locationsList.size(); ++index) {
			locations[index] = locationsList.get(index);
		}
		availableLocations = locations;
	}

	/**
	 * Only a new bill takes the site default; COPY and EDIT keep the location already on the bill.
	 */
	private void applyDefaultLocation() {
		if (currentMode.equals(EditMode.CREATE)) {
			currentBill.setLocation(currentSite.defaultLocation);
		}
	}

	private void setCategoryOptions(ArrayList<String> categoriesList) {
		CharSequence[] categories = new CharSequence[categoriesList.size()];
		for (int index = 0; index < categoriesList.size(); ++index) {
			categories[index] = categoriesList.get(index);
		}
		availableCategories = categories;
	}

	/**
	 * Rebuilds the category options for a location. For PEDS or ER/EMS/TRANSPORT, the only
	 * category is the location key itself and the display map is emptied. For any other non-empty
	 * location, the list and the map come from that location and the site. An empty location
	 * leaves the previous list and map in place.
	 */
	private void updateCategories(String currentLocation) {
		if ("PEDS".equals(currentLocation) || "ER/EMS/TRANSPORT".equals(currentLocation)) {
			ArrayList<String> categories = new ArrayList<String>();
			categories.add(currentLocation);
			availableCategoryNames = categories;
			categoryDisplayNameMap.clear();
		} else {
			if (!TextUtils.isEmpty(currentLocation)) {
				availableCategoryNames = CptCategory2.getCategories(currentLocation);
				categoryDisplayNameMap = SiteLocationCategoryDao.loadCategories(currentSite.sid, currentLocation);
			}
		}
		// Runs in every branch, so the array mirrors whichever list is current.
		setCategoryOptions(availableCategoryNames);
	}
}
