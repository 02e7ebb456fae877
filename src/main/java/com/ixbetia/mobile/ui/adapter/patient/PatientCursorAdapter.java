/*
 * Binds each patient row of a cursor-backed list to a recycled row view, and supplies fast-scroll
 * sections from a SectionedCursorIndexer that is rebuilt whenever the cursor changes. newView
 * inflates the row and caches its views in a PatientListHolder tag; when the Impact setting is
 * off, it also strips the Impact icons and the left length-of-stay cell. bindView then fills the
 * holder from the cursor's current row through the private bind helpers and starts a
 * BindPatientRowTask. All column reads go through getStringColumn and getIntColumn, which read
 * from getCursor() and so depend on the adapter having moved it to the row being bound. The search
 * string highlights matches in patient names.
 */
package com.ixbetia.mobile.ui.adapter.patient;

import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.os.AsyncTask;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.im.data.IntentConstants;
import com.im.data.UserSession;
import com.im.util.CommonFunctions;
import com.im.util.log.AppAnalytics;
import com.im.util.DateTimeUtils;
import com.im.util.DateUtils2;
import com.im.util.SectionedCursorIndexer;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.bill2.BillRow;
import com.ixbetia.mobile.ui.view.FlagIconView;

import java.util.Calendar;
import java.util.Locale;

public class PatientCursorAdapter extends CursorAdapter implements SectionIndexer
{
	/**
	 * Source of group and sort headers and of fast-scroll sections. While it is null, every
	 * section lookup answers 0 or an empty array and headers are left untouched.
	 */
	private SectionedCursorIndexer imSectionIndexer;
	private final int SET_GONE = -1;
	/**
	 * Text to highlight in patient names; null or empty turns highlighting off.
	 */
	private String mSearchString = "";
	private final String mReasonForReasonPrefix = "Admit DX: ";

	public PatientCursorAdapter(Context context, Cursor c, String searchString)
	{
		super(context, c, 0);
		// A null initial cursor leaves the indexer null.
		rebuildSectionIndexer(c);
		mSearchString = searchString;
	}

	@Override
	public Cursor swapCursor(Cursor cursor)
	{
		Cursor toReturn = super.swapCursor(cursor);
		// Rebuilt so headers and sections match the new rows; a null cursor leaves the previous
		// indexer in place.
		rebuildSectionIndexer(cursor);
		return toReturn;
	}

	@Override
	public void changeCursor(Cursor cursor)
	{
		super.changeCursor(cursor);
		rebuildSectionIndexer(cursor);
	}

	public SectionedCursorIndexer getSectionIndexer()
	{
		return imSectionIndexer;
	}

	/**
	 * After this, section lookups return 0 and getSections returns an empty array until the next
	 * swapCursor or changeCursor with a non-null cursor rebuilds the indexer.
	 */
	public void clearSectionIndexer()
	{
		imSectionIndexer = null;
	}

	/**
	 * Sends one crash-log line such as "PatientCursorAdaptoralphaIndexer is not null, position or
	 * section: 3, cursorSize 12" when an indexer lookup throws.
	 */
	private void logIndexerState(int positionOrSection)
	{
		String toLog = "PatientCursorAdaptor";
		toLog += "alphaIndexer " + (imSectionIndexer == null ? "is null" : "is not null");
		toLog += ", ";
		toLog += "position or section: " + positionOrSection;
		toLog += ", ";
		toLog += "cursorSize " + getCount();
		AppAnalytics.logCrashMessage(toLog);
	}

	private void rebuildSectionIndexer(Cursor cursor)
	{
		if (cursor != null)
			imSectionIndexer = new SectionedCursorIndexer(cursor);
	}

	/**
	 * Applies to rows bound from now on; rows already on screen keep their old highlight until
	 * they are bound again.
	 */
	public void setSearchString(String searchString)
	{
		mSearchString = searchString;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent)
	{
		PatientListHolder holder = null;
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.adapter_patients_list, parent, false);
		holder = new PatientListHolder(view);
		view.setTag(holder);

