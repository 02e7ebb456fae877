/*
 * A bottom-sheet dialog fragment that lists toolbars and switches to the one the user taps.
 * Builder holds an optional anchor rectangle and an anchor_screen flag. It survives parceling and
 * turns these into the fragment's argument bundle. onCreateView reads the theme, attaches an
 * adapter to the list and takes the view model from the target fragment. It then observes that
 * view model's toolbar list and pushes each new list into the adapter. Tapping a row reports the
 * choice to the view model, sends an event and dismisses the dialog.
 */
package com.soldebex.pdf.dialog.toolbarswitcher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soldebex.pdf.dialog.base.BaseBottomDialogFragment;
import com.soldebex.pdf.dialog.toolbarswitcher.ToolbarSwitcherViewModel;
import com.soldebex.pdf.dialog.toolbarswitcher.model.ToolbarItemList;
import com.soldebex.pdf.dialog.toolbarswitcher.model.ToolbarSwitcherItem;
import com.soldebex.pdf.interfaces.builder.SkeletalFragmentBuilder;
import com.soldebex.pdf.tools.R;
import com.soldebex.pdf.utils.DensityUtils;
import com.soldebex.pdf.utils.EventManager;
import com.soldebex.pdf.utils.ItemDataConverter;

public class ToolbarSwitcherDialog extends BaseBottomDialogFragment {

    /**
     * The fully qualified class name, returned from getFragmentTag.
     */
    public static final String TAG = ToolbarSwitcherDialog.class.getName();

    private RecyclerView recyclerView;
    private ToolbarSwitcherViewModel viewModel;
    private ToolbarSwitcherDialogTheme theme;

    public static class Builder extends SkeletalFragmentBuilder {

        /**
         * Rebuilds a Builder from the bytes that writeToParcel wrote.
         */
        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) {
                return new Builder(in);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        /**
         * hasAnchor decides whether any bounds reach the bundle. anchorScreen is always copied
         * into it.
         */
        private boolean anchorScreen = false;
        private boolean hasAnchor = false;
        private float anchorLeft;
        private float anchorTop;
        private float anchorRight;
        private float anchorBottom;

        public Builder() {
        }

        /**
         * Fields are read in exactly the order writeToParcel writes them: two flag bytes, then
         * left, top, right and bottom. Reordering one side without the other misreads every later
         * field.
         */
        protected Builder(Parcel in) {
            anchorScreen = in.readByte() != 0;
            hasAnchor = in.readByte() != 0;
            anchorLeft = in.readFloat();
            anchorTop = in.readFloat();
            anchorRight = in.readFloat();
            anchorBottom = in.readFloat();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Each boolean is stored as one byte, 1 or 0, and read back as true for any nonzero
            // byte.
            dest.writeByte((byte) (anchorScreen ? 1 : 0));
            dest.writeByte((byte) (hasAnchor ? 1 : 0));
            dest.writeFloat(anchorLeft);
            dest.writeFloat(anchorTop);
            dest.writeFloat(anchorRight);
            dest.writeFloat(anchorBottom);
        }

        @Override
        public Fragment build(Context context) {
            return createFragment(context);
        }

        public ToolbarSwitcherDialog createFragment(Context context) {
            return create(context, ToolbarSwitcherDialog.class);
        }

        /**
         * No argument is checked, so a builder without an anchor is accepted.
         */
        @Override
        public void checkArgs(Context context) {
        }

        @Override
        public Bundle createBundle(Context context) {
            Bundle args = new Bundle();
            args.putBoolean("anchor_screen", anchorScreen);
            // Without setAnchor, no anchor bundle is added at all, rather than bounds of zero.
            if (hasAnchor) {
                Bundle boundsArgs = new Bundle();
                // The cast truncates toward zero, so 10.9 would become 10. Values set through
                // setAnchor come from Rect ints and are already whole.
                boundsArgs.putInt("left", (int) anchorLeft);
                boundsArgs.putInt("top", (int) anchorTop);
                boundsArgs.putInt("right", (int) anchorRight);
                boundsArgs.putInt("bottom", (int) anchorBottom);
                args.putBundle("anchor", boundsArgs);
            }
            return args;
        }

        // SETTERS

        public Builder setAnchor(Rect anchorBounds) {
            // The four edges are copied, so later changes to the caller's Rect do not reach the
            // builder.
            this.hasAnchor = true;
            this.anchorLeft = anchorBounds.left;
            this.anchorTop = anchorBounds.top;
            this.anchorRight = anchorBounds.right;
            this.anchorBottom = anchorBounds.bottom;
            return this;
        }

        public Builder setAnchor(View anchorView) {
            // Bounds are in window coordinates. For example, a 100x40 view at (20, 300) gives (20,
            // 300, 120, 340). Before layout, width and height are 0, and the anchor collapses to a
            // point.
            int[] location = new int[2];
            anchorView.getLocationInWindow(location);
            return setAnchor(
                    new Rect(location[0],
                            location[1],
                            location[0] + anchorView.getWidth(),
                            location[1] + anchorView.getHeight())
            );
        }
    }

