package com.ixbetia.mobile.ui.activity.superclass;

import android.view.View;

import androidx.fragment.app.ListFragment;

import com.im.data.AppPreferences;

/**
 * An abstract subclass of {@link ListFragment} that updates the last user action time when this Fragment is resumed
 * or clicked, and tracks whether this Fragment is currently paused.
 */
public abstract class BaseListFragment extends ListFragment implements View.OnClickListener {

    private final String TAG = BaseListFragment.class.getSimpleName();

    /**
     * True from onPause until the next onResume; starts false, so a fragment that has never been
     * resumed reads as not paused.
     */
    private boolean mIsPaused;

	@Override
	public void onResume() {
		super.onResume();

		mIsPaused = false;
		// Resuming counts as user activity, so the shared last-action time is refreshed every time
		// this fragment comes back to the foreground.
		AppPreferences.updateLastUserActionTime();
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		mIsPaused = true;
	}
	
	@Override
	public void onClick(final View v) {
		AppPreferences.updateLastUserActionTime();
	}

}
