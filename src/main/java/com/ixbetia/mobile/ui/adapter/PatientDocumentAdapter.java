/*
 * Lists patient documents in a RecyclerView from one combined list. That list holds either the
 * caller's list as given, or the unsaved documents followed, for clinical notes on an existing
 * bill, by saved ones loaded from the database. Each row shows the name with its date of service,
 * who modified it and when. Tapping the row reports the document to the selection listener, and
 * tapping the modifier opens a care team member screen when the network is up. A per-row context
 * menu can offer delete, which goes to the removal callback and then sends a local broadcast.
 * setDeleteEnabled and setCombinedDocumentManager only affect view holders created after they are
 * called, because onCreateViewHolder copies both into each holder's menu.
 */
package com.ixbetia.mobile.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.im.data.local.dao.PatientDocumentDao;
import com.im.data.model.patient.Patient;
import com.im.data.model.patient.document.PatientDocument2;
import com.im.data.remote.soap.objects.PatientDocument;
import com.im.util.NetworkUtils;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.dialog.ErrorDialog;
import com.ixbetia.mobile.patient.document.forms.DocumentFormLoader;
import com.ixbetia.mobile.util.PatientDocuments;
import com.ixbetia.mobile.util.PatientDocuments.DocumentRemovalCallback;
import com.ixbetia.mobile.util.PatientDocuments.PatientDocumentDeleter;

import java.util.ArrayList;

public class PatientDocumentAdapter extends RecyclerView.Adapter {

    /**
     * Category ids passed as patientDocType; only CLINICAL_NOTE_CATEGORY_ID makes
     * loadSavedDocuments read the database.
     */
    public static final int CLINICAL_NOTE_CATEGORY_ID = 1;
    public static final int PATIENT_DOCUMENT_CATEGORY_ID = 2;

    /**
     * Captured by each DocumentContextMenu when its holder is created; while it is null, no row's
     * menu offers delete.
     */
    private DocumentRemovalCallback combinedDocumentManager;
    /**
     * Holds the caller's unsaved list itself, not a copy, and the same list is handed to the
     * deleter built by createCombinedDocumentManager.
     */
    private ArrayList<PatientDocument> mNewUnsavedPatientDocs = new ArrayList<>();
    /**
     * The rows shown; getItemCount and onBindViewHolder both index into this list.
     */
    private ArrayList<PatientDocument> combinedPatientDocuments = new ArrayList<>();
    private PatientDocument2 mDocumentFileInfo;
    private DocumentFormLoader mPatientDocumentHandler;
    private Activity mActivity;
    /**
     * Overwritten on every bind with the holder being bound, so it refers to the last row bound,
     * not to any fixed row.
     */
    private DocumentViewHolder viewHolder;

    /**
     * Read only in onCreateViewHolder: false gives new holders a null menu inflater, so their
     * context menu never appears.
     */
    private boolean isDeleteEnabled = true;
    /**
     * Read inside the click listeners at click time, so a change takes effect at once, even for
     * rows already on screen.
     */
    private boolean isTouchEnabled = true;
    private int patientDocumentType;

    private DocumentSelectionListener mPatientDocumentSelected;

    public PatientDocumentAdapter(PatientDocument2 documentFileInfo,
                                  ArrayList<PatientDocument> newUnsavedPatientDocs, Activity activity,
                                  DocumentSelectionListener patientDocumentSelectedEvent, int patientDocType)
    {
        mDocumentFileInfo = documentFileInfo;
        mNewUnsavedPatientDocs = newUnsavedPatientDocs;

        // Copies the elements, so the combined list and the unsaved list are separate lists.
        combinedPatientDocuments.addAll(mNewUnsavedPatientDocs);

        mActivity = activity;
        patientDocumentType = patientDocType;
        // Needs mDocumentFileInfo and patientDocumentType assigned above, and runs after the
        // addAll so that saved documents come after the unsaved ones.
        loadSavedDocuments();
        mPatientDocumentSelected = patientDocumentSelectedEvent;

        if(mPatientDocumentHandler == null) {
            // The default form loader gets a Patient carrying only the visit id and name from the
            // file info; setPatientDocumentHandler can replace the loader later.
            Patient patient = new Patient();
            patient.patientVisitId = mDocumentFileInfo.getPatientVisitId();
            patient.fullName = mDocumentFileInfo.getPatientName();

            mPatientDocumentHandler = new DocumentFormLoader(new PatientDocument(),
                    mActivity.getResources(), mActivity, patient);
        }
    }

