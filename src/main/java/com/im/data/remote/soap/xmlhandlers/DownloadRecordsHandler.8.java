package com.im.data.remote.soap.xmlhandlers;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import com.im.data.AppBridge;
import com.im.data.IntentConstants;
import com.im.data.events.MessageDispatcher;
import com.im.data.model.Insurance;
import com.im.data.model.mastercoder.MasterCoderItems;
import com.im.data.model.mastercoder.MasterCoderRiskRequirements;
import com.im.data.model.mastercoder.MasterCoderTimedProcedureRequirement;
import com.im.data.model.patient.CareTeamMemberContract;
import com.im.data.model.patient.CareTeamRoleContract;
import com.im.data.model.patient.PatientSettings;
import com.im.data.model.procedure.SuperBillCategory2;
import com.im.data.model.procedure.SuperBillItem;
import com.im.data.model.procedure.SuperBillModifier;
import com.im.data.model.procedure.SuperBillPermission;
import com.im.data.model.procedure.SuperBillTemplate;
import com.im.data.remote.json.objects.ContextFilter;
import com.im.data.remote.json.parsers.ContextFiltersParser;
import com.im.data.remote.soap.objects.CareTeamMember;
import com.im.data.remote.soap.objects.CareTeamRole;
import com.im.data.remote.soap.objects.FormType;
import com.im.data.remote.soap.objects.HighRiskFlagAssignedToPatient;
import com.im.data.remote.soap.objects.HighRiskFlagType;
import com.im.data.remote.soap.objects.MCDocumentGuidelines;
import com.im.data.remote.soap.objects.MCRiskRequirements;
import com.im.data.remote.soap.objects.MCTimedProcedureRequirements;
import com.im.data.remote.soap.objects.SuperBillCategory;
import com.im.data.remote.soap.objects.SuperBillItems;
import com.im.data.remote.soap.objects.SuperBillModifiers;
import com.im.data.remote.soap.objects.SuperBillSite;
import com.im.data.remote.soap.objects.SuperBillTemp;
import java.util.ArrayList;

import net.zetetic.database.sqlcipher.SQLiteDatabase;
import org.json.JSONException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler whose public fields hold the record being parsed. Each add method turns the current
 * record into column values, and either writes them at once or buffers them in a list.
 */
public class DownloadRecordsHandler extends DefaultHandler
{
	/**
	 * When true, the existing-row lookups in addCareTeamRole and addCareTeamMember are skipped and
	 * every record is inserted.
	 */
	public  boolean 				downloadAll;
	private final String 			TAG;
	
	//Care team role
	private	int						careTeamRoleNumber;
	public	CareTeamRole			careTeamRole;
	
    //Care team member
	private	int						careTeamMemberNumber;
	public	CareTeamMember			careTeamMember;
	/**
	 * Filled in addCareTeamMemberToList alongside careTeamMemberValues. It is never cleared when a
	 * batch is flushed.
	 */
	private	ArrayList<CareTeamMember>		careTeamMembers;
	public	ArrayList<ContentValues> 	careTeamMemberValues;
	public Insurance                    insurance;
	public ArrayList<ContentValues> 	insuranceValues;
	public	FormType				formType;
	public  ArrayList<ContentValues>	formTypeValues;
	public HighRiskFlagType        	highRiskFlagType;
	public ArrayList<ContentValues> 	highRiskFlagValues;

	public HighRiskFlagAssignedToPatient 	highRiskFlagAssignedToPatient;
	public ArrayList<ContentValues> 		highRiskFlagsAssignedToPatientValues;

	public String							title;
	
	public PatientSettings	site;
	
	public  MCTimedProcedureRequirements		mCTimedProcedureRequirements;
	public	MCRiskRequirements					mCRiskRequirements;
	public 	MCDocumentGuidelines				mCDocumentGuidelines;

    public SuperBillTemp           mSuperBillTemplate;

