package com.soldebex.pdf.controls;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.PointerIcon;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.TooltipCompat;

import com.soldebex.pdf.tools.R;
import com.soldebex.pdf.tools.ToolManager;
import com.soldebex.pdf.utils.AnnotationTypeUtils;
import com.soldebex.pdf.utils.DensityUtils;
import com.soldebex.pdf.utils.DrawableBuilder;

import java.util.ArrayList;

/**
 * Base class for toolbars made of selectable buttons.
 */
public abstract class BaseToolbar extends InsectHandlerToolbar {

    /**
     * The default color used for the toolbar items.
     */
    protected int defaultColor;

    /**
     * The color to be used when the view is in a pressed state.
     */
    protected int pressedColor;

    /**
     * The color to be used when the view is selected.
     */
    protected int selectedColor;

    /**
     * The color to be used when the view is enabled.
     */
    protected int normalColor;

    /**
     * List of all the toolbar buttons.
     */
    protected ArrayList<View> buttons;

    /**
     * ID of the button currently selected.
     */
    protected int selectedButtonId;

    /**
     * ID of the previously selected button.
     */
    protected int previousButtonId = -1;

    /**
     * Boolean to indicate if the color spinner is shown.
     */
    protected boolean isSpinnerShown;

    /**
     * Connection to the {@link ToolManager}.
     */
    protected ToolManager toolManager;

    /**
     * Boolean to indicate if the toolbar is expanded.
     */
    protected boolean isExpanded;

    /**
     * Method to create all the toolbar buttons.
     */
    abstract void createButtons();

    /**
     * Callback method for toolbar button click event.
     *
     * @param parent The clicked view
     * @param id     ID of the button that was pressed
     */
    public abstract void onToolbarButtonClick(View parent, int id);

    /**
     * Constructor for this class.
     *
     * @param context The context
     */
    public BaseToolbar(Context context) {
        super(context);
    }

    /**
     * Constructor for this class.
     *
     * @param context The context
     * @param attrs   Style attributes
     */
    public BaseToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Constructor for this class.
     *
     * @param context  The context
     * @param attrs    Style attributes
     * @param defStyle the default style
     */
    public BaseToolbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Whether the toolbar is currently visible.
     * This is a convenience wrapper for .getVisibility();
     *
     * @return True if the toolbar is visible
     */
    public boolean isToolbarVisible() {
        // Only VISIBLE counts. INVISIBLE and GONE both return false.
        return getVisibility() == View.VISIBLE;
    }

    /**
     * Method to create the background of the spinner.
     *
     * @param context       The context
     * @param fillColor     The color to fill the view
     * @param strokeColor   The stroke color of the button
     * @param strokeWidth   The width of the stroke
     * @param rippleEnabled True if the button should have the ripple effect upon tap
     * @return Drawable for the spinner
     */
    protected Drawable createSpinnerDrawable(Context context, int fillColor, int strokeColor,
                                             int strokeWidth, boolean rippleEnabled) {
        return DrawableBuilder.createBackgroundDrawable(context, R.drawable.controls_toolbar_spinner_selected_blue,
            fillColor, strokeColor, strokeWidth, rippleEnabled, true);
    }

    /**
     * Method to create the background of a button upon selection.
     *
     * @param context       The context
     * @param fillColor     The color to fill the view
     * @param strokeColor   The stroke color of the button
     * @param strokeWidth   The width of the stroke
     * @param rippleEnabled True to tint the rounded corners drawable instead
     * @return Drawable for the button
     */
    protected Drawable createButtonBackground(Context context, int fillColor, int strokeColor,
                                              int strokeWidth, boolean rippleEnabled) {
        Drawable backgroundDrawable;
        if (rippleEnabled) {
            // With ripple enabled, strokeColor and strokeWidth are not used on this path.
            backgroundDrawable = DensityUtils.getDrawable(context, R.drawable.rounded_corners);
            // If the drawable cannot be loaded, null is returned.
            if (backgroundDrawable != null) {
                // mutate() gives this drawable its own state, so the color filter does not tint
                // other users of the same resource.
                backgroundDrawable = backgroundDrawable.mutate();
                backgroundDrawable.setColorFilter(fillColor, PorterDuff.Mode.SRC_ATOP);
            }
        } else {
            backgroundDrawable = DrawableBuilder.createBackgroundDrawable(context,
                R.drawable.controls_annotation_toolbar_bg_selected_blue, fillColor,
                strokeColor, strokeWidth, false, true);
        }
        return backgroundDrawable;
    }