    /**
     * Shows the given list as is: there is no database load and no form loader, the type is 0, the
     * unsaved list stays empty and mDocumentFileInfo stays null.
     */
    public PatientDocumentAdapter(ArrayList<PatientDocument> combinedDocuments,
                                  Activity activity, DocumentSelectionListener patientDocumentSelectedEvent)
    {
        combinedPatientDocuments = combinedDocuments;
        mActivity = activity;
        patientDocumentType = 0;
        mPatientDocumentSelected = patientDocumentSelectedEvent;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.image_capture_document_row, viewGroup, false);

        MenuInflater menuInflater = null;

        // A null inflater makes DocumentContextMenu return before inflating anything, which hides
        // the whole menu, not just the delete item.
        if (isDeleteEnabled) {
            menuInflater = mActivity.getMenuInflater();
        }
        // Each holder gets its own menu object, which keeps whichever removal callback is set at
        // this moment.
        DocumentViewHolder viewHolder = new DocumentViewHolder(view,
                new DocumentContextMenu(menuInflater, combinedDocumentManager, mActivity));
        viewHolder.titleView = view.findViewById(R.id.tvDocumentName);
        viewHolder.modifiedByUserView = view.findViewById(R.id.tvDocumentModifiedBy);
        viewHolder.modifiedDateView = view.findViewById(R.id.tvDocumentModifiedOn);
        viewHolder.parentView = view.findViewById(R.id.llDocumentInfo);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if(viewHolder instanceof DocumentViewHolder)
            this.viewHolder = (DocumentViewHolder) viewHolder;

