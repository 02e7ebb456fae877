/*
 * Base list fragment whose click handler records the latest user action time, for subclasses that
 * call super.
 */
package com.ixbetia.mobile.ui.fragment.superclass;

import android.view.View;

import androidx.fragment.app.ListFragment;

import com.im.data.AppPreferences;

public abstract class IMListFragment extends ListFragment implements View.OnClickListener 
{

	@Override
	public void onClick(View v) 
	{
	    AppPreferences.updateLastUserActionTime();
	}
}
