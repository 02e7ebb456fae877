/*
 * Lets the user score three parts of a decision (a risk level, a data score from checkboxes and a
 * rating per diagnosis) and reports the middle of the three as the combined result. onCreate binds
 * the views and loads the diagnosis list passed in the intent. It then replays saved choices by
 * performing clicks, so restored state goes through the same onClick paths as live input. Each
 * change ends in updateMdmTotal, which parses the three totals back from their TextViews, so those
 * texts are the state the methods share. Leaving through Done or back writes all choices to
 * AppPreferences and returns the middle score and the risk level key in the result intent.
 */
package com.ixbetia.mobile.ui.activity;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.im.data.AppPreferences;
import com.im.data.model.mastercoder.MasterCoderRiskRequirements;
import com.im.ui.ListViewUtils;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.activity.superclass.BaseListActivity;
import com.ixbetia.mobile.ui.adapter.diagnosis.MdmDxSelectionAdapter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Activity with three panels switched by the mdmRisk, mdmData and mdmDx headers. The activity is
 * the click listener for every button, checkbox, row and dialog button, and onClick dispatches on
 * the view id.
 */
public class MdmCalculator extends BaseListActivity {
	View riskView;
	View dataView;
	View mdmCalcView;
	View dxView;
	/**
	 * Row last tapped in the diagnosis list; applyRating writes the chosen rating into this row,
	 * so onListItemClick must set it first.
	 */
	View rowView;
	View mdmRisk;
	View mdmData;
	View mdmDx;
	View rowDiscussed;
	View rowDiagnostic;
	View rowLabs;
	View rowOrdered;
	View rowRadiology;
	View rowReview;
	View rowVisualized;
	CheckBox checkDiscussed;
	CheckBox checkOrdered;
	CheckBox checkRadiology;
	CheckBox checkLabs;
	CheckBox checkDiagnostic;
	CheckBox checkReview;
	CheckBox checkVisualized;
	/**
	 * The risk, dx and data totals are kept as text and parsed back as integers by updateMdmTotal
	 * and saveState, so they must hold plain digits.
	 */
	TextView riskTotal;
	TextView dxTotal;
	TextView dataTotal;
	TextView mdmTotal;
	TextView textRating;
	/**
	 * Diagnosis labels from the launching intent, one list row each; its size decides whether
	 * saved ratings are accepted.
	 */
	ArrayList<String> editFlag;
	/**
	 * Running data points: the five single checkboxes add 1 each and reviewed/visualized add 2
	 * each, with the shown value held at no more than 4.
	 */
	int data = 0;
	/**
	 * Raised by the minor-problem button and lowered by any other rating; once above 1 the rating
	 * dialog disables that button.
	 */
	int minorMax = 0; //counts the minor problem ratings
	/**
	 * Rating string per diagnosis, index-aligned with the list rows; updateDxTotal sums them and
	 * saveState joins them with "-".
	 */
	ArrayList<String> ratingValues = new ArrayList<String>();
	/**
	 * Cached list view; being non-null also marks the diagnosis list as loaded, so loadDxList
	 * builds the adapter only once.
	 */
	ListView list = null;
	/**
	 * Rating dialog currently shown; applyRating cancels it after storing a choice.
	 */
	AlertDialog alertDialog;
	/**
	 * Risk level key used both as the query argument and as the MDM_RISK result; stays empty until
	 * a risk button is pressed.
	 */
	String stringRisk = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.mdm_calculator);

		riskTotal = (TextView) findViewById(R.id.riskNumber);
		dxTotal = (TextView) findViewById(R.id.dxNumber);
		dataTotal = (TextView) findViewById(R.id.dataNumber);
		mdmTotal = (TextView) findViewById(R.id.mdmTotalNumber);
		riskView = findViewById(R.id.riskView);
		dataView = findViewById(R.id.dataView);
		dxView = findViewById(android.R.id.list);
		mdmCalcView = findViewById(R.id.rowDocumentationActions);
		mdmRisk = findViewById(R.id.mdmRisk);
		mdmData = findViewById(R.id.mdmData);
		mdmDx = findViewById(R.id.mdmDx);
		Bundle extras = getIntent().getExtras();
		// The launching intent must carry extras with this list; loadDxList calls size() on it, so
		// a missing list fails there.
		editFlag = extras.getStringArrayList("EXTRA_MDM_DXS");

		// The dx panel is shown first, matching the pressed background bindViews gives to mdmDx.
		riskView.setVisibility(View.GONE);
		dataView.setVisibility(View.GONE);
		dxView.setVisibility(View.VISIBLE);

		// Order matters: bindViews assigns the checkbox fields and listeners that
		// restoreSavedState drives through performClick, and loadDxList fills ratingValues before
		// updateDxTotal indexes it.
		bindViews();
		loadDxList();
		restoreSavedState();
	} /* onCreate() */

	/**
	 * Load any existing values that were saved.
	 */
	private void restoreSavedState() {
		/* get the values from preference storage */
		switch (AppPreferences.getInt2("RISK_RATING", 0)) {
			// 0 means no level or only None was chosen, so no button is clicked and riskTotal
			// keeps its layout text.
			case 0:
				break;
			case 1:
				// performClick runs onClick for the button, which sets riskTotal, stringRisk, the
				// selection and the requirement texts just as a live tap does.
				findViewById(R.id.buttonMin).performClick();
				break;
			case 2:
				findViewById(R.id.buttonLow).performClick();
				break;
			case 3:
				findViewById(R.id.buttonMod).performClick();
				break;
			case 4:
				findViewById(R.id.buttonHigh).performClick();
				break;
		}

		// The dx total is recomputed from the per-diagnosis ratings loaded by loadDxList rather
		// than read back from preferences.
		updateDxTotal();
		// Shows the saved data score first; any checkbox click replayed below recalculates from
		// data, which starts at 0, and overwrites this text.
		dataTotal.setText(Integer.toString(AppPreferences.getInt2("DATA_RATING", 0)));

		// Each checkbox stores 1 under its own id as key when checked; performClick toggles it on
		// and routes through onClick, so data is rebuilt one item at a time.
		if (AppPreferences.getInt2(Integer.toString(R.id.checkDiagnostic),
				0) == 1) {
			checkDiagnostic.performClick();
		}

		if (AppPreferences.getInt2(Integer.toString(R.id.checkDiscussed),
				0) == 1) {
			checkDiscussed.performClick();
		}

		if (AppPreferences.getInt2(Integer.toString(R.id.checkOrdered), 0) == 1) {
			checkOrdered.performClick();
		}

		if (AppPreferences.getInt2(Integer.toString(R.id.checkRadiology),
				0) == 1) {
			checkRadiology.performClick();
		}

		if (AppPreferences.getInt2(Integer.toString(R.id.checkLabs), 0) == 1) {
			checkLabs.performClick();
		}

		if (AppPreferences.getInt2(Integer.toString(R.id.checkReviewed), 0) == 1) {
			checkReview.performClick();
		}

		if (AppPreferences.getInt2(Integer.toString(R.id.checkVisualized),
				0) == 1) {
			checkVisualized.performClick();
		}

		// Recomputes the middle score once all three totals are restored.
		updateMdmTotal();
	} /* restoreSavedState() */

	/**
	 * Helper function to clear risk level selections.
	 */
	private void clearRiskSelection() {
		// Deselects every risk button so only the one the caller selects next stays marked.
		findViewById(R.id.buttonNone).setSelected(false);
		findViewById(R.id.buttonMin).setSelected(false);
		findViewById(R.id.buttonLow).setSelected(false);
		findViewById(R.id.buttonMod).setSelected(false);
		findViewById(R.id.buttonHigh).setSelected(false);
	} /* clearRiskSelection() */

	/**
	 * Bind the XML elements, set their backgrounds and register this activity as their click listener.
	 */
	private void bindViews() {
		View view = null;

		// Risk buttons use a selector background so setSelected(true) in onClick shows the chosen
		// level.
		view = findViewById(R.id.buttonNone);
		view.setBackgroundResource(R.drawable.button_selector);
		view.setOnClickListener(this);

		view = findViewById(R.id.buttonMin);
		view.setBackgroundResource(R.drawable.button_selector);
		view.setOnClickListener(this);

		view = findViewById(R.id.buttonLow);
		view.setBackgroundResource(R.drawable.button_selector);
		view.setOnClickListener(this);

		view = findViewById(R.id.buttonMod);
		view.setBackgroundResource(R.drawable.button_selector);
		view.setOnClickListener(this);
		
		// The info button keeps its own background and only opens the explanation dialog.
		view = findViewById(R.id.btnInfo);
		view.setOnClickListener(this);

		view = findViewById(R.id.buttonHigh);
		view.setBackgroundResource(R.drawable.button_selector);
		view.setOnClickListener(this);

		// Panel headers: the pressed drawable marks the visible panel, which starts as the
		// diagnosis list.
		mdmRisk.setBackgroundResource(R.drawable.mdm_selection);
		mdmRisk.setOnClickListener(this);

		mdmData.setBackgroundResource(R.drawable.mdm_selection);
		mdmData.setOnClickListener(this);

		mdmDx.setBackgroundResource(R.drawable.mdm_selection_pressed);
		mdmDx.setOnClickListener(this);

		// Checkboxes and their rows share onClick; a row tap flips the box first and then runs the
		// same rating step.
		checkDiscussed = (CheckBox) findViewById(R.id.checkDiscussed);
		checkDiscussed.setOnClickListener(this);

		checkDiagnostic = (CheckBox) findViewById(R.id.checkDiagnostic);
		checkDiagnostic.setOnClickListener(this);

		checkLabs = (CheckBox) findViewById(R.id.checkLabs);
		checkLabs.setOnClickListener(this);

		checkOrdered = (CheckBox) findViewById(R.id.checkOrdered);
		checkOrdered.setOnClickListener(this);

		checkRadiology = (CheckBox) findViewById(R.id.checkRadiology);
		checkRadiology.setOnClickListener(this);

		checkReview = (CheckBox) findViewById(R.id.checkReviewed);
		checkReview.setOnClickListener(this);

		checkVisualized = (CheckBox) findViewById(R.id.checkVisualized);
		checkVisualized.setOnClickListener(this);

		findViewById(R.id.buttonDone).setOnClickListener(this);

		rowDiscussed = findViewById(R.id.rowDiscussed);
		rowDiscussed.setOnClickListener(this);

		rowDiagnostic = findViewById(R.id.rowDiagnostic);
		rowDiagnostic.setOnClickListener(this);

		rowLabs = findViewById(R.id.rowLabs);
		rowLabs.setOnClickListener(this);

		rowOrdered = findViewById(R.id.rowOrdered);
		rowOrdered.setOnClickListener(this);

		rowRadiology = findViewById(R.id.rowRadiology);
		rowRadiology.setOnClickListener(this);

		rowReview = findViewById(R.id.rowReview);
		rowReview.setOnClickListener(this);

		rowVisualized = findViewById(R.id.rowVisualized);
		rowVisualized.setOnClickListener(this);

	} /* bindViews() */

	/**
	 * Reports the middle of the three scores: sorting the three values and taking index 1 gives
	 * the median, e.g. risk 3, dx 1, data 2 sorts to [1, 2, 3] and shows 2.
	 */
	private void updateMdmTotal() {
		// A text that does not parse aborts the update and leaves mdmTotal unchanged.
		try {
			int holder[] = new int[3];
			holder[0] = Integer.parseInt(riskTotal.getText().toString());
			holder[1] = Integer.parseInt(dxTotal.getText().toString());
			holder[2] = Integer.parseInt(dataTotal.getText().toString());
			Arrays.sort(holder);
			mdmTotal.setText(Integer.toString(holder[1]));
		} catch (Exception e) { }
	}

	/**
	 * Applies a 2-point data item after its checkbox changed state; it reads the new checked
	 * state, so callers must toggle before calling.
	 */
	private void toggleDataCheckbox(View view) {
		if (view == null) {
			return;
		}

		CheckBox c = (CheckBox) view;

		// Checking with data below 4 adds 2: 0 goes to 2 and 2 to 4, while from 3 the shown total
		// is capped at 4 and data becomes 5.
		if (c.isChecked() && (data < 4)) {
			if (data == 3) {
				dataTotal.setText("4");
				data += 2;
			} else {
				data += 2;
				dataTotal.setText(Integer.toString(data));
				c.setChecked(true);
			}
		} else if (c.isChecked()) {
			c.setChecked(false);
			dataView.invalidate();
		} else if ((data > 0) && !c.isChecked()) {
			--data;
			--data;
			dataTotal.setText(Integer.toString(data));
		}

		// The resulting state is stored under the checkbox id so restoreSavedState can replay it.
		if (!c.isChecked()) {
			AppPreferences.putInt2(Integer.toString(view.getId()), 0);
		} else {
			AppPreferences.putInt2(Integer.toString(view.getId()), 1);
		}
		updateMdmTotal();
		dataView.invalidate();
	} /* toggleDataCheckbox() */

	/**
	 * Applies a 1-point data item the same way, read after the checkbox state changed.
	 */
	private void adjustDataRating(View view) {
		if (view == null) {
			return;
		}

		CheckBox c = (CheckBox) view;

		// Checking adds 1 while data is under 4; at exactly 4 the total stays and the box is
		// unchecked, so these items never raise the score past 4.
		if (c.isChecked() && (data < 5)) {
			if (data == 4) {
				dataTotal.setText(Integer.toString(data));
				c.setChecked(false);
			} else {
				dataTotal.setText(Integer.toString(++data));
				c.setChecked(true);
			}
		} else if (c.isChecked()) {
			c.setChecked(false);
			dataView.invalidate();
		} else if ((data > 0) && !c.isChecked()) {
			--data;
			dataTotal.setText(Integer.toString(data));
		}
		
		if (!c.isChecked()) {
			AppPreferences.putInt2(Integer.toString(view.getId()), 0);
		} else {
			AppPreferences.putInt2(Integer.toString(view.getId()), 1);
		}
		updateMdmTotal();
		dataView.invalidate();
	} /* adjustDataRating() */

	/**
	 * Flips the box for taps on its surrounding row; setChecked fires no click listener, so the
	 * caller runs the rating step itself.
	 */
	private void toggleCheckBox(CheckBox chb) {
		if (chb.isChecked()) {
			chb.setChecked(false);
		} else {
			chb.setChecked(true);
		}
	} /* toggleCheckBox() */

	/**
	 * Dispatches every registered click by view id, including the rating dialog buttons.
	 */
	@Override
	public void onClick(final View view) {
		super.onClick(view);

		// Looked up on each click; risk1 to risk3 show the requirement texts for the chosen risk
		// level.
		final RelativeLayout rl = (RelativeLayout) findViewById(R.id.riskInformation);
		final TextView risk1 = (TextView) findViewById(R.id.textRisk1);
		final TextView risk2 = (TextView) findViewById(R.id.textRisk2);
		final TextView risk3 = (TextView) findViewById(R.id.textRisk3);
		final TextView linkedDxList = (TextView) findViewById(R.id.linkedDx);

		String patientDataReq = "";
		String patientExamReq = "";
		String patientNeedsReq = "";

		Cursor cursor = null;
		ContentResolver cResolver = null;

		switch (view.getId()) {
			// None hides the requirements layout and scores risk as 0.
			case R.id.buttonNone:
				rl.setVisibility(View.GONE);
				riskTotal.setText("0");
				stringRisk = "NONE";
				clearRiskSelection();
				view.setSelected(true);
				updateMdmTotal();
				break;
			// Each risk level sets its score (1 to 4) and key, then fetches that level's
			// requirements.
			case R.id.buttonMin:
				rl.setVisibility(View.VISIBLE);
				riskTotal.setText("1");
				stringRisk = "MIN";
				cResolver = getContentResolver();
				// Rows from the risk requirements provider matching the level key; only the first
				// row is read.
				cursor = cResolver.query(MasterCoderRiskRequirements.CONTENT_URI,
						null,
						"LEVEL_OF_RISK == ?",
						new String[] { stringRisk }, null);
				// With no cursor or no rows the three texts stay empty; getColumnIndexOrThrow
				// throws if a column is absent.
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						patientDataReq = cursor.getString(cursor.getColumnIndexOrThrow("PATIENT_DATA_REQUIREMENTS"));
						patientExamReq = cursor.getString(cursor.getColumnIndexOrThrow("PATIENT_EXAM_REQUIREMENTS"));
						patientNeedsReq = cursor.getString(cursor.getColumnIndexOrThrow("PATIENT_NEEDS_REQUIREMENTS"));
					}
					// Closed inside the null check so the cursor is released on every path that
					// opened it.
					cursor.close();
				}

				risk1.setText(patientDataReq);
				risk2.setText(patientExamReq);
				risk3.setText(patientNeedsReq);

				// Clearing before selecting leaves exactly one risk button marked.
				clearRiskSelection();
				view.setSelected(true);
				updateMdmTotal();
				break;
			case R.id.buttonLow:
				rl.setVisibility(View.VISIBLE);
				riskTotal.setText("2");
				stringRisk = "LOW";
				cResolver = getContentResolver();
				cursor = cResolver.query(MasterCoderRiskRequirements.CONTENT_URI,
						null,
						"LEVEL_OF_RISK == ?",
						new String[] { stringRisk }, null);
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						patientDataReq = cursor.getString(cursor.getColumnIndexOrThrow("PATIENT_DATA_REQUIREMENTS"));
						patientExamReq = cursor.getString(cursor.getColumnIndexOrThrow("PATIENT_EXAM_REQUIREMENTS"));
						patientNeedsReq = cursor.getString(cursor.getColumnIndexOrThrow("PATIENT_NEEDS_REQUIREMENTS"));
					}
					cursor.close();
				}
				risk1.setText(patientDataReq);
				risk2.setText(patientExamReq);
				risk3.setText(patientNeedsReq);
				clearRiskSelection();
				view.setSelected(true);
				updateMdmTotal();
				break;
			case R.id.buttonMod:
				rl.setVisibility(View.VISIBLE);
				riskTotal.setText("3");
				stringRisk = "MOD";
				cResolver = getContentResolver();
				cursor = cResolver.query(MasterCoderRiskRequirements.CONTENT_URI,
						null,
						"LEVEL_OF_RISK == ?",
						new String[] { stringRisk }, null);
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						patientDataReq = cursor.getString(cursor.getColumnIndexOrThrow("PATIENT_DATA_REQUIREMENTS"));
						patientExamReq = cursor.getString(cursor.getColumnIndexOrThrow("PATIENT_EXAM_REQUIREMENTS"));
						patientNeedsReq = cursor.getString(cursor.getColumnIndexOrThrow("PATIENT_NEEDS_REQUIREMENTS"));
					}
					cursor.close();
				}
				risk1.setText(patientDataReq);
				risk2.setText(patientExamReq);
				risk3.setText(patientNeedsReq);
				clearRiskSelection();
				view.setSelected(true);
				updateMdmTotal();
				break;
			case R.id.buttonHigh:
				rl.setVisibility(View.VISIBLE);
				riskTotal.setText("4");
				stringRisk = "HIGH";
				cResolver = getContentResolver();
				cursor = cResolver.query(MasterCoderRiskRequirements.CONTENT_URI,
						null,
						"LEVEL_OF_RISK == ?",
						new String[] { stringRisk }, null);
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						patientDataReq = cursor.getString(cursor.getColumnIndexOrThrow("PATIENT_DATA_REQUIREMENTS"));
						patientExamReq = cursor.getString(cursor.getColumnIndexOrThrow("PATIENT_EXAM_REQUIREMENTS"));
						patientNeedsReq = cursor.getString(cursor.getColumnIndexOrThrow("PATIENT_NEEDS_REQUIREMENTS"));
					}
					cursor.close();
				}
				risk1.setText(patientDataReq);
				risk2.setText(patientExamReq);
				risk3.setText(patientNeedsReq);
				clearRiskSelection();
				view.setSelected(true);
				updateMdmTotal();
				break;
			// Panel switches show one panel and move the pressed background to its header; the
			// empty-list notice is hidden while away from the diagnosis panel.
			case R.id.mdmRisk:
				riskView.setVisibility(View.VISIBLE);
				dataView.setVisibility(View.GONE);
				dxView.setVisibility(View.GONE);
				linkedDxList.setVisibility(View.GONE);
				mdmRisk.setBackgroundResource(R.drawable.mdm_selection_pressed);
				mdmData.setBackgroundResource(R.drawable.mdm_selection);
				mdmDx.setBackgroundResource(R.drawable.mdm_selection);
				view.invalidate();
				break;
			case R.id.mdmData:
				riskView.setVisibility(View.GONE);
				dataView.setVisibility(View.VISIBLE);
				dxView.setVisibility(View.GONE);
				linkedDxList.setVisibility(View.GONE);
				mdmData.setBackgroundResource(R.drawable.mdm_selection_pressed);
				mdmRisk.setBackgroundResource(R.drawable.mdm_selection);
				mdmDx.setBackgroundResource(R.drawable.mdm_selection);
				view.invalidate();
				break;
			case R.id.mdmDx:
				riskView.setVisibility(View.GONE);
				dataView.setVisibility(View.GONE);
				dxView.setVisibility(View.VISIBLE);
				// loadDxList does nothing after the first load because list is already set; the
				// notice returns only when no adapter was attached.
				loadDxList();
				if (getListView().getAdapter() == null) {
					linkedDxList.setVisibility(View.VISIBLE);
				}
				mdmDx.setBackgroundResource(R.drawable.mdm_selection_pressed);
				mdmData.setBackgroundResource(R.drawable.mdm_selection);
				mdmRisk.setBackgroundResource(R.drawable.mdm_selection);
				view.invalidate();
				break;
			// Row taps flip the box first because adjustDataRating decides by the new checked
			// state.
			case R.id.rowDiscussed:
				toggleCheckBox(checkDiscussed);
				adjustDataRating(checkDiscussed);
				break;
			case R.id.rowDiagnostic:
				toggleCheckBox(checkDiagnostic);
				adjustDataRating(checkDiagnostic);
				break;
			case R.id.rowLabs:
				toggleCheckBox(checkLabs);
				adjustDataRating(checkLabs);
				break;
			case R.id.rowOrdered:
				toggleCheckBox(checkOrdered);
				adjustDataRating(checkOrdered);
				break;
			case R.id.rowRadiology:
				toggleCheckBox(checkRadiology);
				adjustDataRating(checkRadiology);
				break;
			// Reviewed and visualized rows are 2-point items and use toggleDataCheckbox.
			case R.id.rowReview:
				toggleCheckBox(checkReview);
				toggleDataCheckbox(checkReview);
				break;
			case R.id.rowVisualized:
				toggleCheckBox(checkVisualized);
				toggleDataCheckbox(checkVisualized);
				break;
			// A direct tap has already changed these boxes' state; the steps match
			// toggleDataCheckbox, adding or removing 2 points and storing the state under the view
			// id.
			case R.id.checkReviewed:
			case R.id.checkVisualized:
				CheckBox c = (CheckBox) view;

				if (c.isChecked() && (data < 4)) {
					if (data == 3) {
						dataTotal.setText("4");
						data += 2;
					} else {
						data += 2;
						dataTotal.setText(Integer.toString(data));
						c.setChecked(true);
					}
				} else if (c.isChecked()) {
					c.setChecked(false);
					dataView.invalidate();
				} else if ((data > 0) && !c.isChecked()) {
					--data;
					--data;
					dataTotal.setText(Integer.toString(data));
				}

				if (!c.isChecked()) {
					AppPreferences.putInt2(Integer.toString(view.getId()), 0);
				} else {
					AppPreferences.putInt2(Integer.toString(view.getId()), 1);
				}
				updateMdmTotal();
				dataView.invalidate();
				break;
			// Direct taps on the 1-point checkboxes, whose state has already changed.
			case R.id.checkDiagnostic:
			case R.id.checkDiscussed:
			case R.id.checkLabs:
			case R.id.checkOrdered:
			case R.id.checkRadiology:
				adjustDataRating(view);
				break;
			// Done leaves through onBackPressed so state is saved and the result returned.
			case R.id.buttonDone:
				onBackPressed();
				break;
			case R.id.btnInfo:
				// Info dialog with the explanation text and only a cancel button.
				AlertDialog.Builder alertBuilder = new AlertDialog.Builder(new ContextThemeWrapper(MdmCalculator.this, R.style.IM_AppTheme_Text_Black));
				alertBuilder.setMessage(App.getInstance().getResources().getString(R.string.dialog_text_mdm));
				alertBuilder.setTitle(getResources().getString(R.string.label_mdm));				
				alertBuilder.setNegativeButton(getResources().getString(R.string.dialog_button_cancel), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();

						}

				}).show();

				break;
			// Buttons inside the rating dialog opened by onListItemClick; textRating refers to
			// that dialog's rating text.
			case R.id.btn1:
				// The minor-problem button scores 1 and raises minorMax before applyRating, which
				// is told not to lower it back.
				textRating.setText("1");
				minorMax++;
				applyRating(true);
				view.invalidate();
				break;
			// The other point buttons score 1 to 4, and applyRating lowers minorMax by one if it
			// is above zero.
			case R.id.btn1pt:
				textRating.setText("1");
				applyRating(false);
				view.invalidate();
				break;
			case R.id.btn2pts:
				textRating.setText("2");
				applyRating(false);
				view.invalidate();
				break;
			case R.id.btn3pts:
				textRating.setText("3");
				applyRating(false);
				view.invalidate();
				break;
			case R.id.btn4pts:
				textRating.setText("4");
				applyRating(false);
				view.invalidate();
				break;
			// Clear resets this diagnosis to 0.
			case R.id.btnClear:
				textRating.setText("0");
				applyRating(false);
				view.invalidate();
				break;
			default:break;
		}
	} /* onClick() */

	@Override
	protected void onListItemClick(ListView l, View view, int position, long id) {
		super.onListItemClick(l, view, position, id);
		// Remembered so applyRating can update this row after the dialog choice.
		rowView = view;

		// The diagnosis name and its current rating are copied from the row into the dialog.
		TextView txt = (TextView) view.findViewById(R.id.txtMdmDx);
		CharSequence value = txt.getText();

		TextView txtRating = (TextView) view.findViewById(R.id.Value);
		CharSequence rating = txtRating.getText();

		LayoutInflater inflater = (LayoutInflater) App.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.mdm_dx_dialog, (ViewGroup) findViewById(R.id.layout_root));

		txtRating = (TextView) layout.findViewById(R.id.txtRating);
		txtRating.setText(rating);

		TextView title = (TextView) layout.findViewById(R.id.titleDx);
		title.setText(value);

		// Kept for the rating buttons, which write into it before applyRating copies it back to
		// the row.
		textRating = (TextView) layout.findViewById(R.id.txtRating);

		// Every rating button reports to this activity's onClick.
		Button btn4 = (Button) layout.findViewById(R.id.btn4pts);
		btn4.setOnClickListener(this);
		Button btn3 = (Button) layout.findViewById(R.id.btn3pts);
		btn3.setOnClickListener(this);
		Button btn2 = (Button) layout.findViewById(R.id.btn2pts);
		btn2.setOnClickListener(this);
		Button btn1p = (Button) layout.findViewById(R.id.btn1pt);
		btn1p.setOnClickListener(this);
		Button btn1 = (Button) layout.findViewById(R.id.btn1);
		btn1.setOnClickListener(this);
		Button btnc = (Button) layout.findViewById(R.id.btnClear);
		btnc.setOnClickListener(this);

		/* disables the minor problem button once more than one minor problem rating was given */
		if (minorMax > 1) {
			btn1.setEnabled(false);
			btn1.setClickable(false);
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(MdmCalculator.this, R.style.IM_AppTheme_Text_Black));
		builder.setView(layout);

		builder.setNegativeButton(getResources().getString(R.string.dialog_button_cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			} // end of onClick(...)
		});

		// The shown dialog is kept so applyRating can cancel it.
		alertDialog = builder.show();
		// Sizes the shown dialog window to its content.
		alertDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	} /* onListItemClick() */

	/**
	 * Copies the chosen rating to the tapped row and into ratingValues, then updates the dx and
	 * combined totals; needs rowView, textRating and alertDialog from onListItemClick.
	 */
	private void applyRating(boolean minorRating) {
		TextView txtRating = (TextView) rowView.findViewById(R.id.Value);
		txtRating.setText(textRating.getText().toString());
		// The row's Value view carries an Integer tag used as this diagnosis's index in
		// ratingValues.
		int pos = (Integer) txtRating.getTag();
		ratingValues.set(pos, textRating.getText().toString());

		updateDxTotal();

		alertDialog.cancel();

		// Any rating other than the minor-problem one undoes one minor count, e.g. minorMax 2
		// becomes 1 and the button is enabled in the next dialog.
		if ((minorMax > 0) && !minorRating) {
			--minorMax;
		}
		updateMdmTotal();
	} /* applyRating() */

	/**
	 * Sums the ratings for as many entries as the list shows and caps the shown total at 4, e.g. 2
	 * + 1 + 3 = 6 displays 4.
	 */
	private void updateDxTotal() {
		list = getListView();
		int pos = list.getCount();
		int total = 0;
		for (int i = 0; i < pos; i++) {
			CharSequence value = ratingValues.get(i);
			// A non-numeric entry throws NumberFormatException here, since nothing catches it.
			total += Integer.parseInt((String) value);
		}
		if (total < 4) {
			dxTotal.setText(Integer.toString(total));
		} else {
			dxTotal.setText("4");
		}
	} /* updateDxTotal() */

	/**
	 * Builds the diagnosis rows and their ratings on the first call only.
	 */
	private void loadDxList() {
		if (list == null) {
			list = getListView();

			// Saved ratings are one string joined with "-", e.g. "2-0-3".
			String storage = AppPreferences.getString2("INDIVIDUAL_DX_RATING", "");
			// Splitting an empty string yields one empty element, so with one diagnosis and
			// nothing saved the lengths still match.
			String[] values = storage.toString().split("-");

			ratingValues.clear();

			// When the count differs from the diagnosis list, saved ratings cannot be matched by
			// position and all start at 0.
			if (editFlag.size() != values.length) {
				for (int i = 0; i < editFlag.size(); i++) {
					ratingValues.add("0");
				}
			} else {
				for (int i = 0; i < editFlag.size(); i++) {
					// Empty entries, such as from the empty saved string, become 0 so
					// updateDxTotal can parse them.
					if ((i < values.length) && !values[i].equals("")) {
						ratingValues.add(values[i]);
					} else {
						ratingValues.add("0");
					}
				}
			}

			MdmDxSelectionAdapter adapter = new MdmDxSelectionAdapter(MdmCalculator.this, R.layout.mdm_dx_selection_item, editFlag, ratingValues);

			// With no diagnoses the adapter is not attached and a notice is shown instead.
			if (adapter.getCount() > 0) {
				getListView().setAdapter(adapter);
				// Resizes the list to fit its rows.
				ListViewUtils.fitListViewHeight(getListView());
			} else {
				TextView txt = (TextView) findViewById(R.id.linkedDx);
				txt.setVisibility(View.VISIBLE);
			}
		}
	} /* loadDxList() */

	/**
	 * Writes the ratings and the three totals to preferences; the risk score uses the same 0 to 4
	 * numbers restoreSavedState maps back to buttons.
	 */
	private void saveState() {

		String storage = "";
		/* joins the individual diagnosis ratings with "-" */
		list = getListView();
		int total = list.getCount();
		// Ratings 2, 0 and 3 give "2-0-3"; an empty list stores an empty string.
		if (total > 0) {
			for (int i = 0; i < (total - 1); i++) {
				storage += ratingValues.get(i) + "-";
			}
			storage += ratingValues.get(total - 1);
		}
		/*Save the diagnosis list rating */
		AppPreferences.putString2("INDIVIDUAL_DX_RATING", storage);
		/*Save selected the risk rating */
		AppPreferences.putInt2("RISK_RATING", Integer.parseInt(riskTotal.getText().toString()));
		/* Save the selected diagnosis rating */
		AppPreferences.putInt2("DX_RATING", Integer.parseInt(dxTotal.getText().toString()));
		/* Save the selected data rating */
		AppPreferences.putInt2("DATA_RATING", Integer.parseInt(dataTotal.getText().toString()));
	}

	/**
	 * Done and back both end here: the median score and risk key go in the result intent, and
	 * state is saved before finish().
	 */
	@Override
	public void onBackPressed() {

		Intent i = new Intent("com.ixbetia.mobile.ACTION_RETURN_RESULTS");
		// mdmTotal holds the median from updateMdmTotal; MDM_RISK is NONE, MIN, LOW, MOD, HIGH, or
		// empty if no risk button was used.
		i.putExtra("MDM_CALCULATED", mdmTotal.getText().toString());
		i.putExtra("MDM_RISK", stringRisk);
		saveState();
		setResult(RESULT_OK, i);
		finish();

	} /* onBackPressed() */

}
