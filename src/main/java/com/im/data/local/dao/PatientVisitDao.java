package com.im.data.local.dao;

/**
 * The patient visit table under the name several callers use; its DAO is PatientDao2.
 */
public class PatientVisitDao extends PatientDao2 {
}
