/*
 * Renders a bar of filter and sort summary labels whose layout depends on barType; setBarType
 * stores the mode and calls refreshBar, which runs the matching show method. Four text views are
 * reused under several roles. Top-left holds the site. Bottom-left holds team, admitter or status.
 * Top-right holds the user or physician. The center label holds the bin. These four are looked up
 * once and cached, while the sort arrow views are looked up on every call. Values come from
 * user-scoped preferences, SelectedFiltersDao, PatientDao2 and FilterOptionsHelper, so refreshBar
 * must be called again after any of them changes.
 */
package com.ixbetia.mobile.filter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.im.data.AppPreferences;
import com.im.data.UserSession;
import com.im.data.local.dao.PatientDao2;
import com.im.data.local.dao.SelectedFiltersDao;
import com.im.data.remote.soap.objects.UserConfiguration;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.filter.order.FilterMode;
import com.ixbetia.mobile.ui.view.navigation.ScheduleDatePicker;

public class FilterSortBarView extends RelativeLayout {

	private TextView topLeft;
	private TextView topRight;
	private TextView bottomLeft;
	private TextView centerLabel;

	private ScheduleDatePicker scheduleDatePicker;

	/**
	 * DEFAULT until setBarType is called; refreshBar switches on this value.
	 */
	private FilterMode barType = FilterMode.DEFAULT;

	private static final String PHYSICIAN_LABEL_PREFIX = "Physician: ";
	private static final String ADMITTER_LABEL_PREFIX = "Admitter: ";

	public FilterSortBarView(Context context) {
		super(context);
	}

	public FilterSortBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FilterSortBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBarType(FilterMode type) {
		this.barType = type;
		this.refreshBar();
	}

	private String getStringRes(int resId) {
		return getContext().getString(resId);
	}

	/**
	 * In the ED bar the admitter shares the bottom-left label with team and status. An empty name
	 * shows "Admitter: " alone.
	 */
	private void setAdmitterFilterValue(String admitterName) {
		final TextView tvAdmitterName = this.getAdmitterLabel();

		LinearLayout llRight = (LinearLayout) this.findViewById(R.id.ll_right);
		// Hides the right-hand container and the bin label, leaving only the left-side labels.
		llRight.setVisibility(View.GONE);
		this.getCenterLabel().setVisibility(View.GONE);
		tvAdmitterName.setText(ADMITTER_LABEL_PREFIX + admitterName);
	}

	private void setEdSiteFilterValue(String siteName) {

		// The label comes from the stored edPatientSite value rather than from the siteName
		// argument.
		String orig = AppPreferences.getString2(AppPreferences.buildUserScopedKey("edPatientSite"), "");

		// "All" in any letter case, or an empty value, shows the all-sites string.
		if (orig.equalsIgnoreCase("All") || orig.equals(""))
			orig = getContext().getString(R.string.all_sites);
		final TextView tvSiteFilterLabel = getSiteFilterLabel();
		tvSiteFilterLabel.setText(orig);
	}

	private void setSchedulePhysicianFilterValue(String physicianName) {
		String orig = physicianName;
		// An exact "All" shows "All Physicians" without the prefix.
		if (orig.equals("All")) {
			orig = "All Physicians";
		} else {
			// An empty name falls back to the configured user name, except for an admin whose
			// configuration uses the schedule API. Such an admin gets the select-physician string
			// instead.
			if (TextUtils.isEmpty(orig) && (!UserSession.isAdmin() || !UserSession.getUserConfiguration().UseApiForSchedule))
				orig = UserSession.getUserConfiguration().UserName;
			if (!TextUtils.isEmpty(orig))
				orig = PHYSICIAN_LABEL_PREFIX + orig;
			else
				orig = this.getResources().getString(R.string.label_select_physician);
		}

		final TextView label = this.getTopRightLabel();
		label.setText(orig);
	}

	private void updateBottomLeft() {
		String statusCode = SelectedFiltersDao.getStatusFilterLabel(getContext());
		this.getBottomLeftLabel().setText(statusCode);
	}

	private void setScheduleSiteFilterValue(String siteName) {
		String orig = siteName;
		// Only an exact "All" is mapped to the all-sites string; other names are shown as given.
		if (orig.equals("All")) {
			orig = getStringRes(R.string.all_sites);
		}
		final TextView tvSiteFilterLabel = this.getSiteFilterLabel();
		tvSiteFilterLabel.setText(orig);
	}

