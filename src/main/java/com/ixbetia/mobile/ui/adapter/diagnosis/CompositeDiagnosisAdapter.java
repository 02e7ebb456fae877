/*
 * Shows five diagnosis sections as one scrolling list by placing the rows of one DiagnosisAdapter
 * per Section one after another, in Section enum order. A flat list position is mapped to a
 * section by subtracting the row counts of earlier sections. Selection state is shared across
 * sections: a toggle in Frequently Used or Super Bill is mirrored into the other section and adds
 * the code to, or removes it from, Selected Diagnoses. updateSelection reads selectedAdapterType,
 * which is null until selectItem sets it or a caller assigns it, so that must happen before
 * toggleDiagnosis or toggleDiagnoses. The setters replace a section's data and then call
 * notifyDataSetChanged.
 */
package com.ixbetia.mobile.ui.adapter.diagnosis;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.im.data.model.DiagnosisCode;
import com.im.util.DateTimeUtils;
import com.ixbetia.mobile.R;

import java.util.ArrayList;

/**
 * {@code CompositeDiagnosisAdapter} is a {@link android.widget.ListAdapter} that is comprised of multiple
 * list adapters.
 *
 */
public class CompositeDiagnosisAdapter extends BaseAdapter
{
	/**
	 * Index in this list equals the Section ordinal, because the constructor adds exactly one
	 * adapter per Section value in values() order; getSectionAdapter depends on this.
	 */
	private ArrayList<DiagnosisAdapter> adapters;
	public static String freqUsedAdapterName = "Frequently Used";
	public static String superBillAdapterName = "Super Bill";
	public static String searchAdapterName = "ICD-10 Diagnosis";
	public static String selectedDiagnosesAdapterName = "Selected Diagnoses";
	private static String favoritesAdapterName = "Favorites";
	private String mDate;
	
	
	/**
	 * Section that the last selection came from; updateSelection uses it to decide which sections
	 * to toggle or reselect.
	 */
	public Section selectedAdapterType;
	
	public CompositeDiagnosisAdapter(boolean isSelectable, Context context, boolean showEmm, String date)
	{
		adapters = new ArrayList<DiagnosisAdapter>();
		mDate = date;
		// Iterating values() in declaration order keeps each adapter at the index of its Section
		// ordinal.
		for (Section section : Section.values())
		{
			switch (section)
			{

			case SELECTED_DIAGNOSES:
				adapters.add(new DiagnosisAdapter(isSelectable, selectedDiagnosesAdapterName, Section.SELECTED_DIAGNOSES));
				break;
			case FAVORITES:
				adapters.add(new DiagnosisAdapter(isSelectable, favoritesAdapterName, Section.FAVORITES));
				break;
			case FREQUENTLY_USED:
				adapters.add(new DiagnosisAdapter(isSelectable, freqUsedAdapterName, Section.FREQUENTLY_USED, context.getString(R.string.diagnosis_search_show_more), context));
				break;
			case SUPERBILL:
				adapters.add(new DiagnosisAdapter(isSelectable, superBillAdapterName, Section.SUPERBILL, context));
				break;
			case SEARCH_RESULTS:
				adapters.add(new DiagnosisAdapter(isSelectable,
							searchAdapterName,
							Section.SEARCH_RESULTS,
							context.getString(R.string.diagnosis_search_more_results),
							context.getString(R.string.diagnosis_search_clear_filter_message),
							context.getString(R.string.msg_dx_search_no_results),
							context.getString(R.string.msg_dx_search_offline_results),
							context.getString(R.string.no_offline_results_found),
							showEmm));
				break;
				default:
					break;
			}
		}
	}

	@Override
	public int getCount()
	{

		int count = 0;
		for (DiagnosisAdapter adapter : adapters)
			count += adapter.getCount();
		return count;
	}

	@Override
	public Object getItem(int position)
	{

		// Walks the sections, subtracting earlier counts: with section counts 2, 0, 3, position 4
		// fails 4<2 and 2<0, then 2<3 matches item 2 of the third section. Returns null past the
		// last row.
		int adapterCount = 0;
		for (DiagnosisAdapter adapter : adapters)
		{
			if (position - adapterCount < adapter.getCount())
				return adapter.getItem(position - adapterCount);
			adapterCount += adapter.getCount();
		}
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		// The id is the flat position, so it changes when an earlier section grows or shrinks.
		return position;
	}