        if (viewHolder!= null && this.viewHolder != null) {
            // Throws IndexOutOfBoundsException if the position is outside the combined list, so
            // the list and the notified changes must match.
            final PatientDocument patientDocument = combinedPatientDocuments.get(position);
            this.viewHolder.titleView.setText(patientDocument.getDocumentNameWithDateOfService());
            this.viewHolder.modifiedByUserView.setText(patientDocument.getModifiedBy());
            this.viewHolder.modifiedByUserView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isTouchEnabled) {
                        // The member screen is only started with a network connection; otherwise
                        // an error dialog is shown and no activity starts.
                        if (NetworkUtils.isNetworkAvailable()) {
                            Intent intent = new Intent("com.ixbetia.mobile.CareTeamMemberInfo");
                            intent.putExtra("EXTRA_USER_ID", patientDocument.getIMUserId());
                            intent.putExtra("EXTRA_SOURCE", "User");
                            mActivity.startActivity(intent);
                        } else {
                            new ErrorDialog(mActivity,
                                    R.string.network_error_title_standard,
                                    R.string.network_error_body_standard).show();
                        }
                    }
                }
            });

            // The trailing " - " separates the date from whatever the layout shows after it.
            this.viewHolder.modifiedDateView.setText(patientDocument.getFormattedModifiedDate() +
                    " - ");

            // Long-press delete targets the document bound most recently to this holder.
            this.viewHolder.contextMenu.setPatientDocument(patientDocument);

            this.viewHolder.parentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isTouchEnabled) {
                        mPatientDocumentSelected.onDocumentSelected(patientDocument);
                    }
                }
            });
            // Must follow the assignments above, since attachContextMenu sets the listener on
            // parentView.
            this.viewHolder.attachContextMenu();
        }
    }

    @Override
    public int getItemCount() {
        return combinedPatientDocuments.size();
    }

    public void setPatientDocumentHandler(DocumentFormLoader patientDocumentHandler) {
        mPatientDocumentHandler = patientDocumentHandler;
    }

    public void setDeleteEnabled(boolean deleteEnabled) {
        isDeleteEnabled = deleteEnabled;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        isTouchEnabled = touchEnabled;
    }

    public void setCombinedDocumentManager(DocumentRemovalCallback combinedDocumentManager) {
        this.combinedDocumentManager = combinedDocumentManager;
    }

    /**
     * Each call builds a new deleter over the same two lists, listener, adapter and type. It does
     * not store the result, so the caller must pass it to setCombinedDocumentManager before rows
     * are created.
     */
    public PatientDocuments.DocumentRemovalCallback createCombinedDocumentManager() {
        return new PatientDocumentDeleter(mNewUnsavedPatientDocs, combinedPatientDocuments,
                mPatientDocumentSelected, this, patientDocumentType);
    }

    /**
     * Load patient documents that have already been saved from the database
     * and add them to the list to be displayed.
     */
    private void loadSavedDocuments() {
        // If this a new bill, don't try to load documents from the database.
        if (!mDocumentFileInfo.isNewBill() && patientDocumentType == CLINICAL_NOTE_CATEGORY_ID) {
            // Queried by visit id, bill id and type, and appended after the unsaved documents, so
            // unsaved ones are listed first.
            combinedPatientDocuments.addAll(PatientDocumentDao.queryDocuments(mDocumentFileInfo.getPatientVisitId(),
                    mDocumentFileInfo.getBillId(), patientDocumentType));
        }
    }

    /**
     * Builds the long-press menu for one row from the shared context menu resource, keeping or
     * removing its delete item.
     */
    private static class DocumentContextMenu implements View.OnCreateContextMenuListener {

        MenuInflater menuInflater;
        PatientDocument patientDocument;
        DocumentRemovalCallback combinedDocumentManager;
        private Activity mActivity;

        DocumentContextMenu(MenuInflater menuInflater, DocumentRemovalCallback combinedDocumentManager,
                            Activity activity) {
            this.menuInflater = menuInflater;
            this.combinedDocumentManager = combinedDocumentManager;
            mActivity = activity;
        }

        void setPatientDocument(PatientDocument patientDocument) {
            this.patientDocument = patientDocument;
        }

        public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
            if (menuInflater == null) {
                return;
            }

            menuInflater.inflate(R.menu.context_groupformslist, menu);

            // Delete stays only when both the document and the callback are set, and the source is
            // exactly "CompletedForm" with the deletable flag, or "IM" in any case; otherwise the
            // item is removed from the inflated menu.
            if ((patientDocument != null)
                    && (combinedDocumentManager != null)) {
                if ((patientDocument.getDocumentSource().equals("CompletedForm")
                        && patientDocument.isDeletable())
                        || patientDocument.getDocumentSource().equalsIgnoreCase("IM")) {

                    MenuItem deleteFormItem = menu.findItem(R.id.delete_form);
                    SpannableString deleteTitle = new SpannableString(view.getResources()
                            .getString(R.string.delete));
                    // The span colors the whole delete title black, from index 0 to its length.
                    deleteTitle.setSpan(
                            new ForegroundColorSpan(Color.BLACK), 0, deleteTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    deleteFormItem.setTitle(deleteTitle);
                    deleteFormItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            // The removal callback runs before the broadcast, so receivers of the
                            // deleted action see the change already made; returning true consumes
                            // the click.
                            combinedDocumentManager.onDocumentRemoved(patientDocument);
                            Intent intent = new Intent();
                            intent.setAction("action_patient_document_deleted");
                            App.sendLocalBroadcast(intent);
                            return true;
                        }
                    });
                } else {
                    menu.removeItem(R.id.delete_form);
                }
            } else {
                menu.removeItem(R.id.delete_form);
            }
        }
    }

    /**
     * The view fields are filled in by onCreateViewHolder right after construction, so they are
     * set before any bind.
     */
    private static class DocumentViewHolder extends RecyclerView.ViewHolder {
        DocumentContextMenu contextMenu;

        View parentView;
        TextView titleView;
        TextView modifiedByUserView;
        TextView modifiedDateView;

        private DocumentViewHolder(View itemView, DocumentContextMenu contextMenu) {
            super(itemView);
            this.contextMenu = contextMenu;
        }

        private void attachContextMenu() {
            parentView.setOnCreateContextMenuListener(contextMenu);
        }
    }

    /**
     * Of these, the adapter itself only calls onDocumentSelected; the listener is also handed to
     * the deleter.
     */
    public interface DocumentSelectionListener {
        void onDocumentRemoved(PatientDocument patientDocument);

        void onDocumentEdited(PatientDocument patientDocument);

        void onDocumentSelected(PatientDocument patientDocument);
    }
}