	/**
	 * Writes careTeamRole to the role table. With downloadAll set, the lookup is skipped and
	 * nbrRecords stays 0, so the row is always inserted. Otherwise an existing RoleId is updated
	 * in place.
	 */
	public void addCareTeamRole()
	{
        ContentResolver cr		= AppBridge.getAppContext().getContentResolver();
        Uri contentUri			= CareTeamRoleContract.CONTENT_URI;
		Cursor cursor          	= null;		
		int nbrRecords       	= 0;
		
		if(!downloadAll)
		{
	        String selection 		= "RoleId = ? ";
	        cursor      			= cr.query(contentUri, null, selection, new String[] {careTeamRole.RoleId}, null);
			nbrRecords				= cursor.getCount();
			cursor.close();
		}
		
		ContentValues 	values 	= new ContentValues();
		values.put("RoleId", 		careTeamRole.RoleId);
		values.put("Role", 			careTeamRole.Role);
		values.put("Abbrev", 		careTeamRole.Abbrev);
		values.put("Standard", 		careTeamRole.Standard);       
		values.put("SortOrder", 	careTeamRole.SortOrder);
		values.put("IsActive", 		careTeamRole.IsActive);
		
		if(nbrRecords == 0)
		{
			cr.insert(contentUri, values);
		}
		else
		{
			String selection 	= "RoleId = ? ";
			cr.update(contentUri, values, selection, new String[] {careTeamRole.RoleId});
		}

		careTeamRoleNumber++;
	}//END addCareTeamRole
	
	public void addCareTeamMemberToList()
	{
		ContentValues 	values 	= new ContentValues();
	
		values.put("CareTeamMemberId",  careTeamMember.CareTeamMemberId);
		values.put("PatientVisitId", 	careTeamMember.PatientVisitId);
		values.put("UserId", 			careTeamMember.UserId);		
		values.put("RoleId", 			careTeamMember.RoleId);
		values.put("Source", 			careTeamMember.Source);
		values.put("FirstName", 		careTeamMember.FirstName);
		values.put("LastName", 			careTeamMember.LastName);
		values.put("Name", 				careTeamMember.Name);
		values.put("Specialty", 		careTeamMember.Specialty);
		values.put("Phone", 			careTeamMember.Phone);
		values.put("SyncStatus", 		IntentConstants.SYNC_STATUS_OK);		
		
		careTeamMembers.add(careTeamMember);
		careTeamMemberValues.add(values);
		
		// Posts one "MAX" step for every buffered record. "PROGRESS" is posted only when a batch
		// is flushed.
		MessageDispatcher.getInstance().postPairAlt("MAX", ""+ 1);
		// Rows are flushed in batches of 1000. Fewer than 1000 rows stay buffered until
		// bulkAddCareTeamMembers is called directly. careTeamMemberNumber and the status text
		// advance only at a flush, by the batch size.
		if (careTeamMemberValues.size() >= 1000) 
		{
			careTeamMemberNumber += careTeamMemberValues.size();
			MessageDispatcher.getInstance().onStatusUpdate(title, careTeamMemberNumber + " Care Team Member(s)");

			bulkAddCareTeamMembers();
		}

	}//END addCareTeamMemberToList
	
	/**
	 * Writes all buffered care team member rows in one bulkInsert and posts their count as
	 * "PROGRESS". With an empty buffer it posts "0" and inserts an empty array.
	 */
	public void bulkAddCareTeamMembers()
	{
		ContentResolver cr = AppBridge.getAppContext().getContentResolver();
		ContentValues[] values = new ContentValues[careTeamMemberValues.size()];
		
		int nbrRecords = careTeamMemberValues.size();
		for(int i = 0; i < nbrRecords; i++)
		{
			values[i] = careTeamMemberValues.get(i);
		}

		MessageDispatcher.getInstance().postPairAlt("PROGRESS", ""+nbrRecords);
		// The buffer is replaced before the insert, so the next record added starts a new batch.
		careTeamMemberValues = null;
		careTeamMemberValues = new ArrayList<ContentValues>();
		cr.bulkInsert(CareTeamMemberContract.CONTENT_URI, values);
	}//END bulkAddCareTeamMembers
	