	/**
	 * Looks only at the Favorites and Super Bill sections; Frequently Used and search results do
	 * not count here.
	 */
	public boolean hasDisplayedItems()
	{
		if (getSectionAdapter(Section.FAVORITES).itemsToDisplay.size() > 0
				|| getSectionAdapter(Section.SUPERBILL).itemsToDisplay.size() > 0)
		{
			return true;
		}
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{

		// Same position mapping as getItem; convertView is handed to whichever section owns the
		// position, even if another section created it.
		int adapterCount = 0;
		for (DiagnosisAdapter adapter : adapters)
		{
			if (position - adapterCount < adapter.getCount())
			{
				View view = adapter.getView(position - adapterCount, convertView, parent);
				return view;
			}
			adapterCount += adapter.getCount();
		}
		return null;
	}

	public ArrayList<DiagnosisCode> getSelectedDiagnoses()
	{
		// Returns the Selected Diagnoses section's own realData list, so changes made by the
		// caller change that section's data.
		return getSectionAdapter(Section.SELECTED_DIAGNOSES).realData;
	}

	public ArrayList<DiagnosisCode> getSelectedDiagnosisItems()
	{
		return getSectionAdapter(Section.SELECTED_DIAGNOSES).getSelectedDiagnoses();
	}

	public ArrayList<DiagnosisCode> getFrequentlyUsedItems()
	{
		return getSectionAdapter(Section.FREQUENTLY_USED).getSelectedDiagnoses();
	}

	public int getFrequentlyUsedCount()
	{
		return getSectionAdapter(Section.FREQUENTLY_USED).getCount();
	}
	

	public int getSuperBillCount()
	{	
		return getSectionAdapter(Section.SUPERBILL).getCount();
	}

	public ArrayList<DiagnosisCode> getSuperBillItems()
	{
		return getSectionAdapter(Section.SUPERBILL).getSelectedDiagnoses();
	}


	public void filterItems(String val)
	{
		// The filter text is lower-cased once for every section; a null val throws
		// NullPointerException.
		for (DiagnosisAdapter adapter : adapters)
			adapter.filterItems(val.toLowerCase());
		notifyDataSetChanged ();
	}

	public void clearFrequentlyUsed()
	{
		getSectionAdapter(Section.FREQUENTLY_USED).toggleFrequentlyUsedSection();
		notifyDataSetChanged();
	}


    /**
     * pos is a flat list position. selectedAdapterType is recorded before anything else, even when
     * false is returned, because updateSelection reads it. A tap in Selected Diagnoses removes the
     * code; elsewhere the code's expanded list is toggled, unless modifiers are required.
     */
    public boolean selectItem(int pos, Section adapterType)
	{
		DiagnosisCode diagnosis = (DiagnosisCode) getItem(pos);
		selectedAdapterType = adapterType;
		if(adapterType.equals(Section.SELECTED_DIAGNOSES))
		{
			removeDiagnosis(diagnosis);
		}
		else
		{
			//don't toggle if some of the modifiers are required
			if (diagnosis.areModifiersRequired)
				return false;

            toggleDiagnoses(diagnosis.buildDiagnosisList());
		}
		return true;
	}

	public void setFrequentlyUsedItems(ArrayList<DiagnosisCode> items)
	{
		getSectionAdapter(Section.FREQUENTLY_USED).setData(items);
		notifyDataSetChanged();
	}

	/**
	 * Expects items grouped by category: a header row is inserted whenever the category name
	 * changes (case-insensitive), so a category that reappears later gets a second header.
	 * Example: X1 (category X, expired), Y1, Y2 gives header X, then at Y1 the empty X header is
	 * removed and numCategories drops to 0, header Y makes it 1, so the result is [Y, Y1, Y2] and
	 * Y is expanded.
	 */
	public void setSuperBillItems(ArrayList<DiagnosisCode> items, String superbillHeaderName)
	{
		//split these items into individual categories
		String currCategory = "";
        boolean categoryHasNoItems = true, isExpired = false;
		ArrayList<DiagnosisCode> list = new ArrayList<>();
		int numCategories = 0;

		for (DiagnosisCode data : items)
		{
			if (!currCategory.equalsIgnoreCase(data.getCategoryName()))
			{
				//if the prev category had no items, don't include its header
				if (!currCategory.equals("") && categoryHasNoItems)
                {
                    // The last element is the previous header, since no item was added after it.
                    list.remove(list.size() - 1);
                    numCategories --;
                }
				// Header rows are DiagnosisCode objects marked by icd10Code "category" with the
				// category name in description; the single-category expansion below finds them by
				// that marker.
				DiagnosisCode category = new DiagnosisCode();
				category.icd10Code = "category";
				category.description = data.getCategoryName();
				list.add(category);
				numCategories ++;
				categoryHasNoItems = true;
			}

            // Treated as expired only when both dates are present and compareDatePart of the
            // adapter date against the expiration date is zero or positive; a missing date keeps
            // the code.
            isExpired = (!TextUtils.isEmpty(data.expirationDate) &&
						!TextUtils.isEmpty(mDate)
						&& (DateTimeUtils.compareDatePart(mDate, data.expirationDate) >= 0));

            //if the diagnosis code is expired, don't include it in the super bill
            if (!isExpired)
            {
                categoryHasNoItems = false;
                list.add(data);
            }
			currCategory = data.getCategoryName();

		}

        //if the last category has no items, remove it from the category count
        if (!currCategory.equals("") && categoryHasNoItems)
        {
            list.remove(list.size() - 1);
            numCategories --;
        }

		getSectionAdapter(Section.SUPERBILL).setData(list);
		getSectionAdapter(Section.SUPERBILL).superbillHeaderName = superbillHeaderName;

		//if there is only 1 category, expand it
		if (numCategories == 1)
		{
			// Only adds to expandedCategories; names already expanded are not cleared here.
			for (DiagnosisCode code : list)
				if ("category".equals(code.icd10Code))
					getSectionAdapter(Section.SUPERBILL).expandedCategories.add(code.description);
		}
		// Runs after setData and any expansion so the visible rows reflect the expanded
		// categories.
		getSectionAdapter(Section.SUPERBILL).showAllVisible();

		notifyDataSetChanged();
	}

	public void setSearchResults(ArrayList<DiagnosisCode> items)
	{
		getSectionAdapter(Section.SEARCH_RESULTS).setData(items);
		notifyDataSetChanged();
	}

	public DiagnosisAdapter getSectionAdapter(Section section)
	{
		// Relies on the adapters list being in Section ordinal order.
		return adapters.get(section.ordinal());
	}

	public enum Section
	{
		SELECTED_DIAGNOSES,
		FAVORITES,
		FREQUENTLY_USED,
		SUPERBILL,
		SEARCH_RESULTS
	}
	
	/**
	 * selectedAdapterType must be non-null even for offline searches, since updateSelection calls
	 * equals on it first.
	 */
	public void toggleDiagnosis(DiagnosisCode diagnosis, boolean isOfflineSearch)
	{
		applySelection(diagnosis, isOfflineSearch);
	}

    /**
     * Each code is toggled as if not from an offline search, and the list is refreshed once after
     * all of them.
     */
    public void toggleDiagnoses(ArrayList<DiagnosisCode> list)
    {
        for (DiagnosisCode diagnosis : list)
        {
            updateSelection(diagnosis, false);
        }

        notifyDataSetChanged();
    }

	/**
	 * Drops the code from Selected Diagnoses data and selection, but only from the selection lists
	 * of Frequently Used and Super Bill, whose data rows stay. There is no notifyDataSetChanged on
	 * this path.
	 */
	private void removeDiagnosis(DiagnosisCode diagnosis)
	{

		//have the diagnosis removed from all sections
		DiagnosisAdapter selectedAdapter = getSectionAdapter(Section.SELECTED_DIAGNOSES);
		DiagnosisAdapter freqUsedAdapter = getSectionAdapter(Section.FREQUENTLY_USED);
		DiagnosisAdapter superBillAdapter = getSectionAdapter(Section.SUPERBILL);
		if (selectedAdapter.selectedDiagnosisList.contains(diagnosis))
		{
			selectedAdapter.realData.remove(diagnosis);
			selectedAdapter.selectedDiagnosisList.remove(diagnosis);
		}
        if (freqUsedAdapter.selectedDiagnosisList.contains(diagnosis))
            freqUsedAdapter.selectedDiagnosisList.remove(diagnosis);

        if (superBillAdapter.selectedDiagnosisList.contains(diagnosis))
			superBillAdapter.selectedDiagnosisList.remove(diagnosis);
	}

	public boolean hasSelectedDiagnoses()
	{
		// True when the Selected Diagnoses data list is non-empty.
		return getSelectedDiagnoses().size() == 0 ? false : true;
	}

	/**
	 * From search results or offline search, the code is reselected in Frequently Used and Super
	 * Bill where present, Super Bill using its own matching instance found by equals, and then
	 * added to Selected Diagnoses. From Frequently Used or Super Bill, that section's toggle
	 * result decides whether Selected Diagnoses gains or loses the code, and the toggle is
	 * mirrored into the other section. Any other section changes nothing.
	 */
	private void updateSelection(DiagnosisCode diagnosis, boolean offlineSearch)
	{
		DiagnosisAdapter selectedAdapter = getSectionAdapter(Section.SELECTED_DIAGNOSES);
		DiagnosisAdapter freqUsedAdapter = getSectionAdapter(Section.FREQUENTLY_USED);
		DiagnosisAdapter superBillAdapter = getSectionAdapter(Section.SUPERBILL);

		if (selectedAdapterType.equals(Section.SEARCH_RESULTS) || offlineSearch)
		{
			if (freqUsedAdapter.realData.contains(diagnosis))
                freqUsedAdapter.reselectDiagnosis(diagnosis);
			
			if (superBillAdapter.realData.contains(diagnosis))
				superBillAdapter.reselectDiagnosis(superBillAdapter.realData.get(superBillAdapter.realData.indexOf(diagnosis)));
			
			selectedAdapter.addOrUpdateData(diagnosis);
			selectedAdapter.selectDiagnosis(diagnosis);
		}
		else
		{
			if (selectedAdapterType.equals(Section.FREQUENTLY_USED))
			{
				boolean isSuccess = freqUsedAdapter.toggleDiagnosis(diagnosis);
				
				if (superBillAdapter.realData.contains(diagnosis))
				{
					superBillAdapter.toggleDiagnosis(superBillAdapter.realData.get(superBillAdapter.realData.indexOf(diagnosis)));
				}
				
				updateSelectedList(diagnosis, isSuccess, selectedAdapter);
			}

			else if (selectedAdapterType.equals(Section.SUPERBILL))
			{
				boolean isSuccess = superBillAdapter.toggleDiagnosis(diagnosis);

				if (freqUsedAdapter.realData.contains(diagnosis))
					freqUsedAdapter.toggleDiagnosis(diagnosis);

				updateSelectedList(diagnosis, isSuccess, selectedAdapter);
			}
		}
	}

	/**
	 * isSuccess true adds and selects the code; false removes it from data and selection only if
	 * it is currently selected.
	 */
	private void updateSelectedList(DiagnosisCode diagnosis, boolean isSuccess, DiagnosisAdapter adapter)
	{
		if (isSuccess)
		{
			adapter.addOrUpdateData(diagnosis);
			adapter.selectDiagnosis(diagnosis);
		}
		else
		{
			if (adapter.selectedDiagnosisList.contains(diagnosis))
			{
				adapter.realData.remove(diagnosis);
				adapter.selectedDiagnosisList.remove(diagnosis);
			}
		}
	}

	private void applySelection(DiagnosisCode diagnosis, boolean offlineSearch)
	{
		updateSelection(diagnosis, offlineSearch);
		notifyDataSetChanged();
	}

	public boolean hasSuperBillDisplayItems()
	{
		// Returns the Super Bill section's isSearching result.
		return getSectionAdapter(Section.SUPERBILL).isSearching();
	}

	/**
	 * Flips the category between expanded and collapsed, recomputes the visible Super Bill rows
	 * and returns the int from showAllVisible.
	 */
	public int toggleCategory(String categoryName)
	{
		if (getSectionAdapter(Section.SUPERBILL).expandedCategories.contains(categoryName))
			getSectionAdapter(Section.SUPERBILL).expandedCategories.remove(categoryName);
		else
			getSectionAdapter(Section.SUPERBILL).expandedCategories.add(categoryName);

		int toReturn = getSectionAdapter(Section.SUPERBILL).showAllVisible();

		notifyDataSetChanged ();
		return toReturn;
	}
}
