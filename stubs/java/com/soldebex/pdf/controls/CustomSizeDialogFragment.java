package com.soldebex.pdf.controls;

import androidx.fragment.app.DialogFragment;

/**
 * Stand-in for the PDF SDK's dialog fragment base that the annotation filter dialog extends: a
 * plain androidx DialogFragment, shown at the size its window gives it.
 */
public class CustomSizeDialogFragment extends DialogFragment {
}
