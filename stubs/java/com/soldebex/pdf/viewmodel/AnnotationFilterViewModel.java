package com.soldebex.pdf.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.soldebex.pdf.dialog.annotlist.AnnotationFilter;
import com.soldebex.pdf.dialog.annotlist.AuthorOption;
import com.soldebex.pdf.dialog.annotlist.ColorOption;
import com.soldebex.pdf.dialog.annotlist.StatusOption;
import com.soldebex.pdf.dialog.annotlist.TypeOption;

/**
 * Stand-in for the PDF SDK's annotation filter view model: holds an AnnotationFilter as live
 * data and changes it (show all, hide all, show individual filters, toggle one option, reset to
 * all shown with every option selected); each change is posted to the observers.
 */
public class AnnotationFilterViewModel extends AndroidViewModel {

    private final AnnotationFilter filter;
    private final MutableLiveData<AnnotationFilter> filterLiveData = new MutableLiveData<>();

    public AnnotationFilterViewModel(@NonNull Application application, AnnotationFilter filter) {
        super(application);
        this.filter = filter;
        filterLiveData.setValue(filter);
    }

    public LiveData<AnnotationFilter> getAnnotationFilterLiveData() {
        return filterLiveData;
    }

    public void showAll() {
        setMode(AnnotationFilter.FilterMode.OFF);
    }

    public void hideAll() {
        setMode(AnnotationFilter.FilterMode.HIDE_ALL);
    }

    public void showIndividualFilters() {
        setMode(AnnotationFilter.FilterMode.ON);
    }

    private void setMode(AnnotationFilter.FilterMode mode) {
        filter.setMode(mode);
        filterLiveData.setValue(filter);
    }

    public void toggleType(int type) {
        for (TypeOption option : filter.getTypes()) {
            if (option.value == type) option.selected = !option.selected;
        }
        filterLiveData.setValue(filter);
    }

    public void toggleColor(String color) {
        for (ColorOption option : filter.getColors()) {
            if (option.value.equals(color)) option.selected = !option.selected;
        }
        filterLiveData.setValue(filter);
    }

    public void toggleAuthor(String author) {
        for (AuthorOption option : filter.getAuthors()) {
            if (option.value.equals(author)) option.selected = !option.selected;
        }
        filterLiveData.setValue(filter);
    }

    public void toggleStatus(String status) {
        for (StatusOption option : filter.getStatuses()) {
            if (option.value.equals(status)) option.selected = !option.selected;
        }
        filterLiveData.setValue(filter);
    }

    public void resetFilter() {
        for (TypeOption option : filter.getTypes()) option.selected = true;
        for (ColorOption option : filter.getColors()) option.selected = true;
        for (AuthorOption option : filter.getAuthors()) option.selected = true;
        for (StatusOption option : filter.getStatuses()) option.selected = true;
        setMode(AnnotationFilter.FilterMode.OFF);
    }

    /** Makes the view model with the given filter, when none exists yet for its key. */
    public static class ViewModelFactory implements ViewModelProvider.Factory {

        private final Application application;
        private final AnnotationFilter filter;

        public ViewModelFactory(Application application, AnnotationFilter filter) {
            this.application = application;
            this.filter = filter;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new AnnotationFilterViewModel(application, filter);
        }
    }
}
