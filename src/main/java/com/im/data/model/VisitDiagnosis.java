/*
 * Diagnosis code tied to one patient visit, stored through PatientDiagnosisDao; the transient
 * patientVisitId is set by toVisitDiagnosisForVisit.
 */
package com.im.data.model;

import com.im.data.local.dao.PatientDiagnosisDao;
import com.im.data.model.base.DbTable;

@SuppressWarnings("unused")
public class VisitDiagnosis extends DiagnosisCode
{
  private static final long serialVersionUID = 4983316023863101322L;
  public transient String patientVisitId;

  public VisitDiagnosis()
  {
  }

  @Override
  public Class<? extends DbTable> getDbObjectClass()
  {
    return PatientDiagnosisDao.class;
  }
}
