/*
 * EditText that clears its text when a touch is released over the right-side compound drawable;
 * the setCompoundDrawables override records that drawable, and onTouchEvent tests for a hit on
 * ACTION_UP.
 */
package com.ixbetia.mobile.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class EditTextWithClearButton extends EditText {
    private Drawable dRight;
    private Rect rBounds = null;

    public EditTextWithClearButton(Context context) {
        super(context);
    }

    public EditTextWithClearButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public EditTextWithClearButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // A null right drawable forgets the previous one, so its area no longer clears text.
        dRight = right;
        super.setCompoundDrawables(left, top, right, bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if( event.getAction() == MotionEvent.ACTION_UP) {
            if (dRight != null) {
                    // Only the drawable's width is used, measured in from the view's right edge;
                    // adding getLeft to x puts the touch in the parent's coordinates. Example:
                    // getRight 500, width 40, right padding 10, so x+getLeft from 460 to 490
                    // clears the text.
                    rBounds = dRight.getBounds();
                int x = (int)event.getX();
                int y = (int)event.getY();

                    //check to make sure the touch event was within the bounds of the drawable
                if(x+getLeft() >= (getRight() - rBounds.width()) && x+getLeft() <= (getRight() - getPaddingRight()) &&
                        y >= getPaddingTop() && y <= (getHeight() - getPaddingBottom()) ) {
                    //clear the text
                    setText("");
                    // Turning the release into a cancel makes the base EditText abort the gesture
                    // instead of handling it as a normal tap.
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    protected void finalize() throws Throwable {
        dRight = null;
        rBounds = null;

        super.finalize();
    }
}
