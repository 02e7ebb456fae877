package com.soldebex.pdf.utils;

import com.soldebex.pdf.dialog.toolbarswitcher.model.ToolbarSwitcherItem;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the PDF SDK's event data helper: the data of a toolbar switcher event, the chosen
 * toolbar's tag.
 */
public class ItemDataConverter {

    public static Map<String, String> toEventData(ToolbarSwitcherItem item) {
        Map<String, String> data = new HashMap<>();
        data.put("toolbar", item.getTag());
        return data;
    }
}
