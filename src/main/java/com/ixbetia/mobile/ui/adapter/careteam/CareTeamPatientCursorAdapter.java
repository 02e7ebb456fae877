/*
 * Shows a checkable list of patient visits from a database cursor, for picking patients for a care
 * team, with fast-scroll sections. The constructor and changeCursor look up each column's index by
 * name and build an AlphabetIndexer from the saved sort preferences. newView inflates a row and
 * stores each child view as a tag on the row under its own view id. bindView reads those tags back
 * to fill in text and show or hide icons. Checkbox and row clicks send the visit's PUID and its
 * new checked state to a CareTeamPatientSelectionListener. Which PUIDs start checked comes from a
 * list the caller supplies.
 */
package com.ixbetia.mobile.ui.adapter.careteam;

import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AlphabetIndexer;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.im.data.AppPreferences;
import com.im.data.IntentConstants;
import com.im.data.UserSession;
import com.im.data.local.dao.BillDao2;
import com.im.util.CommonFunctions;
import com.im.util.DateTimeUtils;
import com.im.util.DateUtils2;
import com.im.util.log.AppAnalytics;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.view.FlagIconView;

import java.util.ArrayList;
import java.util.Calendar;

public class CareTeamPatientCursorAdapter extends CursorAdapter implements SectionIndexer {

	/**
	 * The numbers give each name's position in this array. This adapter finds every column by
	 * name, so it does not depend on that order. The cursor must also carry IS_BILLED,
	 * IsCareTeamMember, IsMissingDocumentForSite and, when impact is enabled, Abbrev, Color and
	 * numFlags. Otherwise getColumnIndexOrThrow throws IllegalArgumentException.
	 */
	public static final String[] patient_projection = { "_id",// 0
			"FIRST_NAME", // 1
			"LAST_NAME", // 2
			"FULL_NAME", // 3
			"AGE", // 4
			"GENDER", // 5
			"DISCHARGE", // 6
			"ROOM", // 7
			"dx1", // 8
			"dx2", // 9
			"BILL_COUNT", // 10
			"SERVICE_TYPE_ID", // 11
			"RACE" // 12
			, "DOB", // 13
			"PID", // 14
			"PUID", // 15
			"SITE_NAME", // 16
			"CODE_STATUS", // 17
			"PQRS_STATUS", // 18
			"MOVE_TO_BIN", // 19
			"DOA",// 20
			"TYPICAL_LOS",// 21
			"DOD",// 22
			"EDOD"// 23
	};
	private static final String TAG = CareTeamPatientCursorAdapter.class.getSimpleName();
	private Context mContext;

	/**
	 * Rebuilt on every cursor change so its sections match the rows now on screen. getSections,
	 * getPositionForSection and getSectionForPosition all delegate to it.
	 */
	AlphabetIndexer alphaIndexer;
	/**
	 * Column positions cached by loadColumnIndexes so bindView, which runs for every visible row,
	 * avoids a name lookup per cell.
	 */
	private int mFullNameIndex;
	private int mAgeIndex;
	private int mGenderIndex;
	private int mDischargeIndex;
	private int mRoomIndex;
	private int mDx1Index;
	private int mIsBilledIndex;
	private int mServiceTypeIndex;
	private int mDOBIndex;
	private int mDNRIndex;
	private int mPuidIndex;
	private int mSiteIndex;
	private int mPQRSIndex;
	private int mMissingDocIndex;
	private int mBillCountIndex;
	private int mDodIndex;
	private int mEdodIndex;
	private int mDOAIndex;
	private int mRaceIndex;
	private int mCareTeamMemberIndex;

	private CareTeamPatientSelectionListener mCareTeamPatientSelectionListener = null;
	/**
	 * Owned by the caller and only read here. The adapter never adds to or removes from it, so the
	 * listener must update it, or the next bind restores the old checked state.
	 */
	private ArrayList<String> mPuidListSelected = null;

