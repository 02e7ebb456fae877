/*
 * Models a missing-bill record stored through MissingBillDao, as getDbObjectClass reports to the
 * BaseModel layer. It is built empty and filled from server name/value pairs via setProperty, or
 * copied from a MissingBillChatContext, then edited through plain getters and setters. The sync
 * status starts at SYNC_STATUS_OK in both constructors and changes only through setSyncStatus.
 */
package com.im.data.remote.soap.objects;

import com.im.data.IntentConstants;
import com.im.data.local.dao.MissingBillDao;
import com.im.data.model.chat.MissingBillChatContext;
import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;
import com.im.util.DateTimeUtils;

public class MissingBill extends BaseModel
{
	public static final String MISSING_BILL_NAME = "Missing Bill";
	private String mPatientVisitId;
	private String mMissingBillId;
	private String mMissingBillDate;
	private String mQualifyingBillId;
	private String mAssigneeId;
	private String mConversationId;
	private String mAssignmentRule;
	private int mSyncStatus;

	/**
	 * mQualifyingBillId is not initialized here, so it stays null until setQualifyingBillId is
	 * called.
	 */
	public MissingBill()
	{
		mPatientVisitId = "";
		mMissingBillId = "";
		mMissingBillDate = "";
		mAssigneeId = "";
		mConversationId = "";
		mAssignmentRule = "";
		mSyncStatus = IntentConstants.SYNC_STATUS_OK;

	}

	/**
	 * Copies the visit, bill id, service date and assignee from the chat context; conversation id
	 * and assignment rule start empty and the qualifying bill id stays null.
	 */
	public MissingBill(MissingBillChatContext context)
	{
		this.mConversationId = "";
		this.mAssignmentRule = "";
		this.mSyncStatus = IntentConstants.SYNC_STATUS_OK;
		this.mPatientVisitId = context.getPatientVisitId();
		this.mMissingBillId = context.getId();
		this.mMissingBillDate = context.getDateOfService();
		this.mAssigneeId = context.getAssigneeUserId();
	}

	@Override
	public Class<? extends DbTable> getDbObjectClass()
	{
		return MissingBillDao.class;
	}

	public String getPatientVisitId()
	{
		return mPatientVisitId;
	}

	public void setPatientVisitId(String id)
	{
		mPatientVisitId = id;
	}

	public String getMissingBillId()
	{
		return mMissingBillId;
	}

	public void setMissingBillId(String id)
	{
		mMissingBillId = id;
	}

	public String getMissingBillDate()
	{
		return mMissingBillDate;
	}

	public void setMissingBillDate(String date)
	{
		mMissingBillDate = date;
	}

	public String getQualifyingBillId()
	{
		return mQualifyingBillId;
	}

	public void setQualifyingBillId(String billId)
	{
		mQualifyingBillId = billId;
	}

	public String getAssigneeId()
	{
		return mAssigneeId;
	}

	public void setAssigneeId(String id)
	{
		mAssigneeId = id;
	}

	public String getConversationId()
	{
		return mConversationId;
	}

	public void setConversationId(String id)
	{
		mConversationId = id;
	}

	public void setSyncStatus(int value)
	{
		mSyncStatus = value;
	}

	public int getSyncStatus()
	{
		return mSyncStatus;
	}

	public String getAssignmentRule()
	{
		return mAssignmentRule;
	}

	public void setAssignmentRule(String rule)
	{
		mAssignmentRule = rule;
	}

	/**
	 * Names are case-sensitive and unknown ones are ignored; Id maps to the missing bill id and
	 * UserId to the assignee. BDate is passed through DateTimeUtils.reformatDate with the
	 * yyyy-MM-dd and yyyy-MM-dd HH:mm:ss.SSS patterns before it is stored. The qualifying bill id
	 * and the sync status have no entry here, so they keep whatever was set before.
	 */
	public void setProperty(String name, String value)
	{
		if (name.equals("PatientVisitId"))
			this.mPatientVisitId = value;
		else if (name.equals("Id"))
			this.mMissingBillId = value;
		else if (name.equals("BDate"))
			this.mMissingBillDate = DateTimeUtils.reformatDate(value,
					"yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss.SSS");
		else if (name.equals("UserId"))
			this.mAssigneeId = value;
		else if (name.equals("ConversationId"))
			this.mConversationId = value;
		else if (name.equals("AssignmentRule"))
			this.mAssignmentRule = value;
	}
}
