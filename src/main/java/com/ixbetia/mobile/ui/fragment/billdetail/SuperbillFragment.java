/*
 * Shows a bill's procedures as per-procedure diagnosis-linking panels and handles the screens that
 * add or edit the bill's diagnoses, procedures and notes. The bill, its diagnosis list and its
 * procedure list are reached through getBillDetailFragment(), getBillDiagnoses() and
 * getProcedureBuckets(), and this fragment changes them in place. Taps and context-menu choices
 * launch search or notes screens with distinct request codes. onActivityResult routes each result
 * to an update of those lists, a view refresh and setBillModified(true). The linking switch keeps
 * its state in its image tag; when it is on and there are two or more procedures, expandProcedures
 * builds one bucket view per procedure.
 */
package com.ixbetia.mobile.ui.fragment.billdetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.im.data.UserSession;
import com.im.data.model.CodeModifier;
import com.im.data.model.DiagnosisCode;
import com.im.data.model.TimeEntry;
import com.im.data.model.base.BaseModel;
import com.im.data.model.billing.CptBundleDetail;
import com.im.data.model.billing.Procedure;
import com.im.data.model.procedure.ProcedureBill;
import com.im.data.remote.soap.objects.BundleDetail;
import com.im.data.remote.soap.objects.UserConfiguration;
import com.im.ui.ClickListenerBinder;
import com.im.util.UiHelper;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.diagnosis.DiagnosisListUtils;
import com.ixbetia.mobile.ui.activity.diagnosis.IcdDiagnosisListSearchActivity;
import com.ixbetia.mobile.ui.activity.diagnosis.IcdDiagnosisSearchActivity;
import com.ixbetia.mobile.ui.activity.patienteditor.BillDetailsFragment;
import com.ixbetia.mobile.ui.templates.SuperbillDiagnosisHelper;
import com.ixbetia.mobile.ui.view.bill.ProcedureBucketView;
import com.ixbetia.mobile.ui.view.diagnosis.DiagnosisListView;

import java.util.ArrayList;
import java.util.UUID;

import org.apache.commons.lang3.mutable.MutableBoolean;

/**
 * Registered as the click listener for the switch, the add rows and each bucket's modifier and
 * notes labels, and as the linked-diagnoses listener of every bucket's DiagnosisListView.
 */
public class SuperbillFragment extends BillDetailFragment implements View.OnClickListener, DiagnosisListView.LinkedDiagnosesListener {

	/**
	 * Request codes for screens started from here; they share one switch in onActivityResult with
	 * the diagnosis search codes, so their values must stay distinct from those.
	 */
	public static final int REQUEST_CODE_EDIT_PROCEDURE = 400;
	public static final int REQUEST_CODE_NEW_PROCEDURE = 300;
	public static final int REQUEST_CODE_BILL_NOTES = 500;

	/**
	 * Argument key read in setupViews for the count that decides whether the linking view starts
	 * visible; the key string must match the one written into this fragment's arguments.
	 */
	private static final String KEY_NUMBER_OF_PROCEDURES = "KEY_NUMBER_OF_DIAGNOSES";

	private LinearLayout mProceduresLayout;

	/**
	 * Its tag, not its image, is the linking state: setToggle and switchLinkingStateToggle store
	 * the drawable id there and isMultiProcedureLinkingEnabled compares against it.
	 */
	private ImageView mLinkingSwitch;
	private RelativeLayout mDiagnosisLinkingToggleLayout;
	private TextView mDiagnosisLinkingHeader;
	private LinearLayout mAddDiagnosisOrProcedureLayout;
	/**
	 * Notified by setToggle only; while null, toggling changes the switch image with no further
	 * effect.
	 */
	private OnLinkingSwitchToggleListener linkingSwitchToggleListener;
	/**
	 * Diagnosis chosen for editing from the context menu, kept until the search result arrives so
	 * replaceDiagnosis knows which code to swap out.
	 */
	private DiagnosisCode lastEdittedDx;

	/**
	 * Indexes to InitialDiagnosesList:
	 */
	private int indexOfDiagnosisInFocus = -1;

	/**
	 * Bill date, null until setBillDate is called; passed to the CPT search and to each bucket's
	 * DiagnosisListView on refresh.
	 */
	private String mDateToCompare = null;