	/**
	 * sortOrder is not used. initAlphaIndexer reads the sort settings from AppPreferences instead.
	 */
	public CareTeamPatientCursorAdapter(Context context, Cursor c, String sortOrder) {
		super(context, c, FLAG_REGISTER_CONTENT_OBSERVER);
		mContext = context;
		// The indexes must be loaded before the indexer is built, because initAlphaIndexer passes
		// mFullNameIndex, mRoomIndex or mDischargeIndex to AlphabetIndexer.
		loadColumnIndexes(c);
		initAlphaIndexer(c);
	}

	public void setCareTeamPatientSelectionListener(CareTeamPatientSelectionListener careTeamPatientSelectionListener) {
		mCareTeamPatientSelectionListener = careTeamPatientSelectionListener;
	}

	public void setPuidListSelected(ArrayList<String> puidListSelected) {
		mPuidListSelected = puidListSelected;
	}

	private void loadColumnIndexes(Cursor c) {
		// With a null cursor every index keeps its previous value, or zero on first use.
		if (c == null)
			return;
		mFullNameIndex = c.getColumnIndexOrThrow("FULL_NAME");
		mAgeIndex = c.getColumnIndexOrThrow("AGE");
		mGenderIndex = c.getColumnIndexOrThrow("GENDER");
		mDischargeIndex = c.getColumnIndexOrThrow("DISCHARGE");
		mRoomIndex = c.getColumnIndexOrThrow("ROOM");
		mDx1Index = c.getColumnIndexOrThrow("dx1");
		mIsBilledIndex = c.getColumnIndexOrThrow("IS_BILLED");
		mServiceTypeIndex = c.getColumnIndexOrThrow("SERVICE_TYPE_ID");
		mRaceIndex = c.getColumnIndexOrThrow("RACE");
		mDOBIndex = c.getColumnIndexOrThrow("DOB");
		mDNRIndex = c.getColumnIndexOrThrow("CODE_STATUS");
		mPuidIndex = c.getColumnIndexOrThrow("PUID");
		mSiteIndex = c.getColumnIndexOrThrow("SITE_NAME");
		mPQRSIndex = c.getColumnIndexOrThrow("PQRS_STATUS");
		mBillCountIndex = c.getColumnIndexOrThrow("BILL_COUNT");
		mEdodIndex = c.getColumnIndexOrThrow("EDOD");
		mDodIndex = c.getColumnIndexOrThrow("DOD");
		mDOAIndex = c.getColumnIndexOrThrow("DOA");
		mCareTeamMemberIndex = c.getColumnIndexOrThrow("IsCareTeamMember");
		mMissingDocIndex = c.getColumnIndexOrThrow("IsMissingDocumentForSite");
	}

	private void initAlphaIndexer(Cursor c) {

		// The indexer only makes sense when its column matches how the rows are sorted. So both
		// stored preferences pick which column and alphabet to index.
		String sortOrder = AppPreferences.getString("sortOrder", "ASC");
		String sortBy = AppPreferences.getString("filterSortBy", "FULL_NAME");

		// Only ascending order gets real sections. Names and rooms use a space, digits and capital
		// letters. "Discharged patients" splits rows into Y and then N on the DISCHARGE column.
		// Any other case, including the defaults "ASC" with "FULL_NAME", falls through to a single
		// space section.
		if (sortOrder.equalsIgnoreCase("ASC") && sortBy.equalsIgnoreCase("name"))
			alphaIndexer = new AlphabetIndexer(c, mFullNameIndex, " 1234567890ABCDEFGHIJKLMNOPQRSTUVWXYZ");
		else if (sortOrder.equalsIgnoreCase("ASC") && sortBy.equalsIgnoreCase("room"))
			alphaIndexer = new AlphabetIndexer(c, mRoomIndex, " 1234567890ABCDEFGHIJKLMNOPQRSTUVWXYZ");
		else if (sortOrder.equalsIgnoreCase("ASC") && sortBy.equalsIgnoreCase("Discharged patients"))
			alphaIndexer = new AlphabetIndexer(c, mDischargeIndex, "YN");
		else
			alphaIndexer = new AlphabetIndexer(c, mDischargeIndex, " ");
	}

