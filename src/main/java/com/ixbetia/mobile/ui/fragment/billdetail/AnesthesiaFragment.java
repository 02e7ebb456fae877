/*
 * Builds a bill's anesthesia section from metadata rows and lets the user fill, load, validate and
 * collect its values. setup inflates one row view per metadata record and tags it with field ID,
 * type, search type and required flag. Every later method finds rows by scanning the list
 * container and reading those tags. Taps open a physician search, a procedure search or a choice
 * dialog, and remember the tapped field in filedIdForViewTappedOn so the returned value lands on
 * that row. loadFields restores a bill's saved values and data IDs, and the getters read rows back
 * for saving and validation.
 */
package com.ixbetia.mobile.ui.fragment.billdetail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.im.data.IntentConstants;
import com.im.data.local.dao.AnesthesiaFieldChoiceDao;
import com.im.data.local.dao.AnesthesiaMetaDao;
import com.im.data.local.dao.BillAnesthesiaFieldDao;
import com.im.data.model.TemplateField;
import com.im.data.remote.json.objects.Physician;
import com.im.data.remote.soap.objects.UserConfiguration;
import com.im.util.LogUtils;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.physician.PhysicianSearch;
import com.ixbetia.mobile.ui.activity.ProcedureSearchActivity;
import com.ixbetia.mobile.ui.activity.patienteditor.BillDetailsFragment;
import com.ixbetia.mobile.ui.activity.patienteditor.PosBillDetailsFragment;

import java.util.ArrayList;
import java.util.UUID;

public class AnesthesiaFragment extends BillDetailFragment implements View.OnClickListener {

    /**
     * Request codes passed to the parent fragment's startActivityForResult and matched in
     * onActivityResult.
     */
    public static final int REQUEST_CODE_SEARCH_PHYSICIAN = 1000;
    public static final int REQUEST_CODE_SEARCH_CPT = 1001;

    /**
     * Field ID of the row last tapped for a search or a choice. setFieldTextValue writes only to
     * the row whose tag equals it, so it must be set before a result or choice arrives.
     */
    private String filedIdForViewTappedOn = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The legacy POS mode gets the classic layout and every other mode value gets the POS
        // layout. Either layout must contain listAnesthesiaField, which every row method looks up.
        int size = UserConfiguration.get().PosMode;
        if(size ==IntentConstants.POS_MODE_LEGACY)
            return inflater.inflate(R.layout.bill_anesthesia_fragment, container, false);
        else
            return inflater.inflate(R.layout.pos_bill_anesthesia_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onCreateView, so getView() is non-null when setup adds
        // rows.
        setup();
    }

