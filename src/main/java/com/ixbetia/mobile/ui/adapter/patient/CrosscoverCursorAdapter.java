/*
 * Turns a cursor of cross-cover patients into list rows and lets a fast scroller jump between
 * sections through a SectionedCursorIndexer. The indexer is rebuilt whenever a non-null cursor
 * arrives. newView inflates the row and caches its child views in a CrosscoverViewHolder stored as
 * the view's tag. bindView then reads columns from the adapter's own cursor, which CursorAdapter
 * has already moved to the row, and fills the holder on the calling thread. Last, it starts a
 * BindPatientRowTask with the holder, the position and a PatientStay built from the stay columns.
 * The search string, given at construction or through setSearchString, picks the part of the name
 * painted red.
 */
package com.ixbetia.mobile.ui.adapter.patient;

import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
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
import com.im.data.local.dao.CrossCoverSectionDao;
import com.im.util.DateTimeUtils;
import com.im.util.SectionedCursorIndexer;
import com.im.util.log.AppAnalytics;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.bill2.BillRow;
import com.ixbetia.mobile.ui.view.PatientStay;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Locale;

/**
 * Implements SectionIndexer; every section method first checks whether the indexer exists and
 * returns 0 or an empty array when it does not.
 */
public class CrosscoverCursorAdapter extends CursorAdapter implements
		SectionIndexer {
	private final static String TAG = CrosscoverCursorAdapter.class.getSimpleName();

	private String mSearchString = "";
	static final String STRING_COLON_STRING = "%s: %s";

	/**
	 * Read once, when the adapter is created, so bindView keeps the value from that moment.
	 * bindIssues and bindTodo read the configuration again on each bind.
	 */
	private final boolean mIsImpactEnabled = com.im.data.UserSession.getUserConfiguration().IsImpactEnabled;

	/**
	 * Stays null until a non-null cursor is given, and becomes null again after
	 * clearSectionIndexer; each reader checks for null first.
	 */
	private SectionedCursorIndexer imSectionIndexer;

	public CrosscoverCursorAdapter(Context context, Cursor c, String searchString) {
		// Flag 2 is CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER, so the adapter watches the
		// cursor for content changes without requerying it.
		super(context, c, 2);
		initSectionIndexer(c);
		mSearchString = searchString;
	}

	/**
	 * Callers get back the previous cursor. A null cursor keeps the indexer built for the
	 * previous cursor.
	 */
	@Override
	public Cursor swapCursor(Cursor c) {
		Cursor oldCursor = super.swapCursor(c);
		if (c != null) {
			initSectionIndexer(c);
		}
		return oldCursor;
	}

	/**
	 * CursorAdapter.changeCursor also closes the old cursor, unlike swapCursor. A null cursor
	 * again leaves the old indexer in place.
	 */
	@Override
	public void changeCursor(Cursor cursor) {
		super.changeCursor(cursor);
		if (cursor != null) {
			initSectionIndexer(cursor);
		}
	}

	public SectionedCursorIndexer getSectionIndexer() {
		return imSectionIndexer;
	}

	/**
	 * After this call the section methods return 0 or no sections until a new non-null cursor is
	 * set.
	 */
	public void clearSectionIndexer() {
		imSectionIndexer = null;
	}

	/**
	 * Called only from the catch blocks of the two section lookups. It sends one line recording
	 * whether the indexer exists, the requested position or section, and the row count.
	 */
	private void logState(int pos) {
		String stateMessage = "sectionIndexMap " +
				(imSectionIndexer == null ? "is null" : "is not null");
		String posOrSection = "position or section: " + pos;
		String sizeMessage = "cursorSize " + getCount();
		AppAnalytics.logCrashMessage(
				"CrosscoverCursor - " + stateMessage + ", " + posOrSection
						+ ", "
						+ sizeMessage);
	}

	/**
	 * Builds a fresh indexer over the given cursor; a null cursor leaves the current indexer as it
	 * is.
	 */
	private void initSectionIndexer(Cursor cursor) {
		if (cursor != null) {
			imSectionIndexer = new SectionedCursorIndexer(cursor);
		}
	}

	public void setSearchString(String searchString) {
		mSearchString = searchString;
	}

	/**
	 * Besides the fields below, the holder fills fields it inherits from BillRow, such as
	 * position, patientVisitId, billFlagView and midLevelIcon.
	 */
	public static class CrosscoverViewHolder
			extends BillRow {

		/**
		 * The task started by the most recent bind of this row; each bind replaces it with a new
		 * task.
		 */
		public BindPatientRowTask async;

		public LinearLayout highRiskFlags;

		public TextView fullNameView;

		public TextView patientIdView;

		public ImageView thirdIcon;

		public TextView ageRaceSex;

		public TextView fullCodeView;

		public TextView roomView;

		public TextView dobView;

		public TextView admissionView;

		public RelativeLayout sortHeaderLayout;

		public RelativeLayout groupHeaderLayout;

		public TextView sortHeaderText;

		public TextView groupHeaderText;

		public TextView sortHeaderCount;

		public TextView groupHeaderCount;

		public LinearLayout dxLayout;

		public LinearLayout losLayoutText;

		public RelativeLayout losLayoutGraphic;

		private LinearLayout issuesLayout;

		public LinearLayout todoLayout;

		public TextView dcLabel;

		public LinearLayout dcBarriers;

		public LinearLayout losMain;

		/**
		 * Finds every child view once per inflated row, so later binds of a recycled row skip
		 * findViewById.
		 */
		CrosscoverViewHolder(View view) {
			this.groupHeaderLayout = (RelativeLayout) view.findViewById(R.id.adapter_crosscover_list_group_header);
			this.groupHeaderText = (TextView) view.findViewById(R.id.adapter_crosscover_list_group_header_tv);
			this.groupHeaderCount = (TextView) view.findViewById(R.id.adapter_crosscover_list_group_header_count);
			this.sortHeaderLayout = (RelativeLayout) view.findViewById(R.id.adapter_crosscover_list_sort_header);
			this.sortHeaderText = (TextView) view.findViewById(R.id.adapter_crosscover_list_sort_header_text);
			this.sortHeaderCount = (TextView) view.findViewById(R.id.adapter_crosscover_list_sort_header_count);
			this.dcLabel = (TextView) view.findViewById(R.id.adapter_crosscover_list_content_dc);
			this.fullNameView = (TextView) view.findViewById(R.id.adapter_crosscover_list_content_name);
			this.patientIdView = (TextView) view.findViewById(R.id.adapter_crosscover_list_content_patient_id);
			this.billFlagView = (ImageView) view.findViewById(R.id.adapter_crosscover_list_top_left_flag);
			this.midLevelIcon = (ImageView) view.findViewById(R.id.adapter_crosscover_list_icon_midlevel);
			this.thirdIcon = (ImageView) view.findViewById(R.id.adapter_crosscover_list_icon_pqrs);
			this.ageRaceSex = (TextView) view.findViewById(R.id.adapter_crosscover_list_content_ars);
			this.fullCodeView = (TextView) view.findViewById(R.id.adapter_crosscover_list_content_fullcode);
			this.roomView = (TextView) view.findViewById(R.id.adapter_crosscover_list_content_room);
			this.dobView = (TextView) view.findViewById(R.id.adapter_crosscover_list_content_dob);
			this.admissionView = (TextView) view.findViewById(R.id.adapter_crosscover_list_content_admission);
			this.dxLayout = (LinearLayout) view.findViewById(R.id.adapter_crosscover_list_content_dx_main);
			this.losLayoutText = (LinearLayout) view.findViewById(R.id.adapter_crosscover_list_content_los_text);
			this.losLayoutGraphic = (RelativeLayout) view.findViewById(R.id.adapter_crosscover_list_content_los_graphic);
			this.issuesLayout = (LinearLayout) view
					.findViewById(R.id.adapter_crosscover_list_content_issue_ll);
			this.todoLayout = (LinearLayout) view.findViewById(R.id.adapter_crosscover_list_content_todo_main);
			this.dcBarriers = (LinearLayout) view.findViewById(R.id.adapter_crosscover_list_content_dcbarriers_main);
			this.losMain = (LinearLayout) view.findViewById(R.id.adapter_crosscover_list_content_los_main);
			this.highRiskFlags = (LinearLayout) view.findViewById(R.id.adapter_crosscover_list_content_flags_main);
		}
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.adapter_crosscover_list,
				parent, false);
		CrosscoverViewHolder holder = new CrosscoverViewHolder(view);
		// bindView gets the holder back from this tag, so every view passed to bindView must come
		// from newView.
		view.setTag(holder);
		return view;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		final CrosscoverViewHolder holder = (CrosscoverViewHolder) view
				.getTag();
		// Records which cursor row the holder now shows, together with the bill state fields
		// BillRow carries.
		holder.position = cursor.getPosition();
		holder.patientVisitId = getStringColumn("PUID");
		// Only the exact string "1" counts as billed.
		holder.isBilled = getStringColumn("IS_BILLED").equals("1") ? true : false;
		holder.hasMissingBills = (getIntColumn("IsMissingBill") == 1) ? true : false;
		holder.isMissingDocuments = (getIntColumn("IsMissingDocumentForSite") == 1) ? true : false;
		// The barriers layout is hidden in both branches. With impact enabled the discharge label
		// is hidden too and the LOS section keeps its state; otherwise the LOS section is hidden
		// and the Y/N discharge label is bound.
		if (mIsImpactEnabled) {
			holder.dcBarriers.setVisibility(View.GONE);
			holder.dcLabel.setVisibility(View.GONE);
		} else {
			holder.losMain.setVisibility(View.GONE);
			holder.dcBarriers.setVisibility(View.GONE);
			bindDischargeLabel(holder);
		}
		bindFullName(holder);
		bindAgeRaceSex(holder);
		bindFullCode(holder);
		bindRoom(holder);
		bindDob(holder);
		bindAdmission(holder);
		bindDiagnoses(holder);
		bindIssues(holder);
		bindTodo(holder);
		bindThirdIcon(holder);
		bindPatientId(holder);
		bindSectionHeaders(holder, cursor.getPosition());
		
		// The stay values are copied out here, on the binding thread, because the same cursor
		// moves to other rows as other rows bind.
		final PatientStay rowStay = new PatientStay();
		
		rowStay.setDischarged(getStringColumn("DISCHARGE").equals("Y") ? true : false);
		rowStay.setDoa(getStringColumn("DOA"));
		rowStay.setEdod(getStringColumn("EDOD"));
		rowStay.setLosString(getStringColumn("TYPICAL_LOS"));
		// The admission date is the same DOA value, not a separate column.
		rowStay.setAdmissionDate(rowStay.getDoa());
		rowStay.setDischargeDate(getStringColumn("DOD"));
		rowStay.setSiteOfAdmission(getStringColumn("ORIGIN"));
		rowStay.setSiteOfDischarge(getStringColumn("DISPOSITION"));
		rowStay.setSearchableDispositionEnabled(getIntColumn("IsSearchableDispositionEnabled") != 0 ? true : false);
		
		holder.async = new BindPatientRowTask();
		// THREAD_POOL_EXECUTOR lets the tasks of several rows run in parallel instead of one after
		// another.
		holder.async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, holder, cursor.getPosition(), rowStay);
		
	}

	/**
	 * Each header shows only when the indexer returns a non-empty title for the position. When the
	 * indexer is null nothing is touched, so a recycled row keeps the header state from its last
	 * bind.
	 */
	private void bindSectionHeaders(CrosscoverViewHolder holder, int pos) {
		if (imSectionIndexer != null) {
			String groupHeaderTitle = imSectionIndexer.getGroupHeader(pos);
			String sortHeaderTitle = imSectionIndexer.getSortHeader(pos);

			if (!TextUtils.isEmpty(groupHeaderTitle)) {
				holder.groupHeaderLayout.setVisibility(View.VISIBLE);
				holder.groupHeaderText.setText(groupHeaderTitle);
				holder.groupHeaderCount.setText(imSectionIndexer.getGroupHeaderCount(pos));
			} else {
				holder.groupHeaderLayout.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(sortHeaderTitle)) {
				holder.sortHeaderLayout.setVisibility(View.VISIBLE);
				holder.sortHeaderText.setText(sortHeaderTitle);
				holder.sortHeaderCount.setText(imSectionIndexer.getSortHeaderCount(pos));
			} else {
				holder.sortHeaderLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Only "Y" gives a red "Y"; any other value shows a black "N".
	 */
	private void bindDischargeLabel(CrosscoverViewHolder holder) {
		if (getStringColumn("DISCHARGE").equals("Y")) {
			holder.dcLabel.setText("Y");
			holder.dcLabel.setTextColor(Color.RED);
		} else {
			holder.dcLabel.setText("N");
			holder.dcLabel.setTextColor(Color.BLACK);
		}
	}

	/**
	 * Matches without regard to case in the default locale and highlights only the first hit.
	 * Example: name "Smith, Ann" with search "ann" gives indexStart 7 and indexEnd 10, so
	 * characters 7 to 9 turn red.
	 */
	private void bindFullName(CrosscoverViewHolder holder) {
		String value = getStringColumn("FULL_NAME");
		if (value == null) {
			value = "";
		}
		if (mSearchString != null && mSearchString.length() > 0) {
			// We are searching, so highlight search string

			SpannableString ss = new SpannableString(value);
			int indexStart = value.toLowerCase(Locale.getDefault()).indexOf(
					mSearchString.toLowerCase(Locale.getDefault()));
			// Computed even when nothing matches (-1 plus the length), but it is used only when
			// indexStart is 0 or more.
			int indexEnd = indexStart + mSearchString.length();
			if (indexStart >= 0) {
				ss.setSpan(new ForegroundColorSpan(Color.RED), indexStart,
						indexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			holder.fullNameView.setText(ss);
		} else {
			if (value == null) {
				value = "";
			}
			holder.fullNameView.setText(value);
		}
	}

	/**
	 * A PID is wrapped in the label_id_2 string; a null PID shows empty text.
	 */
	private void bindPatientId(CrosscoverViewHolder holder) {
		String patientId = getStringColumn("PID");
		if (patientId != null) {
			patientId = holder.patientIdView.getContext().getString(R.string.label_id_2, patientId);
		}
		if (patientId == null) {
			patientId = "";
		}
		holder.patientIdView.setText(patientId);
	}

	/**
	 * Shown only when PQRS is on in the user configuration. If the AGE column is empty, the
	 * warning icon appears only when BILL_COUNT is above 0. Otherwise PQRS_STATUS picks the icon.
	 */
	private void bindThirdIcon(CrosscoverViewHolder holder) {
		String pqrsBillCount = getStringColumn("AGE");
		if (com.im.data.UserSession.getUserConfiguration().IsPqrs) {
			if (TextUtils.isEmpty(pqrsBillCount))
			{
				int intBillCount = getIntColumn("BILL_COUNT");
				if (intBillCount > 0) {
					holder.thirdIcon.setVisibility(View.VISIBLE);
					holder.thirdIcon
							.setImageResource(R.drawable.ic_cencus_quality_warning_icon);
				} else {
					holder.thirdIcon.setVisibility(View.GONE);
				}
			} else {
				String pqrsStatus = getStringColumn("PQRS_STATUS");
				int status = -1;
				// A null or non-numeric status throws here and leaves status at -1, which falls to
				// the default branch and hides the icon. Example: " 2 " trims to 2 before
				// matching.
				try {
					status = Integer.parseInt(pqrsStatus.trim());
				} catch (Exception e) {
				}

				holder.thirdIcon.setVisibility(View.VISIBLE);

				switch (status) {
					case IntentConstants.PQRS_STATUS_OK:
						holder.thirdIcon
								.setImageResource(R.drawable.ic_cencus_quality_ok_icon);
						break;
					case IntentConstants.PQRS_STATUS_WARNING:
						holder.thirdIcon
								.setImageResource(R.drawable.ic_cencus_quality_warning_icon);
						break;
					case IntentConstants.PQRS_STATUS_ERROR:
						holder.thirdIcon
								.setImageResource(R.drawable.ic_cencus_quality_error_icon);
						break;
					default:
						holder.thirdIcon.setVisibility(View.GONE);
						break;
				}
			}
		} else {
			holder.thirdIcon.setVisibility(View.GONE);
		}
	}

	/**
	 * Joins the non-null parts with spaces. Example: age "45", race null, sex "F" gives "45 F"; a
	 * null sex leaves a trailing space, as in "45 W ".
	 */
	private void bindAgeRaceSex(CrosscoverViewHolder holder) {
		String age = getStringColumn("AGE");
		String race = getStringColumn("RACE");
		String sex = getStringColumn("GENDER");

		String value = "";
		if (age == null) {
			value += "";
		} else {
			value += age + " ";
		}
		if (race == null) {
			value += "";
		} else {
			value += race + " ";
		}
		if (sex == null) {
			value += "";
		} else {
			value += sex;
		}

		holder.ageRaceSex.setText(value);
	}

	private void bindFullCode(CrosscoverViewHolder holder) {
		String fullCode = getStringColumn("CODE_STATUS");
		if (fullCode == null) {
			fullCode = "";
		}
		holder.fullCodeView.setText(fullCode);
	}

	private void bindRoom(CrosscoverViewHolder holder) {
		String room = getStringColumn("ROOM");
		if (room == null) {
			room = "";
		}
		holder.roomView.setText(room);
	}

	/**
	 * Null or empty shows blank; any other value goes through DateTimeUtils.formatDateLocalized.
	 */
	private void bindDob(CrosscoverViewHolder holder) {
		String value = getStringColumn("DOB");

		if (value == null || value.equals("")) {
			holder.dobView.setText("");
		} else {
			value = DateTimeUtils.formatDateLocalized(value);
			holder.dobView.setText(value);
		}

	}

	// ------------------------------------------------------------------------
	// INTIALIZING A ADMISSION FIELD TEXT VIEW
	// ------------------------------------------------------------------------
	private void bindAdmission(CrosscoverViewHolder holder) {

		// Legacy POS mode shows the SERVICE_TYPE_ID column; any other mode shows the "description"
		// column.
		boolean isPosEnabled = com.im.data.UserSession.getUserConfiguration().PosMode != IntentConstants.POS_MODE_LEGACY;

		if (!isPosEnabled) {
			final String admissionValue = getStringColumn("SERVICE_TYPE_ID");

			if (admissionValue == null || admissionValue.equals("")) {
				holder.admissionView.setText("");
			} else {
				holder.admissionView.setText(admissionValue);
			}
		} else {
			String posType = getStringColumn("description");

			if (TextUtils.isEmpty(posType)) {
				holder.admissionView.setText("");
			} else {
				holder.admissionView.setText(posType);
			}
		}

	}

	// ------------------------------------------------------------------------
	// INTIALIZING THE DIAGNOSIS FIELD TEXT VIEW
	// ------------------------------------------------------------------------
	private void bindDiagnoses(CrosscoverViewHolder holder) {
		// Recycled rows still hold the previous patient's labels, so they must be cleared before
		// adding new ones.
		holder.dxLayout.removeAllViews();
		// The set drops repeated diagnoses and keeps the dx1, dx2, dx3 order; null and empty
		// entries are filtered out below. Example: "A", "A", "B" gives the labels "DX1: A" and
		// "DX2: B".
		LinkedHashSet<String> dxSet = new LinkedHashSet<String>();
		dxSet.add(getStringColumn("dx1"));
		dxSet.add(getStringColumn("dx2"));
		dxSet.add(getStringColumn("dx3"));

		ArrayList<String> dxLabelArray = new ArrayList<String>();
		for (String dx : dxSet) {
			if (dx != null && !dx.equals("")) {
				dxLabelArray.add(dx);
			}
		}

		if (dxLabelArray.size() == 0) {
			holder.dxLayout.setVisibility(View.GONE);
		} else {
			holder.dxLayout.setVisibility(View.VISIBLE);
		}
		for (String tempDx : dxLabelArray) {
			TextView diagnosisLabel = new TextView(holder.dxLayout.getContext());
			// indexOf gives the list position because the list has no duplicates, so numbering has
			// no gaps.
			String label = "DX" + (dxLabelArray.indexOf(tempDx) + 1);
			diagnosisLabel.setText(formatLabel(label, tempDx));
			diagnosisLabel.setTextColor(Color.BLACK);
			diagnosisLabel.setTextSize(14);
			diagnosisLabel.setSingleLine(true);
			diagnosisLabel.setEllipsize(TextUtils.TruncateAt.END);

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			// Only the first label gets a top margin, taken from R.dimen.three.
			if (dxLabelArray.indexOf(tempDx) == 0) {
				lp.setMargins(
						0,
						(int) holder.dxLayout.getContext().getResources()
								.getDimension(R.dimen.three), 0, 0);
			} else {
				lp.setMargins(0, 0, 0, 0);
			}

			diagnosisLabel.setLayoutParams(lp);

			holder.dxLayout.addView(diagnosisLabel);
		}
	}

	/**
	 * An empty value makes the layout INVISIBLE, so it keeps its space; bindTodo uses GONE
	 * instead.
	 */
	private void bindIssues(CrosscoverViewHolder holder) {

		holder.issuesLayout.removeAllViews();

		String issString = getStringColumn("ISS");
		if (!TextUtils.isEmpty(issString)) {
			holder.issuesLayout.setVisibility(View.VISIBLE);
			TextView issueLabel = new TextView(holder.issuesLayout.getContext());
			issueLabel.setText(formatLabel("Issues", issString));
			issueLabel.setTextColor(Color.BLACK);
			issueLabel.setTextSize(14);
			issueLabel.setLines(2);
			issueLabel.setEllipsize(TextUtils.TruncateAt.END);

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			// The top margin is added only when impact is off.
			if (!com.im.data.UserSession.getUserConfiguration().IsImpactEnabled) {
				lp.setMargins(
						0,
						(int) holder.issuesLayout.getContext().getResources()
								.getDimension(R.dimen.two), 0, 0);
			}

			issueLabel.setLayoutParams(lp);

			holder.issuesLayout.addView(issueLabel);
		} else {
			holder.issuesLayout.setVisibility(View.INVISIBLE);
		}
	}

	private void bindTodo(CrosscoverViewHolder holder) {

		holder.todoLayout.removeAllViews();

		String todoString = getStringColumn("TODO");
		if (todoString != null && !todoString.equals("")) {
			holder.todoLayout.setVisibility(View.VISIBLE);
			TextView todoLabel = new TextView(holder.todoLayout.getContext());

			final String todoName = CrossCoverSectionDao.getByAbbreviation(
					"TODO").name;
			todoLabel.setText(formatLabel(todoName, todoString));
			todoLabel.setTextColor(Color.BLACK);
			todoLabel.setTextSize(14);
			todoLabel.setLines(2);
			todoLabel.setEllipsize(TextUtils.TruncateAt.END);

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			if (!com.im.data.UserSession.getUserConfiguration().IsImpactEnabled) {
				lp.setMargins(
						0,
						(int) holder.todoLayout.getContext().getResources()
								.getDimension(R.dimen.two), 0, 0);
			}

			todoLabel.setLayoutParams(lp);

			holder.todoLayout.addView(todoLabel);
		} else {
			holder.todoLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Formats the label as "left: right" and bolds only the left part. Example: "Issues" and "x"
	 * give "Issues: x" with its first 6 characters bold.
	 */
	private SpannableString formatLabel(String left, String right) {
		String combined = String.format(STRING_COLON_STRING, left, right);
		SpannableString spanString = new SpannableString(combined);
		spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, left.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spanString;
	}

	/**
	 * A lookup that throws a null pointer or cursor index error is logged and answered with 0, so
	 * a fast-scroll request still gets a position.
	 */
	@Override
	public int getPositionForSection(int section) {
		if (imSectionIndexer == null) {
			return 0;
		}
		try {
			// return the position in the cursor
			return imSectionIndexer.getPositionForSection(section);
		} catch (NullPointerException | CursorIndexOutOfBoundsException e) {
			logState(section);
			return 0;
		}
	}

	@Override
	public int getSectionForPosition(int position) {
		if (imSectionIndexer == null) {
			return 0;
		}
		try {
			return imSectionIndexer.getSectionForPosition(position);
		} catch (NullPointerException
				| CursorIndexOutOfBoundsException e) {
			logState(position);
			return 0;
		}
	}

	/**
	 * Reads the current row of the adapter's cursor, so it is meaningful only while that cursor
	 * sits on the row being bound. getColumnIndexOrThrow throws IllegalArgumentException when the
	 * column is missing.
	 */
	protected int getIntColumn(String columnName) {
		Cursor c = getCursor();
		return c.getInt(c.getColumnIndexOrThrow(columnName));
	}

	protected String getStringColumn(String columnName) {
		Cursor c = getCursor();
		return c.getString(c.getColumnIndexOrThrow(columnName));
	}

	/** {@inheritDoc} */
	@Override
	public Object[] getSections() {
		// Returns an empty array when no indexer exists, so a scroller shows no sections.
		if (imSectionIndexer != null)
			return imSectionIndexer.getSections();
		else
			return new Object[0];
	}
}
