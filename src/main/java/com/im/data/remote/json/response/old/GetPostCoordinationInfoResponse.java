/*
 * Holds menus of modifier options parsed from a response and tracks which option is picked in each
 * menu. The constructor fills modifiers from the "d" array. setChildSelected, selectModifierCodes
 * and unselectEverything set the selection flags that the query methods read. getAllSelections
 * feeds getEnabledModifiers, getPossibleCodes and getSelectedModifierCodes. getEnabledModifiers
 * rewrites each Modifier's isEnabled, which the next getAllSelections reads.
 * getIndexOfModifierByTitle, selectModifierCodes, setChildSelected and unselectEverything index
 * modifiers directly and need it non-null.
 */
package com.im.data.remote.json.response.old;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.im.data.remote.soap.responses.BaseSoapResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPostCoordinationInfoResponse implements BaseSoapResponse, Serializable {
    private static final long serialVersionUID = 1150949744041548406L;
    public static final String TAG = "GetPostCoordinationInfoResponse";
    public boolean             isSuccessful    = false;
    public Modifier[]          modifiers;

    public class Modifier implements Serializable {

        private static final long serialVersionUID = 269800991007912606L;

        @SerializedName("Title")
        public String           title;

        @SerializedName("Items")
        public ModifierOption[] modifierOptions;
        /**
         * Not part of the JSON; getEnabledModifiers overwrites it, and getAllSelections ignores
         * selections in menus where it is false.
         */
        public boolean          isEnabled          = true;

        /**
         * Compares by reference, so only this very instance matches, not an equal option.
         */
        public boolean hasOption(ModifierOption option) {
            for (ModifierOption opt : modifierOptions)
                if (opt == option)
                    return true;
            return false;
        }

        public boolean hasSelectedOption() {
            for (ModifierOption modifierOption : modifierOptions) {
                if (modifierOption.isSelected) {
                    return true;
                }
            }

            return false;
        }

        /**
         * Returns the first selected option's index, or -1 if none; setChildSelected leaves at
         * most one selected per menu.
         */
        public int getIndexOfSelectedChild() {
            for (int j = 0; j < modifierOptions.length; j++) {
                if (modifierOptions[j].isSelected) {
                    return j;
                }
            }
            return -1;
        }
    }

    public class ModifierOption implements Serializable {
        private static final long serialVersionUID = -7302327527467113632L;

        @SerializedName("ModifierTitle")
        public String                  modifierTitle;

        @SerializedName("ModifierCode")
        public String                  modifierCode;

        /**
         * Titles of menus this option turns on, matched against Modifier.title in
         * getEnabledModifiers.
         */
        @SerializedName("EnabledModifierMenuTitles")
        public String[]                enabledModifiers;

        @SerializedName("VendorCodesUsingModifier")
        public String[]                vendorCodesUsingModifier;
        /**
         * Set by the selection methods, not the JSON, and read through getIndexOfSelectedChild and
         * hasSelectedOption.
         */
        public boolean                 isSelected;
        public boolean                 isDisabled;

    }

    public GetPostCoordinationInfoResponse(JSONObject posCoordinationJsonObj) {
        Gson gson = new Gson();

        try {
            // getString on an array yields its JSON text; on failure modifiers stays null, which
            // the guarded methods treat as no menus.
            String postCoordinationJson = posCoordinationJsonObj.getString("d").toString();
            modifiers = gson.fromJson(postCoordinationJson, Modifier[].class);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public GetPostCoordinationInfoResponse() {

    }

    /**
     * With no selections every menu is enabled. Otherwise only menus whose title appears in the
     * enabled-title list of every current selection stay enabled, and each Modifier's isEnabled is
     * updated as a side effect.
     */
    public ArrayList<Modifier> getEnabledModifiers() {
        final ArrayList<ModifierOption> selections = getAllSelections();
        final ArrayList<Modifier> enabledModifiers = new ArrayList<Modifier>();

        if (modifiers == null) {
            return enabledModifiers;
        }

        if (selections.isEmpty()) {
            for (Modifier modifier : modifiers) {
                modifier.isEnabled = true;
            }
            enabledModifiers.addAll(Arrays.asList(modifiers));
            return enabledModifiers;
        }

        // Starts from the longest title list, with ties keeping the earlier one, then intersects
        // it with each selection's list. Example: [A,B,C] and [A,C] start as [A,B,C] and retain
        // [A,C].
        ArrayList<String> enabledModifiersTitles = new ArrayList<String>(Arrays.asList(selections.get(0).enabledModifiers));
        for (ModifierOption selection : selections) {
            if (selection.enabledModifiers.length > enabledModifiersTitles.size()) {
                enabledModifiersTitles = new ArrayList<String>(Arrays.asList(selection.enabledModifiers));
            }
        }

        for (ModifierOption selection : selections) {
            enabledModifiersTitles.retainAll(Arrays.asList(selection.enabledModifiers));
        }

        // Every menu is reset to false first, so a menu that drops out of the intersection also
        // stops contributing in getAllSelections.
        for (Modifier modifier : modifiers) {
            modifier.isEnabled = false;
            if (enabledModifiersTitles.contains(modifier.title)) {
                modifier.isEnabled = true;
                enabledModifiers.add(modifier);
            }
        }

        return enabledModifiers;
    }

    /**
     * Collects at most one option per enabled menu, the first selected, in menu order; selections
     * in disabled menus are skipped but their flags stay set.
     */
    public ArrayList<ModifierOption> getAllSelections() {
        ArrayList<ModifierOption> selections = new ArrayList<ModifierOption>();

        if (modifiers == null) {
            return selections;
        }

        for (Modifier modifier : modifiers) {
            if (modifier.isEnabled) {
                int selectedIndex = modifier.getIndexOfSelectedChild();
                if (selectedIndex != -1) {
                    selections.add(modifier.modifierOptions[selectedIndex]);
                }
            }
        }

        return selections;
    }

    /**
     * Returns the vendor-code list of the selection with the fewest codes, ties keeping the
     * earliest. Example: lists of 5, 2 and 2 codes return the second. The result is a new list.
     */
    public ArrayList<String> getPossibleCodes() {
        final ArrayList<ModifierOption> selections = getAllSelections();
        final ArrayList<String> possibleCodes = new ArrayList<String>();

        if (selections.isEmpty()) {
            return new ArrayList<String>();
        }

        ModifierOption selection = selections.get(0);
        if (selections.size() == 1) {
            return new ArrayList<String>(Arrays.asList(selection.vendorCodesUsingModifier));
        }

        for (ModifierOption sel : selections) {
            if (selection.vendorCodesUsingModifier.length > sel.vendorCodesUsingModifier.length) {
                selection = sel;
            }
        }

        possibleCodes.addAll(Arrays.asList(selection.vendorCodesUsingModifier));

        return possibleCodes;
    }

    /**
     * Also true when no menu is enabled; calling getEnabledModifiers refreshes isEnabled as it
     * goes.
     */
    public boolean haveAllNeededSelectionsBeenMade() {
        ArrayList<Modifier> modifiers = getEnabledModifiers();

        for (Modifier modifier : modifiers) {
            if (!modifier.hasSelectedOption()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Case-insensitive match on the first menu title; -1 if none, and a null title throws.
     */
    public int getIndexOfModifierByTitle(String title) {
        for (int i = 0; i < modifiers.length; i++) {
            if (title.equalsIgnoreCase(modifiers[i].title)) {
                return i;

            }
        }

        return -1;
    }

    /**
     * Counts each vendor code across the selected options of enabled menus and returns the most
     * frequent, with ties going to the code seen first. Example: [X,Y] and [Y,Z] give Y with count
     * 2. Returns null when no code is found.
     */
    public String getFinalModifierCode() {
        ArrayList<Modifier> modifiers = getEnabledModifiers();
        HashMap<String, Integer> occurrances = new HashMap<String, Integer>();
        ArrayList<String> codes = new ArrayList<String>();
        for (int i = 0; i < modifiers.size(); i++) {
            int childIndex = modifiers.get(i).getIndexOfSelectedChild();
            if (childIndex != -1) {
                String[] curVendorCodes = modifiers.get(i).modifierOptions[childIndex].vendorCodesUsingModifier;
                for (int j = 0; j < curVendorCodes.length; j++) {
                    // codes keeps first-seen order, since HashMap iteration order is unspecified
                    // and the tie-break depends on that order.
                    Integer value = occurrances.get(curVendorCodes[j]);
                    if (value == null) {
                        value = 0;
                        codes.add(curVendorCodes[j]);
                    }
                    occurrances.put(curVendorCodes[j], value.intValue() + 1);
                }
            }

        }

        if (codes.isEmpty()) {
            return null;
        }

        String finalCode = codes.get(0);
        for (String key : codes) {
            if (occurrances.get(finalCode) < occurrances.get(key)) {
                finalCode = key;
            }
        }

        return finalCode;
    }

    /**
     * Joins each selection's modifierCode with commas and no spaces, for example "A,B"; nothing
     * selected gives "".
     */
    public String getSelectedModifierCodes() {
        ArrayList<ModifierOption> selections = getAllSelections();
        ArrayList<String> modifierCodes = new ArrayList<String>();
        for (ModifierOption modifierOption : selections) {
            modifierCodes.add(modifierOption.modifierCode);
        }
        String modifierCodesString = "";
        for (int i = 0; i < modifierCodes.size(); i++) {
            modifierCodesString += modifierCodes.get(i);
            if (i != (modifierCodes.size() - 1)) {
                modifierCodesString += ",";
            }
        }

        return modifierCodesString;
    }

    /**
     * For each code, each menu selects its first option with that code, so a code present in
     * several menus selects in all of them. A later code for the same menu replaces the earlier
     * pick, and unknown codes change nothing.
     */
    public void selectModifierCodes(String[] modifierCodes) {
        for (String modifierCode : modifierCodes) {
            for (int i = 0; i < modifiers.length; i++) {
                ModifierOption[] modifierOptions = modifiers[i].modifierOptions;
                for (int j = 0; j < modifierOptions.length; j++) {
                    if (modifierOptions[j].modifierCode.equals(modifierCode)) {
                        setChildSelected(i, j);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Selects exactly one option and clears the rest; an out-of-range index clears them all.
     */
    public void setChildSelected(int parentIndex, int selectedChildIndex) {
        Modifier modifier = modifiers[parentIndex];

        for (int i = 0; i < modifier.modifierOptions.length; i++) {
            if (i == selectedChildIndex) {
                modifier.modifierOptions[i].isSelected = true;
            }
            else {
                modifier.modifierOptions[i].isSelected = false;
            }
        }
    }

    public void unselectEverything() {
        // Un-select every modifier
        for (Modifier modifier : modifiers) {
            for (ModifierOption curModOpt : modifier.modifierOptions) {
                // Only counts are compared, not the titles themselves.
                if ((modifier.modifierOptions.length == 1) && (curModOpt.enabledModifiers.length == modifiers.length)) {
                    // A lone option that enables every modifier stays selected
                    curModOpt.isSelected = true;
                }
                else {
                    curModOpt.isSelected = false;
                }
            }
        }
    }
}