	/**
	 * Returns false while the switch has no tag yet, that is before setToggle or
	 * switchLinkingStateToggle has run.
	 */
	public boolean isMultiProcedureLinkingEnabled() {
		Integer tag = (Integer)mLinkingSwitch.getTag();
		return tag != null && tag == R.drawable.button_on;
	}

	/**
	 * Read-only wins: a second setVisibility hides the layout even when visible is true.
	 */
	public void setAddDiagnosisAndAddProcedureLayoutVisibility(boolean visible) {
		mAddDiagnosisOrProcedureLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
		if (getBillDetailFragment().isReadOnly()) {
			mAddDiagnosisOrProcedureLayout.setVisibility(View.GONE);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.bill_diagnosis_linking, container, false);
	}

	/**
	 * Setup runs here, after onCreateView, because both setup steps look up views through
	 * getView().
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setup();
	}

	/**
	 * setupViews must run first, since setupListeners attaches the click listener to the
	 * mLinkingSwitch that setupViews looks up.
	 */
	private void setup() {
		setupViews();
		setupListeners();
	}

	public void setBillDate(String billdate) {
		mDateToCompare = billdate;
	}

	public void setOnLinkingSwitchToggleListener(OnLinkingSwitchToggleListener listener) {
		this.linkingSwitchToggleListener = listener;
	}


	/**
	 * Re-finds the switch on each call, so it works before setupViews has assigned it, and returns
	 * quietly while the view is absent; after storing the drawable id in image and tag, the
	 * listener hears the new state.
	 */
	public void setToggle(boolean isOn, boolean isLinkingToDiagnosesEmpty) {
		if (getView() == null) return;
		mLinkingSwitch = (ImageView)getView().findViewById(R.id.DiagnosisLinkingSwitch);
		int imageRes = isOn ? R.drawable.button_on : R.drawable.button_off;
		mLinkingSwitch.setImageResource(imageRes);
		mLinkingSwitch.setTag(imageRes);
		mLinkingSwitch.invalidate();
		onCheckedChanged(isOn, isLinkingToDiagnosesEmpty);
	}

	/**
	 * A copy of setToggle but without the callback event to onCheckedChanged().
	 */
	public void switchLinkingStateToggle(boolean isOn) {
		if (getView() == null) return;
		mLinkingSwitch = (ImageView)getView().findViewById(R.id.DiagnosisLinkingSwitch);
		int imageRes = isOn ? R.drawable.button_on : R.drawable.button_off;
		mLinkingSwitch.setImageResource(imageRes);
		mLinkingSwitch.setTag(imageRes);
		mLinkingSwitch.invalidate();
	}

	/**
	 * Example: arguments holding 3 show the linking view, while missing arguments give 0 and hide
	 * it; recreate later decides the same visibility from the actual procedure count.
	 */
	private void setupViews() {
		mAddDiagnosisOrProcedureLayout = (LinearLayout)getView().findViewById(R.id.ll_add_diagnosis_or_procedure);
		mLinkingSwitch = (ImageView)getView().findViewById(R.id.DiagnosisLinkingSwitch);
		mLinkingSwitch.setVisibility(View.VISIBLE);
		mProceduresLayout = (LinearLayout)getView().findViewById(R.id.listProcedures);
		mDiagnosisLinkingToggleLayout = (RelativeLayout)getView().findViewById(R.id.linkingSwitchRow);
		mDiagnosisLinkingHeader = (TextView)getView().findViewById(R.id.headerDisgnosisLinking);
		int numberOfDiagnoses = getArguments() != null ? getArguments().getInt(KEY_NUMBER_OF_PROCEDURES) : 0;
		View viewDiagnosisLinking = getView().findViewById(R.id.disgnosisLinkingView);
		if (numberOfDiagnoses <= 1) {
			viewDiagnosisLinking.setVisibility(View.GONE);
		} else {
			viewDiagnosisLinking.setVisibility(View.VISIBLE);
		}

		//readonly
		if (getBillDetailFragment().isReadOnly()) {
			// With the header and toggle row hidden the switch cannot be reached; onClick also
			// refuses input for read-only bills.
			mDiagnosisLinkingHeader.setVisibility(View.GONE);
			mDiagnosisLinkingToggleLayout.setVisibility(View.GONE);
		}
	}