	@Override
	public void changeCursor(Cursor cursor) {
		// super.changeCursor must run first so the adapter holds the new cursor. The indexes and
		// indexer are then rebuilt for that cursor's column layout.
		super.changeCursor(cursor);
		loadColumnIndexes(cursor);
		initAlphaIndexer(cursor);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {

		LayoutInflater inflater = LayoutInflater.from(context);
		View rowView = inflater.inflate(R.layout.adapter_careteam_admin, parent, false);

		// Name
		TextView name = (TextView) rowView.findViewById(R.id.adapter_patient_list_content_name);
		TextView age_race_gender = (TextView) rowView.findViewById(R.id.adapter_patient_list_content_ars);
		TextView dx = (TextView) rowView.findViewById(R.id.adapter_patient_list_content_diagnosis);
		TextView dnr = (TextView) rowView.findViewById(R.id.adapter_patient_list_content_fullcode);
		TextView room = (TextView) rowView.findViewById(R.id.adapter_patient_list_content_room);
		TextView dob = (TextView) rowView.findViewById(R.id.adapter_patient_list_content_dob);
		TextView admission = (TextView) rowView.findViewById(R.id.adapter_patient_list_content_admission);
		CheckBox wouldLikeToJoin = (CheckBox) rowView.findViewById(R.id.cbSelectPatient);
		ImageView moveToBin = (ImageView) rowView.findViewById(R.id.adapter_patient_list_top_left_flag);
		ImageView careTeamIcon = (ImageView) rowView.findViewById(R.id.adapter_patient_list_icons_third);
		ImageView pqrsIcon = (ImageView) rowView.findViewById(R.id.adapter_patient_list_icons_fourth);
		ImageView missingDocIcon = (ImageView) rowView.findViewById(R.id.adapter_patient_list_icons_fifth);
		ImageView documentIcon = (ImageView) rowView.findViewById(R.id.adapter_patient_list_icons_sixth);

		// Each child is stored under its own view id. The bind helpers can then fetch it with
		// getTag(id) instead of searching the view tree on every bind.
		rowView.setTag(moveToBin.getId(), moveToBin);
		rowView.setTag(name.getId(), name);
		rowView.setTag(age_race_gender.getId(), age_race_gender);
		rowView.setTag(dx.getId(), dx);
		rowView.setTag(dnr.getId(), dnr);
		rowView.setTag(room.getId(), room);
		rowView.setTag(dob.getId(), dob);
		rowView.setTag(admission.getId(), admission);
		rowView.setTag(wouldLikeToJoin.getId(), wouldLikeToJoin);
		rowView.setTag(careTeamIcon.getId(), careTeamIcon);
		rowView.setTag(pqrsIcon.getId(), pqrsIcon);
		rowView.setTag(missingDocIcon.getId(), missingDocIcon);
		rowView.setTag(documentIcon.getId(), documentIcon);

		// bindView reads the same IsImpactEnabled flag to decide whether to bind the flag icons
		// and the length-of-stay fields. In the else branch those two TextViews are removed from
		// the layout and never tagged.
		if (UserSession.getUserConfiguration().IsImpactEnabled) {
			RelativeLayout flagHolder = (RelativeLayout) rowView.findViewById(R.id.adapter_patient_list_icons_first);
			FlagIconView impactCategory = (FlagIconView) rowView.findViewById(R.id.adapter_patient_list_icons_first_background);
			ImageView impactType = (ImageView) rowView.findViewById(R.id.adapter_patient_list_icons_second);
			TextView impact1 = (TextView) rowView.findViewById(R.id.adapter_patient_list_content_los0);
			TextView impact2 = (TextView) rowView.findViewById(R.id.adapter_patient_list_content_los1);

			rowView.setTag(flagHolder.getId(), flagHolder);
			rowView.setTag(impactCategory.getId(), impactCategory);
			rowView.setTag(impactType.getId(), impactType);
			rowView.setTag(impact1.getId(), impact1);
			rowView.setTag(impact2.getId(), impact2);
		} else {
			ImageView impactType = (ImageView) rowView.findViewById(R.id.adapter_patient_list_icons_second);
			RelativeLayout flagHolder = (RelativeLayout) rowView.findViewById(R.id.adapter_patient_list_icons_first);
			FlagIconView impactCategory = (FlagIconView) rowView.findViewById(R.id.adapter_patient_list_icons_first_background);
			ImageView impactReason = (ImageView) rowView.findViewById(R.id.adapter_patient_list_icons_third);
			ImageView missingDocumentIcon = (ImageView) rowView.findViewById(R.id.adapter_patient_list_icons_fifth);
			ImageView pqrsSquareIcon = (ImageView) rowView.findViewById(R.id.adapter_patient_list_icons_sixth);

			// These GONE settings only hold until the first bind. bindCareTeamIcon,
			// bindMissingDocIcon and bindDocumentIcon set the third, fifth and sixth icons'
			// visibility again on every bind.
			impactType.setVisibility(View.GONE);
			flagHolder.setVisibility(View.GONE);
			impactCategory.setVisibility(View.GONE);
			impactReason.setVisibility(View.GONE);
			missingDocumentIcon.setVisibility(View.GONE);
			pqrsSquareIcon.setVisibility(View.GONE);

			TextView impact1 = (TextView) rowView.findViewById(R.id.adapter_patient_list_content_los0);
			TextView impact2 = (TextView) rowView.findViewById(R.id.adapter_patient_list_content_los1);
			LinearLayout flagLy = (LinearLayout) rowView.findViewById(R.id.adapter_patient_list_content_topright);
			flagLy.removeView(impact1);
			flagLy.removeView(impact2);
		}

		return rowView;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {

		// Impact-only views are bound just when the feature is on, matching what newView kept and
		// tagged. The rest are bound on every call because recycled rows carry values from the row
		// they last showed.
		if (UserSession.getUserConfiguration().IsImpactEnabled) {
			bindFlagIcons(view, cursor);
			hideSecondIcon(view, cursor);
			bindLengthOfStay(view, cursor);
		}

		bindName(view, cursor);
		bindPqrsIcon(view, cursor);
		bindMissingDocIcon(view, cursor);
		bindBilledFlag(view, cursor);
		bindAgeRaceGender(view, cursor);
		bindDiagnosis(view, cursor);
		bindCodeStatus(view, cursor);
		bindRoom(view, cursor);
		bindDob(view, cursor);
		bindAdmission(view, cursor);
		bindCareTeamIcon(view, cursor);
		bindSelection(view, cursor);
		bindDocumentIcon(view, cursor);
	}

	private void bindDocumentIcon(View view, Cursor cursor) {
		
		ImageView documentIcon = (ImageView) view.getTag(R.id.adapter_patient_list_icons_sixth);
		int documentType = cursor.getInt(mMissingDocIndex);
		// Fetches the level for this visit's PUID on every bind of the row.
		int level = BillDao2.getLevelForPuid(cursor.getString(mPuidIndex));
		
		// Example: documentType 1 with level 2 shows the icon. documentType 1 with level 1 or 4
		// shows it only when missing documents are enabled. documentType 0 always hides it. This
		// keeps it from overlapping the level icons drawn by bindMissingDocIcon.
		if(documentType == 1 && level != 1 && level != 4)
			documentIcon.setVisibility(View.VISIBLE);
		else if(documentType == 1 && UserSession.isMissingDocumentEnabled())
			documentIcon.setVisibility(View.VISIBLE);
		else 
			documentIcon.setVisibility(View.GONE);
	}

	private void bindBilledFlag(View view, Cursor cursor) {
		ImageView moveToBin = (ImageView) view.getTag(R.id.adapter_patient_list_top_left_flag);
		// INVISIBLE rather than GONE keeps the flag's space in the layout, so the row does not
		// shift between billed and unbilled patients.
		if (cursor.getString(mIsBilledIndex).equals("1") && CommonFunctions.isImpactEditAllowed())
			moveToBin.setVisibility(View.VISIBLE);
		else
			moveToBin.setVisibility(View.INVISIBLE);
	}

	private void bindFlagIcons(View view, Cursor cursor) {
		RelativeLayout flagHolder = (RelativeLayout) view.getTag(R.id.adapter_patient_list_icons_first);
		if (!UserSession.getUserConfiguration().IsImpactEnabled) {
			flagHolder.setVisibility(View.GONE);
		} else {
			// These columns are looked up by name on every bind rather than cached, so they are
			// needed only when impact is enabled.
			String IMPACT_CATEGORY_ABBREV = cursor.getString(cursor.getColumnIndexOrThrow("Abbrev"));
			int IMPACT_CATEGORY_COLOR = cursor.getInt(cursor.getColumnIndexOrThrow("Color"));
			int numOfTypesForFlag = cursor.getInt(cursor.getColumnIndexOrThrow("numFlags"));

			FlagIconView iv = (FlagIconView) flagHolder.findViewById(R.id.adapter_patient_list_icons_first_background);
			// The flag is drawn only when a category abbreviation, a non-zero color and at least
			// one flag type all exist. The last argument is true exactly when numFlags is 1.
			if (IMPACT_CATEGORY_ABBREV != null && IMPACT_CATEGORY_COLOR != 0 && numOfTypesForFlag != 0) {
				iv.setProperties(IMPACT_CATEGORY_ABBREV, IMPACT_CATEGORY_COLOR, numOfTypesForFlag == 1 ? true : false);
				flagHolder.setVisibility(View.VISIBLE);
				iv.setVisibility(View.VISIBLE);
			} else {
				flagHolder.setVisibility(View.GONE);
			}
		}
	}

	private void hideSecondIcon(View view, Cursor cursor) {
		ImageView ivIcon2 = (ImageView) view.getTag(R.id.adapter_patient_list_icons_second);
		// The second icon slot is always hidden while binding, whatever the cursor holds.
		ivIcon2.setVisibility(View.GONE);
	}

	private void bindCareTeamIcon(View view, Cursor cursor) {

		ImageView CareTeamIcon = (ImageView) view.getTag(R.id.adapter_patient_list_icons_third);
		// Only the integer 1 counts as a member. Any other value hides the icon.
		boolean isPatientMember = cursor.getInt(mCareTeamMemberIndex) == 1 ? true : false;

		if (isPatientMember)
			CareTeamIcon.setVisibility(View.VISIBLE);
		else
			CareTeamIcon.setVisibility(View.GONE);
	}

	private void bindPqrsIcon(View view, Cursor cursor) {

		/*********** PQRS Icons ************/
		ImageView pqrsIcon = (ImageView) view.getTag(R.id.adapter_patient_list_icons_fourth);
		String ars = cursor.getString(mAgeIndex);

		if (UserSession.getUserConfiguration().IsPqrs) {
			// An empty or null age takes its own path. The icon shows the warning image when the
			// patient has at least one bill and is hidden otherwise, without reading PQRS_STATUS.
			if (ars == null || ars.equals("")) {
				if (cursor.getInt(mBillCountIndex) > 0) {
					pqrsIcon.setVisibility(View.VISIBLE);
					pqrsIcon.setImageResource(R.drawable.ic_cencus_quality_warning_icon);
				} else
					pqrsIcon.setVisibility(View.GONE);
			} else {

				String strPqrsStatus = cursor.getString(mPQRSIndex);
				int pqrsStatus = -1;

				// A null, blank or non-numeric status throws here and is swallowed, leaving -1.
				// The default case then hides the icon.
				try {
					pqrsStatus = Integer.parseInt(strPqrsStatus.trim());
				} catch (Exception e) {
				}

				// Made visible before the switch because a recycled row may have hidden it. Only
				// the three known status constants keep it visible.
				pqrsIcon.setVisibility(View.VISIBLE);
				switch (pqrsStatus) {
				case IntentConstants.PQRS_STATUS_OK:
					pqrsIcon.setImageResource(R.drawable.ic_cencus_quality_ok_icon);
					break;
				case IntentConstants.PQRS_STATUS_WARNING:
					pqrsIcon.setImageResource(R.drawable.ic_cencus_quality_warning_icon);
					break;
				case IntentConstants.PQRS_STATUS_ERROR:
					pqrsIcon.setImageResource(R.drawable.ic_cencus_quality_error_icon);
					break;
				default:
					pqrsIcon.setVisibility(View.GONE);
					break;
				}
			}
		} else {
			pqrsIcon.setVisibility(View.GONE);
		}

		/*********** PQRS Icons ************/
	}

	private void bindMissingDocIcon(View view, Cursor cursor) {
		ImageView missingDocumentIcon = (ImageView) view.getTag(R.id.adapter_patient_list_icons_fifth);
		int isMissingDoc = cursor.getInt(mMissingDocIndex);
		// Shown by default and then narrowed. With the document flag at 0, or at 1 while missing
		// documents are disabled, level 1 shows an asterisk, level 4 an exclamation and any other
		// level hides it. With the flag at 1 and the feature enabled it is hidden, and
		// bindDocumentIcon shows the sixth icon instead.
		missingDocumentIcon.setVisibility(View.VISIBLE);
		if ((!UserSession.isMissingDocumentEnabled() && isMissingDoc == 1) || isMissingDoc == 0) {
			int level = BillDao2.getLevelForPuid(cursor.getString(mPuidIndex));
			switch (level) {
			case 1:
				missingDocumentIcon.setImageResource(R.drawable.ic_cencus_midelevel_asterisk);
				break;
			case 4:
				missingDocumentIcon.setImageResource(R.drawable.ic_cencus_midlevel_exclamation);
				break;
			default:
				missingDocumentIcon.setVisibility(View.GONE);
				break;
			}
		} else if (UserSession.isMissingDocumentEnabled() && isMissingDoc == 1) {
			missingDocumentIcon.setVisibility(View.GONE);
		}
	}

	private void bindSelection(View view, Cursor cursor) {

		final String patientPuid = cursor.getString(mPuidIndex);
		final String siteName = cursor.getString(mSiteIndex);

		// The PUID and site name are stored as tags on the clicked views. The listeners read them
		// back from the view they receive instead of capturing the cursor, which moves on to other
		// rows.
		final View main = view.findViewById(R.id.adapter_patient_list_main);
		main.setTag(R.id.tag_patientVisitId, patientPuid);
		main.setTag(R.id.tag_siteName, siteName);
		
		final CheckBox wouldLikeToJoin = (CheckBox) view.getTag(R.id.cbSelectPatient);
		wouldLikeToJoin.setTag(R.id.tag_patientVisitId, patientPuid);
		wouldLikeToJoin.setTag(R.id.tag_siteName, siteName);

		// Checked state is set again from the caller's list on every bind, so a recycled row does
		// not keep the previous patient's check.
		if (mPuidListSelected.contains(patientPuid))
			wouldLikeToJoin.setChecked(true);
		else
			wouldLikeToJoin.setChecked(false);

		// wouldLikeToJoin
		wouldLikeToJoin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String selectedPatientPuid = (String) view.getTag(R.id.tag_patientVisitId);
				String selectedSiteName = (String) view.getTag(R.id.tag_siteName);
				mCareTeamPatientSelectionListener.onSelectionChanged(selectedPatientPuid, ((CheckBox) view).isChecked());
			}
		});