	private void setSortValue(String sortCode) {
		final String localizedSortValue = PatientDao2.getLocalizedFilterLabel(sortCode);
		// Both arrows carry the same text because updateSortArrows shows only one of them at a
		// time.
		this.getSortArrowUpIcon().setText(localizedSortValue);
		this.getSortArrowDownIcon().setText(localizedSortValue);
	}

	public void refreshBar() {
		switch (barType) {
		case DEFAULT:
			showDefaultBar();
			break;
		case ED:
			showEdBar();
			break;
		case SCHEDULE:
			showScheduleBar();
			break;
		}
	}

	private void showDefaultBar() {
		this.getScheduleDatePicker().setVisibility(View.GONE);
		// The user filter label is hidden only when impact is disabled; it is not made visible in
		// this method.
		if (!UserConfiguration.get().IsImpactEnabled)
			this.getUserFilterLabel().setVisibility(View.GONE);
		// The arrow and bin visibility set here is provisional. updateSortValue and
		// updateBinVisibility below set the final state from preferences.
		this.getSortArrowUpIcon().setVisibility(View.GONE);
		this.getSortArrowDownIcon().setVisibility(View.VISIBLE);
		this.getBinLabel().setVisibility(View.VISIBLE);

		updateSiteFilter();
		updateTeamFilter();
		updateUserFilter();
		updateSortValue();
		updateBinVisibility();
	}

	private void showEdBar() {
		this.getScheduleDatePicker().setVisibility(View.GONE);
		this.getUserFilterLabel().setVisibility(View.GONE);
		this.getSortArrowUpIcon().setVisibility(View.GONE);
		this.getSortArrowDownIcon().setVisibility(View.GONE);
		// INVISIBLE keeps the bin label's space in the layout, whereas GONE would release it.
		this.getBinLabel().setVisibility(View.INVISIBLE);
		updateEdFilters();
	}

	private void showScheduleBar() {
		this.getScheduleDatePicker().setVisibility(View.VISIBLE);
		this.getUserFilterLabel().setVisibility(View.VISIBLE);
		this.getSortArrowUpIcon().setVisibility(View.GONE);
		this.getSortArrowDownIcon().setVisibility(View.GONE);
		this.getBinLabel().setVisibility(View.INVISIBLE);

		updateScheduleSite();
		updateSchedulePhysician();
		updateBottomLeft();
	}

	private void updateEdFilters() {
		// Site and admitter saved by the ED patient filter.
		String siteName = AppPreferences.getString2(AppPreferences.buildUserScopedKey("edPatientSite"), "");
		String admitterName = AppPreferences.getString2(AppPreferences.buildUserScopedKey("edAdmitter"), "");

		this.setEdSiteFilterValue(siteName);
		this.setAdmitterFilterValue(admitterName);
	}

	/**
	 * Shows the bin label when the bin filter is on.
	 */
	private void updateBinVisibility() {
		String binOn = AppPreferences.getString2(AppPreferences.buildUserScopedKey("filterBin"), "0");
		// Only the exact string "1" shows the bin label; the default "0" and any other value hide
		// it.
		if (binOn.equals("1")) {
			this.getBinLabel().setVisibility(View.VISIBLE);
		} else {
			this.getBinLabel().setVisibility(View.INVISIBLE);
		}
	}

	private void updateSchedulePhysician() {

		String physician = SelectedFiltersDao.getSchedulePhysicianName();
		this.setSchedulePhysicianFilterValue(physician);
	}

	private void updateScheduleSite() {

		final String allSites = this.getResources().getString(R.string.all_sites);

		// Determine the site name to use for the label.
		String txtSiteChoice = SelectedFiltersDao.getSiteFilterLabel(getContext());
		// An empty label falls back to the all-sites string.
		if (TextUtils.isEmpty(txtSiteChoice))
			txtSiteChoice = allSites;

		this.setScheduleSiteFilterValue(txtSiteChoice);
	}

	private void updateSiteFilter() {
		String siteFilterValue = FilterOptionsHelper.getSiteLabel(false);
		this.getSiteFilterLabel().setText(siteFilterValue);
	}