	private void setupListeners() {
		mLinkingSwitch.setOnClickListener(this);	
		ClickListenerBinder.setFragmentClickListeners(this, this, new int[]{R.id.rl_add_diagnosis, R.id.rl_add_procedure});
		if (!getBillDetailFragment().isReadOnly()) { // the bill's diagnoses: a long press edits or removes one
			// Registered through this fragment, so the menu is built by this fragment's
			// onCreateContextMenu and its choices reach onContextItemSelected here.
			registerForContextMenu(getBillDetailFragment().getView().findViewById(R.id.listBillDiagnoses));
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// The list position recorded here indexes getBillDiagnoses() later in
		// onContextItemSelected; the cast relies on the menu coming from the AdapterView
		// registered in setupListeners.
		indexOfDiagnosisInFocus = ((AdapterView.AdapterContextMenuInfo) menuInfo).position;
		getActivity().getMenuInflater().inflate(R.menu.context_superbill_diagnosis, menu);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_CANCELED) {
			return; // Drop out for cancellations!
		}

		// Cases cover both diagnosis screens (single search and list search), each in add and edit
		// form, plus the CPT search and the notes screen; any other code leaves everything
		// unchanged.
		switch (requestCode) {
		case IcdDiagnosisSearchActivity.REQUEST_CODE_ADD_DIAGNOSIS : 
			onAddDiagnosisResult(data);
			break;
		case IcdDiagnosisSearchActivity.REQUEST_CODE_EDIT_DIAGNOSIS :
			// The order matters. The bill's copy and each procedure's own are replaced first (a
			// code the bill holds already only shows its message), and only then are the views
			// refreshed. editDiagnosisAtIndexInFocusForAllProcedures resets the focus index to -1.
			DiagnosisCode editedDx = (DiagnosisCode)data.getSerializableExtra("EXTRA_ICDTEN_ITEM");
			editDiagnosisAtIndexInFocusForAllProcedures(editedDx);
			refreshDiagnosesAndModifiers();
			getBillDetailFragment().refreshDiagnoses();
			getBillDetailFragment().setBillModified(true);
			break;
		case IcdDiagnosisListSearchActivity.REQUEST_CODE_EDIT_DIAGNOSIS : // the list screen's edit: its first pick replaces the code, as the search's does
			ArrayList<DiagnosisCode> picks = (ArrayList<DiagnosisCode>)data.getSerializableExtra("EXTRA_DIAGNOSES_ALL");
			if (picks != null && !picks.isEmpty()) {
				// Stores the first pick under the single-item extra and re-enters this method with
				// a fixed request code and the same result code; an empty or absent list leaves
				// the bill unchanged.
				onActivityResult(3961, resultCode, data.putExtra("EXTRA_ICDTEN_ITEM", picks.get(0)));
			}
			break;
		case IcdDiagnosisListSearchActivity.REQUEST_CODE_ADD_DIAGNOSIS :
			ArrayList<DiagnosisCode> dxes = (ArrayList<DiagnosisCode>)data.getSerializableExtra("EXTRA_DIAGNOSES_ALL");
			// A null list is skipped without marking the bill modified.
			if (dxes != null) {
				onAddDiagnosisListResult(dxes);
			}
			break;
		case REQUEST_CODE_NEW_PROCEDURE : 
			String cptCode = data.getStringExtra("EXTRA_CPT_CODE");
			String cptDescription = data.getStringExtra("EXTRA_CPT_NAME");
			boolean isBundle = data.getBooleanExtra("EXTRA_CPTBUNDLE_PRESENT", false);
			// Called with an empty note and no time span. A bundle appends one bucket per bundle
			// row; otherwise exactly one bucket is appended, which is why the last bucket is the
			// one that receives the hpdc value.
			addNewProcedureBuckets(cptCode, cptDescription, "", null, isBundle);
			if (!isBundle) {
				getProcedureBuckets().get(getProcedureBuckets().size() - 1).getProcedure().hpdc = data.getExtras().getString("EXTRA_HPDC_CODE", "");
			}
			getBillDetailFragment().setBillModified(true);
			break;
		case REQUEST_CODE_BILL_NOTES :
			String notes = data.getStringExtra("EXTRA_BILL_NOTES");
			// The index was sent out in onClick and comes back unchanged; -1 means the extra was
			// missing and nothing is touched. refreshNotes needs the bucket view at that index to
			// exist.
			int indexOfBucket = data.getIntExtra("EXTRA_BUCKET_INDEX", -1);
			if (indexOfBucket != -1) {
				ProcedureBill procedure = getProcedureBuckets().get(indexOfBucket);
				procedure.setNote(notes);
				refreshNotes(indexOfBucket);
				getBillDetailFragment().setBillModified(true);
			}
			break;
		}

	}



