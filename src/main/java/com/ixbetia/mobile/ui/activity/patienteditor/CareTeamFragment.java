/*
 * Shows and edits the care team of one patient visit inside the patient editor, and lets the user
 * start one-to-one or group chats with team members. The visit id and patient name come from the
 * fragment arguments. Each reload runs an asynchronous query whose result replaces mCursor and
 * then refreshes the group-chat button, the list adapter and the Add Me button. New members either
 * come back from a selection screen through onActivityResult or are saved directly.
 * saveCareTeamMember sends physician roles to insertOrReplaceMember and all other roles to
 * addMemberWithConflictCheck, and every write sets uploadRequired so syncIfUploadRequired can
 * start one sync later.
 */
package com.ixbetia.mobile.ui.activity.patienteditor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.ContextMenu;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.im.data.AppPreferences;
import com.im.data.IntentConstants;
import com.im.data.UserSession;
import com.im.data.events.MessageDispatcher;
import com.im.data.handler.WeakHandler;
import com.im.data.handler.WeakQueryHandler;
import com.im.data.local.dao.CareTeamMemberDao;
import com.im.data.local.dao.PatientDao2;
import com.im.data.model.AuditLog;
import com.im.data.model.CareTeamMember2;
import com.im.data.model.ModifiedItemsContract;
import com.im.data.model.patient.CareTeamMemberContract;
import com.im.data.model.patient.CareTeamRoleContract;
import com.im.data.remote.json.response.MemberInfo;
import com.im.data.remote.json.response.MemberInfoResponse;
import com.im.data.service.AutoSyncService;
import com.im.util.CommonFunctions;
import com.im.util.NetworkUtils;
import com.im.util.PhoneUtils;
import com.im.util.UiHelper;
import com.im.util.log.AppAnalytics;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.dialog.ErrorDialog;
import com.ixbetia.mobile.chat.ui.MessagesActivity;
import com.ixbetia.mobile.ui.activity.superclass.BaseListFragment;
import com.ixbetia.mobile.ui.adapter.careteam.CareTeamMemberCheckAdapter;
import com.ixbetia.mobile.ui.adapter.careteam.CareTeamMemberCursorAdapter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The fragment is itself the click listener for the header, add and chat buttons. Both click
 * overrides call the BaseListFragment versions before their own handling.
 */
public class CareTeamFragment extends BaseListFragment {
	
	public static final String TAG = "CareTeamFragment";

	/**
	 * Registered with MessageDispatcher in onResume and removed in onPause, so member-info, error
	 * and patient-update messages reach this fragment only while it is resumed.
	 */
	private final CareTeamHandler HANDLER = new CareTeamHandler(this);
	
	/**
	 * Created in onStart. reloadCareTeamMembers uses it, so a reload must not run before onStart.
	 */
	private CareTeamQueryHandler queryHandler;
	private CareTeamMemberCursorAdapter mCursorAdapter;
	private LinearLayout addMemberRow;
	private ImageButton header_cancelView;
	private PatientEditor editor;
	private View rootView;
	/**
	 * Set by every path that writes a member or patient row. Only syncIfUploadRequired clears it.
	 */
	private boolean uploadRequired = false;
	/**
	 * Latest result of the care team query; list positions map one-to-one onto its rows. The
	 * fragment owns it: it is closed when onQueryResult replaces it and again in onStop.
	 */
	private Cursor mCursor = null;
	/**
	 * Read again from the arguments in onResume and on every reload, so it always follows
	 * EXTRA_PATIENT_VISIT_ID.
	 */
	private String mCurrentPuid = null;
	private String mFullName = "";
	private Button groupChatBtn, startChatBtn, cancelChatBtn;
	private CheckBox selectAllCheckbox;
	private LinearLayout selectAllRow;
	/**
	 * True while the checkbox selection list for a group chat is shown instead of the plain member
	 * list.
	 */
	private boolean isChatUserView = false;
	private boolean isAllCareTeamChatUsersSelected = false;
	/**
	 * onResume sets this to false and resetChatSelection sets it to true. While it is false and
	 * the chat view is on, updateListAdapter rebuilds the checkbox adapter after each reload.
	 */
	private boolean isChatInitiated = false;
	/**
	 * allValidChatUsers is rebuilt from mCursor by collectValidChatUsers. selectedChatUsers is
	 * cleared in place, or replaced by a copy of allValidChatUsers when select-all is checked.
	 */
	private ArrayList<String> selectedChatUsers, allValidChatUsers;
	/**
	 * One flag per cursor row, indexed by list position. Allocated in startGroupChat and set to
	 * null by resetChatSelection.
	 */
	private boolean[] checkBoxStates;
	/**
	 * Marks that onListItemClick is unchecking the select-all box itself after one row was
	 * deselected, so the checkbox listener keeps the remaining selection instead of clearing it.
	 */
	private boolean selectAllAutoClick = false;
	
	/**
	 * Built in onStart and attached to the cursor adapter only when updateListAdapter first
	 * creates that adapter.
	 */
	private CareTeamMemberCursorAdapter.ChatClickListener mCareTeamMemberListener;
	
	private CareTeamMemberCursorAdapter createCursorAdapter() {
		// The adapter starts with the current cursor. Later query results are swapped in through
		// changeCursor rather than by building a new adapter.
		return new CareTeamMemberCursorAdapter(getActivity(), mCursor, mCurrentPuid);
	}
	
	private PatientEditor getPatientEditor() {
		// Prefers the host captured in onAttach and falls back to casting getActivity(). Both
		// paths assume the host is a PatientEditor.
		return editor == null ? (PatientEditor) getActivity() : editor;
	}

	private void updateAddMeButton() {
		Button btnAddMe = (Button) findViewInRoot(R.id.addMe);
		// Runs after every query result. Add Me is greyed out and disabled while the current user
		// is already on this visit's care team.
		if (CareTeamMemberDao.isUserOnCareTeam(mCurrentPuid)) {
			btnAddMe.setEnabled(false);
			btnAddMe.setTextColor(Color.GRAY);
		} else {
			btnAddMe.setEnabled(true);
			btnAddMe.setTextColor(Color.WHITE);
		}
	}
	
