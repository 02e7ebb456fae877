package com.soldebex.pdf.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Stand-in for the PDF SDK's bottom dialog base: the subclass gives the dialog (createDialog), its
 * tag and its content layout; the content sits at the bottom of a full-size frame, and a tap on
 * the frame outside the content dismisses the dialog (BaseBottomDialogClickListener), while
 * touches on the content are kept by touchHandler (BaseBottomDialogTouchListener).
 */
public abstract class BaseBottomDialogFragment extends DialogFragment {

    interface TouchHandler {
        boolean handleTouch();
    }

    final TouchHandler touchHandler = () -> true;

    @NonNull
    protected abstract Dialog createDialog(Context context);

    protected abstract String getFragmentTag();

    protected abstract int getContentViewResource();

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return createDialog(requireContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setOnClickListener(new BaseBottomDialogClickListener(this));
        View content = inflater.inflate(getContentViewResource(), root, false);
        content.setOnTouchListener(new BaseBottomDialogTouchListener(this));
        root.addView(content, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return root;
    }
}