	private void onAddDiagnosisResult(Intent data) {
		DiagnosisCode icd = (DiagnosisCode)data.getSerializableExtra("EXTRA_ICDTEN_ITEM");
		onAddDiagnosisResult(icd);
	}

	public void onAddDiagnosisListResult(ArrayList<DiagnosisCode> diagnoses) {
		BillDetailsFragment fragment = getBillDetailFragment();

		String callingDrawerString = fragment.getCallingDrawer();
		MutableBoolean diagnoseSourceCleared = new MutableBoolean(false);
		boolean insertedAny = DiagnosisListUtils.applyDiagnoses(getContext(),
				fragment.getDiagnosisList(), null, diagnoses, null, null, "DIAGNOSIS_TYPE_BILL", diagnoseSourceCleared);
		// Views are refreshed only when at least one diagnosis went in, but every returned
		// diagnosis is still announced to the bill details fragment and the bill is marked
		// modified even if none was inserted.
		if (insertedAny) {
			refreshDiagnosesAndModifiers();
			fragment.refreshDiagnoses();
		}
		for (DiagnosisCode diagnosis : diagnoses) {
			fragment.notifyDiagnosisChanged(diagnosis, false);
		}
		fragment.setBillModified(true);

	}

	public void onAddDiagnosisResult(DiagnosisCode icd) {
		BillDetailsFragment fragment = getBillDetailFragment();
		
		String callingDrawerString = fragment.getCallingDrawer();
		MutableBoolean diagnoseSourceCleared = new MutableBoolean(false);
		boolean inserted = DiagnosisListUtils.applyDiagnosisWithSettings(getContext(),
				fragment.getDiagnosisList(), null, icd, null, null, "DIAGNOSIS_TYPE_BILL", diagnoseSourceCleared, true);
		// As with the list result, the refresh depends on insertion while the notification and the
		// modified flag do not.
		if (inserted) {
			refreshDiagnosesAndModifiers();
			fragment.refreshDiagnoses();
		}
		fragment.notifyDiagnosisChanged(icd, false);
		fragment.setBillModified(true);
	}

	private void onCheckedChanged(boolean isChecked, boolean isLinkingToDiagnosesEmpty) {
		onLinkingSwitchCheckedChanged(isChecked, isLinkingToDiagnosesEmpty);
	}

	@Override
	public void onClick(View v) {

		//readonly
		if (getBillDetailFragment().isReadOnly()) {
			// Read-only bills ignore every click, including the switch and the bucket labels.
			return;
		}

		switch (v.getId()) {

		case R.id.DiagnosisLinkingSwitch :
			if (!getBillDetailFragment().isReadOnly()) {
				// Flips the state read from the tag; the second argument is whether any inflated
				// bucket currently has a linked diagnosis.
				setToggle(!isMultiProcedureLinkingEnabled(), areThereAnyDiagnosesLinked());
			}
			break;
		case R.id.rl_add_diagnosis : //add all diagnosis link to all procedure codes:		
			gotoDiagnosisSearch(false);
			break;
		case R.id.rl_add_procedure :
			onAddProcedureClicked();
			break;
		case R.id.addModifier :
			// The tag holds the bucket index set in expandProcedures; the bill details fragment
			// opens the modifier editor for that bucket.
			int indexOfBucket = (Integer)v.getTag();
			getBillDetailFragment().editModifiers(indexOfBucket);
			break;
		case R.id.addNotes : 
			indexOfBucket = (Integer) v.getTag();
			ProcedureBill procedure = getProcedureBuckets().get(indexOfBucket);
			// Implicit action intent; the note and bucket index travel out, and the index returns
			// with the result so the REQUEST_CODE_BILL_NOTES case knows which bucket to update.
			Intent intent = new Intent("com.ixbetia.mobile.BillNotes"); 
			intent.putExtra("EXTRA_NOTES", procedure.getNote());
			intent.putExtra("EXTRA_BUCKET_INDEX", indexOfBucket);
			App.startFragmentForResult(this, intent, REQUEST_CODE_BILL_NOTES);
			break;
		}
	}

