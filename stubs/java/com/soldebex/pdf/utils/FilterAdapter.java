package com.soldebex.pdf.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soldebex.pdf.dialog.annotlist.AnnotationFilter;
import com.soldebex.pdf.dialog.annotlist.item.AllItem;
import com.soldebex.pdf.dialog.annotlist.item.AuthorItem;
import com.soldebex.pdf.dialog.annotlist.item.ColorItem;
import com.soldebex.pdf.dialog.annotlist.item.FilterItem;
import com.soldebex.pdf.dialog.annotlist.item.OptionItem;
import com.soldebex.pdf.dialog.annotlist.item.TitleItem;
import com.soldebex.pdf.dialog.annotlist.item.TypeItem;
import com.soldebex.pdf.tools.R;

import java.util.ArrayList;

/**
 * Stand-in for the PDF SDK's annotation filter list adapter: one row per FilterItem, made in
 * code: the All row (show all / hide all / show individual filters), section titles, check boxes
 * for status, author and type options, and one row of color swatches. Taps go to the listener.
 */
public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface FilterAdapterListener {
        void onShowAllPressed();

        void onHideAllPressed();

        void onShowIndividualFiltersPressed();

        void onTypeClicked(int type);

        void onColorClicked(String color);

        void onAuthorClicked(String author);

        void onStatusClicked(String status);
    }

    private static final int ALL = 0, TITLE = 1, OPTION = 2, COLOR = 3;

    private FilterAdapterListener listener;
    private AnnotationFilter filter;
    private ArrayList<FilterItem> items = new ArrayList<>();

    public void setListener(FilterAdapterListener listener) {
        this.listener = listener;
    }

    public void setData(AnnotationFilter filter, ArrayList<FilterItem> items) {
        this.filter = filter;
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        FilterItem item = items.get(position);
        if (item instanceof AllItem) return ALL;
        if (item instanceof TitleItem) return TITLE;
        if (item instanceof ColorItem) return COLOR;
        return OPTION;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view;
        if (viewType == ALL) {
            RadioGroup group = new RadioGroup(context);
            int[] labels = {R.string.annotation_filter_show_all, R.string.annotation_filter_hide_all,
                    R.string.annotation_filter_show_individual};
            for (int label : labels) {
                RadioButton button = new RadioButton(context);
                button.setText(label);
                group.addView(button);
            }
            view = group;
        } else if (viewType == TITLE) {
            TextView title = new TextView(context);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            view = title;
        } else if (viewType == COLOR) {
            view = new LinearLayout(context);
        } else {
            view = new CheckBox(context);
        }
        view.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FilterItem item = items.get(position);
        View view = holder.itemView;
        if (item instanceof AllItem) {
            RadioGroup group = (RadioGroup) view;
            AnnotationFilter.FilterMode mode = filter == null ? AnnotationFilter.FilterMode.OFF : filter.getMode();
            for (int i = 0; i < 3; i++) {
                final int choice = i;
                RadioButton button = (RadioButton) group.getChildAt(i);
                button.setOnClickListener(null);
                button.setChecked(mode.ordinal() == i);
                button.setOnClickListener(v -> {
                    if (listener == null) return;
                    if (choice == 0) listener.onShowAllPressed();
                    else if (choice == 1) listener.onHideAllPressed();
                    else listener.onShowIndividualFiltersPressed();
                });
            }
        } else if (item instanceof TitleItem) {
            ((TextView) view).setText(((TitleItem) item).getTitle());
        } else if (item instanceof ColorItem) {
            bindColors((LinearLayout) view, (ColorItem) item);
        } else {
            CheckBox box = (CheckBox) view;
            box.setOnClickListener(null);
            box.setEnabled(item.isEnabled());
            if (item instanceof TypeItem) {
                final TypeItem type = (TypeItem) item;
                box.setText(type.getLabel());
                box.setChecked(type.isSelected());
                box.setOnClickListener(v -> {
                    if (listener != null) listener.onTypeClicked(type.getType());
                });
            } else {
                final OptionItem option = (OptionItem) item;
                box.setText(option.getLabel());
                box.setChecked(option.isSelected());
                box.setOnClickListener(v -> {
                    if (listener == null) return;
                    if (option instanceof AuthorItem) listener.onAuthorClicked(option.getValue());
                    else listener.onStatusClicked(option.getValue());
                });
            }
        }
    }

    private void bindColors(LinearLayout row, ColorItem item) {
        row.removeAllViews();
        int size = (int) DensityUtils.convDpToPx(row.getContext(), 32);
        for (final String color : item.getColors()) {
            View swatch = new View(row.getContext());
            int value;
            try {
                value = Color.parseColor(color);
            } catch (IllegalArgumentException e) {
                value = Color.GRAY;
            }
            swatch.setBackgroundColor(value);
            swatch.setAlpha(item.getSelectedColors().contains(color) ? 1f : 0.3f);
            swatch.setEnabled(item.isEnabled());
            swatch.setOnClickListener(v -> {
                if (listener != null) listener.onColorClicked(color);
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(4, 4, 4, 4);
            row.addView(swatch, params);
        }
    }
}