    /**
     * Method to change the style (icon and background color) of a button.
     *
     * @param context            The context
     * @param buttonId           Button ID
     * @param isSelectedDrawable True if the button's selected style is to be set
     * @param iconId             Icon ID of the button
     * @param selectedDrawable   Background drawing of the selected state of the button
     * @param normalDrawable     Background drawing of the normal state of the button
     * @param iconColor          Color of the icon
     */
    protected void updateButtonStyle(Context context, int buttonId, boolean isSelectedDrawable,
                                     int iconId, Drawable selectedDrawable,
                                     Drawable normalDrawable, int iconColor) {
        // The id is looked up in this toolbar's hierarchy. An id that is not found is ignored.
        View button = findViewById(buttonId);
        if (button != null) {
            Drawable bg = isSelectedDrawable ? selectedDrawable : normalDrawable;
            button.setBackground(DrawableBuilder.createBackground(bg));
            StateListDrawable drawable = DensityUtils.createIconStateDrawable(context, iconId, iconColor);
            // Every button styled here must be an AppCompatImageButton, or this cast throws
            // ClassCastException.
            AppCompatImageButton btn = (AppCompatImageButton) button;
            btn.setImageDrawable(drawable);
        }
    }

    /**
     * Method to add a button to the {@link #buttons} list.
     *
     * @param buttonId ID of the button to add
     */
    protected void addButton(int buttonId) {
        // Ids that are not found are skipped, so buttons never gets a null from this method.
        View view = findViewById(buttonId);
        if (view != null) {
            buttons.add(view);
        }
    }

    /**
     * Holds the button ID, colors and enabled state of a toolbar item.
     */
    class ToolbarItem {
        int buttonId;
        int annotationColor;
        int color;
        boolean enabled;

        ToolbarItem(int annotType, int buttonId, boolean enabled) {
            this(annotType, buttonId, AnnotationTypeUtils.getAnnotationColor(annotType), enabled);
        }

        ToolbarItem(int annotType, int buttonId, int annotationColor, boolean enabled) {
            // Reads the outer defaultColor when the item is built, so defaultColor must be set
            // before items are created.
            this(annotType, buttonId, annotationColor, enabled, defaultColor);
        }

        ToolbarItem(int annotType, int buttonId, int annotationColor, boolean enabled, int color) {
            this.buttonId = buttonId;
            this.annotationColor = annotationColor;
            this.enabled = enabled;
            this.color = color;
        }
    }

    /**
     * Method to create all the buttons and their onClickListener.
     */
    protected void setupButtons() {
        // Must come before createButtons, because addButton writes into this list. Each call
        // starts a new list, so entries from an earlier setup are dropped.
        buttons = new ArrayList<>();

        createButtons();

        // Initialize the onClickListener for all buttons and apply tooltip
        View.OnClickListener listener = getButtonsClickListener();
        for (View button : buttons) {
            // Guards against null entries that a subclass adds directly rather than through
            // addButton.
            if (button != null) {
                button.setOnClickListener(listener);
                // The tooltip comes from the content description, so descriptions must be set in
                // createButtons.
                TooltipCompat.setTooltipText(button, button.getContentDescription());
                // PointerIcon is only available from Nougat onward.
                if (DensityUtils.isNougat()) {
                    button.setOnGenericMotionListener(new OnGenericMotionListener() {
                        @Override
                        public boolean onGenericMotion(View view, MotionEvent motionEvent) {
                            Context context = getContext();
                            if (context == null) {
                                // Without a context the event is not consumed.
                                return false;
                            }
                            if (view.isShown() && DensityUtils.isNougat()) {
                                PointerIcon ptIcon = PointerIcon.getSystemIcon(context, PointerIcon.TYPE_HAND);
                                // toolManager must be set before the first hover event, or this
                                // throws NullPointerException.
                                toolManager.onChangePointerIcon(ptIcon);
                            }
                            // The event is consumed even when the view is not shown.
                            return true;
                        }
                    });
                }
            }
        }
    }

    /**
     * Returns an onClickListener that provides the onClick action on all the buttons.
     *
     * @return onClickListener for the buttons
     */
    protected View.OnClickListener getButtonsClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar button callback gets both the view and its id.
                onToolbarButtonClick(v, v.getId());
            }
        };
    }

    /**
     * Method to set which button to show the selected state.
     *
     * @param buttonId Button ID
     */
    protected void setSelectedButton(int buttonId) {
        // Stored even when no button has this id. In that case every button ends up deselected.
        selectedButtonId = buttonId;

        // At most the buttons with this id are selected; all others are cleared. buttons must
        // already be filled by setupButtons.
        for (View button : buttons) {
            if (button.getId() == buttonId) {
                button.setSelected(true);
                continue;
            }
            button.setSelected(false);
        }

        // A pending skip-next-tap flag is cleared whenever a button is selected. toolManager must
        // not be null here.
        if (toolManager.isSkipNextTapEvent()) {
            toolManager.resetSkipNextTapEvent();
        }
    }
}
