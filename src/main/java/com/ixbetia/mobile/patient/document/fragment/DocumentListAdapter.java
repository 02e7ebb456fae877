/*
 * Binds patient documents to tiles in a RecyclerView. Position 0 is always an "add form" tile, and
 * every other position shows the document at that same list index. Each holder keeps its bound
 * document so a long press can open a context menu offering deletion when the document allows it.
 * Deleting deactivates the document, writes an audit event, asks the fragment to refresh and
 * starts a sync action. The fragment is held weakly, and every callback checks it, so taps do
 * nothing once it is gone.
 */
package com.ixbetia.mobile.patient.document.fragment;

import android.app.Activity;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.im.data.local.dao.PatientDocumentDao;
import com.im.data.model.AuditLog;
import com.im.data.remote.soap.objects.PatientDocument;
import com.im.util.DateTimeUtils;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Adapter populating the patient document list.
 */
public class DocumentListAdapter extends RecyclerView.Adapter {

    /**
     * The item count equals this list's size, and index 0 is drawn as the add tile. A list of
     * three documents therefore gives the add tile plus the documents at indices 1 and 2; the
     * element at index 0 is never shown.
     */
    private ArrayList<PatientDocument> mPatientDocumentList = new ArrayList<>();

    /**
     * Held weakly so the adapter does not keep the fragment alive; each use must handle a null
     * result.
     */
    private final WeakReference<DocumentListFragment> mDocumentListFragment;

    DocumentListAdapter(ArrayList<PatientDocument> documentList, DocumentListFragment documentListFragment){
        this.mPatientDocumentList = documentList;
        this.mDocumentListFragment = new WeakReference<>(documentListFragment);
    }

