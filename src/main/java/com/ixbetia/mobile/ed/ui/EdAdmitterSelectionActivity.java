/*
 * Shows a searchable list of admitters for the ED site id stored in the user-scoped preferences,
 * and returns the tapped admitter's id and name to the caller as an OK result. Every reload closes
 * the current cursor, queries admitters by site id and trimmed search text, and then either builds
 * the list adapter (first load) or hands it the new cursor. Reloads run on each resume, on each
 * change to the search text, and on the patients-updated message. That message only arrives while
 * the handler is registered, between onResume and onPause.
 */
package com.ixbetia.mobile.ed.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ListView;

import com.im.data.IntentConstants;
import com.im.util.CommonFunctions;
import com.im.data.AppPreferences;
import com.im.data.events.MessageDispatcher;
import com.im.data.handler.WeakHandler;
import com.im.data.local.dao.EdAdmitterDao;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ed.ui.adapter.EdAdmitterCursorAdapter;
import com.ixbetia.mobile.ui.activity.superclass.BaseListActivity;
import com.ixbetia.mobile.ui.view.EditTextWithClearButton;

/**
 * Admitter selection screen for the ED: lists the admitters of the selected
 * site and returns the chosen one.
 */
public class EdAdmitterSelectionActivity extends BaseListActivity {

	/**
	 * Kept in a field so each onResume registers, and each onPause removes, this same handler
	 * instance with MessageDispatcher.
	 */
	private final AdmitterHandler HANDLER = new AdmitterHandler(this);

	/** Reloads the admitter list when message 3 arrives. */
	private static class AdmitterHandler extends WeakHandler {

		public AdmitterHandler(EdAdmitterSelectionActivity activity) {
			super(activity);
		}

		/**
		 * Only MSG_ON_PATIENTS_UPDATED triggers a reload; every other message is ignored.
		 */
		protected void dispatchMessage(Message msg, EdAdmitterSelectionActivity activity) {
			if (msg.what == IntentConstants.MSG_ON_PATIENTS_UPDATED) {
				activity.reloadAdmitters();
			}
		}

		/**
		 * The second argument is cast to this activity type, so the handler must only ever be
		 * built with an EdAdmitterSelectionActivity.
		 */
		@Override
		protected void handleMessage(Message msg, Object activity) {
			dispatchMessage(msg, (EdAdmitterSelectionActivity) activity);
		}
	}

	private EdAdmitterCursorAdapter mCursorAdapter;
	/**
	 * This activity owns the cursor: reloadAdmitters closes the previous one before replacing it,
	 * and onDestroy closes the last one. It stays null until the first reload in onResume.
	 */
	private Cursor mCursor = null;
	/**
	 * Holds the id of the last tapped admitter. It starts empty, so a result sent from
	 * onActivityResult before any tap carries empty strings for both id and name.
	 */
	private String mUserId = "";

	/**
	 * Trimmed search text passed to the admitter query; it stays empty until the user types.
	 */
	private String mSearchFilter = "";
	private String mNameSelected = "";

	private EdAdmitterCursorAdapter createAdapter() {
		return new EdAdmitterCursorAdapter(this, mCursor);
	}

	/**
	 * With no stored site id the query receives an empty string as the site.
	 */
	protected void reloadAdmitters() {
		// Admitters of the ED site saved by the patient filter.
		String siteId = AppPreferences.getString2(AppPreferences.buildUserScopedKey("edPatientSiteId"), "");

		// The old cursor is closed before the new query, so each reload leaves only one cursor
		// held by this field.
		if (mCursor != null) mCursor.close();
		mCursor = EdAdmitterDao.queryAdmitters(siteId, mSearchFilter);

		updateAdapter();
	}

	/**
	 * The first call creates the adapter on mCursor and attaches it to the list; later calls pass
	 * the new cursor to that same adapter instance.
	 */
	protected void updateAdapter() {
		if (mCursorAdapter == null) {
			mCursorAdapter = createAdapter();
			setListAdapter(mCursorAdapter);
		} else {
			mCursorAdapter.changeCursor(mCursor);
			mCursorAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.scene_enter_right, R.anim.scene_leave_left);

		setContentView(R.layout.activity_ed_admitter_selection);

		final EditTextWithClearButton edtSearch = (EditTextWithClearButton) findViewById(R.id.txtSearch);

		edtSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence text, int start, int before, int count) {
				// Each keystroke re-queries at once, for example typing "  ab " filters on "ab".
				mSearchFilter = text.toString().trim();
				reloadAdmitters();
			}

			public void afterTextChanged(Editable s) { }
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		CommonFunctions.setSoftInputAlwaysVisible(this);
		// onPause removes this same instance, so no reload is triggered while the screen is
		// paused.
		MessageDispatcher.getInstance().addHandler(HANDLER);

		// Reloading on every resume picks up a site id that may have changed while this screen was
		// hidden.
		reloadAdmitters();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MessageDispatcher.getInstance().removeHandler(HANDLER);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mCursor != null) mCursor.close();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled child result returns before finish, so this screen stays open.
		if (resultCode == RESULT_CANCELED) return;

		// Only this request code sets a result, built from the last selection; any other
		// non-cancelled request code finishes without setting one.
		if (requestCode == 787) {
			Intent i = new Intent("com.ixbetia.mobile.ACTION_RETURN_RESULTS");
			i.putExtra("EXTRA_USER_ID", mUserId);
			i.putExtra("EXTRA_TEAM_MEMBER", mNameSelected);
			setResult(RESULT_OK, i);
		}
		finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after the back handling so the exit uses the reverse of the animation pair from
		// onCreate.
		overridePendingTransition(R.anim.scene_enter_left, R.anim.scene_leave_right);
	}

	@Override
	protected void onListItemClick(ListView listView, View v, int position, long id) {
		super.onListItemClick(listView, v, position, id);

		// The list position maps directly to a cursor row because the adapter is bound to this
		// same cursor.
		mCursor.moveToPosition(position);
		// getColumnIndexOrThrow throws IllegalArgumentException if the query lacks the AdmitterId
		// or AdmitterName column.
		mUserId = mCursor.getString(mCursor.getColumnIndexOrThrow("AdmitterId"));
		mNameSelected = mCursor.getString(mCursor.getColumnIndexOrThrow("AdmitterName"));

		Intent i = new Intent("com.ixbetia.mobile.ACTION_RETURN_RESULTS");
		i.putExtra("EXTRA_USER_ID", mUserId);
		i.putExtra("EXTRA_TEAM_MEMBER", mNameSelected);
		setResult(RESULT_OK, i);
		finish();
	}
}