	private void onAddProcedureClicked() {
		// The bill date goes to the CPT search and is null if setBillDate was never called.
		Intent intent = new Intent("com.ixbetia.mobile.CPT_SEARCH");
		intent.putExtra("EXTRA_BILL_DATE", mDateToCompare);
		App.startFragmentForResult(this, intent, REQUEST_CODE_NEW_PROCEDURE);
	}

	/**
	 * Ranking and update events need no handling here; only link changes mark the bill.
	 */
	@Override
	public void onDiagnosisMaxRanked() {
	}

	@Override
	public void onDiagnosisUnranked() {
	}

	@Override
	public void onDiagnosesUpdated(ArrayList<DiagnosisCode> linkedDiagnoses, boolean isLinkingEnabled) {
	}

	/**
	 * Called by the bucket DiagnosisListViews registered in expandProcedures, so a link change in
	 * any bucket marks the whole bill modified.
	 */
	@Override
	public void onLinkedDiagnosesChanged(ViewGroup diagnosisListView,
			ArrayList<DiagnosisCode> linkedDiagnoses) {
		getBillDetailFragment().setBillModified(true);
	}

	private void onLinkingSwitchCheckedChanged(boolean isChecked, boolean isLinkingToDiagnosesEmpty) {
		if (linkingSwitchToggleListener != null) {
			linkingSwitchToggleListener.onLinkingSwitchChange(isChecked, isLinkingToDiagnosesEmpty);
		}
	}

	private void editDiagnosisAtIndexInFocusForAllProcedures(DiagnosisCode diagnosis) {
		// A duplicate only shows a toast and leaves the bill and the per-procedure lists
		// unchanged. The focus index is cleared on both paths.
		if (doesDiagnosisExist(diagnosis)) {
			UiHelper.showToastRes(getActivity(), R.string.msg_duplicate_diagnosis_removed, Toast.LENGTH_LONG);
		} else {
			// lastEdittedDx must have been set by the edit menu item; it names the code being
			// swapped for the new one.
			getBillDetailFragment().replaceDiagnosis(lastEdittedDx, diagnosis);
		}
		indexOfDiagnosisInFocus = -1;
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		// Returns true for every item, so any context item reaching this method counts as handled.
		switch(item.getItemId()) {
		case R.id.superbill_diagnosis_edit :
			// Captured now because the search result arrives after the menu is gone;
			// indexOfDiagnosisInFocus must hold the position from onCreateContextMenu.
			lastEdittedDx = getBillDiagnoses().get(indexOfDiagnosisInFocus);
			gotoDiagnosisSearch(true);
			break;
		case R.id.superbill_diagnosis_remove :
			DiagnosisCode dx = getBillDiagnoses().get(indexOfDiagnosisInFocus);
			// The bill details fragment is told of the removal (flag true) while dx is still in
			// the list; removal leaves the focus index as it was, unlike the edit path.
			getBillDetailFragment().notifyDiagnosisChanged(dx, true);
			removeDiagnosisAtIndexFromAllProcedures(indexOfDiagnosisInFocus);
			break;
		}

		return true;

	}

	/**
	 * Removes by position from the bill's diagnosis list, then refreshes the bucket views and the
	 * bill details fragment's list so both show the shorter list.
	 */
	private void removeDiagnosisAtIndexFromAllProcedures(int index) {
		getBillDiagnoses().remove(index);
		refreshDiagnosesAndModifiers();
		getBillDetailFragment().refreshDiagnoses();
	}

