package com.soldebex.pdf.controls;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.soldebex.pdf.config.BaseViewerBuilderImpl;

/**
 * Stand-in for the PDF SDK's viewer host fragment, as ViewerBuilder2 builds it: it holds one tab,
 * a fragment of the class its arguments name, given the same arguments.
 */
public class PdfViewCtrlTabHostFragment2 extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout tabs = new FrameLayout(inflater.getContext());
        tabs.setId(View.generateViewId());
        return tabs;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (savedInstanceState == null && args != null) {
            Fragment tab = getChildFragmentManager().getFragmentFactory().instantiate(
                    requireContext().getClassLoader(), args.getString(BaseViewerBuilderImpl.ARG_TAB_FRAGMENT_CLASS));
            tab.setArguments(args);
            getChildFragmentManager().beginTransaction().add(view.getId(), tab).commit();
        }
    }
}
