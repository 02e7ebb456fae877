package com.soldebex.pdf.dialog.toolbarswitcher;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.soldebex.pdf.dialog.toolbarswitcher.model.ToolbarItemList;

/**
 * Stand-in for the PDF SDK's toolbar switcher view model: holds the list of toolbars as live
 * data, given by the viewer (setToolbars); selectToolbar(tag) marks that toolbar selected and the
 * others not, and posts the list.
 */
public class ToolbarSwitcherViewModel extends ViewModel {

    private final MutableLiveData<ToolbarItemList> toolbars = new MutableLiveData<>();

    @SuppressWarnings("unchecked")
    public void observeToolbars(LifecycleOwner owner, Observer observer) {
        toolbars.observe(owner, observer);
    }

    public void setToolbars(ToolbarItemList list) {
        toolbars.setValue(list);
    }

    public void selectToolbar(String tag) {
        ToolbarItemList list = toolbars.getValue();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                list.getItem(i).selected = list.getItem(i).getTag().equals(tag);
            }
            toolbars.setValue(list);
        }
    }
}
