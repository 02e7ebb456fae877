/*
 * Shows a dialog listing annotation filter choices and sends each tap to an
 * AnnotationFilterViewModel shared through the activity. onCreate gets the view model.
 * onCreateView wires a FilterAdapter whose callbacks call the view model's show, hide and toggle
 * methods, and it observes the view model's filter LiveData. Each new filter is turned by
 * buildFilterItems into a flat row list, which is handed to the adapter together with the filter.
 * The toolbar closes the dialog or resets the filter, and onViewCreated refuses to run unless the
 * fragment has a parent fragment.
 */
package com.soldebex.pdf.dialog.annotlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soldebex.pdf.controls.CustomSizeDialogFragment;
import com.soldebex.pdf.dialog.annotlist.item.AllItem;
import com.soldebex.pdf.dialog.annotlist.item.AuthorItem;
import com.soldebex.pdf.dialog.annotlist.item.ColorItem;
import com.soldebex.pdf.dialog.annotlist.item.FilterItem;
import com.soldebex.pdf.dialog.annotlist.item.OptionItem;
import com.soldebex.pdf.dialog.annotlist.item.TitleItem;
import com.soldebex.pdf.dialog.annotlist.item.TypeItem;
import com.soldebex.pdf.tools.R;
import com.soldebex.pdf.utils.AnnotationTypeUtils;
import com.soldebex.pdf.utils.FilterAdapter;
import com.soldebex.pdf.utils.ViewModelKeys;
import com.soldebex.pdf.viewmodel.AnnotationFilterViewModel;

import java.util.ArrayList;
import java.util.Set;

public class AnnotationFilterDialogFragment extends CustomSizeDialogFragment {

    public static final String TAG = AnnotationFilterDialogFragment.class.getName();

    private AnnotationFilterViewModel viewModel;

    private RecyclerView recyclerView;