		// Main
		main.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				String selectedPatientPuid = (String) view.getTag(R.id.tag_patientVisitId);
				String selectedSiteName = (String) view.getTag(R.id.tag_siteName);
				CheckBox item = (CheckBox) view.findViewById(R.id.cbSelectPatient);
				// A tap on the row body toggles the checkbox by hand and then reports it. The
				// lookup only works because the checkbox sits inside the main view.
				item.setChecked(!item.isChecked());
				mCareTeamPatientSelectionListener.onSelectionChanged(selectedPatientPuid, ((CheckBox) item).isChecked());
			}
		});
	}

	private void bindName(View view, Cursor cursor) {
		TextView name = (TextView) view.getTag(R.id.adapter_patient_list_content_name);
		String fullname = cursor.getString(mFullNameIndex);
		fullname = (fullname == null ? "" : fullname);
		name.setText(fullname);
	}

	private void bindAgeRaceGender(View view, Cursor cursor) {
		TextView age_race_gender = (TextView) view.getTag(R.id.adapter_patient_list_content_ars);
		String age = cursor.getString(mAgeIndex);
		String race = cursor.getString(mRaceIndex);
		String gender = cursor.getString(mGenderIndex);
		// A trailing space is added only to values that exist. For example, age "45", race null
		// and gender "F" give "45 F".
		age = (age == null ? "" : age + " ");
		race = (race == null ? "" : race + " ");
		gender = (gender == null ? "" : gender);
		age_race_gender.setText(age + race + gender);
	}

	private void bindDiagnosis(View view, Cursor cursor) {
		TextView dx = (TextView) view.getTag(R.id.adapter_patient_list_content_diagnosis);
		String diagnosis = cursor.getString(mDx1Index);
		diagnosis = (diagnosis == null ? "" : diagnosis);
		dx.setText(diagnosis);
	}

	private void bindCodeStatus(View view, Cursor cursor) {
		TextView dnr = (TextView) view.getTag(R.id.adapter_patient_list_content_fullcode);
		String DNR = cursor.getString(mDNRIndex);
		DNR = (DNR == null ? "" : DNR);
		dnr.setText(DNR);
	}

	private void bindRoom(View view, Cursor cursor) {
		// Shows the ROOM column as is, with null shown as an empty string.
		TextView tvLos2 = (TextView) view.getTag(R.id.adapter_patient_list_content_room);
		String room = cursor.getString(mRoomIndex);
		room = (room == null ? "" : room);
		tvLos2.setText(room);
	}

	private void bindLengthOfStay(View view, Cursor cursor) {

		// Days In Facility
		TextView tvLos1 = (TextView) view.getTag(R.id.adapter_patient_list_content_los0);
		// Days relative to the expected discharge date
		TextView tvLos2 = (TextView) view.getTag(R.id.adapter_patient_list_content_los1);

		String doa = cursor.getString(mDOAIndex);
		String edod = cursor.getString(mEdodIndex);
		String dod = cursor.getString(mDodIndex);

		// With no discharge date, the stay is counted from admission to today. Otherwise it runs
		// from admission to discharge.
		long daysInFacility = (dod == null || dod.length() <= 0) ? DateUtils2.daysSinceToday(doa) : DateUtils2.daysBetween(doa, dod);

		tvLos1.setText(daysInFacility + "");

		// Holds the current date and time. The parsed EDOD column, which may be null, is compared
		// against it.
		Calendar EDOD = Calendar.getInstance();
		Calendar DOD = DateTimeUtils.parseDate(edod);

		// Only a DISCHARGE value of exactly "Y" counts as discharged. In that case "DC" is shown
		// and the expected date is ignored.
		boolean discharge = ((String) cursor.getString(mDischargeIndex)).equals("Y");

		// Discharged
		if (discharge) {
			tvLos2.setText("DC");
			tvLos2.setTextColor(Color.BLACK);
		} else if (DOD != null) {
			boolean today = DateTimeUtils.isSameDay(DOD, EDOD);
			// A date on the same day as today forces 0. Values of -1 and above are drawn in red.
			// For example, 2 shows "+2" in red, 0 shows "0" in red and -3 shows "-3" in black.
			// Only positive values get a plus sign.
			long days = today ? 0 : DateTimeUtils.daysBetweenCalendars(DOD, EDOD);
			if (days >= -1) {
				tvLos2.setTextColor(Color.RED);
			} else {
				tvLos2.setTextColor(Color.BLACK);
			}
			tvLos2.setText((days > 0 ? "+" : "") + "" + days);
		} else {
			// With no expected discharge date the placeholder "--" is shown. Black text is reset
			// because a recycled row may still be red.
			tvLos2.setText("--");
			tvLos2.setTextColor(Color.BLACK);
		}
	}

	private void bindDob(View view, Cursor cursor) {
		TextView tvDob = (TextView) view.getTag(R.id.adapter_patient_list_content_dob);
		String dobValue = cursor.getString(mDOBIndex);
		// Null or empty dates skip formatDateLocalized and clear the text.
		if (dobValue == null || dobValue.equals("")) {
			tvDob.setText("");
		} else {
			dobValue = DateTimeUtils.formatDateLocalized(dobValue);
			tvDob.setText(dobValue);
		}
	}

	private void bindAdmission(View view, Cursor cursor) {
		TextView admission = (TextView) view.getTag(R.id.adapter_patient_list_content_admission);
		// The admission field shows SERVICE_TYPE_ID as it is, with null shown as empty.
		String admissionValue = cursor.getString(mServiceTypeIndex);
		admissionValue = (admissionValue == null ? "" : admissionValue);
		admission.setText(admissionValue);
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		// Section lookups from the fast-scroll thumb must not crash the list. Any failure logs and
		// returns position 0. A NullPointerException also logs whether the indexer exists, the
		// section and the row count.
		try {
			return alphaIndexer.getPositionForSection(sectionIndex);
		} catch (NullPointerException e) {
			String alphaNull = "alphaIndexer " + (alphaIndexer == null ? "is null" : "is not null");
			String sectionString = "section: " + sectionIndex;
			String cursorSize = "cursorSize " + getCount();
			Log.d(TAG, alphaNull);
			Log.d(TAG, sectionString);
			Log.d(TAG, cursorSize);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Same guard as getPositionForSection, returning section 0 on any failure.
		// CursorIndexOutOfBoundsException is only logged, while a NullPointerException is also
		// reported through AppAnalytics with the indexer state, position and row count.
		try {
			return alphaIndexer.getSectionForPosition(position);
		} catch (CursorIndexOutOfBoundsException e) {
			String alphaNull = "alphaIndexer " + (alphaIndexer != null ? "is not null" : "is null");
			String positionString = "position: " + position;
			String cursorSize = "cursorSize " + getCount();
			Log.d(TAG, alphaNull);
			Log.d(TAG, positionString);
			Log.d(TAG, cursorSize);
		} catch (NullPointerException e) {
			String alphaNull = "alphaIndexer " + (alphaIndexer != null ? "is not null" : "is null");
			String positionString = "position: " + position;
			String cursorSize = "cursorSize " + getCount();
			Log.d(TAG, alphaNull);
			Log.d(TAG, positionString);
			Log.d(TAG, cursorSize);
			AppAnalytics.logCrashMessage("CareTeamPatientCursorAdapter - " + alphaNull + ", " + positionString + ", " + cursorSize);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object[] getSections() {
		// Returns the sections built by initAlphaIndexer. For the fallback case this is a single
		// space section.
		return alphaIndexer.getSections();
	}

	/**
	 * Called once per checkbox or row tap with the visit's PUID and the checkbox state after the
	 * tap.
	 */
	public interface CareTeamPatientSelectionListener {
		void onSelectionChanged(String puid, boolean isChecked);
	}
}
