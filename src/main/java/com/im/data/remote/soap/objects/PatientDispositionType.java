/*
 * Describes one patient disposition type, filled in one of three ways: from server name/value
 * pairs via setProperty, from a local database row via fromCursor, or directly through the
 * four-value constructor. getDbObjectClass ties it to PatientDispositionTypeDao, whose static
 * readers fromCursor uses. Server tag names and database column names differ, so both mappings
 * must be kept in step when a field is added.
 */
package com.im.data.remote.soap.objects;

import android.database.Cursor;

import com.im.text.TagValueParser;
import com.im.data.local.dao.PatientDispositionTypeDao;
import com.im.data.model.base.DbTable;
import com.im.data.model.base.BaseModel;

public class PatientDispositionType extends BaseModel
{

	public int dispositionTypeId;
	public int facilitiesCount;
	public String dispositionTypeLongDesc = "";
	public String dispositionTypeShortDesc = "";
	public boolean isAssignable = false;
	public boolean isSearchable = false;
	public boolean isTypeofcare = false;
	public int parentPickId = 0;
	/**
	 * setProperty, fromCursor and the constructors never set this, so it stays false unless a
	 * caller assigns it.
	 */
	public boolean isParent = false;

	public PatientDispositionType()
	{
	}

	public PatientDispositionType(int dispTypeId, int facilitiesCount,
			String dispTypeLongDesc, String dispTypeShortDesc)
	{
		this.dispositionTypeId = dispTypeId;
		this.facilitiesCount = facilitiesCount;
		this.dispositionTypeLongDesc = dispTypeLongDesc;
		this.dispositionTypeShortDesc = dispTypeShortDesc;
	}

	/**
	 * Names are case-sensitive and unknown ones are ignored; the three Is flags go through
	 * parseBooleanFlag, and the ids and count go through parseIntOrZero.
	 */
	public void setProperty(String name, String value)
	{
		if (name.equals("DispositionTypeId"))
			this.dispositionTypeId = TagValueParser.parseIntOrZero(value);
		else if (name.equals("FacilitiesCount"))
			this.facilitiesCount = TagValueParser.parseIntOrZero(value);
		else if (name.equals("DispositionTypeLongDesc"))
			this.dispositionTypeLongDesc = value;
		else if (name.equals("DispositionTypeShortDesc"))
			this.dispositionTypeShortDesc = value;
		else if (name.equals("IsSearchable"))
			this.isSearchable = TagValueParser.parseBooleanFlag(value);
		else if (name.equals("IsAssignable"))
			this.isAssignable = TagValueParser.parseBooleanFlag(value);
		else if (name.equals("IsTypeOfCare"))
			this.isTypeofcare = TagValueParser.parseBooleanFlag(value);
		else if (name.equals("ParentPickId"))
			this.parentPickId = TagValueParser.parseIntOrZero(value);
	}

	public static PatientDispositionType fromCursor(Cursor cursor)
	{
		PatientDispositionType dispositionType = new PatientDispositionType();

		// A null cursor is not an error: the method returns an object with zero ids, empty
		// descriptions and false flags.
		if (cursor != null)
		{
			dispositionType.dispositionTypeId = PatientDispositionTypeDao.readInteger(
					cursor, "TypeId");
			dispositionType.facilitiesCount = PatientDispositionTypeDao.readInteger(cursor,
					"FacilitiesCount");
			dispositionType.dispositionTypeLongDesc = PatientDispositionTypeDao.readString(
					cursor, "TypeLongDesc");
			dispositionType.dispositionTypeShortDesc = PatientDispositionTypeDao
					.readString(cursor, "TypeShortDesc");
			dispositionType.isAssignable = PatientDispositionTypeDao.readBoolean(
					cursor, "IsAssignable");
			dispositionType.isSearchable = PatientDispositionTypeDao.readBoolean(
					cursor, "IsSearchable");
			// The column is IsTypeofcare while the server tag is IsTypeOfCare, and each lookup
			// uses its own spelling.
			dispositionType.isTypeofcare = PatientDispositionTypeDao.readBoolean(
					cursor, "IsTypeofcare");
			dispositionType.parentPickId = PatientDispositionTypeDao.readInteger(cursor,
					"ParentPickId");

		}
		return dispositionType;
	}

	@Override
	public Class<? extends DbTable> getDbObjectClass()
	{
		return PatientDispositionTypeDao.class;
	}
}