    public static AnnotationFilterDialogFragment newInstance() {
        AnnotationFilterDialogFragment frag = new AnnotationFilterDialogFragment();
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key from ViewModelKeys selects which instance in the activity's view model store
        // this dialog uses, so other screens asking with the same key see the same filter; the
        // factory and its OFF filter are only used when no view model exists yet under that key.
        String key = ViewModelKeys.getInstance().getViewModelKey(getContext());
        viewModel = ViewModelProviders.of(getActivity(), new AnnotationFilterViewModel.ViewModelFactory(getActivity().getApplication(),
                new AnnotationFilter(AnnotationFilter.FilterMode.OFF))).get(key, AnnotationFilterViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_annotation_filter, container);
        recyclerView = (RecyclerView) view.findViewById(R.id.annotation_filter_dialog_container);

        final FilterAdapter adapter = new FilterAdapter();
        // Each callback forwards straight to the view model; rows are never edited here but
        // rebuilt when the observed filter changes.
        adapter.setListener(new FilterAdapter.FilterAdapterListener() {
            @Override
            public void onShowAllPressed() {
                viewModel.showAll();
            }

            @Override
            public void onHideAllPressed() {
                viewModel.hideAll();
            }

            @Override
            public void onShowIndividualFiltersPressed() {
                viewModel.showIndividualFilters();
            }

            @Override
            public void onTypeClicked(int type) {
                viewModel.toggleType(type);
            }

            @Override
            public void onColorClicked(String color) {
                viewModel.toggleColor(color);
            }

            @Override
            public void onAuthorClicked(String author) {
                viewModel.toggleAuthor(author);
            }

            @Override
            public void onStatusClicked(String status) {
                viewModel.toggleStatus(status);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // With the fragment as lifecycle owner, the observer gets the current filter once the
        // fragment is started and every later change, each time rebuilding the whole row list; a
        // null filter leaves the adapter as it was.
        viewModel.getAnnotationFilterLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(Object newFilter) {
                updateAdapter((AnnotationFilter)newFilter);
            }

            private void updateAdapter(AnnotationFilter newFilter) {
                if (newFilter != null) {
                    ArrayList<FilterItem> items = AnnotationFilterDialogFragment.this.buildFilterItems(newFilter);
                    adapter.setData(newFilter, items);
                }
            }
        });
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.annotation_filter_title));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        toolbar.inflateMenu(R.menu.annotation_filter_reset);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_reset) {
                    // Only the reset item is handled and consumed; any other menu item returns
                    // false so it is reported as not handled.
                    viewModel.resetFilter();
                    adapter.notifyDataSetChanged();
                    return true;
                }
                return false;
            }
        });

        return view;
    }

    /**
     * Rows follow a fixed order: the all row, statuses, authors, types, then one colour row; each
     * option row carries its own selected flag plus its category's enabled flag from the filter.
     */
    private ArrayList<FilterItem> buildFilterItems(AnnotationFilter filter) {
        ArrayList<FilterItem> items = new ArrayList<>();
        AllItem allItem = new AllItem();
        items.add(allItem);

        // The status section, title included, is left out when the filter has no statuses; each
        // status uses its value as both label and value.
        if (!filter.getStatuses().isEmpty()) {
            TitleItem titleItem = new TitleItem(getResources().getString(R.string.annotation_filter_title_status));
            items.add(titleItem);

            for (StatusOption option : filter.getStatuses()) {
                OptionItem statusItem = new OptionItem(option.value, option.value, option.selected, filter.isStatusEnabled());
                items.add(statusItem);
            }
        }

        // The author section is skipped when there are no authors or the only author is the empty
        // guest name; for example authors {""} give no section, while {"", "X"} give a title, X,
        // then the guest row.
        if (!filter.getAuthors().isEmpty() && !(filter.getAuthors().size() == 1 && filter.containsAuthor(""))) {
            TitleItem titleItem = new TitleItem(getResources().getString(R.string.annotation_filter_title_author));
            items.add(titleItem);

            // the guest (empty) author is added after all named authors
            AuthorItem guestItem = null;
            for (AuthorOption option : filter.getAuthors()) {
                if (option.value.isEmpty()) {
                    // Held back rather than added, so the guest row lands after every named author
                    // whatever order the set iterates in, and it shows a localized label while
                    // keeping the empty value.
                    guestItem = new AuthorItem(getResources().getString(R.string.annotation_filter_author_guest), option.value, option.selected, filter.isAuthorEnabled());
                } else {
                    AuthorItem authorItem = new AuthorItem(option.value, option.value, option.selected, filter.isAuthorEnabled());
                    items.add(authorItem);
                }
            }

            if (guestItem != null) {
                items.add(guestItem);
            }
        }

        // Unlike statuses and authors, the type and colour titles are added even when their option
        // sets are empty.
        TitleItem titleItem = new TitleItem(getResources().getString(R.string.annotation_filter_title_type));
        items.add(titleItem);

        for (TypeOption option : filter.getTypes()) {
            String label = AnnotationTypeUtils.getAnnotationTypeLabel(getContext(), option.value);
            TypeItem typeItem = new TypeItem(label, option.value, option.selected, filter.isTypeEnabled());
            items.add(typeItem);
        }

        titleItem = new TitleItem(getResources().getString(R.string.annotation_filter_title_color));
        items.add(titleItem);

        // All colours collapse into one row: allColors holds every option value and selectedColors
        // the selected subset, both in the set's iteration order.
        Set<ColorOption> colorOptions = filter.getColors();
        ArrayList<String> selectedColors = new ArrayList<>();
        ArrayList<String> allColors = new ArrayList<>();
        for (ColorOption option : colorOptions) {
            if (option.selected) {
                selectedColors.add(option.value);
            }
            allColors.add(option.value);
        }
        ColorItem colorItem = new ColorItem(selectedColors, allColors, filter.isColorEnabled());
        items.add(colorItem);

        return items;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // we do not want this fragment to be creatable as an independent dialog fragment.
        if (getParentFragment() == null) {
            throw new RuntimeException("This fragment should run as a child fragment of a containing parent fragment.");
        }
    }
}