	/**
	 * Writes careTeamMember straight to the table, one row per call. It follows the same
	 * insert-or-update rule on CareTeamMemberId as addCareTeamRole.
	 */
	public void addCareTeamMember()
	{
        ContentResolver cr		= AppBridge.getAppContext().getContentResolver();
        Uri contentUri			= CareTeamMemberContract.CONTENT_URI;	
		Cursor cursor          	= null;		
		int nbrRecords       	= 0;
		
		if(!downloadAll)
		{
	        String selection 		= "CareTeamMemberId = ? ";
	        cursor      			= cr.query(contentUri, null, selection, new String[] {careTeamMember.CareTeamMemberId}, null);
			nbrRecords				= cursor.getCount();
			
			cursor.close();
		}
		
		ContentValues 	values 	= new ContentValues();
		values.put("CareTeamMemberId", 	careTeamMember.CareTeamMemberId);
		values.put("PatientVisitId", 	careTeamMember.PatientVisitId);
		values.put("UserId", 			careTeamMember.UserId);		
		values.put("RoleId", 			careTeamMember.RoleId);
		values.put("Source", 			careTeamMember.Source);
		values.put("Name", 				careTeamMember.Name);
		values.put("Specialty", 		careTeamMember.Specialty);
		values.put("Phone", 			careTeamMember.Phone);
		values.put("SyncStatus", 		IntentConstants.SYNC_STATUS_OK);				
		
		if(nbrRecords == 0)
		{
			cr.insert(contentUri, values);		
		}
		else
		{
			// A failed update is printed and swallowed. The counter below is still incremented.
			try
			{
				String mySelection 	= "CareTeamMemberId = ? ";
				cr.update(contentUri, values, mySelection, new String[] {careTeamMember.CareTeamMemberId});
			}
			catch(Exception err)
			{
				err.printStackTrace();
			}	
		}
		
		careTeamMemberNumber++;
	}//END addCareTeamMember
    /**
     * Only buffers the row in insuranceValues. Nothing is written to the database here.
     */
    public void addInsuranceToList()
    {
        /****** Column Name in SQLite Database *****/
        ContentValues   values  = new ContentValues();
        values.put("INSURANCE",insurance.name);
        values.put("INSURANCE_COMPANY_ID",insurance.company_id);
        insuranceValues.add(values);

    }
    /**
     * Only buffers the row in formTypeValues. Nothing is written to the database here.
     */
    public void addFormTypeToList()
    {
        /****** Column Name in SQLite Database *****/
        ContentValues   values  = new ContentValues();

        values.put("FormTypeId",formType.FormTypeId);
        values.put("CategoryName",formType.CategoryName);
        values.put("FormName",formType.FormName);
        values.put("IsFaxable",formType.IsFaxable);
        values.put("IsActive",formType.IsActive);

        formTypeValues.add(values);
    }

	/**
	 * Only buffers the row in highRiskFlagValues. The type's Id is stored in the FlagId column.
	 */
	public void addHighRiskFlagToList()
	{
		/****** Column Name in SQLite Database *****/
		ContentValues   values  = new ContentValues();

		values.put("FlagId",highRiskFlagType.Id);
		values.put("Abbrev",highRiskFlagType.Abbrev);
		values.put("Description",highRiskFlagType.Description);
		values.put("Color",highRiskFlagType.mColor);
		values.put("Priority",highRiskFlagType.Priority);
		values.put("IsActive",highRiskFlagType.isActive);

		highRiskFlagValues.add(values);
	}

	/**
	 * Only buffers the row in highRiskFlagsAssignedToPatientValues. Nothing is written to the
	 * database here.
	 */
	public void addHighRiskFlagAssignedToPatientToList()
	{
		ContentValues   values  = new ContentValues();

		values.put("FlagId",                    highRiskFlagAssignedToPatient.getFlagId());
		values.put("PatientVisitId",            highRiskFlagAssignedToPatient.getPatientVisitId());
		values.put("Notes",                     highRiskFlagAssignedToPatient.getNotes());
		values.put("IsActive",                  highRiskFlagAssignedToPatient.getIsActive());
		values.put("UpdatedDate",               highRiskFlagAssignedToPatient.getUpdatedDate());
		values.put("UpdatedBy",                 highRiskFlagAssignedToPatient.getUpdatedBy());
		values.put("IMUserId",                  highRiskFlagAssignedToPatient.getIMUserId());
		values.put("UserSpecialty",             highRiskFlagAssignedToPatient.getUserSpecialty());

		highRiskFlagsAssignedToPatientValues.add(values);
	}