	/**
	 * Only inflated buckets are checked, so with procedures collapsed (no children) the answer is
	 * false; every child is a ProcedureBucketView because expandProcedures is the only method that
	 * adds to this layout.
	 */
	private boolean areThereAnyDiagnosesLinked() {
		for (int index = 0; index < mProceduresLayout.getChildCount(); ++index) {
			ProcedureBucketView view = (ProcedureBucketView)mProceduresLayout.getChildAt(index);
			DiagnosisListView dxListView = view.getDiagnosisListView();
			if (dxListView.getLinkedDiagnosisCount() > 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Implemented by whoever calls setOnLinkingSwitchToggleListener; called once per setToggle.
	 */
	public interface OnLinkingSwitchToggleListener {
		public void onLinkingSwitchChange(boolean isOn, boolean isLinkingEmpty);
	}

	/**
	 * Returns the add-modifier string when there are none. Otherwise the trailing ", " is cut off,
	 * e.g. modifiers 25 and 59 give "Modifiers: 25, 59" (a modifier's code is its CPT code).
	 */
	private String getModifierLabelValueForProcedureBucket(ProcedureBill procedureImpl) {
		if(procedureImpl.getModifierList() == null || procedureImpl.getModifierList().isEmpty()){
			return getBillDetailFragment().getString(R.string.add_modifier);
		} else {
			StringBuilder sb = new StringBuilder("");
			sb.append("Modifiers: ");
			for(CodeModifier modifier : procedureImpl.getModifierList()){
				sb.append(modifier.mod).append(", ");
			}
			StringBuilder value = sb.length() > 0 ? 
					new StringBuilder(sb.substring(0, sb.length()-2)) : sb;
					return value.toString();
		}
	}




	/**
	 * Could be new diagnosis, or editing a diagnosis.
	 */
	private void gotoDiagnosisSearch(boolean isEdit) {

		// With the superbill setting on, the list search is used, and superbill extras are added
		// only if UserConfiguration also reports it on, using the default superbill for the bill's
		// site id; otherwise the single-code search is used.
		boolean isSuperbillEnabled = UserSession.getInstance().getConfig().IsSuperbillEnabled;
		Intent intent = null;
		if (isSuperbillEnabled) {
			intent = new Intent(getActivity(), IcdDiagnosisListSearchActivity.class);
			if(UserConfiguration.get().IsSuperbillEnabled){
				String patientSiteID = getBillDetailFragment().getBill().sid;
				String superBillId = SuperbillDiagnosisHelper.getDefaultSuperbillId(patientSiteID);
				String superbillName = SuperbillDiagnosisHelper.getSuperbillName(superBillId);
				intent.putExtra("superbill_id", superBillId);
				intent.putExtra("superbill_name", superbillName);
				intent.putExtra("patient_site_id", patientSiteID);
			}
		} else {
			intent = new Intent(getActivity(), IcdDiagnosisSearchActivity.class);
		}
		intent.putExtra("EXTRA_IS_HCC_ENABLED", isCurrentSiteHccEnabled());
		intent.putExtra("patient_full_name", getBillDetailFragment().getPatient().fullName);

		// One of four request codes is chosen from isEdit and the superbill flag, so
		// onActivityResult can tell add from edit and a single pick from a list.
		if (isEdit) {
			if (isSuperbillEnabled) {
				startActivityForResult(intent, IcdDiagnosisListSearchActivity.REQUEST_CODE_EDIT_DIAGNOSIS);
			} else {
				startActivityForResult(intent, IcdDiagnosisSearchActivity.REQUEST_CODE_EDIT_DIAGNOSIS);
			}
		} else {
			if (isSuperbillEnabled) {
				startActivityForResult(intent, IcdDiagnosisListSearchActivity.REQUEST_CODE_ADD_DIAGNOSIS);
			} else {
				startActivityForResult(intent, IcdDiagnosisSearchActivity.REQUEST_CODE_ADD_DIAGNOSIS);
			}
		}
	}

	/**
	 * Re-decides the linking view from the current procedure count: with one or none it is hidden
	 * and the bucket layout is left as it is; with two or more the switch picks expand or
	 * collapse. Example: three procedures with the switch on rebuild three bucket views.
	 */
	public void recreate() {

		if (getView() == null) return;

		View viewDiagnosisLinking = getView().findViewById(R.id.disgnosisLinkingView);
		if (getProcedureBuckets().size() <= 1) {
			viewDiagnosisLinking.setVisibility(View.GONE);
		} else {
			viewDiagnosisLinking.setVisibility(View.VISIBLE);

			if (isMultiProcedureLinkingEnabled()) {
				expandProcedures();
			} else {
				collapseProcedures();
			}
		}


	}

	/**
	 * With no children, refreshDiagnosesAndModifiers and areThereAnyDiagnosesLinked do nothing,
	 * since both walk this layout's children.
	 */
	public void collapseProcedures() {
		mProceduresLayout.removeAllViews();
		
	}

	/**
	 * Rebuilds from scratch: old views are dropped, then one bucket view per procedure is added in
	 * list order, so child i shows procedure i, which refreshDiagnosesAndModifiers, refreshNotes
	 * and the label tags rely on.
	 */
	public void expandProcedures() {
		final ArrayList<ProcedureBill> list = getProcedureBuckets();
		if (list == null || list.size() <= 1) return;

		LayoutInflater inflater = getLayoutInflater();
		final ProcedureBucketView[] proceduresViews = new ProcedureBucketView[list.size()];
		mProceduresLayout.removeAllViews();
		for (int index = 0; index < list.size(); ++index) {
			ProcedureBill procedureBill = list.get(index);

			proceduresViews[index] = (ProcedureBucketView)inflater.inflate(R.layout.view_procedure_bucket, null, false);
			ProcedureBucketView view = proceduresViews[index];
			TextView cptLabel = view.getCptLabel();
			// Numbering is 1-based: the first procedure shows the CPT label followed by "1: ", its
			// code, " | " and its description.
			cptLabel.setText(getString(R.string.label_cpt) + (index + 1) + ": " + procedureBill.getProcedure().cptCode + " | " + procedureBill.getProcedure().cptDescription);

			final DiagnosisListView dxListView = view.getDiagnosisListView();
			dxListView.setDiagnosisList(procedureBill.getDiagnoses());
			dxListView.setLinkedDiagnosesUpdatedListener(this);
			// Linking is on in every bucket list so item taps toggle links; the read-only and HCC
			// flags come from the bill and the site.
			dxListView.setLinkingEnabled(true);
			dxListView.setIsBillReadOnly(getBillDetailFragment().isReadOnly());
			dxListView.setHccFlagsEnabled(isCurrentSiteHccEnabled());
			dxListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View arg1, int listIndex, long id) {
					dxListView.toggleLink(listIndex);
				}

			});
			dxListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view,
						int position, long id) {
					return true; //consume, so context menu doesn't popup
				}

			});

			TextView modifiersLabel = view.getModifiersView();
			// The index tag lets onClick find the bucket for modifiers and notes.
			modifiersLabel.setTag(index);
			modifiersLabel.setOnClickListener(this);
			modifiersLabel.setText(getModifierLabelValueForProcedureBucket(getProcedureBuckets().get(index)));

			TextView notesLabel = view.getNotesView();
			// A null or empty note shows the add-note text; otherwise the notes label text is
			// followed by the note.
			if(TextUtils.isEmpty(procedureBill.getNote())){
				notesLabel.setText(getResources().getString(R.string.add_note));
			}else{
				notesLabel.setText(getResources().getString(R.string.label_notes) + procedureBill.getNote());
			}
			
			notesLabel.setTag(index);
			notesLabel.setOnClickListener(this);
			mProceduresLayout.addView(view);
		}
		// This second pass hands each list the bill date, which the loop above does not.
		refreshDiagnosesAndModifiers(); 
	}

	public void refreshDiagnosesAndModifiers() {
		// Pairs child i with bucket i, so the layout must hold no more children than there are
		// buckets; with the layout empty it does nothing.
		if (getProcedureBuckets() == null || getProcedureBuckets().isEmpty()) return;
		for (int index = 0; index < mProceduresLayout.getChildCount(); ++index) {
			ProcedureBucketView view = (ProcedureBucketView)mProceduresLayout.getChildAt(index);
			ProcedureBill bucket = getProcedureBuckets().get(index);

			view.setModifiersText(getModifierLabelValueForProcedureBucket(bucket));
			DiagnosisListView dxListView = view.getDiagnosisListView();
			dxListView.setDiagnosisList(bucket.getDiagnoses());
			dxListView.setBillDate(mDateToCompare);
		}
	}

	private void refreshNotes(int indexOfBucket){
		// Needs the bucket view at this index to exist, that is procedures expanded; the
		// empty-note rule matches expandProcedures.
		View bucketView = mProceduresLayout.getChildAt(indexOfBucket);
		TextView notesLabel = (TextView) bucketView.findViewById(R.id.addNotes);
		ProcedureBill procedure = getProcedureBuckets().get(indexOfBucket);
		String notesLabelText = procedure.getNote();
		if(notesLabelText==null || notesLabelText.equals("")){
			notesLabel.setText(R.string.add_note);
		}else{
			notesLabel.setText(getResources().getString(R.string.label_notes) + notesLabelText);
		}
	}

	/**
	 * Vertical offset of a bucket relative to the layout's parent, e.g. layout top 120 plus bucket
	 * top 40 gives 160; the bucket at index must exist.
	 */
	public int getTopOfProcedureAtIndex(int index) {
		return mProceduresLayout.getTop() + mProceduresLayout.getChildAt(index).getTop();
	}

	/**
	* Add a new procedure bucket to the view. this does not clear all the diagnoses. Just adds a new bucket.
	 */
	public void addNewProcedureBuckets(String cptCode, String cptName, String note, TimeEntry timeSpan, boolean isCptBundle) {
		// A bundle code is expanded into its CptBundleDetail rows matched on BUNDLEID, each
		// becoming its own bucket with a fresh random bill id, the bill's diagnoses, the given
		// note and time span, and up to four modifiers; a bundle with no rows adds nothing.
		if (isCptBundle) {
			ArrayList<BundleDetail> bundleDetails = BaseModel.buildFromCursor(BundleDetail.class, getActivity().getContentResolver().query(
					CptBundleDetail.CONTENT_URI, null, "BUNDLEID = ? ", new String[] {cptCode}, null));
			ArrayList<ProcedureBill> procedures = getProcedureBuckets();
			for (BundleDetail bundleDetail : bundleDetails) {
				ProcedureBill procedure = new ProcedureBill();
				Procedure cpt = new Procedure();
				cpt.cptCode = bundleDetail.Code;
				cpt.cptDescription = bundleDetail.Description;
				// setProcedure must come before addModifier, which reads the procedure's CPT code
				// into each modifier.
				procedure.setProcedure(cpt);
				procedure.setTimeSpan(timeSpan);
				procedure.setDiagnoses(getBillDiagnoses());
				String billId = UUID.randomUUID().toString();
				procedure.setBillId(billId);
				addModifier(procedure, bundleDetail.Mod1);
				addModifier(procedure, bundleDetail.Mod2);
				addModifier(procedure, bundleDetail.Mod3);
				addModifier(procedure, bundleDetail.Mod4);
				procedure.setNote(note);
				procedures.add(procedure);
			}
		} else {
			// A single code gets only the bill's diagnoses and the CPT code and name; note, time
			// span and bill id are not set here.
			ArrayList<ProcedureBill> procedureBills = getProcedureBuckets();
			ProcedureBill procedure = new ProcedureBill();
			procedure.setDiagnoses(getBillDiagnoses());
			Procedure cpt = new Procedure();
			cpt.cptCode = cptCode;
			cpt.cptDescription = cptName;
			procedure.setProcedure(cpt);
			procedureBills.add(procedure);
		}
		// Redrawn after appending so the linking view reflects the new count.
		recreate();
	}

	private void addModifier(ProcedureBill bill, String code) {
		// Blank and "0" modifier slots are skipped, so a row with Mod1 "25" and the rest "" adds
		// one modifier.
		if (!code.equals("") && !code.equals("0")) {
			CodeModifier modifier = new CodeModifier();
			modifier.code = bill.getProcedure().cptCode;
			modifier.mod = code;
			bill.addModifier(modifier);
		}
	}

}