    public class DocumentViewHolder extends RecyclerView.ViewHolder implements
            MenuItem.OnMenuItemClickListener, View.OnCreateContextMenuListener {

        final RelativeLayout rlAddFormLayout;
        final LinearLayout   llFormDetailsLayout;
        final TextView tvDocumentName;
        final TextView tvDocumentDate;
        final TextView tvClinician;
        final ImageView ivAddForm;

        /**
         * Set when a document tile binds, and cleared for the add tile or a failed bind. The
         * context menu and the delete click read it.
         */
        PatientDocument document;

        public DocumentViewHolder(View itemView) {
            super(itemView);
            rlAddFormLayout    = itemView.findViewById(R.id.rlAddFormLayout);
            llFormDetailsLayout = itemView.findViewById(R.id.llFormDetailsLayout);

            tvDocumentDate  = itemView.findViewById(R.id.tvDocumentModifiedOn);
            tvDocumentName  = itemView.findViewById(R.id.tvDocumentName);
            tvClinician     = itemView.findViewById(R.id.tvClinician);
            ivAddForm       = itemView.findViewById(R.id.ivAddForm);

            itemView.setOnCreateContextMenuListener(this);
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View arg1,
                                        ContextMenu.ContextMenuInfo menuInfo) {

            DocumentListFragment documentListFragment = mDocumentListFragment.get();

            if (documentListFragment != null){
                Activity activity = documentListFragment.getActivity();
                if (activity != null) {
                    MenuInflater inflater = activity.getMenuInflater();
                    inflater.inflate(R.menu.context_groupformslist, menu);
                    // The delete entry stays only when a document is bound and reports itself
                    // deletable; otherwise it is removed from the inflated menu. Its title is
                    // re-spanned in black, and the clicked view is tagged with the document.
                    if (document != null && document.isDeletable()) {
                        MenuItem deleteItem = menu.findItem(R.id.delete_form);
                        Spannable spanString = new SpannableString(activity.getResources().getString(R.string.delete));
                        spanString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, spanString.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        deleteItem.setTitle(spanString);
                        // The holder handles the click itself, so deletion acts on whatever
                        // document the holder holds at click time.
                        deleteItem.setOnMenuItemClickListener(this);
                        arg1.setTag(document);
                    } else {
                        menu.removeItem(R.id.delete_form);
                    }
                }
            }
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            if (item.getItemId() == R.id.delete_form){
                DocumentListFragment documentListFragment = mDocumentListFragment.get();

                if (documentListFragment != null) {
                    // Steps run in this order: deactivate the document, log it, refresh the
                    // fragment's list, then start the sync action. Returning true consumes the
                    // click. Other items, or a fragment that is already gone, fall through to
                    // false.
                    PatientDocumentDao.deactivateDocument(document.getDocumentId());
                    AuditLog.logEvent("Delete Form",document.getPatientVisitId(),
                            "", "Document Id: " + document.getDocumentId());
                    documentListFragment.refreshList();
                    App.startServiceAction("com.ixbetia.mobile.sync");
                    return true;
                }
            }
            return false;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because inflateViewHolder always returns a DocumentViewHolder, whatever
        // the viewType.
        populateViewHolder((DocumentViewHolder) holder, position);
    }


    public DocumentViewHolder inflateViewHolder(ViewGroup viewGroup, int viewType) {

        Context context = viewGroup.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView attaches item views itself.
        View rootView = inflater.inflate(R.layout.forms_tile, viewGroup, false);
        return new DocumentViewHolder(rootView);
    }

    public void populateViewHolder(DocumentViewHolder documentViewHolder, int position){
        // The first tile is the "add form" button
        if (position == 0) {
            // Holders are recycled, so a tile that last showed a document would otherwise keep its
            // tag, document and click listeners on the add tile.
            clearDocumentBinding(documentViewHolder);
            documentViewHolder.rlAddFormLayout.setVisibility(View.VISIBLE);
            documentViewHolder.llFormDetailsLayout.setVisibility(View.GONE);
            documentViewHolder.ivAddForm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DocumentListFragment documentListFragment = mDocumentListFragment.get();
                    if (documentListFragment != null){
                        documentListFragment.openAddForm();
                    }
                }
            });
        } else {
            documentViewHolder.rlAddFormLayout.setVisibility(View.GONE);
            documentViewHolder.llFormDetailsLayout.setVisibility(View.VISIBLE);
            // Any exception while binding is printed. The tile is then cleared of its text,
            // document and listeners.
            try {
                final PatientDocument patientDocument = mPatientDocumentList.get(position);
                documentViewHolder.itemView.setTag(patientDocument);
                documentViewHolder.document = patientDocument;

                String documentModifiedOn = patientDocument.getDateOfService();
                // The service date is reordered from year-month-day to month-day-year before
                // display.
                String reformattedDate = DateTimeUtils.reformatDate(documentModifiedOn, "yyyy-MM-dd", "MM-dd-yyyy");

                documentViewHolder.tvDocumentDate.setText(reformattedDate);
                documentViewHolder.tvDocumentName.setText(patientDocument.getDocumentName());
                documentViewHolder.tvClinician.setText(patientDocument.getModifiedBy());

                documentViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DocumentListFragment documentListFragment = mDocumentListFragment.get();
                        if (documentListFragment != null){
                            documentListFragment.openDocument(patientDocument);
                        }
                    }
                });

                // The long press opens the context menu built in onCreateContextMenu. Returning
                // true marks the long press as handled.
                documentViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        DocumentListFragment documentListFragment = mDocumentListFragment.get();
                        if (documentListFragment != null){
                            Activity activity = documentListFragment.getActivity();
                            if (activity != null){
                                activity.openContextMenu(v);
                            }
                        }
                        return true;
                    }
                });

            } catch (Exception e){
                e.printStackTrace();
                clearDocumentBinding(documentViewHolder);
                documentViewHolder.tvDocumentDate.setText("");
                documentViewHolder.tvDocumentName.setText("");
                documentViewHolder.tvClinician.setText("");
            }

        }
    }


    /**
     * Resets everything populateViewHolder attaches to a recycled tile, except the text fields,
     * which callers clear separately when needed.
     */
    private void clearDocumentBinding(DocumentViewHolder documentViewHolder) {
        documentViewHolder.document = null;
        documentViewHolder.itemView.setTag(null);
        documentViewHolder.itemView.setOnClickListener(null);
        documentViewHolder.itemView.setOnLongClickListener(null);
    }

    @Override
    public int getItemCount() {
        return mPatientDocumentList.size();
    }
    
    /**
     * Replaces the list reference without notifying the adapter, so tiles change only after the
     * caller notifies it.
     */
    void setPatientDocumentList(ArrayList<PatientDocument> documentList) {
        this.mPatientDocumentList = documentList;
    }

}
