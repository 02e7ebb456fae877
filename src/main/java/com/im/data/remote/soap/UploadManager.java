/*
 * Tracks which ids are waiting to be uploaded and which are currently uploading, for patients (by
 * visit id), bills (by bid) and missing bills. It keeps these as six in-memory lists on one shared
 * instance. Every method is synchronized on that instance, and every add path skips ids already
 * present, so each list holds an id at most once. The two reset methods first update the stored
 * sync status of patients, bills, missing bills and upload records through the provider and DAO.
 * They then move or drop ids between the in-memory lists.
 */
package com.im.data.remote.soap;

import com.im.data.IntentConstants;
import com.im.data.local.dao.MissingBillDao;
import com.im.data.local.provider.IxbeTiaProvider;
import com.im.util.LogUtils;

import java.util.ArrayList;

public class UploadManager {

    public static final String TAG = UploadManager.class.getSimpleName();
    private static UploadManager mInstance;

    /**
     * Each kind has an uploading list and a to-be-uploaded list. The same id may sit in both at
     * once, because adding to one never removes it from the other.
     */
    private ArrayList<String> mBIDsUploading = new ArrayList<String>();
    private ArrayList<String> mBIDsToBeUploaded = new ArrayList<String>();
    private ArrayList<String> mPatientVisitIdsUploading = new ArrayList<String>();
    private ArrayList<String> mPatientVisitIdsToBeUploaded = new ArrayList<String>();
    /**
     * Missing-bill ids have add and check methods but no single-id removal. They leave their lists
     * only through the reset methods.
     */
    private ArrayList<String> mMBIDsToBeUploaded = new ArrayList<String>();
    private ArrayList<String> mMBIDsUploading = new ArrayList<String>();

    public static synchronized UploadManager getInstance() {
        if (mInstance == null) {
            mInstance = new UploadManager();
        }
        return mInstance;
    }

    private UploadManager() {
    }

    /**
     * Checks only the uploading list, so an id that is merely waiting in the to-be-uploaded list
     * returns false.
     */
    public synchronized boolean isPatientUploading(final String patientVisitId) {
        return mPatientVisitIdsUploading.contains(patientVisitId);
    }

    public synchronized boolean isUploadPatientRequired(final String patientVisitId) {
        return mPatientVisitIdsToBeUploaded.contains(patientVisitId);
    }

    public synchronized void addPatientVisitIdToUploadingList(final String patientVisitId) {
        if (!mPatientVisitIdsUploading.contains(patientVisitId)) {
            mPatientVisitIdsUploading.add(patientVisitId);
        }
    }

    public synchronized void addPatientVisitIdToBeUploaded(final String patientVisitId) {
        if (!mPatientVisitIdsToBeUploaded.contains(patientVisitId)) {
            // Logs only when the id is newly queued, not on repeat calls.
            LogUtils.debug(TAG, "Will upload patientVisitId: " + patientVisitId);
            mPatientVisitIdsToBeUploaded.add(patientVisitId);
        }
    }

    public synchronized void removePatientVisitIdFromToBeUploaded(final String patientVisitId) {
        mPatientVisitIdsToBeUploaded.remove(patientVisitId);
    }

    public synchronized void removePatientVisitIdFromUploading(final String patientVisitId) {
        mPatientVisitIdsUploading.remove(patientVisitId);
    }

    public synchronized boolean isBillUploading(final String bid) {
        return mBIDsUploading.contains(bid);
    }

    public synchronized boolean isUploadBillRequired(final String bid) {
        return mBIDsToBeUploaded.contains(bid);
    }

    public synchronized boolean isMissingBillUploading(final String mBillId) {
        return mMBIDsUploading.contains(mBillId);
    }

    public synchronized boolean isUploadMissingBillRequired(final String mBillId) {
        return mMBIDsToBeUploaded.contains(mBillId);
    }

    public synchronized void addBIDToUploadingList(final String bid) {
        if (!mBIDsUploading.contains(bid)) {
            mBIDsUploading.add(bid);
        }
    }

    public synchronized void addBIDToBeUploaded(final String bid) {
        if (!mBIDsToBeUploaded.contains(bid)) {
            mBIDsToBeUploaded.add(bid);
        }
    }

    public synchronized void addMissingBillIdToBeUploaded(final String mBillId) {
        if (!mMBIDsToBeUploaded.contains(mBillId)) {
            mMBIDsToBeUploaded.add(mBillId);
        }
    }

    public synchronized void removeBIDFromToBeUploaded(final String bid) {
        mBIDsToBeUploaded.remove(bid);
    }

    public synchronized void removeBIDFromUploading(final String bid) {
        mBIDsUploading.remove(bid);
    }