		// With Impact off, the row drops its Impact icons and the left length-of-stay cell;
		// bindView then never calls the helpers that write those icons or that cell.
		if (!UserSession.getUserConfiguration().IsImpactEnabled)
		{
			holder.crossCoverIcon.setVisibility(View.GONE);
			holder.flagIconView.setVisibility(View.GONE);
			holder.careTeamIcon.setVisibility(View.GONE);
			holder.midLevelIcon.setVisibility(View.GONE);

			view.findViewById(R.id.adapter_patient_list_content_topright).setBackgroundResource(R.drawable.raised_los_btn_off);

			View los0TextView = view.findViewById(R.id.adapter_patient_list_content_los0);
			LinearLayout topRight = (LinearLayout) view.findViewById(R.id.adapter_patient_list_content_topright);
			// los0 leaves the layout, but the holder has already cached it as losLeftTextView;
			// only bindLengthOfStay writes to it, and that runs only with Impact on.
			topRight.removeView(los0TextView);

			View los1TextView = view.findViewById(R.id.adapter_patient_list_content_los1);
			ViewGroup.LayoutParams los1Params = los1TextView.getLayoutParams();
			// Width 0 plus a weight makes the LinearLayout share space by weight; los1 gets 25 and
			// room gets 75 below, a 1:3 split of the space they share.
			LinearLayout.LayoutParams newLayoutParams = new LinearLayout.LayoutParams(0, los1Params.height);
			newLayoutParams.weight = 1 * 25;

			los1TextView.setLayoutParams(newLayoutParams);

			View roomTextView = view.findViewById(R.id.adapter_patient_list_content_room);
			ViewGroup.LayoutParams roomParams = roomTextView.getLayoutParams();
			LinearLayout.LayoutParams roomLayoutParams = new LinearLayout.LayoutParams(0, roomParams.height);
			roomLayoutParams.weight = 3 * 25;

			roomTextView.setLayoutParams(roomLayoutParams);
		}

