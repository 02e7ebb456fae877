/*
 * Diagnosis code tied to an encounter and stored through BillDiagnosisRecordDao; bid and
 * encounterId are transient, so Java serialization and Gson by default skip them.
 */
package com.im.data.model;

import com.im.data.local.dao.BillDiagnosisRecordDao;
import com.im.data.model.base.DbTable;

@SuppressWarnings("unused")
public class EncounterDiagnosis extends DiagnosisCode
{
  private static final long serialVersionUID = 2342895240230130540L;
  public transient String bid;
  public transient String encounterId;

  public EncounterDiagnosis()
  {
  }

  @Override
  public Class<? extends DbTable> getDbObjectClass()
  {
    return BillDiagnosisRecordDao.class;
  }
}