    // Moves stored records out of the uploading sync status and clears the uploading lists
    public synchronized void resetUploadingList(int oldStatus) {
        // These stored-status updates run before the in-memory lists change, and they run for
        // every oldStatus, including values that skip the copy below.
        IxbeTiaProvider.updatePatientSyncStatus(IntentConstants.SYNC_STATUS_UPLOADING,
                oldStatus);
        IxbeTiaProvider.updateBillSyncStatus(IntentConstants.SYNC_STATUS_UPLOADING,
                oldStatus);
        MissingBillDao.updateSyncStatus(IntentConstants.SYNC_STATUS_UPLOADING,
                oldStatus);
        IxbeTiaProvider.updateUploadRecordsSyncStatus(IntentConstants.SYNC_STATUS_UPLOADING, oldStatus);

        // Only when oldStatus is UPLOADING or NEEDS_UPLOAD are in-flight ids copied into the
        // to-be-uploaded lists; for any other status the clears below drop them.
        if (oldStatus == IntentConstants.SYNC_STATUS_UPLOADING
                || oldStatus == IntentConstants.SYNC_STATUS_NEEDS_UPLOAD) {
            // The size is read once, which holds because the loop only reads
            // mPatientVisitIdsUploading and adds to the other list. For example, uploading [P1,
            // P2] with to-be-uploaded [P2] ends as to-be-uploaded [P2, P1] and uploading [].
            int taskUploadingSize = mPatientVisitIdsUploading.size();
            String taskUploading = null;
            for (int i = 0; i < taskUploadingSize; i++) {
                taskUploading = mPatientVisitIdsUploading.get(i);
                if (!mPatientVisitIdsToBeUploaded.contains(taskUploading)) {
                    mPatientVisitIdsToBeUploaded.add(taskUploading);
                }
            }
            final int bidUploadingSize = mBIDsUploading.size();
            String bidUploading = null;
            for (int i = 0; i < bidUploadingSize; i++) {
                bidUploading = mBIDsUploading.get(i);
                if (!mBIDsToBeUploaded.contains(bidUploading)) {
                    mBIDsToBeUploaded.add(bidUploading);
                }
            }

            // The for-each loop works because only mMBIDsToBeUploaded changes while
            // mMBIDsUploading is iterated.
            for (String mBillId: mMBIDsUploading) {
                if (!mMBIDsToBeUploaded.contains(mBillId)) {
                    mMBIDsToBeUploaded.add(mBillId);
                }
            }
        }
        // Cleared in every case, so ids not copied above are dropped from memory.
        mPatientVisitIdsUploading.clear();
        mBIDsUploading.clear();
        mMBIDsUploading.clear();
    }

    // Moves stored records out of the needs-upload sync status and clears the to-be-uploaded lists
    public synchronized void resetToBeUploadedList(int oldStatus) {
        // Mirrors resetUploadingList with the two list sets swapped. The provider and DAO receive
        // SYNC_STATUS_NEEDS_UPLOAD here.
        IxbeTiaProvider.updatePatientSyncStatus(IntentConstants.SYNC_STATUS_NEEDS_UPLOAD,
                oldStatus);
        IxbeTiaProvider.updateBillSyncStatus(IntentConstants.SYNC_STATUS_NEEDS_UPLOAD,
                oldStatus);
        MissingBillDao.updateSyncStatus(IntentConstants.SYNC_STATUS_NEEDS_UPLOAD,
                oldStatus);
        IxbeTiaProvider.updateUploadRecordsSyncStatus(IntentConstants.SYNC_STATUS_NEEDS_UPLOAD, oldStatus);

        // Only UPLOADING moves ids here; NEEDS_UPLOAD is not accepted. For example, to-be-uploaded
        // bids [B1, B2] with uploading [B2] become uploading [B2, B1] and to-be-uploaded []. Any
        // other status just empties the to-be-uploaded lists.
        if (oldStatus == IntentConstants.SYNC_STATUS_UPLOADING) {
            int taskUploadingSize = mPatientVisitIdsToBeUploaded.size();
            String taskUploading = null;
            for (int i = 0; i < taskUploadingSize; i++) {
                taskUploading = mPatientVisitIdsToBeUploaded.get(i);
                if (!mPatientVisitIdsUploading.contains(taskUploading)) {
                    mPatientVisitIdsUploading.add(taskUploading);
                }
            }
            final int bidUploadingSize = mBIDsToBeUploaded.size();
            String bidUploading = null;
            for (int i = 0; i < bidUploadingSize; i++) {
                bidUploading = mBIDsToBeUploaded.get(i);
                if (!mBIDsUploading.contains(bidUploading)) {
                    mBIDsUploading.add(bidUploading);
                }
            }
            for (String mBillId: mMBIDsToBeUploaded) {
                if (!mMBIDsUploading.contains(mBillId)) {
                    mMBIDsUploading.add(mBillId);
                }
            }
        }
        // Cleared unconditionally, after any copy above has finished reading them.
        mPatientVisitIdsToBeUploaded.clear();
        mBIDsToBeUploaded.clear();
        mMBIDsToBeUploaded.clear();
    }

    /**
     * Empties all six lists without touching stored sync statuses, unlike the two reset methods
     * above.
     */
    public synchronized void resetLists() {
        mPatientVisitIdsToBeUploaded.clear();
        mBIDsToBeUploaded.clear();
        mMBIDsToBeUploaded.clear();
        mPatientVisitIdsUploading.clear();
        mBIDsUploading.clear();
        mMBIDsUploading.clear();
    }
}
