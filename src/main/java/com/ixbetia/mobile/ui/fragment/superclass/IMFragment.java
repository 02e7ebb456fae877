/*
 * Base fragment whose click handler records the latest user action time, for subclasses that call
 * super.
 */
package com.ixbetia.mobile.ui.fragment.superclass;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.im.data.AppPreferences;

public abstract class IMFragment extends Fragment implements View.OnClickListener {
	@Override
	public void onClick(View v) {
	    AppPreferences.updateLastUserActionTime();
	}
}
