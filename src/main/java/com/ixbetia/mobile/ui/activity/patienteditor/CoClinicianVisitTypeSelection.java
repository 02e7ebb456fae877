/*
 * Activity that lists co-clinician visit types for a site and returns the one the user picks.
 * onCreate reads the site id, the visit type and the currently shown type from the intent extras.
 * initViews then fills the shared list through loadVisitTypes and attaches the adapter. Tapping a
 * row expands it, its radio button selects it, and the header action returns the selection in the
 * result intent. resolveCoClinician reuses the same loading and yields a type only when exactly
 * one candidate exists.
 */
package com.ixbetia.mobile.ui.activity.patienteditor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.im.data.local.dao.ApcVisitTypeDao;
import com.im.data.model.SelectableItem;
import com.im.data.remote.soap.objects.ApcVisitType;
import com.im.util.UiHelper;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.activity.superclass.BaseActivity;

import java.util.ArrayList;

public class CoClinicianVisitTypeSelection extends BaseActivity {
    TextView doneButton;
    ImageView backButton;
    String currentlyDisplayedVisitType;
    private ListView clinicianTypeListView;
    private ArrayList<SelectableItem> coClinicianData = new ArrayList<>();
    private CoClinicianAdapter coClinicianAdapter;
    String siteId;
    String visitType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // load data
        Intent intent = getIntent();
        // Each extra is optional; a missing one leaves its field null, and loadVisitTypes still
        // passes that null to the DAO.
        if (intent.hasExtra("id")) {
            siteId = intent.getStringExtra("id");
        }
        if (intent.hasExtra("visitType")) {
            visitType = intent.getStringExtra("visitType");
        }
        if (intent.hasExtra("selectedVisitType")) {
            currentlyDisplayedVisitType = intent.getStringExtra("selectedVisitType");
        }

        setContentView(R.layout.activity_coclinican_visit_type_selection);

        initViews();
    }

    private void initViews() {
        clinicianTypeListView = (ListView) findViewById(R.id.coClinicianVisitTypeList);
        backButton = (ImageView) findViewById(R.id.backButton);
        doneButton = (TextView) findViewById(R.id.tvHeaderRightAction);

        backButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);

        // The list is loaded before the adapter assigned here exists. loadVisitTypes creates its
        // own adapter for preselection, and this new adapter still shows that selection because it
        // is stored in the shared items.
        loadVisitTypes();
        coClinicianAdapter = new CoClinicianAdapter(this, coClinicianData);
        clinicianTypeListView.setAdapter(coClinicianAdapter);

        clinicianTypeListView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row tap only expands or collapses the description; selection comes from the
                // radio button inside the row.
                coClinicianAdapter.toggleExpanded(position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Header
            case R.id.backButton:
                goBack();
                break;
            case R.id.tvHeaderRightAction:
                saveSelection();
                break;
            default:
                break;
        }
    }

    private void loadVisitTypes() {
        // The adapter is needed only for preselection. When no current type was given, equals
        // against null is false, so selectItem is never reached with a null adapter.
        if (coClinicianAdapter == null && currentlyDisplayedVisitType != null) {
            coClinicianAdapter = new CoClinicianAdapter(this, coClinicianData);
        }

        // remove all the previous clinician visit types
        coClinicianData.clear();

        ApcVisitTypeDao apcVisitTypeDao = new ApcVisitTypeDao();
        // loadByIds with the site id gives the site's visit types; loadById with the visit type
        // gives the entries shown when the site has that visit type.
        ArrayList<ApcVisitType> apcVisitTypes = apcVisitTypeDao.loadByIds(siteId);
        ArrayList<ApcVisitType> apcVisitType = apcVisitTypeDao.loadById(visitType);

        // find out if the list of visits contains the visit type we are looking for as a way to fill the CO-Clinician list
        ArrayList<String> visitIds = new ArrayList<>();
        for (int i = 0; i < apcVisitTypes.size(); i++) {
            visitIds.add(apcVisitTypes.get(i).getId());
        }
        // Example: with site types A and B, visitType B lists the entries from loadById(B), while
        // visitType C lists the site's own types A and B.
        if (visitIds.contains(visitType)) { // THIS SITE HAS THE VISIT TYPE LINKED TO THE CO-CLINICIAN VISIT TYPE
            // use the visit ID to select the clinical staff
            for (int j = 0; j < apcVisitType.size(); j++) {
                ApcVisitType nextApcVisitType = apcVisitType.get(j);
                SelectableItem item = new SelectableItem();
                item.setType(nextApcVisitType.getDisplay());
                item.setDescription(nextApcVisitType.getHelp());
                coClinicianData.add(item);
                // select the item in the list if it should
                if (nextApcVisitType.Display.equals(currentlyDisplayedVisitType)) {
                    // j is a valid list index because each entry is appended in order, so j
                    // matches its position in coClinicianData.
                    coClinicianAdapter.selectItem(j);
                }
            }
        } else { // otherwise list the visit types of the site itself

            for (int i = 0; i < apcVisitTypes.size(); i++) {
                ApcVisitType nextApcVisitType = apcVisitTypes.get(i);
                SelectableItem item = new SelectableItem();
                item.setType(nextApcVisitType.getDisplay());
                item.setDescription(nextApcVisitType.getHelp());
                coClinicianData.add(item);
                // select this item if it should be selected by default
                if (nextApcVisitType.Display.equals(currentlyDisplayedVisitType)) {
                    coClinicianAdapter.selectItem(i);
                }
            }
        }
    }

    public String resolveCoClinician(String siteId, String visitType) {
        this.visitType = visitType;
        this.siteId = siteId;
        loadVisitTypes();
        // Only a single candidate resolves. An empty list or two or more rows return null; for
        // example, two site types and no linked type give two rows and null.
        if (coClinicianData.size() == 1) {
            return coClinicianData.get(0).getType();
        }
        return null;
    }

    private void saveSelection() {
        SelectableItem selectedItem = coClinicianAdapter.getSelectedItem();

        if (selectedItem == null) {
            UiHelper.showToast(this, "No Co-Clinician selected", 0);
        }
        else {
            // The launching intent is reused as the result, so its original extras travel back
            // together with the chosen item.
            Intent resultIntent = getIntent();
            resultIntent.putExtra("EXTRA_COCLINICIAN_TYPE", selectedItem);
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    }

    public void goBack() {
        super.onBackPressed();
    }

    @Override
    protected String getScreenTitle() {
        return null;
    }
}
