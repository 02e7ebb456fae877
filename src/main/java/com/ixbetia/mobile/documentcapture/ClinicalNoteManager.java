/*
 * Holds the primary form types for clinical notes, read from PatientDocumentTypeDao on first load
 * and cached after that. Each load builds the names in list order, records the default type and
 * pushes the names to the callback. Spinner positions therefore match the indexes that
 * getClinicalNoteType reads.
 */
package com.ixbetia.mobile.documentcapture;

import com.im.data.local.dao.PatientDocumentTypeDao;
import com.im.data.model.patient.document.PatientDocumentType;

import java.util.ArrayList;

public class ClinicalNoteManager {

    private ClinicalNotesCallback callbackHandler;
    private ArrayList<PatientDocumentType> clinicalNoteTypes;
    private PatientDocumentType defaultType;

    /**
     * Constructor
     * @param handler Callback notified when the clinical note names are loaded
     */
    public ClinicalNoteManager(ClinicalNotesCallback handler){
        callbackHandler = handler;
    }

    /**
     * If several types are flagged as default, the last one in the list wins.
     */
    public ArrayList<String> loadClinicalNoteNames(){
        ArrayList<String> names = new ArrayList<String>();
        if(clinicalNoteTypes == null)
            setClinicalNoteTypes(PatientDocumentTypeDao.getPrimaryFormTypes());

        for( PatientDocumentType docType : clinicalNoteTypes ){
            names.add(docType.getFormTypeName());
            if(docType.isDefaultFormType()) setDefaultType(docType);
        }
        callbackHandler.onClinicalNotesLoaded(names);
        return names;
    }

    /**
     * Falls back to 0 when no type was flagged as default.
     */
    public int getDefaultTypeIndex(){
        int ix = clinicalNoteTypes.indexOf(defaultType);
        if (ix < 0)
          return 0;
        else
          return ix;
    }

    public void setDefaultType(PatientDocumentType type){
        this.defaultType = type;
    }

    public void setClinicalNoteTypes(ArrayList<PatientDocumentType> types){
        clinicalNoteTypes = types;
    }

    /**
     * Returns null when the list is not loaded or the index is out of range, for example -1.
     */
    public PatientDocumentType getClinicalNoteType(int i){
        if( clinicalNoteTypes == null || i < 0 || clinicalNoteTypes.size() <= i ) return null;
        return clinicalNoteTypes.get(i);
    }

    /** Receives the loaded clinical note names */
    public interface ClinicalNotesCallback{
        void onClinicalNotesLoaded(ArrayList<String> type);
    }


}