		return view;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor)
	{
		// Holder fields are filled first because later helpers, such as bindBillFlag, read them
		// rather than the cursor.
		PatientListHolder holder = (PatientListHolder) view.getTag();
		// Records which cursor row this recycled view now shows; the task started below receives
		// the same position.
		holder.position = cursor.getPosition();
		holder.patientVisitId = getStringColumn("PUID");
		holder.hasMissingBills = getIntColumn("IsMissingBill") == 1;
		holder.isMissingDocuments = getIntColumn("IsMissingDocumentForSite") == 1;
		// IS_BILLED is compared as text, so only the exact string "1" counts as billed.
		holder.isBilled = getStringColumn("IS_BILLED").equals("1");
		holder.patientSiteName = getStringColumn("SITE_NAME");
		holder.patientDOA = getStringColumn("DOA");

		// With Impact on, the right length-of-stay cell shows a discharge label or a day offset;
		// otherwise bindDischargeFlag writes Y or N there.
		if (UserSession.getUserConfiguration().IsImpactEnabled)
		{
			bindFlagIcons(holder);
			hideCrossCover(holder);
			bindLengthOfStay(holder);
		}
		else
		{
			bindDischargeFlag(holder);
		}

		bindPqrsIcon(holder);
		bindFullName(holder);
		bindAgeRaceSex(holder);
		bindDiagnosis(holder);
		bindRoom(holder);
		bindDateOfBirth(holder);
		bindPatientStatus(holder);
		bindSectionHeaders(holder,cursor.getPosition());
		bindBillFlag(holder);
		if (UserSession.getUserConfiguration().IsImpactEnabled)
			bindCareTeamIcon(holder);
		// A new task is made for every bind and the holder keeps it; any exception from starting
		// it is caught, so binding still ends normally.
		holder.async = new BindPatientRowTask();

		try
		{
			holder.async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, holder, cursor.getPosition());
		} catch (Exception e)
		{
		}
	}

	/**
	 * Each header is shown only where the indexer returns non-empty text for this position, and is
	 * hidden with GONE elsewhere. With no indexer, both headers keep whatever visibility the
	 * recycled view had.
	 */
	private void bindSectionHeaders(PatientListHolder holder,int position)
	{
		if(imSectionIndexer!=null)
		{
			String groupHeader = imSectionIndexer.getGroupHeader(position);
			String sortHeader = imSectionIndexer.getSortHeader(position);

			if(!TextUtils.isEmpty(groupHeader))
			{
				holder.groupHeaderLayout.setVisibility(View.VISIBLE);
				
				holder.groupHeaderText.setText(groupHeader);
				holder.groupHeaderCount.setText(imSectionIndexer.getGroupHeaderCount(position));
			}
			else
			{
				holder.groupHeaderLayout.setVisibility(View.GONE);
			}
			if(!TextUtils.isEmpty(sortHeader))
			{
				holder.sortHeaderLayout.setVisibility(View.VISIBLE);
				holder.sortHeaderText.setText(sortHeader);
				holder.sortHeaderCount.setText(imSectionIndexer.getSortHeaderCount(position));
			}
			else
			{
				holder.sortHeaderLayout.setVisibility(View.GONE);

			}
		}
	}

	/**
	 * A billed row shows the bill flag only when Impact editing is allowed; otherwise a missing
	 * bill shows the missing-bill flag. If neither applies, flagResource stays -1 and the icon
	 * becomes INVISIBLE, which keeps its space, because resource ids are positive.
	 */
	private void bindBillFlag(BillRow holder)
	{
		int flagResource = -1;
		if (holder.isBilled && CommonFunctions.isImpactEditAllowed())
			flagResource = R.drawable.bill_flag;
		else if (holder.hasMissingBills)
			flagResource = R.drawable.missing_bill_flag;

		if (flagResource > 0)
		{
			holder.billFlagView.setVisibility(View.VISIBLE);
			holder.billFlagView.setImageResource(flagResource);
		}
		else
		{
			holder.billFlagView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Used instead of bindLengthOfStay when Impact is off: writes a red Y when DISCHARGE is
	 * exactly "Y", and a black N otherwise.
	 */
	private void bindDischargeFlag(PatientListHolder holder)
	{
		if (getStringColumn("DISCHARGE").equals("Y"))
		{
			holder.losRightTextView.setText("Y");
			holder.losRightTextView.setTextColor(0xffff0000);
		}
		else
		{
			holder.losRightTextView.setText("N");
			holder.losRightTextView.setTextColor(0xff000000);
		}
	}

	/**
	 * The badge needs an abbreviation, a non-zero Color and a non-zero numFlags; exactly 1 flag
	 * draws it as a single flag, and any other count draws it as several.
	 */
	private void bindFlagIcons(PatientListHolder holder)
	{
		if (!UserSession.getUserConfiguration().IsImpactEnabled)
		{
			holder.flagIconView.setVisibility(View.GONE);
			return;
		}

		String abbrev = getStringColumn("Abbrev");
		int resource = getIntColumn("Color");
		int numFlags = getIntColumn("numFlags");

		if (abbrev == null || resource == 0 || numFlags == 0)
			holder.flagIconView.setVisibility(View.GONE);
		else
		{
			boolean isSingleFlag = numFlags == 1;
			holder.flagIconView.setProperties(abbrev, resource, isSingleFlag);
			holder.flagIconView.setVisibility(View.VISIBLE);
		}
	}

	private void hideCrossCover(PatientListHolder holder)
	{
		holder.crossCoverIcon.setVisibility(View.GONE);
	}

	private void bindCareTeamIcon(PatientListHolder holder)
	{
		boolean hasCareTeamIcon = getIntColumn("IsCareTeamMember") == 1;

		if (hasCareTeamIcon)
			holder.careTeamIcon.setVisibility(View.VISIBLE);
		else
			holder.careTeamIcon.setVisibility(View.GONE);
	}

	/**
	 * With PQRS off, the icon is hidden. Without a date of birth, it becomes a warning only when
	 * BILL_COUNT is above 0; with a date of birth, the numeric PQRS_STATUS picks the ok, warning
	 * or error icon.
	 */
	private void bindPqrsIcon(PatientListHolder holder)
	{
		String dob = getStringColumn("DOB");
		if (!UserSession.getUserConfiguration().IsPqrs)
		{
			holder.pqrsIcon.setVisibility(View.GONE);
		}
		else
		{
			if (TextUtils.isEmpty(dob))
			{
				int billCount = getIntColumn("BILL_COUNT");
				if (billCount > 0)
				{
					holder.pqrsIcon.setVisibility(View.VISIBLE);
					holder.pqrsIcon.setImageResource(R.drawable.ic_cencus_quality_warning_icon);
				}
				else
					holder.pqrsIcon.setVisibility(View.GONE);

			}
			else
			{
				String pqrStatusString = getStringColumn("PQRS_STATUS");
				int pqrsStatus = -1;

				// Null or non-numeric status text leaves pqrsStatus at -1 for the switch below.
				try
				{
					pqrsStatus = Integer.parseInt(pqrStatusString.trim());
				} catch (Exception e)
				{
				}

				holder.pqrsIcon.setVisibility(View.VISIBLE);

				switch (pqrsStatus)
				{
					case IntentConstants.PQRS_STATUS_OK:
						holder.pqrsIcon.setImageResource(R.drawable.ic_cencus_quality_ok_icon);
						break;
					case IntentConstants.PQRS_STATUS_WARNING:
						holder.pqrsIcon.setImageResource(R.drawable.ic_cencus_quality_warning_icon);
						break;
					case IntentConstants.PQRS_STATUS_ERROR:
						holder.pqrsIcon.setImageResource(R.drawable.ic_cencus_quality_error_icon);
						break;
					// Any status matching none of the three constants hides the icon.
					default:
						holder.pqrsIcon.setVisibility(View.GONE);
						break;
				}
			}
		}
	}

	private void bindFullName(PatientListHolder holder)
	{
		String fullName = getStringColumn("FULL_NAME");

		if (mSearchString != null && mSearchString.length() > 0 && fullName != null)
		{
			SpannableString spannableString = new SpannableString(fullName);
			// Matching ignores case and colors only the first occurrence: searching "sm" in "John
			// Smith" finds index 5, so characters 5 and 6, "Sm", turn red.
			int start = fullName.toLowerCase(Locale.getDefault()).indexOf(mSearchString.toLowerCase(Locale.getDefault()));
			int end = start + mSearchString.length();

			if (start != -1)
				spannableString.setSpan(new ForegroundColorSpan(0xFFff0000), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			if (!TextUtils.isEmpty(fullName))
				holder.fullNameTextView.setText(spannableString);
			else
				holder.fullNameTextView.setText("");
		}
		else
		{
			holder.fullNameTextView.setText(TextUtils.isEmpty(fullName) ? "" : fullName);
		}
	}

	private void bindAgeRaceSex(PatientListHolder holder)
	{
		String age = calculateAge();
		String race = getStringColumn("RACE");
		String sex = getStringColumn("GENDER");

		StringBuilder aggregate = new StringBuilder();
		// Each null part is skipped along with its trailing space; calculateAge returns an empty
		// string rather than null, so a missing age still adds one space.
		aggregate.append(age == null ? "" : age + " ");
		aggregate.append(race == null ? "" : race + " ");
		aggregate.append(sex == null ? "" : sex);

		holder.ageRaceSexTextView.setText(aggregate.toString());
	}

	private String calculateAge()
	{
		// The elapsed time is measured only when formatDateDashed yields non-empty text; otherwise
		// the age is an empty string.
		String dob = DateTimeUtils.formatDateDashed(getStringColumn("DOB"));
		return (dob.length() > 0) ? DateTimeUtils.elapsedSince(dob) : "";
	}

	private void bindDiagnosis(PatientListHolder holder)
	{
		String icd9Dx = getStringColumn("dx1");

		boolean isReasonForAdmissionEnabled = getIntColumn("IsReasonForAdmissionEnabled") == 1;
		String reasonForAdmission = getStringColumn("ReasonForAdmission");
		int billCount = getIntColumn("BILL_COUNT");

		// When reason for admission is enabled and the visit has no bills, the line shows the
		// prefixed reason or stays blank, and never shows dx1; in every other case it shows dx1.
		if (isReasonForAdmissionEnabled && (billCount == 0))
			holder.diagnosisTextView.setText(!TextUtils.isEmpty(reasonForAdmission) ? (mReasonForReasonPrefix + reasonForAdmission) : "");
		else
			holder.diagnosisTextView.setText(icd9Dx == null ? "" : icd9Dx);
	}

	private void bindRoom(PatientListHolder holder)
	{
		String room = getStringColumn("ROOM");
		holder.roomTextView.setText(room == null ? "" : room);
	}

	/**
	 * The left cell counts days from admission to DOD when DOD is set, and from admission to today
	 * otherwise. The right cell shows the discharge label, a signed day offset against EDOD, or
	 * "--" when EDOD does not parse.
	 */
	private void bindLengthOfStay(PatientListHolder holder)
	{
		String doaString = getStringColumn("DOA");
		String edodString = getStringColumn("EDOD");
		String dodString = getStringColumn("DOD");

		boolean calculateUsingDOD = !TextUtils.isEmpty(dodString);

		String daysSinceAdmitText = "";
		long daysSinceAdmit = 0, daysOffset = 0;

		if (calculateUsingDOD)
			daysSinceAdmit = DateUtils2.daysBetween(doaString, dodString);
		else
			daysSinceAdmit = DateUtils2.daysSinceToday(doaString);

		daysSinceAdmitText = String.valueOf(daysSinceAdmit);
		holder.losLeftTextView.setText(daysSinceAdmitText);

		Calendar today = Calendar.getInstance();
		Calendar edod = DateTimeUtils.parseDate(edodString);

		// A discharged patient shows the discharge label instead of a day offset
		boolean isDischarged = getStringColumn("DISCHARGE").equals("Y");
		if (isDischarged)
		{
			holder.losRightTextView.setText(R.string.label_discharge_context);
			holder.losRightTextView.setTextColor(0xff000000);
		}
		else if (edod != null)
		{
			// A same-day EDOD is set to 0 directly, without computing a day difference.
			if (DateTimeUtils.isSameDay(edod, today)) // same day
				daysOffset = 0;
			else
				daysOffset = DateTimeUtils.daysBetweenIgnoringTime(edod, today);

			// Offsets of -1 and above are red and lower ones black; a positive offset gets a plus
			// sign, so 2 gives a red "+2", 0 a red "0", and -3 a black "-3".
			if (daysOffset >= -1)
				holder.losRightTextView.setTextColor(0xffff0000);
			else
				holder.losRightTextView.setTextColor(0xff000000);

			String format = daysOffset > 0 ? "+%d" : "%d";
			String daysOffsetText = String.format(format, daysOffset);
			holder.losRightTextView.setText(daysOffsetText);
		}
		else
		{
			holder.losRightTextView.setText("--");
			holder.losRightTextView.setTextColor(0xff000000);
		}
	}

	private void bindDateOfBirth(PatientListHolder holder)
	{
		String dob = getStringColumn("DOB");
		if (dob != null && !dob.equals(""))
		{
			String text = DateTimeUtils.formatDateLocalized(dob);
			holder.dateOfBirthTextView.setText(text);
		}
		else
		{
			holder.dateOfBirthTextView.setText("");
		}
	}

	private void bindPatientStatus(PatientListHolder holder)
	{
		// In legacy POS mode the view is set to GONE, and nothing in this adapter sets it back to
		// VISIBLE.
		if (UserSession.getUserConfiguration().PosMode != IntentConstants.POS_MODE_LEGACY)
		{
			String status = getStringColumn("description");
			if (!TextUtils.isEmpty(status))
				holder.patientStatusTypeView.setText(status);
			else
				holder.patientStatusTypeView.setText("");
		}
		else
		{
			holder.patientStatusTypeView.setVisibility(View.GONE);
		}
	}

	/**
	 * Reads from the adapter's cursor, which CursorAdapter has already moved to the row being
	 * bound; getColumnIndexOrThrow throws IllegalArgumentException if the query lacks the column.
	 */
	private String getStringColumn(String columnName)
	{
		Cursor cursor = getCursor();
		return cursor.getString(cursor.getColumnIndexOrThrow(columnName));
	}

	/**
	 * Follows the same cursor and column rules as getStringColumn.
	 */
	private int getIntColumn(String columnName)
	{
		Cursor cursor = getCursor();
		return cursor.getInt(cursor.getColumnIndexOrThrow(columnName));
	}

	@Override
	public int getPositionForSection(int sectionIndex)
	{
		if(imSectionIndexer==null)
			return 0;
		// If the indexer throws during a lookup, the error is logged through logIndexerState and
		// the answer becomes position 0, so fast scrolling keeps working.
		try
		{
			return imSectionIndexer == null ? 0 : imSectionIndexer.getPositionForSection(sectionIndex);
		} catch (NullPointerException e)
		{
			//log the indexer state and return zero instead of crashing
			logIndexerState(sectionIndex);
			return 0;
		} catch (CursorIndexOutOfBoundsException ce)
		{
			//log the indexer state and return zero instead of crashing
			logIndexerState(sectionIndex);
			return 0;
		}
	}

	@Override
	public int getSectionForPosition(int position)
	{
		if(imSectionIndexer==null)
			return 0;
		// Failures are handled as in getPositionForSection: the state is logged and the position
		// maps to section 0.
		try
		{
			return imSectionIndexer == null ? 0 : imSectionIndexer.getSectionForPosition(position);
		} catch (NullPointerException e)
		{
			//log the indexer state and return zero instead of crashing
			logIndexerState(position);
			return 0;
		} catch (CursorIndexOutOfBoundsException ce)
		{
			//log the indexer state and return zero instead of crashing
			logIndexerState(position);
			return 0;
		}
	}

	@Override
	public Object[] getSections()
	{
		// An empty array tells the list there are no sections while the indexer is null.
		return imSectionIndexer != null ? imSectionIndexer.getSections() : new Object[] {};
	}

	/**
	 * Caches a row's views once per inflated row. billFlagView, midLevelIcon, position and the
	 * billing fields set in bindView are not declared here and come from BillRow.
	 */
	public static class PatientListHolder extends BillRow
	{
		/**
		 * The task that bindView most recently started for this row.
		 */
		public BindPatientRowTask async;

		final RelativeLayout groupHeaderLayout;
		final TextView groupHeaderText;
		final TextView groupHeaderCount;

		final RelativeLayout sortHeaderLayout;
		final TextView sortHeaderText;
		final TextView sortHeaderCount;

		final FlagIconView flagIconView;

		final ImageView crossCoverIcon;
		final ImageView careTeamIcon;
		final ImageView pqrsIcon;

		final TextView fullNameTextView;
		final TextView ageRaceSexTextView;
		final TextView diagnosisTextView;
		final TextView roomTextView;

		final TextView losLeftTextView;
		final TextView losRightTextView;

		final TextView dateOfBirthTextView;

		final TextView patientStatusTypeView;

		public PatientListHolder(View view)
		{
			groupHeaderLayout =(RelativeLayout)view.findViewById(R.id.patient_list_group_header);
			groupHeaderText = (TextView)view.findViewById(R.id.patient_list_group_header_tv);
			groupHeaderCount = (TextView)view.findViewById(R.id.patient_list_group_header_count);

			sortHeaderLayout =(RelativeLayout)view.findViewById(R.id.patient_list_sort_header);
			sortHeaderText = (TextView)view.findViewById(R.id.patient_list_sort_header_text);
			sortHeaderCount = (TextView)view.findViewById(R.id.patient_list_sort_header_count);
			billFlagView = (ImageView) view.findViewById(R.id.adapter_patient_list_top_left_flag);

			flagIconView = (FlagIconView) view.findViewById(R.id.adapter_patient_list_icons_first_background);

			crossCoverIcon = (ImageView) view.findViewById(R.id.adapter_patient_list_icons_second);
			careTeamIcon = (ImageView) view.findViewById(R.id.adapter_patient_list_icons_third);
			pqrsIcon = (ImageView) view.findViewById(R.id.adapter_patient_list_icons_fourth);
			midLevelIcon = (ImageView) view.findViewById(R.id.adapter_patient_list_icons_fifth);

			fullNameTextView = (TextView) view.findViewById(R.id.adapter_patient_list_content_name);
			ageRaceSexTextView = (TextView) view.findViewById(R.id.adapter_patient_list_content_ars);
			diagnosisTextView = (TextView) view.findViewById(R.id.adapter_patient_list_content_diagnosis);
			roomTextView = (TextView) view.findViewById(R.id.adapter_patient_list_content_room);

			losLeftTextView = (TextView) view.findViewById(R.id.adapter_patient_list_content_los0);
			losRightTextView = (TextView) view.findViewById(R.id.adapter_patient_list_content_los1);

			dateOfBirthTextView = (TextView) view.findViewById(R.id.adapter_patient_list_content_dob);

			patientStatusTypeView = (TextView) view.findViewById(R.id.adapter_patient_list_content_statusType);
		}
	}
}
