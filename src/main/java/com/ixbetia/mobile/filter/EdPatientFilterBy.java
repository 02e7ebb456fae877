/*
 * Lets the user choose the site for the ED patient list and saves the choice in user-scoped
 * preferences. onResume shows the stored site name as the label text and keeps the site id in the
 * label's tag. The site image opens a SiteDialog, which is built fresh on each showing from the
 * stored values; when it is dismissed, its site name is copied into the label. Back and Cancel
 * both save: when the tag differs from the stored id, the method stores the site name and id plus
 * the display name of the site's admitter, then shows a toast.
 */
package com.ixbetia.mobile.filter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.im.data.IntentConstants;
import com.im.util.UiHelper;
import com.im.data.AppPreferences;
import com.im.data.local.dao.ChatUserDbObject;
import com.im.data.local.dao.SiteDao;
import com.im.data.model.chat.ChatParticipant;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.activity.superclass.BaseActivity;
import com.ixbetia.mobile.ui.dialog.SiteDialog;
import com.ixbetia.mobile.ui.view.action.PatientListTab;

/**
 * Filter screen for the ED patient list: choose the site.
 */
public class EdPatientFilterBy extends BaseActivity implements DialogInterface.OnDismissListener
{

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ed_patient_filter_by);

		((ImageView) findViewById(R.id.imgSiteChoice)).setOnClickListener(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// Load up the state of each filter.
		final TextView txtSiteChoice = (TextView) findViewById(R.id.txtSiteChoice);
		String siteId = AppPreferences.getString2(AppPreferences.buildUserScopedKey("edPatientSiteId"), "");
		String siteName = AppPreferences.getString2(AppPreferences.buildUserScopedKey("edPatientSite"), "All");
		txtSiteChoice.setText(siteName);
		txtSiteChoice.setTag(siteId);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	/**
	 * If the 'back' button is pressed we should save any changes to filters and
	 * finish the activity.
	 */
	@Override
	public void onBackPressed()
	{
		// super is not called; saveAndFinish does the finishing, after saving.
		saveAndFinish();
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);

		switch (v.getId())
		{
			// Cancel saves as well, exactly like Back.
			case R.id.btnCancel:
				saveAndFinish();
				break;
			case R.id.imgSiteChoice:
				showDialog(IntentConstants.DIALOG_SITE_SELECT);
				break;
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		// The check matches on the class name, ignoring case, so only SiteDialog dismissals update
		// the label. Only the text is set here, not the tag that saveFilters reads as the site id.
		if (dialog.getClass().getName().equalsIgnoreCase("com.ixbetia.mobile.ui.dialog.SiteDialog"))
		{
			String siteName = ((SiteDialog) dialog).siteName;
			TextView txtSiteChoice = (TextView) findViewById(R.id.txtSiteChoice);
			txtSiteChoice.setText(siteName);
		}
	}

	/** {@inheritDoc} */
	@Override
	protected Dialog onCreateDialog(int id)
	{
		// Stays null for any dialog id other than the site selection.
		Dialog customDialog = null;

		switch (id)
		{
			case IntentConstants.DIALOG_SITE_SELECT:
				String siteName = AppPreferences.getString2(AppPreferences.buildUserScopedKey("edPatientSite"), "All");
				// Defaults to "-1" here, unlike the "" default that onResume puts in the tag.
				String siteId = AppPreferences.getString2(AppPreferences.buildUserScopedKey("edPatientSiteId"), "-1");
				// The dialog gets the site and physician labels, the ED tab, and false.
				customDialog = new SiteDialog(new ContextThemeWrapper(this, R.style.IM_AppTheme_Text_Black), (TextView) findViewById(R.id.txtSiteChoice),

				(TextView) findViewById(R.id.txtPhysicianChoice), PatientListTab.ED,
					false);
				((SiteDialog) customDialog).setOnDismissListener(this);
				((SiteDialog) customDialog).siteName = siteName;
				((SiteDialog) customDialog).siteId = siteId;
				((SiteDialog) customDialog).teamName = "";
				break;
		}

		return customDialog;
	}

	/** {@inheritDoc} */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog, Bundle args)
	{
		switch (id)
		{
			case IntentConstants.DIALOG_SITE_SELECT:
				// Removing the managed dialog stops the activity from caching it, so the next
				// showDialog builds a new one in onCreateDialog with current preference values.
				removeDialog(id);
				break;
		}
	}

	/**
	 * Takes the state of each filter and saves the results to the app
	 * preferences.
	 */
	private void saveFilters()
	{
		final TextView txtSiteChoice = (TextView) findViewById(R.id.txtSiteChoice);
		String siteName = txtSiteChoice.getText().toString();
		String siteId = (String) txtSiteChoice.getTag();

		// The stored id defaults to "-1", so with nothing stored the tag "" from onResume differs
		// and the first exit saves.
		String oldSiteId = AppPreferences.getString2(AppPreferences.buildUserScopedKey("edPatientSiteId"), "-1");

		// Check whether the filter has been modified.
		if (oldSiteId.equals(siteId))
		{
			// An unchanged site id skips the admitter lookup, all three writes and the toast.
			return;
		}

		// Resolve the admitter for the new site.
		String admitterId = SiteDao.getEdAdmitterByName(siteName);
		// A null admitter id or an unknown user stores an empty admitter name.
		ChatParticipant admitter = admitterId != null ? ChatUserDbObject.getChatUser(admitterId) : null;
		String admitterName = (admitter != null) ? admitter.displayName : "";

		// FilterSortBarView's ED bar reads edPatientSite and edAdmitter, and
		// EdAdmitterSelectionActivity queries by edPatientSiteId.
		AppPreferences.putString2(AppPreferences.buildUserScopedKey("edPatientSite"), siteName);
		AppPreferences.putString2(AppPreferences.buildUserScopedKey("edPatientSiteId"), siteId);
		AppPreferences.putString2(AppPreferences.buildUserScopedKey("edAdmitter"), admitterName);

		UiHelper.showToast(getApplicationContext(), getResources().getString(R.string.msg_filter_settings_have_been_saved),
			Toast.LENGTH_SHORT);
	}

	/** Saves the filters and closes the screen. */
	private void saveAndFinish()
	{
		saveFilters();
		finish();
	}

	/** {@inheritDoc} */
	@Override
	protected String getScreenTitle()
	{
		return null;
	}
}
