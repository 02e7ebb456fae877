/*
 * Bundles a list of patient records with a list of site admitters in one BaseModel. Both lists
 * start empty rather than null, and the model names no table class.
 */
package com.im.data.model;

import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;

import java.util.ArrayList;
import java.util.List;

public class PatientAdmitterList extends BaseModel {

    public List<PatientRecord> Patients = new ArrayList<>();
    public List<SiteAdmitter> SiteAdmitters = new ArrayList<>();

    @Override
    public Class<? extends DbTable> getDbObjectClass() {
        return null;
    }
}