    /**
     * Inserts one row per call with no duplicate check and posts one "PROGRESS" step.
     */
    public void addTimedProcedure()
    {
        ContentResolver cr      = AppBridge.getAppContext().getContentResolver();
        ContentValues   values  = new ContentValues();
        values.put("PROCEDURE_CODE", this.mCTimedProcedureRequirements.ProcedureCode);
        values.put("REQUIREMENTS", this.mCTimedProcedureRequirements.Requirements);
        cr.insert(MasterCoderTimedProcedureRequirement.CONTENT_URI, values);

        MessageDispatcher.getInstance().postPairAlt("PROGRESS", ""+1);
    }//END addTimedProcedure
    /**
     * Inserts one row per call with no duplicate check and posts one "PROGRESS" step.
     */
    public void addRisk()
    {
        ContentResolver cr      = AppBridge.getAppContext().getContentResolver();
        ContentValues   values  = new ContentValues();
        values.put("LEVEL_OF_RISK", this.mCRiskRequirements.RiskLevel);
        values.put("PATIENT_DATA_REQUIREMENTS", this.mCRiskRequirements.PatientData);
        values.put("PATIENT_EXAM_REQUIREMENTS", this.mCRiskRequirements.PatientExam);
        values.put("PATIENT_NEEDS_REQUIREMENTS", this.mCRiskRequirements.PatientNeeds);
        cr.insert(MasterCoderRiskRequirements.CONTENT_URI, values);

        MessageDispatcher.getInstance().postPairAlt("PROGRESS", ""+1);
    }//END addRisk
    /**
     * Writes one MasterCoderItems row per exam area. An area's item descriptions fill numbered
     * columns, for example 3 items fill BULLET_1, BULLET_2 and BULLET_3. An empty area list
     * inserts nothing.
     */
    public void addMCGuideline()
    {
        int nbrAreas	= this.mCDocumentGuidelines.MCExamArea.size();
        ContentResolver cr 		= AppBridge.getAppContext().getContentResolver();
        int i,j,nbrItems;
        for(i=0;i<nbrAreas;i++)
        {
            nbrItems=	this.mCDocumentGuidelines.MCExamArea.get(i).MCExamAreaItem.size();
            ContentValues values = new ContentValues();
            values.put("COMBO_1",this.mCDocumentGuidelines.Name);
            values.put("DISPLAY_ORDER",this.mCDocumentGuidelines.DisplayOrder);
            values.put("AREA_SYSTEM",this.mCDocumentGuidelines.MCExamArea.get(i).Category);
            values.put("KEY_AREA_SYSTEM",this.mCDocumentGuidelines.MCExamArea.get(i).IsKeyArea);
            values.put("COMBO_2",this.mCDocumentGuidelines.MCExamArea.get(i).Name);
            for(j=0;j<nbrItems;j++)
            {
                String key 	= "BULLET_" + (j+1);
                String val	= this.mCDocumentGuidelines.MCExamArea.get(i).MCExamAreaItem.get(j).Description;
                values.put(key, val);
            }
            cr.insert(MasterCoderItems.CONTENT_URI, values);
        }
        MessageDispatcher.getInstance().postPairAlt("PROGRESS", i + "1");
    }//END addMCGuideline
    /**
     * Rebuilds one super bill template from mSuperBillTemplate. All earlier rows for this
     * TemplateId are deleted first, so downloading the same template again replaces its rows
     * instead of adding more.
     */
    public void addSuperBillTemplate()
    {
        ContentResolver cr		= AppBridge.getAppContext().getContentResolver();
        String templateId = Integer.toString(mSuperBillTemplate.TemplateId);
        // These deletes go through the ContentResolver and commit on their own. They are not part
        // of the transaction opened below.
        cr.delete(SuperBillModifier.CONTENT_URI, "TemplateId =? " , new String[] {templateId});
        cr.delete(SuperBillItem.CONTENT_URI, "TemplateId =? " , new String[] {templateId});
        cr.delete(SuperBillCategory2.CONTENT_URI, "TemplateId =? " , new String[] {templateId});
        cr.delete(SuperBillTemplate.CONTENT_URI, "TemplateId =? " , new String[] {templateId});
        cr.delete(SuperBillPermission.CONTENT_URI, "TemplateId =? " , new String[] {templateId});

        ContentValues   	values	      = new ContentValues();
        SQLiteDatabase sqldb             = AppBridge.openWritableDb();
        sqldb.beginTransaction();
        values.put("TemplateId",             mSuperBillTemplate.TemplateId);
        values.put("Title",                   mSuperBillTemplate.Title);
        // The booleans are stored as 1 or 0.
        values.put("IsDefaultTemplate",     mSuperBillTemplate.IsDefaultTemplate ? 1 : 0);
        values.put("SiteId",                 mSuperBillTemplate.SiteId);
        values.put("EandMTemplateId",		  mSuperBillTemplate.EandMTemplateId);
        values.put("IsEandM",                mSuperBillTemplate.IsEandM ? 1 : 0);

        // The direct database inserts use table names, while the deletes above use content URIs.
        // Both must point at the same tables.
        sqldb.insert("SuperBillTemplate",null,values);

        int nbrPermissions	= mSuperBillTemplate.SuperBillSiteList.size();
        if(nbrPermissions!=0)
        {
            for(int i=0;i<nbrPermissions;i++)
            {
                // One permission row is written per site in SuperBillSiteList.
                ContentValues   	values2	= new ContentValues();
                SuperBillSite sbsite			= mSuperBillTemplate.SuperBillSiteList.get(i);
                values2.put("TemplateId",		mSuperBillTemplate.TemplateId);
                values2.put("SiteId",			sbsite.SiteId);

                sqldb.insert("SuperBillPermission",null,values2);
            }
        }
        else
        {
            ContentValues   	values3	= new ContentValues();
            values3.put("TemplateId",		mSuperBillTemplate.TemplateId);
            values3.put("SiteId",			"");
            sqldb.insert("SuperBillPermission",null,values3);
        }

        int nbrCategories	= mSuperBillTemplate.SuperBillCategory.size();
        for(int i=0;i<nbrCategories;i++)
        {
            ContentValues values4 = new ContentValues();
            SuperBillCategory sbc=mSuperBillTemplate.SuperBillCategory.get(i);
            values4.put("TemplateId", 			mSuperBillTemplate.TemplateId);
            values4.put("CategoryId", 			sbc.CategoryId);//CategoryId
            values4.put("Sequence", 			sbc.Sequence);//Sequence
            values4.put("Description", 		sbc.Description);//Description
            values4.put("IsCollapsible", 		sbc.IsCollapsible);//IsCollapsible
            values4.put("DefaultCollapse", 	sbc.DefaultCollapse);//DefaultCollapse

            sqldb.insert("SuperBillCategory",null,values4);

            // Items come from the class-level SuperBillItems list, not from sbc, and that same
            // list is written under every category. For example, 2 categories and 3 items give 6
            // SuperBillItem rows.
            int nbrItems	= com.im.data.remote.soap.objects.SuperBillItems.size();
            for(int j=0;j<nbrItems;j++)
            {
                ContentValues   	values5	= new ContentValues();
                SuperBillItems sbi			= com.im.data.remote.soap.objects.SuperBillItems.get(j);

                values5.put("TemplateId", 	mSuperBillTemplate.TemplateId);
                values5.put("CategoryId", 	sbc.CategoryId);//CategoryId
                values5.put("ItemId", 		sbi.ItemId);//Item
                values5.put("Sequence", 	sbi.Sequence);//Sequence
                values5.put("CptCode", 	sbi.CptCode);//CptCode
                values5.put("CPT", 			sbi.CPT);//CPT
                values5.put("HPDC", 		sbi.HPDC);//HPDC
                values5.put("Description", 	sbi.Description);//Description
                values5.put("MaxQuantity", sbi.MaxQuantity);//MaxQuantity
                values5.put("BundleId", 	sbi.BundleId);//BundleId
                values5.put("ToolTip", 	sbi.Tooltip);//Tooltip
                values5.put("EAndMProcedureLevel", 	sbi.EAndMProcedureLevel);//EAndMProcedureLevel

                values5.put("AttributeRequired",	sbi.AttributeRequired);//AttributeRequired
                values5.put("AttributeType",		sbi.AttributeType);//AttributeType
                values5.put("DefaultText",			sbi.DefaultText);//DefaultText

                sqldb.insert("SuperBillItem",null,values5);

                // Modifiers come from the class-level SuperBillModifiers list and are written
                // under every item of every category. For example, 2 categories, 3 items and 2
                // modifiers give 12 SuperBillModifier rows.
                int nbrModifiers	= com.im.data.remote.soap.objects.SuperBillModifiers.size();
                for(int k=0;k<nbrModifiers;k++)
                {
                    ContentValues   	values6			= new ContentValues();
                    SuperBillModifiers sbm			= com.im.data.remote.soap.objects.SuperBillModifiers.get(k);

                    values6.put("TemplateId", 	mSuperBillTemplate.TemplateId);
                    values6.put("CategoryId", 	sbc.CategoryId);//CategoryId
                    values6.put("ItemId", 		sbi.ItemId);//Item
                    values6.put("Code", 		sbm.Code);//Code

                    sqldb.insert("SuperBillModifier",null,values6);
                }
                // The filter string belongs to the category but is parsed again for each item.
                // Each item in the category gets the same filter rows, keyed by its CptCode as
                // item_id.
                if(!TextUtils.isEmpty(sbc.ContextFilters))
                {
                    ContextFiltersParser contextFiltersParser = new ContextFiltersParser();
                    try
                    {

                        ContextFilter contextFilter = contextFiltersParser.parse(sbc.ContextFilters);

                        if(!contextFilter.isEmpty())
                        {
                            if(contextFilter.hasServiceIds()) {
                                for (Integer serviceId : contextFilter.serviceIds) {
                                    // One row is written per service id, all sharing this item's
                                    // CptCode.
                                    ContentValues serviceFiltersValues = new ContentValues();
                                    serviceFiltersValues.put("template_id", mSuperBillTemplate.TemplateId);
                                    serviceFiltersValues.put("item_id", sbi.CptCode);
                                    serviceFiltersValues.put("service_type_id", serviceId);
                                    serviceFiltersValues.put("context_filter_type",        1);
                                    sqldb.insert("servicetype_contextfilters", null, serviceFiltersValues);
                                }
                            }
                            // An age filter row is written only when both bounds are present. A
                            // single open-ended bound writes no row.
                            if(contextFilter.hasFromFilter() && contextFilter.hasToFilter())
                            {
                                ContentValues ageFiltersValues = new ContentValues();

                                ageFiltersValues.put("template_id",        mSuperBillTemplate.TemplateId);
                                ageFiltersValues.put("item_id",            sbi.CptCode);
                                ageFiltersValues.put("from_unit",          contextFilter.from.unit);
                                ageFiltersValues.put("from_value",         contextFilter.from.value);
                                ageFiltersValues.put("to_unit",            contextFilter.to.unit);
                                ageFiltersValues.put("to_value",           contextFilter.to.value);
                                ageFiltersValues.put("context_filter_type",1);
                                sqldb.insert("age_contextfilters", null, ageFiltersValues);
                            }
                            if(contextFilter.hasGender())
                            {
                                ContentValues contentValues = new ContentValues();

                                contentValues.put("template_id",        mSuperBillTemplate.TemplateId);
                                contentValues.put("item_id",            sbi.CptCode);
                                contentValues.put("GENDER",             contextFilter.gender);
                                contentValues.put("context_filter_type",1);


                                sqldb.insert("gender_contextfilters", null, contentValues);
                            }
                        }
                    }
                    catch(JSONException ex)
                    {
                        Log.e(TAG,"failed to parse contextfilters for categtory id# " +sbc.CategoryId,ex);
                    }
                }
            }
        }
        // Every insert from the template row to the context filters is committed here as one unit.
        sqldb.setTransactionSuccessful();
        sqldb.endTransaction();
    }//END addSuperBillTemplate
}