    @NonNull
    @Override
    protected Dialog createDialog(Context context) {
        return new Dialog(context, R.style.ToolbarSwitcherDialogStyle);
    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    @Override
    protected int getContentViewResource() {
        return R.layout.controls_toolbar_switcher_content;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);

        Context context = root.getContext();

        // The theme must be set before the adapter binds rows, because bindItem reads its colors
        // for every row.
        theme = ToolbarSwitcherDialogTheme.obtain(context);

        recyclerView = root.findViewById(R.id.toolbar_switcher_list);
        recyclerView.setBackgroundColor(theme.backgroundColor);
        recyclerView.setLayoutManager(new LinearLayoutManager(root.getContext()));

        TypedValue out = new TypedValue();
        root.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, out, true);

        // The adapter starts empty, and getItemCount reports no rows until the observer delivers a
        // list.
        final ToolbarSwitcherAdapter adapter = new ToolbarSwitcherAdapter();
        recyclerView.setAdapter(adapter);

        // The view model is scoped to the target fragment, so one must be set before this dialog
        // is created. Observing with this dialog's lifecycle ends updates when the dialog is
        // destroyed.
        viewModel = ViewModelProviders.of(getTargetFragment()).get(ToolbarSwitcherViewModel.class);
        // The observer forwards each non-null list to the adapter. A null value is ignored, so the
        // last list stays on screen.
        viewModel.observeToolbars(
                this,
                new Observer() {
                    @Override
                    public void onChanged(Object o) {
                        updateItems((ToolbarItemList) o);
                    }

                    public void updateItems(ToolbarItemList items) {
                        if (items != null) {
                            adapter.setItems(items);
                        }
                    }
                }
        );

        return root;
    }

    private class ToolbarSwitcherAdapter extends RecyclerView.Adapter
    {
        /**
         * Null until the first list arrives.
         */
        private ToolbarItemList items;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            // The cast always holds, because createItemHolder returns only ItemViewHolder.
            bindItem((ItemViewHolder) viewHolder, position);
        }

        /**
         * viewType is ignored, so every row uses item_toolbar_switcher. attachToRoot is false
         * because RecyclerView attaches rows itself.
         */
        public ItemViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_toolbar_switcher, parent, false);
            return new ItemViewHolder(v);
        }

        public void bindItem(final ItemViewHolder holder, int position) {
            if (items != null) {
                Context context = getContext();

                ToolbarSwitcherItem item = items.getItem(position);

                holder.iconView.setImageResource(item.getIcon());
                holder.iconView.setColorFilter(theme.iconColor);
                holder.nameView.setText(item.getName(context));
                holder.nameView.setTextColor(theme.textColor);

                // Hidden items stay in the adapter but are shrunk to 0x0, so they leave no gap.
                // Visible rows match the parent's width (-1) and are 48dp tall, which is 144 px at
                // 3x density. Layout params are set on every bind because holders are reused
                // between visible and hidden items.
                if (item.isVisible()) {
                    holder.itemView.setVisibility(View.VISIBLE);
                    holder.itemView.setLayoutParams(
                            new RecyclerView.LayoutParams(-1, (int) DensityUtils.convDpToPx(context, 48.0f))
                    );
                } else {
                    holder.itemView.setVisibility(View.GONE);
                    holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
                }

                // Both branches set a color because a reused holder may still carry another item's
                // selected background.
                if (item.selected) {
                    holder.itemView.setBackgroundColor(theme.selectedItemBackgroundColor);
                } else {
                    holder.itemView.setBackgroundColor(Color.TRANSPARENT);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than captured at bind time, so
                        // it stays correct if rows moved since binding. It is NO_POSITION while
                        // the row is being removed, and then only the dismiss runs.
                        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                            ToolbarSwitcherItem selectedItem = items.getItem(holder.getAdapterPosition());
                            String selectedItemId = selectedItem.getTag();
                            viewModel.selectToolbar(selectedItemId);

                            // The event is sent only after the view model has been told of the
                            // selection.
                            EventManager.getInstance().sendEvent(
                                    81,
                                    ItemDataConverter.toEventData(selectedItem)
                            );
                        }

                        // The dialog closes on every tap, including one with no valid position.
                        dismiss();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        /**
         * The whole list is replaced and every row is rebound, with no per-item change tracking.
         */
        public void setItems(ToolbarItemList items) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    /**
     * Looks up a row's icon and name once per inflated row, so binding reuses them instead of
     * searching the row's views again.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView iconView;
        TextView nameView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            iconView = itemView.findViewById(R.id.icon);
            nameView = itemView.findViewById(R.id.name);
        }
    }
}
