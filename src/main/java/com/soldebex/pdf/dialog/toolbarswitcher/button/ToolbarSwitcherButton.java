/*
 * A frame-layout button that inflates its own layout, colors its title and icon from
 * ToolbarSwitcherButtonTheme, and lets callers set the text and show or hide the icon. Each
 * constructor runs initView, which inflates the layout, looks up the two views and then applies
 * the stored icon flag. showIcon and hideIcon change that flag and apply it again. Subclasses can
 * swap the layout through getLayoutResource, but the new layout must still contain views with the
 * title and switcher_icon ids.
 */
package com.soldebex.pdf.dialog.toolbarswitcher.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.soldebex.pdf.tools.R;

public class ToolbarSwitcherButton extends FrameLayout {

    private TextView titleView;
    private AppCompatImageView iconView;
    /**
     * Starts true, so a newly built button shows its icon until hideIcon is called.
     */
    private boolean iconVisible = true;

    public ToolbarSwitcherButton(@NonNull Context context) {
        super(context);
        initView();
    }

    public ToolbarSwitcherButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ToolbarSwitcherButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * initView calls this from the constructor, so an override runs before the subclass's own
     * field initializers.
     */
    protected int getLayoutResource() {
        return R.layout.view_toolbar_switcher_action_button;
    }

    protected void initView() {
        Context context = getContext();
        // The layout is inflated with this view as its root, so its views become direct children
        // of the button.
        LayoutInflater.from(context).inflate(getLayoutResource(), this);

        ToolbarSwitcherButtonTheme theme = ToolbarSwitcherButtonTheme.obtain(context);

        titleView = findViewById(R.id.title);
        titleView.setTextColor(theme.textColor);

        iconView = findViewById(R.id.switcher_icon);
        iconView.setColorFilter(theme.iconColor);

        updateIconVisibility();
    }

    public void setText(String text) {
        titleView.setText(text);
    }

    public void showIcon() {
        iconVisible = true;
        updateIconVisibility();
    }

    public void hideIcon() {
        iconVisible = false;
        updateIconVisibility();
    }

    private void updateIconVisibility() {
        if (iconView != null) {
            if (iconVisible) {
                iconView.setVisibility(View.VISIBLE);
            } else {
                // GONE also frees the icon's space in the layout, where INVISIBLE would keep it.
                iconView.setVisibility(View.GONE);
            }
        }
    }
}
