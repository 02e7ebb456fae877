/*
 * Lets the user pick a type of care under a proposed disposition type passed in by the launching
 * intent. On resume it reads the type id and label from the intent extras, loads that type's child
 * dispositions and lists their long descriptions. Picking a non-searchable child returns its type
 * id as RESULT_OK on the launching intent. Picking a searchable child opens a search screen, and
 * an OK result from it is forwarded as this screen's result.
 */
package com.ixbetia.mobile.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.im.data.IntentConstants;
import com.im.data.local.dao.PatientDispositionTypeDao;
import com.im.data.model.Disposition;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.activity.superclass.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DispoCalAgreeTypeOfCare extends BaseActivity {

	private ListView lv_type_of_care;
	private TextView tv_suggestedType;

	private String proposedDispoType;
	private int proposedDispoTypeId;
	/**
	 * Item order matches the ListView rows, because loadTypeOfCare builds the adapter from this
	 * list in the same order.
	 */
	private List<Disposition> proposedTypeOfCareChildren = null;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dispocalagree_type_of_care);
		tv_suggestedType = (TextView) findViewById(R.id.suggested_dispo_tv);
		tv_suggestedType.setText("");
		lv_type_of_care = (ListView) findViewById(R.id.dispo_cal_type_of_care_list);
		lv_type_of_care.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The clicked position is used directly as an index into
				// proposedTypeOfCareChildren.
				if (proposedTypeOfCareChildren.get(position).isSearchable()) {
					Intent searchableIntent = new Intent("com.ixbetia.mobile.SearchableDisposition");
					searchableIntent.putExtra("EXTRA_DISPO_TYPE_ID", proposedDispoTypeId);
					searchableIntent.putExtra("EXTRA_DISPO_DATA", (Serializable) proposedTypeOfCareChildren.get(position));
					searchableIntent.putExtra("EXTRA_IS_DISPO_CAL", true);
					App.startActivityForResultInApp(DispoCalAgreeTypeOfCare.this, searchableIntent, IntentConstants.REQUEST_CODE_SEARCHABLE_DISPOSITION);
				} else {
					// Overwrites EXTRA_DISPO_TYPE_ID on the launching intent, so the caller reads
					// the chosen child's id under the key it sent.
					getIntent().putExtra("EXTRA_DISPO_TYPE_ID", proposedTypeOfCareChildren.get(position).getDispositionTypeId());
					setResult(RESULT_OK, getIntent());
					finish();
				}
			}
		});
		// Stays -1 if the intent has no extras, in which case no children are loaded.
		this.proposedDispoTypeId = -1;
	}

	@Override
	public void onResume() {
		super.onResume();
		Bundle b = getIntent().getExtras();
		if (b != null) {
			this.proposedDispoType = b.getString("EXTRA_DISPO_TYPE", "");
			// Bundle.getInt returns 0 when the key is missing.
			this.proposedDispoTypeId = b.getInt("EXTRA_DISPO_TYPE_ID");
			loadTypeOfCare();
			tv_suggestedType.setText(proposedDispoType);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or empty search result leaves this screen open for another pick.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		Intent intent = getIntent();
		// On a successful pick, its extras are merged into the original intent and returned as
		// RESULT_OK.
		intent.putExtras(data.getExtras());
		setResult(RESULT_OK, intent);
		finish();
	}

	private void loadTypeOfCare() {
		// Runs on every resume, so the list is rebuilt from the DAO each time the screen comes
		// back.
		proposedTypeOfCareChildren = PatientDispositionTypeDao.findChildEntries(proposedDispoTypeId);
		List<String> typeOfCareList = new ArrayList<>();
		for (Disposition child : proposedTypeOfCareChildren) {
			typeOfCareList.add(child.getDispositionTypeLongDesc());
		}
		ArrayAdapter<String> typeOfCareListArrayAdapter = new ArrayAdapter<>(this, R.layout.type_of_care_list_item, typeOfCareList);
		lv_type_of_care.setAdapter(typeOfCareListArrayAdapter);
	}

	@Override
	protected String getScreenTitle() {
		return getResources().getString(R.string.discharge_disposition_title);
	}

}
