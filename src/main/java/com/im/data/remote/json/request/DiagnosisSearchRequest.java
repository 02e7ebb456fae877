/*
 * Serializable diagnosis search criteria, sent as JSON under the names in the annotations. It does
 * not extend BaseRequest, so no URL or response type is set here. The constructors fill the text,
 * bill date, birth date, gender and page, and they take the age/gender filter flag from the user
 * session. Setting the birth date also derives the serialized age, and an empty bill date is
 * replaced with today's date.
 */
package com.im.data.remote.json.request;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.im.data.UserSession;
import com.im.data.model.patient.Patient;
import com.im.data.model.patient.PatientInfo;
import com.im.util.DateTimeUtils;

import java.io.Serializable;
import java.util.Date;

public class DiagnosisSearchRequest implements Serializable {

	@SerializedName("SearchString")
	private String mSearchString = "";
	@SerializedName("BillDate")
	private String mBillDate = "";
	@SerializedName("AgeGenderFilterFlag")
	private boolean mAgeGenderFilterFlag;
	/**
	 * Only setDateOfBirth changes this, and it stays 0 when no usable birth date was given.
	 */
	@SerializedName("Age")
	private int mAge = 0;
	@SerializedName("DOB")
	private String mDateOfBirth = "";
	@SerializedName("Gender")
	private String mGender = "";
	@SerializedName("PageNumber")
	private int mPageNumber = 1;

	public DiagnosisSearchRequest() {

	}

	public DiagnosisSearchRequest(String aSearchString, String aBillDate, String aDOB, String aGender, int aPageNumber) {
		setSearchString(aSearchString);
		setBillDate(aBillDate);
		setDateOfBirth(aDOB);
		setGender(aGender);
		setPageNumber(aPageNumber);
		// The flag is read from the session once, at construction; later session changes reach
		// this object only through setAgeGenderFilterFlag.
		setAgeGenderFilterFlag(UserSession.isAgeGenderFilterEnabled());
	}

	/**
	 * Both patient overloads leave birth date and gender as empty strings when the patient is
	 * null.
	 */
	public DiagnosisSearchRequest(String aSearchString, String aBillDate, PatientInfo aPatient, int aPageNumber) {
		setSearchString(aSearchString);
		setBillDate(aBillDate);
		if (aPatient != null) {
			setDateOfBirth(aPatient.getDob());
			setGender(aPatient.getGender());
		}
		setPageNumber(aPageNumber);
		setAgeGenderFilterFlag(UserSession.isAgeGenderFilterEnabled());
	}

	public DiagnosisSearchRequest(String aSearchString, String aBillDate, Patient aPatient, int aPageNumber) {
		setSearchString(aSearchString);
		setBillDate(aBillDate);
		if (aPatient != null) {
			setDateOfBirth(aPatient.getDob());
			setGender(aPatient.Gender);
		}
		setPageNumber(aPageNumber);
		setAgeGenderFilterFlag(UserSession.isAgeGenderFilterEnabled());
	}

	public String getSearchString() {
		return mSearchString;
	}

	public void setSearchString(String mSearchString) {
		this.mSearchString = mSearchString;
	}

	public String getBillDate() {
		return mBillDate;
	}

	public void setBillDate(String mBillDate) {
		// Null or empty falls back to the current date in ISO form, so the serialized bill date is
		// never empty.
		this.mBillDate = TextUtils.isEmpty(mBillDate) ? DateTimeUtils.formatIsoDate(new Date()) : mBillDate;
	}

	public String getDateOfBirth() {
		return mDateOfBirth;
	}

	public void setDateOfBirth(String mDateOfBirth) {
		this.mDateOfBirth = mDateOfBirth;
		// An empty birth date still replaces the stored one but leaves mAge untouched.
		if (!TextUtils.isEmpty(mDateOfBirth)) {
			// elapsedSince must yield a whole-number string here; anything else is caught below,
			// and mAge keeps its previous value.
			String yearOld = DateTimeUtils.elapsedSince(mDateOfBirth);
			try {
				mAge = Integer.parseInt(yearOld);
			} catch (NumberFormatException nfe) {
				nfe.printStackTrace();
			}
		}
	}

	public String getGender() {
		return mGender;
	}

	public void setGender(String mGender) {
		this.mGender = mGender;
	}

	public boolean ismAgeGenderFilterFlag() {
		return mAgeGenderFilterFlag;
	}

	public void setAgeGenderFilterFlag(boolean mAgeGenderFilterFlag) {
		this.mAgeGenderFilterFlag = mAgeGenderFilterFlag;
	}

	public int getPageNumber() {
		return mPageNumber;
	}

	public void setPageNumber(int mPageNumber) {
		this.mPageNumber = mPageNumber;
	}

}
