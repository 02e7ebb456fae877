/*
 * Edits free-text bill notes for one bucket and returns them to the caller. The notes arrive in an
 * extra and are shown in an edit field. They can be extended by tapping predefined notes from the
 * local database or by picking a physician, whose name is appended. mNotes holds the working text
 * so that onResume can restore the field, and Save returns the field text with the unchanged
 * bucket index.
 */
package com.ixbetia.mobile.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.im.data.IntentConstants;
import com.im.data.local.dao.ChoiceItemDbObject;
import com.im.data.remote.json.objects.Physician;
import com.im.ui.ListViewUtils;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.activity.superclass.BaseListActivity;
import com.ixbetia.mobile.ui.adapter.StringArrayAdapter;

public class BillNotes extends BaseListActivity {

	private String mNotes = "";
    private String[] predefinedNotes = null;
    /**
     * Sent back unchanged in the result; -1 when the caller passed none.
     */
    private int mBucketIndex = -1;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.billnotes);
		findViewById(R.id.btnAddPhysician).setOnClickListener(this);
		View btnSave = findViewById(R.id.btnSave);
		btnSave.setVisibility(View.VISIBLE);
		btnSave.setOnClickListener(this);
		findViewById(R.id.btnCancel).setOnClickListener(this);
        findViewById(R.id.rowPhysician).setOnClickListener(this);

        TextView textTitle = (TextView) findViewById(R.id.patientTitle);
        textTitle.setText(this.getResources().getString(R.string.bill_notes_title));

		Intent i = getIntent();
		// A missing extra becomes an empty string, so later joining never starts from null.
		mNotes = i.getStringExtra("EXTRA_NOTES");
        if (mNotes == null)
            mNotes = "";
        mBucketIndex = i.getIntExtra("EXTRA_BUCKET_INDEX", -1);
	}

    @Override
    protected void onStart() {
        super.onStart();
    }

	@Override
	protected void onResume(){
		super.onResume();
        EditText txtBillNotes = (EditText) findViewById(R.id.txtBillNotes);
        // Clearing and then appending leaves the cursor at the end of the restored text.
        // onActivityResult runs before onResume, so this also restores any physician name that was
        // just appended to mNotes.
        txtBillNotes.setText("");
		txtBillNotes.append(mNotes);
		
		// Display pre-defined notes in the list
		predefinedNotes = ChoiceItemDbObject.getBillNotes(App.getAppContext());
        if (predefinedNotes != null && predefinedNotes.length > 0) {
		StringArrayAdapter adapter = new StringArrayAdapter(this, R.layout.dialog_selection_item, predefinedNotes);
		this.getListView().setAdapter(adapter);
		ListViewUtils.fitListViewHeight(getListView());
        }
        txtBillNotes.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	
	
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		EditText txtBillNotes = (EditText) findViewById(R.id.txtBillNotes);
		String notes = txtBillNotes.getText().toString();  
	    // Adds a single space only when the field is non-empty: "Call patient" plus "Follow up"
	    // gives "Call patient Follow up", and an empty field gives just "Follow up". position
	    // indexes the same array the adapter was built from.
	    mNotes = notes + (notes.equalsIgnoreCase("") ? "" : " ")
		+ predefinedNotes[position];
		txtBillNotes.setText("");
		txtBillNotes.append(mNotes);
	}
	
	@Override
	public void onClick(View v) {
        super.onClick(v);

		switch (v.getId()) {
		case R.id.btnSave:
            // Disabling the button stops a second tap from returning the result twice before
            // finish takes effect.
            v.setClickable(false);
			returnNotes();
			break;
		case R.id.btnCancel:
			finish();
			break;
        case R.id.rowPhysician:
		case R.id.btnAddPhysician:
			// Save off current bill notes before navigating away.
			EditText txtBillNotes = (EditText) findViewById(R.id.txtBillNotes);
			// Captures the current text so the edits survive the physician search, because
			// onResume rewrites the field from mNotes.
			mNotes = txtBillNotes.getText().toString();
            App.startActivityForResultInApp(this, new Intent("com.ixbetia.mobile.PhysicianSearch"), IntentConstants.REQUEST_CODE_PRI_PHYSICIAN_SEARCH);
			this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			break;
		default:
			break;
		}
	}
	
	private void returnNotes() {
		EditText txtBillNotes = (EditText) findViewById(R.id.txtBillNotes);
		String notes = txtBillNotes.getText().toString();  
		
		Intent returnIntent = new Intent("com.ixbetia.mobile.ACTION_RETURN_RESULTS");
		returnIntent.putExtra("EXTRA_BILL_NOTES", notes);
	    returnIntent.putExtra("EXTRA_BUCKET_INDEX", mBucketIndex);
		setResult(RESULT_OK, returnIntent);
		finish();
	}
	
	@Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled result, or one without data, leaves the notes unchanged.
		if (resultCode == RESULT_CANCELED)
			return;

        if (data == null)
            return;

        switch (requestCode){
        // physician search result
        case IntentConstants.REQUEST_CODE_PRI_PHYSICIAN_SEARCH:
            Bundle extras = data.getExtras();
            if (extras == null)
                return;

            Physician item = (Physician) extras.getSerializable("EXTRA_PHYSICIAN_OBJECT");
            if (item == null)
                return;

            EditText txtBillNotes = (EditText) findViewById(R.id.txtBillNotes);
            String notes = txtBillNotes.getText().toString();
            // Appends the chosen physician's name, with the same single-space rule used for
            // predefined notes.
            mNotes = notes + (notes.equalsIgnoreCase("") ? "" : " ") + item.name;
            txtBillNotes.setText("");
            txtBillNotes.append(mNotes);
            break;
        }
	}
}