    protected void setup() {
        // Metadata rows are read in ascending Sequence order, and that order becomes the on-screen
        // row order.
        Cursor cursor = App.getAppContext().getContentResolver().query(AnesthesiaMetaDao.CONTENT_URI, null, null, null, "Sequence ASC ");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    String fieldId = cursor.getString(cursor.getColumnIndexOrThrow("FieldId"));
                    String label = cursor.getString(cursor.getColumnIndexOrThrow("Label"));
                    int required = cursor.getInt(cursor.getColumnIndexOrThrow("Required"));
                    int searchType = cursor.getInt(cursor.getColumnIndexOrThrow("SearchTypeId"));
                    int type = cursor.getInt(cursor.getColumnIndexOrThrow("Type"));
                    LogUtils.debug("anesthesia", new Object[]{"label: " + label + " searchType: " + searchType + " Type: " + type + " fieldId:" + fieldId});
                    showAnesthesiaField(fieldId, label,  required, searchType, type);
                } while (cursor.moveToNext());
            } else {
                // With no metadata rows the whole anesthesia block is hidden, but only when the
                // parent bill fragment asks for empty anesthesia sections to be hidden.
                if (getBillDetailFragment().shouldHideEmptyAnesthesia()) {
                    ViewGroup anesthesiaView = (ViewGroup) getView().findViewById(R.id.anesthesiaView);
                    anesthesiaView.setVisibility(View.GONE);
                }
            }
            cursor.close();
        }
    }

    /**
     * Inflates the row layout for one field, tags it for later lookup and appends it to the list;
     * rows are only ever appended here.
     */
    private void showAnesthesiaField(String fieldId, String fieldName,  int required, int searchType, int fieldType) {
        ViewGroup listAnesthesiaField = (ViewGroup) getView().findViewById(R.id.listAnesthesiaField);
        LayoutInflater inflator = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View childView;
        // Type 1 and 3 are selections, type 2 is text (searchable unless search type is -1)
        switch (fieldType) {
            case TemplateField.DROPDOWN_FIELD_TYPE:
            case TemplateField.DATE_PICKER_FIELD_TYPE:
                // Here only POS_MODE_SERVICE_TYPE picks the POS row layout, whereas onCreateView
                // tests for the legacy mode instead.
                int size = UserConfiguration.get().PosMode;
                if(size==IntentConstants.POS_MODE_SERVICE_TYPE)
                    childView = inflator.inflate(R.layout.pos_anesthesia_dropdown_field_layout, null);
                else
                    childView = inflator.inflate(R.layout.anesthesia_dropdown_field_layout, null);
                break;
            case TemplateField.TEXT_FIELD_TYPE:
                // A text field with any search type other than -1 gets the dropdown-style row;
                // taps open a search only for the physician and procedure search types.
                if (searchType != -1) {
                    int size1 = UserConfiguration.get().PosMode;
                    if(size1==IntentConstants.POS_MODE_SERVICE_TYPE)
                        childView = inflator.inflate(R.layout.pos_anesthesia_dropdown_field_layout, null);
                    else
                        childView = inflator.inflate(R.layout.anesthesia_dropdown_field_layout, null);
                } else {
                    childView = inflator.inflate(R.layout.anesthesia_text_field_layout, null);
                }
                break;
            default:
                childView = inflator.inflate(R.layout.anesthesia_text_field_layout, null);
                break;
        }
        // These tags are the row's only link back to its metadata; onClick, getFieldValues,
        // getEmptyFields, setValue and isAnyRequiredFieldEmpty read them.
        childView.setTag(R.id.tag_fieldId, fieldId);
        childView.setTag(R.id.tag_fieldType, fieldType);
        childView.setTag(R.id.tag_searchFieldType, searchType);
        childView.setTag(R.id.tag_isRequiredField, required);

        childView.setOnClickListener(this);

        TextView anesthesiaFieldName = (TextView) childView.findViewById(R.id.tv_anesthesia_field_name);
        anesthesiaFieldName.setText(fieldName);

        TextView anesthesiaFieldValue = (TextView) childView.findViewById(R.id.tv_anesthesia_field_value);
        anesthesiaFieldValue.setText("");

        // INVISIBLE rather than GONE keeps the asterisk's space in the layout for optional fields.
        int visibility = required == 1 ? View.VISIBLE : View.INVISIBLE;
        TextView asterisk = (TextView) childView.findViewById(R.id.tv_asterisk_anesthesia_field);
        asterisk.setVisibility(visibility);
        listAnesthesiaField.addView(childView);
    }

    @Override
    public void onClick(View view) {
        // Read-only bills ignore taps entirely, so no search or dialog opens.
        if (isBillReadOnly()) {
            return;
        }
        String fieldId = (String) view.getTag(R.id.tag_fieldId);
        if (fieldId != null && view.getTag(R.id.tag_fieldType) != null) {
            int type = (int) view.getTag(R.id.tag_fieldType);
            // A missing search tag defaults to -1, which matches neither search branch below.
            int searchType = -1;
            if (view.getTag(R.id.tag_searchFieldType) != null) {
                searchType = (int) view.getTag(R.id.tag_searchFieldType);
            }
            LogUtils.error("anesthesia", new Object[]{"fieldId: " + fieldId + " type: " + type + " searchType: " + searchType});
            // Search type is checked before field type, so a dropdown with a physician or CPT
            // search type opens the search, not the choice list. Other combinations, such as a
            // plain text or date-picker field, do nothing.
            if (searchType == TemplateField.SEARCH_MD_TYPE) {
                filedIdForViewTappedOn = fieldId;
                Intent physicianSearchActivity = new Intent(getActivity(), PhysicianSearch.class);
                // The search is launched from the parent fragment, so its result is delivered to
                // the parent's onActivityResult under this request code.
                getParentFragment().startActivityForResult(physicianSearchActivity, REQUEST_CODE_SEARCH_PHYSICIAN);
            } else if (searchType == TemplateField.SEARCH_CPT_TYPE) {
                filedIdForViewTappedOn = fieldId;
                Intent procedureSearchActivity = new Intent(getActivity(), ProcedureSearchActivity.class);
                procedureSearchActivity.putExtra("EXTRA_CPT_NAME", true);
                getParentFragment().startActivityForResult(procedureSearchActivity, REQUEST_CODE_SEARCH_CPT);
            } else if (type == TemplateField.DROPDOWN_FIELD_TYPE) {
                filedIdForViewTappedOn = fieldId;
                createAnesthesiaFieldChoicesDialog(fieldId);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data leave the field unchanged.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_SEARCH_PHYSICIAN) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                Physician selectedPhysician = (Physician) extras.getSerializable("EXTRA_PHYSICIAN_OBJECT");
                if (selectedPhysician != null) {
                    String selectedPhysicianName = selectedPhysician.name;
                    // Fills the tapped row with the physician's name and no key. A null key keeps
                    // any choice key already tagged on that row, and getFieldValues prefers that
                    // key over the text.
                    setFieldTextValue(selectedPhysicianName);
                }
            }
        } else if (requestCode == REQUEST_CODE_SEARCH_CPT) {
            String cptName = data.getStringExtra("EXTRA_CPT_NAME");
            String cptCode = data.getStringExtra("EXTRA_CPT_CODE");
            if (cptName != null && cptCode != null && !cptName.equals("") && !cptCode.equals("")) {
                // Both EXTRA_CPT_NAME and EXTRA_CPT_CODE must be non-empty, but only the code is
                // shown and later collected.
                setFieldTextValue(cptCode);
            }
        }
    }

    /**
     * Finds the first row whose field ID equals filedIdForViewTappedOn and sets its value text.
     * The choice key tag is set only when key is non-null. If no row matches, nothing changes.
     */
    public void setFieldTextValue(String key, String value) {
        ViewGroup listAnesthesiaField = (ViewGroup) getView().findViewById(R.id.listAnesthesiaField);
        TextView anesthesiaFieldValue = null;
        for (int i = 0; i < listAnesthesiaField.getChildCount(); i++) {
            View child = listAnesthesiaField.getChildAt(i);
            if (child != null) {
                String fieldId = (String) child.getTag(R.id.tag_fieldId);
                if (fieldId != null) {
                    if (fieldId.equals(filedIdForViewTappedOn)) {
                        anesthesiaFieldValue = (TextView) child.findViewById(R.id.tv_anesthesia_field_value);
                        break;
                    }
                }
            }
        }
        if (anesthesiaFieldValue != null){
            if (key != null) {
                anesthesiaFieldValue.setTag(R.id.tag_choiceKey, key);
                Log.e("Bill","Key:" + key);
            }
            anesthesiaFieldValue.setText(value);
        }
    }

    public void setFieldTextValue(String value) {
        setFieldTextValue(null, value);
    }

    /**
     * One filled field as collected for saving: value holds the tagged choice key when there is
     * one, otherwise the shown text.
     */
    public class FieldValue {
        public String fieldId;
        public String value;
        public String dataId;
    }

    /**
     * Returns one entry per row that has a field ID and a non-empty value, in row order, or an
     * empty list when the view is gone.
     */
    public ArrayList<FieldValue> getFieldValues() {
        ArrayList<FieldValue> filledFields = new ArrayList<>();
        if (getView() == null) {
            return filledFields;
        }

        ViewGroup listAnesthesiaField = (ViewGroup) getView().findViewById(R.id.listAnesthesiaField);
        for (int i = 0; i < listAnesthesiaField.getChildCount(); i++) {
            View child = listAnesthesiaField.getChildAt(i);
            if (child != null) {
                TextView anesthesiaFieldValue = (TextView) child.findViewById(R.id.tv_anesthesia_field_value);
                String fieldId = (String) child.getTag(R.id.tag_fieldId);
                if (anesthesiaFieldValue != null) {
                    String key = null;
                    if (fieldId != null) {
                        key = (String) anesthesiaFieldValue.getTag(R.id.tag_choiceKey);
                        // Example: a dropdown row showing "General" with key "2" yields value "2".
                        // A text row with no key yields its untrimmed text, so a row of only
                        // spaces counts as filled here but as empty in getEmptyFields.
                        if (key == null || key.equals("")) {
                            key = anesthesiaFieldValue.getText().toString();
                        }
                        if (key != null && !key.equals("")) {
                            String dataId = (String) child.getTag(R.id.tag_dataId);
                            // Rows not filled by setValue have no data ID tag, so each call gives
                            // them a fresh random UUID. Only loaded rows keep a stable ID across
                            // calls.
                            if (dataId == null || dataId.equals("")) {
                                dataId = UUID.randomUUID().toString();
                            }
                            FieldValue fieldValue = new FieldValue();
                            fieldValue.fieldId = fieldId;
                            fieldValue.dataId = dataId;
                            fieldValue.value = key;
                            filledFields.add(fieldValue);
                        }
                    }
                }
            }
        }

        return filledFields;
    }

    /**
     * Lists field IDs whose shown text is blank after trimming, whether the field is required or
     * not; the choice key tag is not consulted.
     */
    public ArrayList<String> getEmptyFields() {
        ArrayList<String> emptyFields = new ArrayList<String>();
        if (getView() == null) {
            return emptyFields;
        }

        ViewGroup listAnesthesiaField = (ViewGroup) getView().findViewById(R.id.listAnesthesiaField);
        for (int i = 0; i < listAnesthesiaField.getChildCount(); i++) {
            View child = listAnesthesiaField.getChildAt(i);
            if (child != null) {
                TextView anesthesiaFieldValue = (TextView) child.findViewById(R.id.tv_anesthesia_field_value);
                String fieldId = (String) child.getTag(R.id.tag_fieldId);
                if (anesthesiaFieldValue != null) {
                    if (fieldId != null) {
                        String fieldValue = anesthesiaFieldValue.getText().toString().trim();
                        if (fieldValue == null || fieldValue.equals("")) {
                            emptyFields.add(fieldId);
                        }
                    }
                }
            }
        }

        return emptyFields;
    }

    /**
     * Restores the saved values for bill ID bid into rows that setup already created; a saved
     * field with no matching row is skipped by setValue.
     */
    public void loadFields(String bid) {
        ContentResolver cr = App.getAppContext().getContentResolver();
        Cursor cursor = cr.query(BillAnesthesiaFieldDao.CONTENT_URI, null, "BID = ? ", new String[]{bid}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    String fieldId = cursor.getString(cursor.getColumnIndexOrThrow("FieldId"));
                    String value = cursor.getString(cursor.getColumnIndexOrThrow("Value"));
                    String dataId = cursor.getString(cursor.getColumnIndexOrThrow("DataId"));

                    // The saved value is tried as a choice key first. For example, value "2"
                    // matching choice ("2", "General") shows "General" and tags "2". With no
                    // matching choice, the raw value is shown with no key. A matched choice with a
                    // null label sets nothing.
                    Cursor cursor2 = App.getAppContext().getContentResolver().query(AnesthesiaFieldChoiceDao.CONTENT_URI, null, "FieldId = ? AND ChoiceKey = ? ", new String[]{fieldId, value}, null);
                    if (cursor2 != null) {
                        if (cursor2.moveToFirst()) {
                            String label = cursor2.getString(cursor2.getColumnIndexOrThrow("ChoiceValue"));
                            if (label != null) {
                                setValue(fieldId, dataId, value, label);
                            }
                        } else {
                            setValue(fieldId, dataId, null, value);
                        }
                        cursor2.close();
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
    }

    /**
     * Writes into the first row with this field ID and stores dataId on it, so getFieldValues
     * reuses that ID instead of generating one; does nothing if the view is gone.
     */
    private void setValue(String fieldId, String dataId, String key, String value) {
        if (getView() == null) {
            return;
        }

        ViewGroup listAnesthesiaField = (ViewGroup) getView().findViewById(R.id.listAnesthesiaField);
        for (int i = 0; i < listAnesthesiaField.getChildCount(); i++) {
            View child = listAnesthesiaField.getChildAt(i);
            if (child != null) {
                TextView anesthesiaFieldValue = (TextView) child.findViewById(R.id.tv_anesthesia_field_value);
                String childFieldId = (String) child.getTag(R.id.tag_fieldId);
                if (anesthesiaFieldValue != null) {
                    if (childFieldId != null) {
                        if (fieldId.equals(childFieldId)) {
                            child.setTag(R.id.tag_dataId, dataId);
                            anesthesiaFieldValue.setText(value);
                            if (key != null) {
                                anesthesiaFieldValue.setTag(R.id.tag_choiceKey, key);
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true as soon as one required row has blank trimmed text, and false with no view or
     * no such row. It unboxes the required tag of each child, relying on showAnesthesiaField
     * having set it.
     */
    public boolean isAnyRequiredFieldEmpty() {
        if (getView() == null) {
            return false;
        }

        boolean isAnyRequiredFieldEmpty = false;
        ViewGroup listAnesthesiaField = (ViewGroup) getView().findViewById(R.id.listAnesthesiaField);
        for (int i = 0; i < listAnesthesiaField.getChildCount(); i++) {
            View child = listAnesthesiaField.getChildAt(i);
            if (child != null) {
                TextView anesthesiaFieldValue = (TextView) child.findViewById(R.id.tv_anesthesia_field_value);
                int required = (int) child.getTag(R.id.tag_isRequiredField);
                if (required == 1) {
                    String value = anesthesiaFieldValue.getText().toString().trim();
                    if (value.equals("")) {
                        isAnyRequiredFieldEmpty = true;
                        break;
                    }
                }
            }
        }

        return isAnyRequiredFieldEmpty;
    }

    /**
     * Shows the field's choices as a list backed directly by the open cursor and labelled by
     * ChoiceValue. The cursor stays open while the dialog shows and is closed on a pick, the
     * Cancel button or a dismissal.
     */
    public void createAnesthesiaFieldChoicesDialog(String fieldId) {
        ContentResolver resolver = App.getAppContentResolver();
        Cursor cursor = resolver.query(AnesthesiaFieldChoiceDao.CONTENT_URI, null, "FieldId = ? ", new String[]{fieldId}, null);
        if (cursor != null) {
            final Cursor dbCursor = cursor;
            AlertDialog.Builder adb = new AlertDialog.Builder(new ContextThemeWrapper(getContext(), R.style.IM_AppTheme_Text_Black));
            adb.setPositiveButton(getString(R.string.dialog_button_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    dbCursor.close();
                }
            });
            DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // which is the tapped list position, and it matches the cursor row because the
                    // list is built from this same cursor.
                    dbCursor.moveToPosition(which);
                    String key = dbCursor.getString(dbCursor.getColumnIndexOrThrow("ChoiceKey"));
                    String value = dbCursor.getString(dbCursor.getColumnIndexOrThrow("ChoiceValue"));
                    setFieldTextValue(key, value);
                    dbCursor.close();
                    dialog.cancel();
                    // Marks the bill as changed on the parent, choosing the parent class by its
                    // fragment tag; any other tag leaves the changed flag untouched.
                    if(getParentFragment().getTag().equals("PosBillDetailsFragment")) {
                        PosBillDetailsFragment posBillDetailsFragment = ((PosBillDetailsFragment) getParentFragment());
                        posBillDetailsFragment.setBillChanged(true);
                    }else if (getParentFragment().getTag().equals("BillDetailsFragment")){
                        BillDetailsFragment billDetailsFragment = ((BillDetailsFragment) getParentFragment());
                        billDetailsFragment.setBillChanged(true);
                    }
                }
            };
            // dialog.cancel() in both click handlers also fires this listener, so the isClosed
            // check keeps the cursor from being closed a second time.
            adb.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (!dbCursor.isClosed()) {
                        dbCursor.close();
                    }
                }
            });
            adb.setCursor(dbCursor, dialogListener, "ChoiceValue");
            adb.create().show();
        }
    }

    /**
     * Reads the argument stored under the key "FALSE"; Bundle.getBoolean returns false when that
     * key is absent, so the bill is editable by default.
     */
    public boolean isBillReadOnly() {
        boolean isReadOnly = getArguments().getBoolean("FALSE");

        return isReadOnly;
    }
}