	private void updateTeamFilter() {
		String siteFilterValue = FilterOptionsHelper.getTeamLabel(false);
		this.getTeamFilterLabel().setText(siteFilterValue);
	}

	/**
	 * Shows the arrow for the current sort direction.
	 */
	private void updateSortArrows() {
		String groupBy = AppPreferences.getUserString("groupBy", "None");
		String groupOrder = AppPreferences.getUserString("groupOrder", "ASC");
		String sortOrder = AppPreferences.getString2(AppPreferences.buildUserScopedKey("sortOrder"), "ASC");

		String sortLabel = "";
		// A group-by other than empty or "None" makes the group order decide the arrow. Otherwise
		// the sort order decides.
		if (!TextUtils.isEmpty(groupBy) && !groupBy.equals("None")) {
			sortLabel = groupOrder;
		} else {
			sortLabel = sortOrder;
		}

		// Anything other than "ASC" shows the down arrow; for example, groupBy "None" with
		// sortOrder "DESC" gives the down arrow.
		if (sortLabel.equals("ASC")) {
			this.getSortArrowUpIcon().setVisibility(View.VISIBLE);
			this.getSortArrowDownIcon().setVisibility(View.GONE);
		} else {
			this.getSortArrowDownIcon().setVisibility(View.VISIBLE);
			this.getSortArrowUpIcon().setVisibility(View.GONE);
		}
	}

	private void updateSortValue() {
		String groupByCode = AppPreferences.getUserString("groupBy", "None");
		String sortByCode = AppPreferences.getUserString("filterSortBy", "FULL_NAME");

		final String sortCode;
		// The same rule picks the sort code shown. For example, groupBy "None" with no stored sort
		// gives "FULL_NAME".
		if (!TextUtils.isEmpty(groupByCode) && !groupByCode.equals("None")) {
			sortCode = groupByCode;
		} else {
			sortCode = sortByCode;
		}
		this.setSortValue(sortCode);

		// also update the sort direction arrows
		this.updateSortArrows();
	}

	/**
	 * Sets the label for the user filter.
	 */
	private void updateUserFilter() {
		this.getUserFilterLabel().setText(FilterOptionsHelper.getUserLabel(false));
	}

	public TextView getSortArrowUpIcon() {
		return (TextView) findViewById(R.id.tv_sort_arrow_up);
	}

	public TextView getSortArrowDownIcon() {
		return (TextView) findViewById(R.id.tv_sort_arrow_down);
	}

	public ScheduleDatePicker getScheduleDatePicker() {
		if (scheduleDatePicker == null) {
			scheduleDatePicker = (ScheduleDatePicker) findViewById(R.id.dav_date_picker);
		}
		return scheduleDatePicker;
	}

	/**
	 * The next four getters are aliases onto the shared positional labels, so writing through one
	 * overwrites whatever another role showed there.
	 */
	public TextView getAdmitterLabel() {
		return this.getBottomLeftLabel();
	}

	private TextView getBinLabel() {
		return this.getCenterLabel();
	}

	public TextView getEdSiteFilterLabel() {
		return this.getTopLeftLabel();
	}

	public TextView getSiteFilterLabel() {
		return this.getTopLeftLabel();
	}

	public TextView getTeamFilterLabel() {
		return this.getBottomLeftLabel();
	}

	public TextView getUserFilterLabel() {
		return this.getTopRightLabel();
	}

	private TextView getBottomLeftLabel() {
		// Each positional label is found once and then cached; the lookup needs the child views to
		// be inflated first.
		if (bottomLeft == null) {
			bottomLeft = (TextView) findViewById(R.id.tv_bottom_left);
		}
		return bottomLeft;
	}

	private TextView getCenterLabel() {
		if (centerLabel == null) {
			centerLabel = (TextView) findViewById(R.id.tv_bin_label);
		}
		return centerLabel;
	}

	private TextView getTopLeftLabel() {
		if (topLeft == null) {
			topLeft = (TextView) findViewById(R.id.tv_top_left);
		}
		return topLeft;
	}

	private TextView getTopRightLabel() {
		if (topRight == null) {
			topRight = (TextView) findViewById(R.id.tv_top_right);
		}
		return topRight;
	}
}