	private void saveCareTeamMember(CareTeamMember2 careTeamMember) {
		// The values copy the member's fields and mark the row as needing upload, so the sync
		// service sends it to the server.
		ContentValues cv = new ContentValues();
		cv.put("CareTeamMemberId", careTeamMember.getCareTeamMemberId());
		cv.put("PatientVisitId", careTeamMember.getPatientVisitId());
		cv.put("UserId", careTeamMember.getUserId());
		cv.put("RoleId", careTeamMember.getRoleId());
		cv.put("Source", careTeamMember.getSource());
		cv.put("Name", careTeamMember.getName());
		cv.put("SyncStatus", IntentConstants.SYNC_STATUS_NEEDS_UPLOAD);
		// Physician roles take one holder per role and go through replacement. Other roles may
		// have several members and go through the duplicate and specialty check.
		if(careTeamMember.isPhysicianRole()){
			insertOrReplaceMember(careTeamMember, cv);
		}
		else{
			addMemberWithConflictCheck(careTeamMember, cv);
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// A fresh member prefilled with the patient name and visit id is built on every click, but
		// only the two add cases use it.
		CareTeamMember2 careTeamMember = new CareTeamMember2();
		careTeamMember.setPatientName(mFullName);
		careTeamMember.setPatientVisitId(mCurrentPuid);
		Intent controlIntent;
		
		switch (v.getId()) {
		case R.id.addNewMember:
			// The selected member comes back in onActivityResult under
			// REQUEST_CODE_CARE_TEAM_MEMBER.
			controlIntent = new Intent("com.ixbetia.mobile.CareTeamMemberSelection");
			fillMemberDetails(careTeamMember);
			controlIntent.putExtra("CARE_TEAM_MEMBER", careTeamMember);
			App.startFragmentForResult(this, controlIntent, IntentConstants.REQUEST_CODE_CARE_TEAM_MEMBER);
			break;
		case R.id.addMe:
			// The current user is added under a new UUID, using the session's user name and user
			// id.
			careTeamMember.setCareTeamMemberId(CommonFunctions.generateUuid());
			careTeamMember.setName(UserSession.getUserConfiguration().UserName);
			careTeamMember.setUserId(UserSession.getImUserId());

			// Users whose role is USER or MedicalDirector (any case) pick their role on a
			// selection screen. The result returns under REQUEST_CODE_CARE_TEAM_ROLE.
			if (UserSession.getUserConfiguration().UserRole.equalsIgnoreCase("USER") ||
					UserSession.getUserConfiguration().UserRole.equalsIgnoreCase("MedicalDirector")) {
				controlIntent = new Intent("com.ixbetia.mobile.CareTeamRoleSelection");
				fillMemberDetails(careTeamMember);
				controlIntent.putExtra("CARE_TEAM_MEMBER", careTeamMember);
				App.startFragmentForResult(this, controlIntent, IntentConstants.REQUEST_CODE_CARE_TEAM_ROLE);
			}
			else {
				// Every other user is added directly with the role whose Abbrev is "Other". The
				// RoleId of the first matching row is used.
				String roleId = "";
				Cursor roleCursor = getActivity().getContentResolver().query(
						CareTeamRoleContract.CONTENT_URI,
						new String[] {
								"RoleId",
								"Role"
						},
						"Abbrev = ? ",
						new String[] { "Other" },
						null);
				if (roleCursor != null) {
					if(roleCursor.moveToFirst()) {
						roleId = roleCursor.getString(roleCursor.getColumnIndexOrThrow("RoleId"));
					}
					roleCursor.close();
				}
				// An empty roleId means the query returned no row or no cursor. A toast is shown
				// and nothing is saved.
				if (roleId.equals("")){
					UiHelper.showToastAt(getContext(), getString(R.string.no_care_team_role), Toast.LENGTH_SHORT, Gravity.CENTER_VERTICAL);
				}
				else{
					careTeamMember.setRoleId(roleId);
					careTeamMember.setSource("User");
					saveCareTeamMember(careTeamMember);
					// The reload shows the new row. The editor is then flagged as edited so its
					// pending state covers this change.
					reloadCareTeamMembers();
					getPatientEditor().setEdited(true, 0);
				}
			}

			break;
		case R.id.btnCancel:
			onCancelClicked();
			break;
		case R.id.careteam_group_chat_btn:
			startGroupChat();
			break;
		case R.id.careteam_cancel_chat_btn:
			cancelChat();
			break;
		case R.id.careteam_start_chat_btn:
			startChat();
			break;
		default:
			break;
		}
	}

	/**
	 * Resets the editor's edit state and uploads pending care team changes.
	 */
	public void refreshCareTeam() {
		// Clears the editor's edited flag before syncing. A sync is started only when a write
		// since the last sync set uploadRequired.
		getPatientEditor().setEdited(false, 0);
		syncIfUploadRequired();
	}

	private void fillMemberDetails(CareTeamMember2 careTeamMember2) {
		careTeamMember2.setPatientVisitId(mCurrentPuid);
		careTeamMember2.setPatientName(mFullName);
		// Requires the editor to have a site, because its name is copied into the member sent to
		// the selection screens.
		careTeamMember2.setSite(getPatientEditor().getSite().name);
	}
	
	private void startGroupChat() {
		isChatUserView = true;
		// The array is sized to the current row count so list positions index it directly. mCursor
		// must already be loaded.
		checkBoxStates = new boolean[mCursor.getCount()];
		collectValidChatUsers();
		updateChatViewState();
		refreshChatListAdapter();
		updateStartChatButton();
	}
	
	private void updateChatViewState() {
		TextView titleView = (TextView) findViewInRoot(R.id.patientTitle);

		// The preference is consumed here. It is reset, so only the first call after it was set
		// forces the normal view.
		if (AppPreferences.getBoolean2("WAS_CARE_TEAM_CHAT_SENT", false)) {
			//we just came back from the chat view
			isChatUserView = false;
			AppPreferences.putBoolean2("WAS_CARE_TEAM_CHAT_SENT", false);
		}
		
		if (isChatUserView) {
			groupChatBtn.setVisibility(View.GONE);
			header_cancelView.setVisibility(View.GONE);
			addMemberRow.setVisibility(View.GONE);
			
			selectAllRow.setVisibility(View.VISIBLE);
			cancelChatBtn.setVisibility(View.VISIBLE);
			startChatBtn.setVisibility(View.VISIBLE);
			
			titleView.setText(getString(R.string.care_chat_header));
		}
		else {
			// resetChatSelection clears isChatUserView before the select-all box is unchecked. The
			// checkbox listener therefore sees the normal view and does nothing.
			resetChatSelection();
			selectAllCheckbox.setChecked(false);
			groupChatBtn.setVisibility(View.VISIBLE);
			header_cancelView.setVisibility(View.VISIBLE);
			addMemberRow.setVisibility(View.VISIBLE);
			
			selectAllRow.setVisibility(View.GONE);
			cancelChatBtn.setVisibility(View.GONE);
			startChatBtn.setVisibility(View.GONE);
			
			titleView.setText(mFullName);
		}
	}
	
	/**
	 * Leaves the selection view and puts the plain cursor adapter back. That adapter must already
	 * exist from an earlier query result.
	 */
	private void cancelChat() {
		isAllCareTeamChatUsersSelected = false;
		selectedChatUsers.clear();
		isChatUserView = false;
		updateChatViewState();
		// Passing the adapter its current cursor closes nothing, because CursorAdapter only closes
		// a cursor it is replacing with a different one.
		mCursorAdapter.changeCursor(mCursor);
		mCursorAdapter.notifyDataSetChanged();
		setListAdapter(mCursorAdapter);
	}
	
	private void refreshChatListAdapter() {
		// A new checkbox adapter is built on every refresh from the current cursor, select-all
		// flag, selected ids and per-row states.
		setListAdapter(new CareTeamMemberCheckAdapter(getActivity(),
				mCursor, isAllCareTeamChatUsersSelected,
				selectedChatUsers, checkBoxStates));
	}
	
	private void startChat() {
	   	Intent chatIntent = new Intent(getActivity(), MessagesActivity.class);
	   	// With select-all checked, selectedChatUsers holds a copy of allValidChatUsers, so the
	   	// array names every valid user.
	   	chatIntent.putExtra("MESSAGES_USER", selectedChatUsers.toArray(new String[selectedChatUsers.size()]));
		chatIntent.putExtra("CARE_TEAM_CHAT", true);
		chatIntent.putExtra("EXTRA_FULLNAME", mFullName);
		startActivity(chatIntent);
	}

	private void resetChatSelection() {
		isChatUserView = false;
		// Setting isChatInitiated stops later reloads from rebuilding the checkbox adapter until
		// the next onResume.
		isChatInitiated = true;
		selectedChatUsers.clear();
		isAllCareTeamChatUsersSelected = false;
		selectAllAutoClick = false;
		allValidChatUsers.clear();
		checkBoxStates = null;
	}
	
	private void updateStartChatButton() {
		// Start is enabled when select-all is on or at least one user is picked, and is shown in
		// the chat colour. Otherwise it is greyed out.
		if (isAllCareTeamChatUsersSelected || selectedChatUsers.size() > 0 ) {
			startChatBtn.setEnabled(true);
			startChatBtn.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.im_chat_blue));
		}
		else {
			startChatBtn.setEnabled(false);
			startChatBtn.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.medium_gray));
		}
	}
	
	private void updateGroupChatButton() {
		// In the selection view the header is managed by updateChatViewState, so it is left
		// untouched here.
		if (isChatUserView) {
			return;
		}
		if (UserSession.getUserConfiguration().IsGroupChatEnabled) {
			groupChatBtn.setVisibility(View.VISIBLE);
			
			// Disabled and grey when no other logged-in user is on the team, so a group chat would
			// have nobody to include.
			if (!hasValidChatUsers()) {
				groupChatBtn.setEnabled(false);
				groupChatBtn.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.medium_gray));
			}
			else {
				groupChatBtn.setEnabled(true);
				groupChatBtn.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.im_chat_blue));
			}

		}
		else {
			groupChatBtn.setVisibility(View.GONE);
		}
	}

	private boolean hasValidChatUsers() {
		// Refreshes allValidChatUsers as a side effect. It runs on every query result through
		// updateGroupChatButton.
		collectValidChatUsers();
		return allValidChatUsers.size() > 0 && UserSession.getUserConfiguration().IsGroupChatEnabled;
	}
	
	private void collectValidChatUsers() {
		allValidChatUsers.clear();
		// An empty cursor leaves the list empty. After the loop the cursor sits past its last row,
		// so readers move it to a position first.
		if (!mCursor.moveToFirst())	return;
		
		String userId;
		do {
			userId = mCursor.getString(mCursor.getColumnIndexOrThrow("UserId"));
			
			//should only chat with the logged in users
			//other careteam users will be skipped
			if (mCursor.getString(mCursor.getColumnIndexOrThrow("Source")).equalsIgnoreCase("User")
				&& !userId.equals(UserSession.getImUserId())) {
				allValidChatUsers.add(userId);
			}
		}while(mCursor.moveToNext());
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
	
		if (isChatUserView) {
			// The clicked list position is also the cursor row.
			mCursor.moveToPosition(position);
			String userId = mCursor.getString(mCursor.getColumnIndexOrThrow("UserId"));
			//selecting logged in user for chat is not allowed
			if (!allValidChatUsers.contains(userId)) return;
			
			CheckBox cb = (CheckBox) v.findViewById(R.id.careteam_chat_user_checkbox);
			// A row click, not the checkbox itself, drives selection, so the box is toggled here
			// and its new state decides add or remove.
			cb.setChecked(!cb.isChecked());

			if (cb.isChecked()) {
				selectedChatUsers.add(userId);
			}
			else {
				selectedChatUsers.remove(userId);
			}
			
			// With 3 valid users, picking the third makes both sizes 3, so select-all is checked.
			// Its listener then copies all 3 ids and fills checkBoxStates with true.
			if(selectedChatUsers.size() == allValidChatUsers.size()) {
				selectAllCheckbox.setChecked(true);
			}
			else if (selectAllCheckbox.isChecked()) {//handles the manual deselect of one or more people
				// With 3 valid users all selected, deselecting one leaves sizes 2 and 3. The flag
				// makes the listener return before it clears the 2 remaining ids, and the listener
				// resets the flag.
				selectAllAutoClick = true;
				selectAllCheckbox.setChecked(false);
			}
			
			// The array keeps each row's state so refreshChatListAdapter can redraw the rows
			// correctly.
			checkBoxStates[position] = cb.isChecked();
			refreshChatListAdapter();
			updateStartChatButton();
		}
		else {
			// go to member info screen
			mCursor.moveToPosition(position);
			
			// The member info screen is opened only when the network is available. Offline, an
			// error dialog is shown instead.
			if(!NetworkUtils.isNetworkAvailable()) {
				final ErrorDialog edlg =
						new ErrorDialog(getActivity(),
								R.string.network_error_title_standard,
								R.string.network_error_body_standard);
				edlg.show();
			}
			else {
				// The row's CareTeamMemberId is passed under EXTRA_USER_ID.
				String careTeamMemberId = mCursor.getString(
						mCursor.getColumnIndexOrThrow("CareTeamMemberId"));

				Intent memberInfoIntent = new Intent("com.ixbetia.mobile.CareTeamMemberInfo");
				memberInfoIntent.putExtra("EXTRA_SOURCE",
						"CareTeam");
				memberInfoIntent.putExtra("EXTRA_USER_ID", careTeamMemberId);
				App.startActivityInApp(getActivity(), memberInfoIntent);
			}
		}
	}
	
	/**
	 * Returns the string argument, or null when there are no arguments or the key is missing.
	 */
	private String getArgumentString(String key) {
		Bundle args = getArguments();
		String value;
		if(args != null){
			value = args.getString(key);
			if(value != null) return value;
		}
		return null;
	}
	
	private void reloadCareTeamMembers(){
		// The visit id is read from the arguments on every reload. Token 52 must match the case in
		// onQueryResult.
		mCurrentPuid = getArgumentString("EXTRA_PATIENT_VISIT_ID");

		// The query runs asynchronously. mCursor changes only when the result arrives in
		// onQueryResult, not when this method returns.
		queryHandler.startQuery(
			IntentConstants.TOKEN_QUERY_CARE_TEAM,
			null,
			CareTeamMemberContract.CARE_TEAM_MEMBER_LIST_URI,
			null,
			"PUID = ?",
			new String[] {mCurrentPuid},
			null);
	}
	
	// Call this once the Cursor of data has been loaded
	private void updateListAdapter() {
		// In the normal view the cursor adapter is created once and then fed each new cursor. In
		// the selection view the checkbox adapter is rebuilt only while isChatInitiated is false.
		if(!isChatUserView){
			if (mCursorAdapter == null) {
				mCursorAdapter = createCursorAdapter();
				setListAdapter(mCursorAdapter);
				// The chat listener is attached only when the adapter is created, so a swapped
				// cursor keeps the same listener.
				mCursorAdapter.setCareTeamMemberListener(mCareTeamMemberListener);
			}
			else {
				mCursorAdapter.changeCursor(mCursor);
				mCursorAdapter.notifyDataSetChanged();
				setListAdapter(mCursorAdapter);
			}
		}
		else if (!isChatInitiated){
			refreshChatListAdapter();
		}
	}
	
	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		
		// Caches the host for getPatientEditor. The cast fails when the host is not a
		// PatientEditor.
		this.editor = (PatientEditor) activity;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// cancelled
		if (resultCode == Activity.RESULT_CANCELED) {
			return;
		}
		CareTeamMember2 careTeamMember =
				(CareTeamMember2) data.
					getSerializableExtra("CARE_TEAM_MEMBER");
		// A new UUID replaces any id set before the screen opened, including the one set on the
		// Add Me path.
		careTeamMember.setCareTeamMemberId(CommonFunctions.generateUuid());

		if (requestCode == IntentConstants.REQUEST_CODE_CARE_TEAM_ROLE) {
			saveCareTeamMember(careTeamMember);
			getPatientEditor().setEdited(true, 0);
		}
		else if (requestCode == IntentConstants.REQUEST_CODE_CARE_TEAM_MEMBER) {
			// A member from the selection screen is saved only when role id, role name and user id
			// are all non-empty. Otherwise a toast is shown.
			if ( !TextUtils.isEmpty(careTeamMember.getRoleId()) && !TextUtils.isEmpty(careTeamMember.getRoleName()) && !TextUtils.isEmpty(careTeamMember.getUserId()) ) {
				saveCareTeamMember(careTeamMember);
				getPatientEditor().setEdited(true, 0);

				// When the save left pending changes, they are synced at once. refreshCareTeam
				// then clears the edited flag that was just set.
				if (uploadRequired) {
					refreshCareTeam();
				}
			}
			else {
				UiHelper.showToastAt(getContext(), getString(R.string.no_care_team_role), Toast.LENGTH_SHORT, Gravity.CENTER_VERTICAL);
			}

		}
	}
	
	/**
	 * Only the first existing holder of this role for the visit is read. The member id is kept for
	 * the delete record and the local delete.
	 */
	private void insertOrReplaceMember(CareTeamMember2 careTeamMember, ContentValues cv) {
		boolean found = false;
		String userId = "";
		ArrayList<String> userIdList = new ArrayList<>();
		Cursor cursor = App.getAppContext().getContentResolver().query(
				CareTeamMemberContract.CONTENT_URI,
				new String[]{"CareTeamMemberId",
						"UserId",
						"CareTeamMemberId"
				},
				"PatientVisitId = ? AND RoleId = ? ",
				new String[]{careTeamMember.getPatientVisitId(),
						careTeamMember.getRoleId()
				}, null);

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				userId = cursor
						.getString(cursor
								.getColumnIndexOrThrow("UserId"));
				userIdList.add(cursor
						.getString(cursor
								.getColumnIndexOrThrow("CareTeamMemberId")));
				found = true;

				//replacing a physician role: remove the previous holder
				if(careTeamMember.isPhysicianRole() && !userId.equals(careTeamMember.getUserId()))
					CareTeamMemberDao.deleteCareTeamMembers(userIdList);
			}
			cursor.close();
		}

		// Re-adding the same user shows a toast and returns, so neither an audit entry nor a
		// patient update is written.
		if(found) {
			if (userId.equals(careTeamMember.getUserId())) {
				UiHelper.showToastAt(getContext(), getString(R.string.member_already_added_in_care_team), Toast.LENGTH_SHORT, Gravity.CENTER_VERTICAL);
				return;
			} else {
				// The local row was already removed above. This ModifiedItems record tells the
				// sync to delete the old holder on the server too.
				ContentValues cvDelete = new ContentValues();
				cvDelete.put("ITEM_ID", userIdList.get(0));//[0] - single item list
				cvDelete.put("ITEM_FK_ID", "");
				cvDelete.put("ITEM_TYPE", "care_team_member");
				cvDelete.put("ACTION", "delete");
				cvDelete.put("SYNC_STATUS", IntentConstants.SYNC_STATUS_NEEDS_UPLOAD);
				App.getAppContext().getContentResolver().insert(ModifiedItemsContract.CONTENT_URI, cvDelete);

				ArrayList<String> visitIdList = new ArrayList<>();
				visitIdList.add(careTeamMember.getPatientVisitId());
				CareTeamMemberDao.insertOrUpdateCareTeamMembers(visitIdList, careTeamMember);
				uploadRequired = true;
			}
		}
		else{
			// No current holder, so the member is inserted for this single visit.
			insertMemberRecord(careTeamMember);
			uploadRequired = true;
		}
			// Logged for both the plain insert and the replacement.
			AuditLog.logEvent("Add Careteam Member", mCurrentPuid, "", "User: " +
					careTeamMember.getUserId() + " Role: " + careTeamMember.getRoleName() + " Source: " + careTeamMember.getSource());
		
		ContentValues valuesPatient = new ContentValues();
		// Role names map to patient columns: Attending MD to ATTENDING_MD, Referring MD to
		// REF_PHYSICIAN, Primary MD to PRIMARY_PHYSICIAN. The in-memory patient is updated as
		// well, so the editor shows the name without reloading. The role name must not be null.
		if (careTeamMember.getRoleName().equalsIgnoreCase("Attending MD")) {
			valuesPatient.put("ATTENDING_MD", careTeamMember.getName());
			getPatientEditor().getPatient().AttendingMD = careTeamMember.getName();
		}
		if (careTeamMember.getRoleName().equalsIgnoreCase("Referring MD")) {
			valuesPatient.put("REF_PHYSICIAN", careTeamMember.getName());
			getPatientEditor().getPatient().RefMD = careTeamMember.getName();
		}
		if (careTeamMember.getRoleName().equalsIgnoreCase("Primary MD")) {
			valuesPatient.put("PRIMARY_PHYSICIAN", careTeamMember.getName());
			getPatientEditor().getPatient().PrimaryMD = careTeamMember.getName();
		}
		
		// The patient row is written and marked for upload only when one of the three role names
		// matched.
		if (valuesPatient.size() > 0) {
			valuesPatient.put("SYNC_STATUS", IntentConstants.SYNC_STATUS_NEEDS_UPLOAD);
			App.getAppContext().getContentResolver().update(
				PatientDao2.CONTENT_URI,
				valuesPatient,
				"PUID = ?",
				new String[]{careTeamMember.getPatientVisitId()});
			uploadRequired = true;
		}
	}

	private void insertMemberRecord(CareTeamMember2 careTeamMember) {
		ArrayList<String> visitIdList = new ArrayList<>();
		visitIdList.add(careTeamMember.getPatientVisitId());
		// The DAO takes a list of visit ids; here it holds just this member's visit.
		CareTeamMemberDao.insertOrUpdateCareTeamMembers(visitIdList, careTeamMember);
	}

	private void addMemberWithConflictCheck(CareTeamMember2 careTeamMember, ContentValues cv) {
		boolean found = false;
		Cursor cursor = App.getAppContext().getContentResolver().query(
			CareTeamMemberContract.CONTENT_URI,
			new String[]{"CareTeamMemberId",
				"UserId",
				"CareTeamMemberId"
			},
			"PatientVisitId = ? AND RoleId = ? ",
			new String[]{careTeamMember.getPatientVisitId(),
					careTeamMember.getRoleId()
			}, null);

		// found: the role already has members, none of them this user
		if (cursor != null) {
			// Every existing holder of the role is scanned. If any of them is this user, the
			// cursor is closed, a toast is shown and nothing is written.
			if (cursor.moveToFirst()) {
				do {
					String userId = cursor.getString(
							cursor.getColumnIndexOrThrow("UserId"));
					if(userId.equals(careTeamMember.getUserId())) {
						cursor.close();
						UiHelper.showToastAt(getContext(), getString(R.string.member_already_added_in_care_team), Toast.LENGTH_SHORT, Gravity.CENTER_VERTICAL);
						return;
					}
				} while(cursor.moveToNext());
				found = true;
			}
			cursor.close();
		}

		// No one holds this role yet, so the member is inserted through the DAO without the
		// specialty check.
		if (!found) {
			insertMemberRecord(careTeamMember);
			uploadRequired = true;

			AuditLog.logEvent("Add Careteam Member", mCurrentPuid, "", "User: " +
				careTeamMember.getUserId() + " Role: " + careTeamMember.getRoleName() + " Source: " + careTeamMember.getSource());
		} else {

			// The user's specialty and user role come from the first row of the chat user lookup
			// by user id and source.
			Cursor memberCursor = CareTeamMemberDao.getChatUserInfo(careTeamMember.getUserId(), careTeamMember.getSource());

			boolean isSpecialityAndRoleSame = false;
			String userSpeciality = "", userRole = "";
			if (memberCursor != null) {
				if (memberCursor.moveToFirst()) {
					userSpeciality = memberCursor.getString(memberCursor.getColumnIndexOrThrow("Specialty"));
					userRole = memberCursor.getString(memberCursor.getColumnIndexOrThrow("UserRole"));
				}
				memberCursor.close();
			}

			// Without both a user role and a specialty no conflict is possible, and the row is
			// inserted directly below.
			if (!TextUtils.isEmpty(userRole) && !TextUtils.isEmpty(userSpeciality)) {
				ArrayList<String> patientVisitIdList = new ArrayList<>();
				patientVisitIdList.add(mCurrentPuid);
				ArrayList<CareTeamMember2> careTeamMembers = CareTeamMemberDao.getCareTeamMembers(patientVisitIdList);

				if (careTeamMembers != null) {
					for (CareTeamMember2 member : careTeamMembers) {
						String memberSpeciality = member.getSpecialty();
						String memberRole = member.getRoleName();

						// A conflict needs a current member whose specialty matches ignoring case,
						// whose role name equals the user role exactly, and a user role of
						// CareTeam (any case). Example: user Cardiology/CareTeam and member
						// cardiology/CareTeam gives a conflict.
						if (memberSpeciality.equalsIgnoreCase(userSpeciality) && memberRole.equals(userRole)  && userRole.equalsIgnoreCase("CareTeam")) {
							//a care team member with the same specialty and role exists:
							//ask whether to replace it or add alongside
							isSpecialityAndRoleSame = true;
							break;
						}
					}
				}
			}

			if (!isSpecialityAndRoleSame) {
				// Unlike the no-holder path, this insert writes cv through the content resolver
				// rather than the DAO.
				App.getAppContext().getContentResolver().insert(CareTeamMemberContract.CONTENT_URI, cv);
				uploadRequired = true;

				AuditLog.logEvent("Add Careteam Member", mCurrentPuid, "", "User: " +
						careTeamMember.getUserId() + " Role: " + careTeamMember.getRoleName() + " Source: " + careTeamMember.getSource());
			}
			else {
				// The caller's reload has already run by the time a button is pressed, because
				// show returns at once. Both accepting buttons therefore reload again after
				// writing.
				final String currentSpecialtyForDlg = userSpeciality;
				AlertDialog.Builder builder = new AlertDialog.Builder(
						new ContextThemeWrapper(getActivity(), R.style.IM_AppTheme_Text_Black));
				builder.setTitle(getString(R.string.title_found_member_dialog));
				builder.setMessage(getString(R.string.member_found_alert));

				builder.setPositiveButton(getResources().getString(R.string.dialog_button_replace), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Replace removes every CareTeam member of this specialty and then
						// inserts. replaceExistingMember writes its own audit entry, so none is
						// logged here.
						replaceExistingMember(currentSpecialtyForDlg, careTeamMember.getRoleName(), cv);
						uploadRequired = true;
						reloadCareTeamMembers();
						dialog.cancel();
					}
				});
				builder.setNeutralButton(getResources().getString(R.string.dialog_button_add), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Add keeps the existing members and inserts the new row beside them.
						// Cancel below writes nothing.
						App.getAppContext().getContentResolver().insert(CareTeamMemberContract.CONTENT_URI, cv);
						uploadRequired = true;

						AuditLog.logEvent("Add Careteam Member", mCurrentPuid, "", "User: " +
							careTeamMember.getUserId() + " Role: " + careTeamMember.getRoleName() + " Source: " + careTeamMember.getSource());

						reloadCareTeamMembers();
						dialog.cancel();
					}
				});
				builder.setNegativeButton(getResources().getString(R.string.dialog_button_cancel), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
				builder.show();
			}
		}
	}

	/**
	 * Members are matched by specialty (ignoring case) and a role name of CareTeam (ignoring
	 * case), whatever their role id. Each match gets a server delete record, then all are removed
	 * locally in one call, and the new row is inserted.
	 */
	private void replaceExistingMember(String specialty, String role, ContentValues updateValues) {

		ArrayList<String> userIdList = new ArrayList<>();
		ArrayList<String> patientVisitIdList = new ArrayList<>();
		patientVisitIdList.add(mCurrentPuid);
		ArrayList<CareTeamMember2> careTeamMembers = CareTeamMemberDao.getCareTeamMembers(patientVisitIdList);

		if (careTeamMembers != null) {
			ContentValues cvDelete;
			for (CareTeamMember2 member : careTeamMembers) {
				String memberSpeciality = member.getSpecialty();
				String memberRole = member.getRoleName();

				if (memberSpeciality.equalsIgnoreCase(specialty) && memberRole.equalsIgnoreCase("CareTeam")) {
					//both usertype speciality is same and roletype is care team.
					String userId = member.getCareTeamMemberId();
					//explicitly delete
					cvDelete = new ContentValues();
					cvDelete.put("ITEM_ID", userId);
					cvDelete.put("ITEM_FK_ID", "");
					cvDelete.put("ITEM_TYPE", "care_team_member");
					cvDelete.put("ACTION", "delete");
					cvDelete.put("SYNC_STATUS", IntentConstants.SYNC_STATUS_NEEDS_UPLOAD);
					App.getAppContext().getContentResolver().insert(ModifiedItemsContract.CONTENT_URI, cvDelete);
					userIdList.add(userId);
				}
			}
		}

		// The DAO delete is skipped when no member matched.
		if (userIdList.size() > 0) {
			CareTeamMemberDao.deleteCareTeamMembers(userIdList);
		}

		App.getAppContext().getContentResolver().insert(CareTeamMemberContract.CONTENT_URI, updateValues);

		String userId = updateValues.getAsString("UserId");
		String source = updateValues.getAsString("Source");

		AuditLog.logEvent("Add Careteam Member", mCurrentPuid, "", "User: " +
				((userId == null) ? "" : userId) + " Role: " + role + " Source: " + ((source == null) ? "" : source));
	}

	private void syncIfUploadRequired() {
		if (uploadRequired) {
			// Starts one sync action and clears the flag, so repeated calls without new writes do
			// nothing.
			App.startServiceAction("com.ixbetia.mobile.sync");
			uploadRequired = false;
		}
	}
	
	private void deleteCareTeamMember(String careTeamMemberId) {
		String abbrev = "";
		String userId = "";
		String role = "";
		String source = "";
		String patientVisitId = "";
		boolean isMDUser = false;
		
		// The details row carries the role's Abbrev and Role name. If no row is found, the member
		// is still deleted and logged with empty fields, and no patient update happens.
		Cursor memberCursor = CareTeamMemberDao.getCareTeamMemberDetails(careTeamMemberId);
		if (memberCursor != null) {
			if (memberCursor.moveToFirst()) {
				ContentValues valuesPatient = new ContentValues();
				abbrev = memberCursor.getString(memberCursor.getColumnIndexOrThrow("Abbrev"));
				patientVisitId = memberCursor.getString(memberCursor.getColumnIndexOrThrow("PatientVisitId"));
				userId = memberCursor.getString(memberCursor.getColumnIndexOrThrow("UserId"));
				role = memberCursor.getString(memberCursor.getColumnIndexOrThrow("Role"));
				source = memberCursor.getString(memberCursor.getColumnIndexOrThrow("Source"));
				
				//remove some fields if user is doctor
				if (abbrev.equalsIgnoreCase("PCP")) {
					isMDUser = true;
					getPatientEditor().getPatient().PrimaryMD = "";
					valuesPatient.put("PRIMARY_PHYSICIAN", "");
				}
				else if (abbrev.equalsIgnoreCase("DOC")) {
					isMDUser = true;
					getPatientEditor().getPatient().AttendingMD = "";
					valuesPatient.put("ATTENDING_MD", "");
				}
				else if (abbrev.equalsIgnoreCase("REF")) {
					isMDUser = true;
					getPatientEditor().getPatient().RefMD = "";
					valuesPatient.put("REF_PHYSICIAN", "");
				}
				
				// The patient row is written and marked for upload only for one of the three
				// physician abbreviations.
				if(valuesPatient.size() > 0 && isMDUser) {
					valuesPatient.put("SYNC_STATUS", IntentConstants.SYNC_STATUS_NEEDS_UPLOAD);
					App.getAppContext().getContentResolver().update(
							PatientDao2.CONTENT_URI,
							valuesPatient,
							"PUID = ?",
							new String[]{patientVisitId});
				}
			}
			memberCursor.close();
		}
		
		//delete the member from the care team member table.
		getActivity().getContentResolver().delete(
			CareTeamMemberContract.CONTENT_URI,
			"CareTeamMemberId = ? ",
			new String[] {careTeamMemberId});
		
		// The visit id in the audit entry comes from the details row, so it is empty when no row
		// was found.
		AuditLog.logEvent("Delete Careteam Member", patientVisitId, "", "User: " +
				userId + " Role: " + role + " Source: " + source);

		// The local delete alone would not reach the server; this record queues the delete for the
		// sync.
		ContentValues cv = new ContentValues();
		cv.put("ITEM_ID", careTeamMemberId);
		cv.put("ITEM_FK_ID", "");
		cv.put("ITEM_TYPE",
				"care_team_member");
		cv.put("ACTION",
				"delete");
		cv.put("SYNC_STATUS",
				IntentConstants.SYNC_STATUS_NEEDS_UPLOAD);

		getActivity().getContentResolver().insert(
				ModifiedItemsContract.CONTENT_URI, cv);
		uploadRequired = true;

		// The reload drops the deleted row from the list.
		reloadCareTeamMembers();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated without attaching. All later view lookups go through rootView, so they only
		// work after onCreateView.
		rootView = inflater.inflate(
			R.layout.careteam,
			container,
			false);

		return rootView;
	}
	
	@Override
	public void onStart() {
		super.onStart();

		// When auto sync is on, AutoSyncService is stopped as this screen starts.
		if(UserSession.isAutoSync)
			getActivity().stopService(new Intent(getActivity(), AutoSyncService.class));

		// The query handler is created again on every start, tied to the current activity.
		queryHandler = new CareTeamQueryHandler(getActivity(), this);
		addMemberRow = (LinearLayout) findViewInRoot(R.id.addMemberRow);
		findViewInRoot(R.id.addNewMember).setOnClickListener(this);
		findViewInRoot(R.id.addMe).setOnClickListener(this);	
		header_cancelView = (ImageButton) findViewInRoot(R.id.btnCancel);
		header_cancelView.setOnClickListener(this);

		// A long press on a row opens the context menu that offers delete.
		registerForContextMenu(getListView());
		
		selectAllRow = (LinearLayout) findViewInRoot(R.id.careteam_chat_select_all_row);
		selectAllCheckbox = (CheckBox) findViewInRoot(R.id.careteam_chat_select_all_checkbox);
		// Acts only in the selection view. Checking selects every valid user and marks every row;
		// unchecking clears both, unless onListItemClick set selectAllAutoClick.
		selectAllCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if(isChatUserView) {
							isAllCareTeamChatUsersSelected = isChecked;
							if( isAllCareTeamChatUsersSelected ) {
								selectedChatUsers = new ArrayList<String>(allValidChatUsers);
								// checkBoxStates must already exist, which startGroupChat ensures
								// before this view is shown.
								Arrays.fill(checkBoxStates, true);
							}
							else {
								if(selectAllAutoClick) {
									selectAllAutoClick = false;
									return;
								}
								selectedChatUsers.clear();
								Arrays.fill(checkBoxStates, false);
							}
							refreshChatListAdapter();
							updateStartChatButton();
						}
					}
		});
		
		groupChatBtn = (Button) findViewInRoot(R.id.careteam_group_chat_btn);
		groupChatBtn.setOnClickListener(this);
		cancelChatBtn = (Button) findViewInRoot(R.id.careteam_cancel_chat_btn);
		cancelChatBtn.setOnClickListener(this);
		startChatBtn = (Button) findViewInRoot(R.id.careteam_start_chat_btn);
		startChatBtn.setOnClickListener(this);
		// Fresh lists are created on every start. updateChatViewState and the reload in onResume
		// need them to exist.
		selectedChatUsers = new ArrayList<String>();
		allValidChatUsers = new ArrayList<String>();

		mCareTeamMemberListener = new CareTeamMemberCursorAdapter.ChatClickListener() {
			@Override
			public void onChatClick(String userId, String source){
				// Only members whose source is USER (any case) can be chatted with. Other members
				// get a toast.
				if(source.equalsIgnoreCase("USER")){
					Intent chatIntent = new Intent(getActivity(), MessagesActivity.class);
					chatIntent.putExtra("MESSAGES_USER", new String[] {userId});
					chatIntent.putExtra("CARE_TEAM_CHAT", true );
					chatIntent.putExtra("EXTRA_FULLNAME", mFullName);
					startActivity(chatIntent);
				}
				else
					UiHelper.showToastAt(getContext(), getString(R.string.cannot_chat), Toast.LENGTH_SHORT, Gravity.CENTER_VERTICAL);
			}
		};

	}

	private View findViewInRoot(int id) {
		return rootView.findViewById(id);
	}

	@Override
	public void onResume() {
		super.onResume();
		
		getPatientEditor().setActiveFragment(TAG);
		
		// Admins get Add Me hidden. INVISIBLE keeps its space in the layout.
		if (UserSession.isAdmin()) findViewInRoot(R.id.addMe).setVisibility(View.INVISIBLE);
        
		mCurrentPuid = getArgumentString("EXTRA_PATIENT_VISIT_ID");
        // The visit id is logged to crash reporting.
        AppAnalytics.logCrashMessage("CareTeamFragment - patient visit id:" + mCurrentPuid);
        
        mFullName = getArgumentString("EXTRA_FULLNAME");
        ((TextView) findViewInRoot(R.id.patientTitle)).setText(mFullName);
		MessageDispatcher.getInstance().addHandler(HANDLER);
        
		// Order matters: the flag is cleared, the view state is set (leaving the selection view
		// after a sent chat), and then the reload result rebuilds the adapter.
		isChatInitiated = false;
		updateChatViewState();
		reloadCareTeamMembers();
		
		AppAnalytics.trackPageView(getActivity(), "Care Team");
	}
	
	@Override
	public void onPause() {
		super.onPause();

		MessageDispatcher.getInstance().removeHandler(HANDLER);
	}
	
	// Simply making sure we don't leave any cursors open...
	@Override
	public void onStop() {
		super.onStop();
		// The adapter may still reference this cursor. The reload on the next onResume replaces it
		// through onQueryResult.
		if (mCursor != null) {
			mCursor.close();
		}
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int menuItemIndex = item.getItemId();
		// Only the delete item is handled. The cursor is moved to the long-pressed row given by
		// AdapterContextMenuInfo.position. The method returns true for every item.
		if (menuItemIndex == R.id.delete_member) {
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
	
			mCursor.moveToPosition(info.position);
			deleteCareTeamMember(
				mCursor.getString(mCursor.getColumnIndexOrThrow("CareTeamMemberId"))
			);
		}
		
		return true;
	}

	private void onCancelClicked() {
		// In the selection view, Cancel only leaves chat mode. Otherwise pending changes are
		// synced before back navigation.
		if (isChatUserView) {
			cancelChat();
		}
		else {
			syncIfUploadRequired();
			((PatientEditor) getActivity()).onBackPressed();
		}
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		
		getActivity().getMenuInflater().inflate(R.menu.context_careteam, menu);

		// show the delete item in black
		MenuItem deleteItem = menu.findItem(R.id.delete_member);
		// The delete item's title is replaced with R.string.delete drawn in black over its full
		// length.
		Spannable spannable = new SpannableString(getResources().getString(R.string.delete));
		spannable.setSpan(
			new ForegroundColorSpan(Color.BLACK),
			0,
			spannable.length(),
			Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		deleteItem.setTitle(spannable);
	}
	
	/**
	 * Holds the fragment weakly. handleMessage receives the fragment the handler still refers to
	 * and casts it.
	 */
	private static class CareTeamHandler extends WeakHandler {
		public CareTeamHandler(CareTeamFragment paramAutoSyncActivity) {
			super(paramAutoSyncActivity);
		}
		
		@Override
		protected void handleMessage(Message paramMessage, Object paramObject) {
			handleMemberInfoMessage(paramMessage, (CareTeamFragment) paramObject);
		}
		
		protected void handleMemberInfoMessage(Message paramMessage, CareTeamFragment careTeamFragment) {
			Intent dialIntent;
			switch(paramMessage.what) {
			
				case IntentConstants.MSG_ON_CARE_TEAM_MEMBER_INFO:
					MemberInfoResponse response = (MemberInfoResponse) paramMessage.obj;
					
					// A null response is ignored.
					if (response != null) {
						MemberInfo mi = response.memberInfo;
						
						// With a SIM ready and a valid phone, the formatted number opens the
						// dialer. An invalid phone shows an error dialog, and no SIM shows a
						// toast.
						if (CommonFunctions.isSimReady((Context) ((CareTeamFragment) get()).getActivity())) {
							if (PhoneUtils.isValidPhone(mi.phone)) {
								String phone = PhoneUtils.formatPhone(mi.phone);
								dialIntent = new Intent(Intent.ACTION_DIAL);
								dialIntent.setData(Uri.parse("tel:" + phone));
								careTeamFragment.startActivity(dialIntent);
							}
							else {
								ErrorDialog	edlg = new ErrorDialog(
									((CareTeamFragment) get()).getActivity(),
									R.string.careteam_phone_call_failed_title,
									R.string.careteam_phone_call_failed_search_msg);
								edlg.show();
							}
						}
						else {
							UiHelper.showToastRes(((CareTeamFragment) get()).getActivity(), R.string.feature_not_supported, Toast.LENGTH_LONG);
						}
					}
					break;
				// An error message shows the same failure dialog as an invalid phone.
				case IntentConstants.MSG_ON_ERROR:
					ErrorDialog edlg = new ErrorDialog(
							((CareTeamFragment) get()).getActivity(),
							R.string.careteam_phone_call_failed_title,
							R.string.careteam_phone_call_failed_search_msg);
					edlg.show();
					break;
				// A patient update triggers a fresh care team query.
				case IntentConstants.MSG_ON_PATIENTS_UPDATED:
					careTeamFragment.reloadCareTeamMembers();
					break;
				default:
					break;
			}
		}
	}
	
	/**
	 * Holds the fragment weakly and receives the asynchronous care team query results.
	 */
	private static class CareTeamQueryHandler extends WeakQueryHandler<CareTeamFragment> {
		
		public CareTeamQueryHandler(Context context, CareTeamFragment fragment) {
			super(context, fragment);
		}
		
		@Override
		protected void onQueryResult(int token, Object cookie, final Cursor cursor, CareTeamFragment fragment) {
			// A null cursor is ignored, and the previous mCursor stays in use.
			if(cursor == null) {
				return;
			}
			switch (token) {
				case IntentConstants.TOKEN_QUERY_CARE_TEAM:
					// The old cursor is closed before it is replaced. updateGroupChatButton runs
					// first, so allValidChatUsers is refreshed before the adapters and Add Me use
					// the new rows.
					if (fragment.mCursor != null) {
						fragment.mCursor.close();
					}
					
					fragment.mCursor = cursor;
					
					fragment.updateGroupChatButton();
					fragment.updateListAdapter();
					fragment.updateAddMeButton();
					break;
				default:
					break;
			}
		}
		
		@Override
		protected void onInsertComplete(int token, Object cookie, Uri uri) { 
			// Any insert, update or delete run through this handler triggers a reload of the
			// member list.
			getReference().reloadCareTeamMembers();
		}
		
		@Override
		protected void onUpdateComplete(int token, Object cookie, int result) {
			getReference().reloadCareTeamMembers();
		}
		
		@Override
		protected void onDeleteComplete(int token, Object cookie, int result) {
			getReference().reloadCareTeamMembers();
		}
	}
}
