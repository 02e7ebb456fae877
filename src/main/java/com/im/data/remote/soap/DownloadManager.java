/*
 * Keeps one process-wide set of three separate string-id lists (patient visit ids, bids and ED
 * patient visit ids) that callers add to, query and remove from. Every public method is
 * synchronized on the single instance, so each add, check or removal runs alone against the lists.
 * The lists accept duplicates, and reset empties all three at once.
 */
package com.im.data.remote.soap;

import java.util.ArrayList;

public class DownloadManager {
    private static DownloadManager mInstance;
    private ArrayList<String> patientVisitIdList;
    private ArrayList<String> bidList;
    private ArrayList<String> edPatientVisitIdList;

    /**
     * Synchronized on the class, so concurrent first calls still create only one instance.
     */
    public static synchronized DownloadManager getInstance() {
        if (mInstance == null) {
            mInstance = new DownloadManager();
        }
        return mInstance;
    }

    private DownloadManager() {
        patientVisitIdList = new ArrayList<String>();
        bidList = new ArrayList<String>();
        edPatientVisitIdList = new ArrayList<String>();
    }

    /**
     * There is no duplicate check. Adding "A" twice stores it twice, and one
     * removePatientVisitId("A") then removes only one copy, so doesPatientVisitIdExist("A") stays
     * true.
     */
    public synchronized void addPatientVisitId(final String patientVisitId) {
        patientVisitIdList.add(patientVisitId);
    }

    public synchronized void addBid(final String bid) {
        bidList.add(bid);
    }

    public synchronized void addEdPatientVisitId(final String edPatientVisitId) {
        edPatientVisitIdList.add(edPatientVisitId);
    }

    public synchronized boolean doesPatientVisitIdExist(final String patientVisitId) {
        final boolean exist = patientVisitIdList.contains(patientVisitId);
        if(exist){
            return true;
        }else{
            return false;
        }
    }

    public synchronized boolean doesBidExist(final String bid) {
        final boolean exist = bidList.contains(bid);
        if(exist){
            return true;
        }else{
            return false;
        }
    }

    public synchronized boolean doesEdPatientExist(final String edPatientVisitId){
        final boolean exist = edPatientVisitIdList.contains(edPatientVisitId);
        if(exist){
            return true;
        }else{
            return false;
        }
    }

    public synchronized void removePatientVisitId(final String patientVisitId) {
        patientVisitIdList.remove(patientVisitId);
    }

    public synchronized void removeBid(final String bid) {
        bidList.remove(bid);
    }

    public synchronized void removeEdPatientVisitId(final String edPatientVisitId){
        edPatientVisitIdList.remove(edPatientVisitId);
    }

    public synchronized void reset() {
        patientVisitIdList.clear();
        bidList.clear();
        edPatientVisitIdList.clear();
    }

    public synchronized boolean isEdPatientListEmpty()
    {
        return edPatientVisitIdList.isEmpty();
    }

    /**
     * Looks only at the patient visit id list. It can return true while bidList or
     * edPatientVisitIdList still holds entries.
     */
    public synchronized boolean isEmpty() {
        return patientVisitIdList.isEmpty();
    }

}
