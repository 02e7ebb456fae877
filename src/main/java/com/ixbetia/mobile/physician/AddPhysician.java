/*
 * A form for entering a physician's first and last name, specialty and phone. Add builds a
 * Physician named "Last, First". If PhysicianDao.searchByName finds no contact with that name, it
 * also inserts a row through the content resolver. It then returns the object to the caller with
 * RESULT_OK. Cancel just finishes. A missing first or last name shows a toast and keeps the form
 * open.
 */
package com.ixbetia.mobile.physician;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.im.data.local.dao.PhysicianDao;
import com.im.data.model.patient.PatientContact;
import com.im.data.remote.json.objects.Physician;
import com.im.util.UiHelper;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.activity.superclass.BaseActivity;

import java.util.ArrayList;

public class AddPhysician extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_physician);

		View cancelBtn = findViewById(R.id.button_cancel);
		// The activity itself handles both clicks, and onClick tells the buttons apart by view id,
		// so the layout must keep these ids.
		cancelBtn.setOnClickListener(this);
		View addBtn = findViewById(R.id.button_add);
		addBtn.setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.physician_search_menu, menu);
		return true;
	}

	@Override
	protected String getScreenTitle() {
		return null;
	}

	@Override
	public void onResume() {
		super.onResume();

		// On each resume, focus goes to the first-name field and the soft keyboard is forced
		// visible.
		EditText txtFirstName = (EditText) findViewById(R.id.et_firstname);
		txtFirstName.requestFocus();
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.button_cancel:
			// Finishing without setResult leaves the caller with RESULT_CANCELED and no data,
			// which PhysicianSearch.onActivityResult ignores.
			finish();
			break;
		case R.id.button_add:
			saveNewPhysician();
			break;
		}
	}

	private void saveNewPhysician() {
		// Each field is trimmed, so a name of only spaces counts as empty and triggers the toast.
		String firstName = ((EditText) findViewById(R.id.et_firstname))
				.getText().toString().trim();
		String lastName = ((EditText) findViewById(R.id.et_lastname)).getText()
				.toString().trim();
		String speciality = ((EditText) findViewById(R.id.et_speciality))
				.getText().toString().trim();
		String phoneNumber = ((EditText) findViewById(R.id.et_phone)).getText()
				.toString().trim();
		if (!lastName.isEmpty() && !firstName.isEmpty()) {
			// Example: last name "Smith" and first name "Ann" give "Smith, Ann", the value used
			// for the duplicate check, the stored Name and the object's name.
			String name = lastName + ", " + firstName;
			// The duplicate check is an exact lookup on the composed name. When any contact comes
			// back, nothing is inserted but the Physician is still returned.
			ArrayList<PatientContact> mdList = PhysicianDao.searchByName(name);
			Physician mdPhysicianObject = new Physician();
			mdPhysicianObject.userId = "";
			mdPhysicianObject.name = name;
			mdPhysicianObject.specialty = speciality;
			mdPhysicianObject.phone = phoneNumber;
			mdPhysicianObject.firstName = firstName;
			mdPhysicianObject.lastName = lastName;
			mdPhysicianObject.source = "Other";
			// userId ends up equal to the composed name, such as "Smith, Ann".
			mdPhysicianObject.userId = name;
			// Add Physician to DB if not exists
			if (mdList.size() == 0) {

				ContentResolver cr = App.getAppContext().getContentResolver();
				ContentValues contentValues = new ContentValues();
				// The stored row holds only an empty DrId, the name, the specialty and the phone.
				// First name, last name and source live only in the returned object.
				contentValues.put("DrId", "");
				contentValues.put("Name", name);
				contentValues.put("Specialty", speciality);
				contentValues.put("Phone", phoneNumber);
				cr.insert(PhysicianDao.CONTENT_URI, contentValues);
			}
			Intent i = getIntent();
			// The result rides on the intent that started this screen, under the same key
			// PhysicianSearch uses for a picked list row.
			i.putExtra("EXTRA_PHYSICIAN_OBJECT", mdPhysicianObject);
			setResult(RESULT_OK, i);
			this.finish();
		} else {
			UiHelper.showToastAt(App.getAppContext(), getResources()
					.getString(R.string.physician_name_alert_message),
					Toast.LENGTH_LONG, Gravity.BOTTOM);
		}
	}
}
