/*
 * Shows a bill's diagnoses as a list whose height grows to fit every row, and lets the user link
 * diagnoses by tapping them so that each newly linked item gets the next rank number. The rank
 * field on each DiagnosisCode is the shared state. This view writes it, the
 * DiagnosisSelectionAdapter redraws from it after each setItems call, and the primary and
 * supporting getters read it back. The link limits are the primary and supporting maximums from
 * the user configuration. Changes go to a LinkedDiagnosesListener when one is set; otherwise a
 * link change is broadcast through the parent fragment's activity or the parent activity.
 */
package com.ixbetia.mobile.ui.view.diagnosis;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.im.data.UserSession;
import com.im.data.model.DiagnosisCode;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.adapter.diagnosis.DiagnosisSelectionAdapter;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Also receives the adapter's expired-diagnosis icon clicks and turns them into a message dialog.
 */
public class DiagnosisListView extends ListView implements DiagnosisSelectionAdapter.ExpiredDxIconClickListener {

    /**
     * The list the adapter shows. setDiagnosisList replaces it with the caller's own list object,
     * so rank changes made here are seen by whoever passed it in.
     */
    private ArrayList<DiagnosisCode> diagnosisList = new ArrayList<>();
    private DiagnosisSelectionAdapter diagnosisAdapter;
    private LinkedDiagnosesListener linkedDiagnosesUpdatedListener;

    /**
     * Position of the diagnosis in focus, or -1 when none. It is set by setDiagnosisInFocus and
     * reset by clearFocus.
     */
    private int indexOfDiagnosisInFocus = -1;
    public static final int DIAGNOSIS_INDEX = 51524115;
    public static final String TAG_DIAGNOSIS_VIEW = "TAG_DIAGNOSIS_VIEW";
    private Context mContext;

    /**
     * When true, toggleLink ignores taps, so links cannot be changed from the list.
     */
    private boolean mIsBillReadOnly = false;

    private Activity mParentActivityForContextMenu;
    private Fragment mParentFragmentForContextMenu;
    /**
     * List size at the previous setDiagnosisList call, used to tell whether that call added
     * diagnoses.
     */
    private int numDiagnoses = 0;

    public DiagnosisListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initialize();
    }

    public DiagnosisListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initialize();
    }

    public DiagnosisListView(Context context) {
        super(context);
        mContext = context;
        initialize();
    }

    private void initialize() {
        createAdapter();

    }

    private void createAdapter() {
        diagnosisAdapter = new DiagnosisSelectionAdapter(getContext(), getLayoutId(), diagnosisList);
        setAdapter(diagnosisAdapter);
        // The adapter gets the same primary and supporting limits that the linking methods below
        // read from the user configuration.
        diagnosisAdapter.setLinkLimits(UserSession.getUserConfiguration().MaximumLinkedPrimaryDiagnosesOnBill, UserSession.getUserConfiguration().MaximumLinkedSupportingDiagnosesOnBill);
        diagnosisAdapter.setExpiredDxIconClickListener(this);
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1. The parts are not zero-padded, so a
        // single-digit month or day is written with one digit. This is today's date until
        // setBillDate replaces it.
        String curDate = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
        diagnosisAdapter.setDateToCompare(curDate);
        diagnosisAdapter.setExpiredDxIconClickListener(this);
    }

	/**
	 * Tapping a linked diagnosis (rank above 0) clears every link, not only that one. Tapping an
	 * unlinked one gives it the next rank if the limit allows. The change is reported after either
	 * branch, even when linking was refused. A disabled or read-only list ignores the call.
	 */
	public void toggleLink(int position) {
		if (isEnabled() && !mIsBillReadOnly) {
			DiagnosisCode diagnosisItem = diagnosisAdapter.getItem(position);
			if (diagnosisItem.rank > 0) {
				clearAllLinks();
				diagnosisAdapter.setItems(diagnosisList);
			} else {
				if (linkDiagnosis(diagnosisAdapter.getItem(position))) {
					diagnosisAdapter.setItems(diagnosisList);
				}
			}
			notifyLinkChange();
		}
	}


    public ArrayList<DiagnosisCode> getAllDiagnoses(){
        return diagnosisList;
    }

	/**
	 * Returns linked items in list order, not rank order, and stops at the primary limit. For
	 * example, with a limit of 2 and linked items at positions 0, 3 and 5, positions 0 and 3 are
	 * returned.
	 */
	public ArrayList<DiagnosisCode> getPrimaryLinkedDiagnoses() {
		ArrayList<DiagnosisCode> items = new ArrayList<>();
		int numLinks = 0;
		for (DiagnosisCode diagnosisCode : diagnosisList) {
			if (diagnosisCode.rank > 0 && numLinks < UserSession.getUserConfiguration().MaximumLinkedPrimaryDiagnosesOnBill) {
				items.add(diagnosisCode);
				numLinks++;
			}
		}
		return items;
	}
	
	/**
	 * Skips linked items in list order until the primary limit is counted, then returns every
	 * later linked item as long as the supporting limit is not negative. With a primary limit of 2
	 * and linked items at positions 0, 3 and 5, only position 5 is returned. A primary limit of 0
	 * makes every linked item supporting.
	 */
	public ArrayList<DiagnosisCode> getSupportingLinkedDiagnoses() {
		ArrayList<DiagnosisCode> items = new ArrayList<>();
		int numLinks = 0;
		for (DiagnosisCode diagnosisCode : diagnosisList) {
			if (diagnosisCode.rank > 0 && numLinks < UserSession.getUserConfiguration().MaximumLinkedPrimaryDiagnosesOnBill) {
				numLinks++;
			}
			else if (diagnosisCode.rank > 0 && numLinks == UserSession.getUserConfiguration().MaximumLinkedPrimaryDiagnosesOnBill) {
				if (UserSession.getUserConfiguration().MaximumLinkedSupportingDiagnosesOnBill >= 0) {
					items.add(diagnosisCode);
				}
			}
		}
		return items;
	}
	
    /**
     * The new rank is one more than the highest rank now in the list, so with ranks 1 and 2
     * present the next link gets 3. The link is made only if that rank is within the primary plus
     * supporting limit, for example at most 4 for limits of 2 and 2. Returns false on an empty
     * list or when no rank is left. On success it tells the listener once linking has become full.
     */
    public boolean linkDiagnosis(DiagnosisCode diagnosisToLink) {
        if (diagnosisList.isEmpty()) {
            return false;
        }

        int maxRank = 0;
        int indexOfDiagnosisInFocus = 0;
		int linkRank = UserSession.getUserConfiguration().MaximumLinkedPrimaryDiagnosesOnBill + UserSession.getUserConfiguration().MaximumLinkedSupportingDiagnosesOnBill;
        for (int i = 0; i < diagnosisList.size(); i++) {
            if (diagnosisList.get(i).rank > maxRank) {
                maxRank = diagnosisList.get(i).rank;
            }
            // The item is matched by reference, not by equals.
            if (diagnosisList.get(i) == diagnosisToLink) {
                indexOfDiagnosisInFocus = i;
            }
        }

        maxRank++;
        if (maxRank <= linkRank) {
            diagnosisList.get(indexOfDiagnosisInFocus).rank = maxRank;
            if (linkedDiagnosesUpdatedListener != null) {
                if (isLinkingFull()) {
                    linkedDiagnosesUpdatedListener.onDiagnosisMaxRanked();
                }
            }
            return true;
        }

        return false;
    }

    /**
     * Linking counts as full when no diagnosis is left unlinked or the highest rank equals the
     * combined limit. For example, three diagnoses that are all linked count as full even under a
     * limit of 4. An empty list is never full.
     */
    public boolean isLinkingFull() {
        if (diagnosisList.isEmpty()) {
            return false;
        }
        boolean allLinked = true;
        int maxRank = 0;
		int linkRank = UserSession.getUserConfiguration().MaximumLinkedPrimaryDiagnosesOnBill + UserSession.getUserConfiguration().MaximumLinkedSupportingDiagnosesOnBill;
        for (int i = 0; i < diagnosisList.size(); i++) {
            if (diagnosisList.get(i).rank == 0) {
                allLinked = false;
            }
            if (diagnosisList.get(i).rank > maxRank) {
                maxRank = diagnosisList.get(i).rank;
            }
        }
        if (allLinked || maxRank == linkRank) {
            return true;
        }
        return false;
    }


    public DiagnosisCode getDiagnosisAt(int index) {
        return diagnosisList.get(index);
    }

    public DiagnosisCode getDiagnosisInFocus() {
        // Returns null when nothing is in focus, or when the stored position is past the end of
        // the list, as happens after the list shrinks.
        if (indexOfDiagnosisInFocus != -1 && diagnosisList.size() > indexOfDiagnosisInFocus) {
            return diagnosisList.get(indexOfDiagnosisInFocus);
        }

        return null;
    }

    /**
     * Replaces the diagnosis at the given index with the provided item and clears all links.
     * @param newItem
     */
    public void replaceDiagnosis(int index, DiagnosisCode newItem) {

        DiagnosisCode item = diagnosisList.get(index);
        int i = diagnosisList.indexOf(item);
        diagnosisList.set(i, newItem);
        clearAllLinks();
    }

    public int getDiagnosisCount() {
        return diagnosisList.size();
    }

    /**
     * Counts every item with a rank above 0, including items beyond the primary limit.
     */
    public int getLinkedDiagnosisCount() {
        int linked = 0;
        for (DiagnosisCode dx : diagnosisList) {
            if (dx.rank > 0) {
                linked++;
            }
        }
        return linked;
    }

    @Override
    public void clearFocus() {
        // Resets the diagnosis focus index and the View's own focus.
        indexOfDiagnosisInFocus = -1;
        super.clearFocus();
    }

    /**
     * Makes the fragment the only context-menu parent. The activity is cleared, so
     * notifyLinkChange broadcasts only through the fragment's activity.
     */
    public void setContextFragment(Fragment fragment) {
        mParentFragmentForContextMenu = fragment;
        mParentActivityForContextMenu = null;
        diagnosisAdapter.setContextMenuParents(null, mParentFragmentForContextMenu);
    }

    public void setDiagnosisList(ArrayList<DiagnosisCode> items) {
        // A null argument is treated as an empty list.
        if (items == null) {
            items = new ArrayList<>();
        }
        diagnosisList = items;
        diagnosisAdapter.setItems(diagnosisList);

        boolean dxsAdded = false;

        Resources resources = mContext.getResources();

        DisplayMetrics screenSize = Resources.getSystem().getDisplayMetrics();
        // Each row is measured at most as wide as the screen minus the edge padding on both sides,
        // with unlimited height, so it reports its natural height.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(screenSize.widthPixels - (int)getResources().getDimension(R.dimen.screen_edge_padding)*2, View.MeasureSpec.AT_MOST);
        int heightMeasureSpec = View.MeasureSpec.UNSPECIFIED;

        int totalHeight = 0;
        View view = null;
        // Each row is built through the adapter without a recycled view and then measured, because
        // the list's own height is set to the sum of all rows.
        for (int i = 0; i < diagnosisAdapter.getCount(); i++) {
            view = diagnosisAdapter.getView(i, null, this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            view.measure(widthMeasureSpec, heightMeasureSpec);
            totalHeight += view.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = this.getLayoutParams();
        // One divider sits between each pair of rows. For example, three rows of 100 px with a 2
        // px divider give 300 + 2*2 = 304 px. An empty list gives 0.
        int totalDividerHeight = this.getDividerHeight() * Math.max(0, this.getCount() - 1);
        params.height = totalHeight + totalDividerHeight;
        this.setLayoutParams(params);
        this.requestLayout();

        if (linkedDiagnosesUpdatedListener != null) {
            // dxsAdded is true only when the list grew since the last call. A list of the same
            // size or a smaller one reports false.
            if (diagnosisList.size() > numDiagnoses) {
                dxsAdded = true;
            }
            linkedDiagnosesUpdatedListener.onDiagnosesUpdated(diagnosisList, dxsAdded);
        }

        // Stored after the listener call so that the next call compares against this size.
        numDiagnoses = diagnosisList.size();

    }

    public void setDiagnosisInFocus(DiagnosisCode code) {
        // indexOf matches by equals. A code that is not in the list gives -1, which means no
        // focus.
        indexOfDiagnosisInFocus = diagnosisList.indexOf(code);
    }

    public void setLinkingEnabled(boolean enabled) {
        diagnosisAdapter.setLinkingEnabled(enabled);
    }

    public void setIsBillReadOnly(boolean isReadOnly){
        mIsBillReadOnly = isReadOnly;
    }

    public void setHccFlagsEnabled(boolean enabled) {
        diagnosisAdapter.setHccFlagsEnabled(enabled);
    }

    public void setBillDate(String date) {
        diagnosisAdapter.setDateToCompare(date);
    }

    /**
     * Gives the first items in list order ranks 1, 2, 3 and so on up to the combined limit, and
     * unlinks the rest. For example, limits of 2 and 1 with five diagnoses give ranks 1, 2, 3, 0,
     * 0. No listener is told.
     */
    public void linkFirstDiagnoses() {
		int linkRank = UserSession.getUserConfiguration().MaximumLinkedPrimaryDiagnosesOnBill + UserSession.getUserConfiguration().MaximumLinkedSupportingDiagnosesOnBill;
        for (int i = 0; i < diagnosisList.size(); i++) {
            if (i < linkRank) {
                diagnosisList.get(i).rank = i + 1;
            }
            else {
                diagnosisList.get(i).rank = 0;
            }
        }
        diagnosisAdapter.setItems(diagnosisList);
    }

    /**
     * Every rank is set to 0 before the adapter refresh, and the listener is told afterwards.
     */
    public void clearAllLinks() {
        for (DiagnosisCode diagnosis : diagnosisList) {
            diagnosis.rank = 0;
        }
        diagnosisAdapter.setItems(diagnosisList);

        if (linkedDiagnosesUpdatedListener != null) {
            linkedDiagnosesUpdatedListener.onDiagnosisUnranked();
        }

    }

    @Override
    public void onExpiredIconClicked(String message) {
        // An empty or null message shows nothing.
        if (TextUtils.isEmpty(message)) {
            return;
        }

        String[] items = message.split(" "); // first part holds the date as year-month-day
        if (items.length > 0) {
            String date = items[0];
            // The first token must split into exactly three parts on '-'; otherwise no dialog is
            // shown.
            String [] dateParts = date.split("-");
            if (dateParts.length == 3) {
                // Reorders year-month-day into month/day/year for the message text.
                String formattedDate = dateParts[1] + "/" + dateParts [2] + "/" + dateParts[0];
                String messageToShow = getContext().getString(R.string.expired_dx_text, formattedDate);

                // The dialog cannot be dismissed with back or by tapping outside it, so only OK
                // closes it.
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getContext(), R.style.IM_AppTheme_Text_Black));
                builder.setMessage(messageToShow)
                        .setCancelable(false)
                        .setPositiveButton(R.string.dialog_button_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();

                            }
                        });
                AlertDialog dialog = builder.create();
                dialog.show();

            }
        }

    }

    /**
     * When a listener is set, it gets the parent view group and the list. Only when no listener is
     * set is the action_diagnosis_linking_changed broadcast sent, once for each parent that is
     * set.
     */
    private void notifyLinkChange() {

        if (linkedDiagnosesUpdatedListener != null) {
            linkedDiagnosesUpdatedListener.onLinkedDiagnosesChanged((ViewGroup)getParent(), diagnosisList);
        }
        else {
            // no listener - broadcast the linking change to the parent
            Intent intent = new Intent();
            intent.setAction("action_diagnosis_linking_changed");
            if (mParentFragmentForContextMenu != null) {
                mParentFragmentForContextMenu.getActivity().sendBroadcast(intent);
            }
            if (mParentActivityForContextMenu != null) {
                mParentActivityForContextMenu.sendBroadcast(intent);
            }
        }
    }

    public void setLinkedDiagnosesUpdatedListener(LinkedDiagnosesListener listener) {
        linkedDiagnosesUpdatedListener = listener;
    }

    private int getLayoutId() {
        return R.layout.adapter_peditor_diagnosis;
    }

    /**
     * onDiagnosisUnranked follows clearAllLinks, onDiagnosisMaxRanked follows a link that fills
     * the limit, onDiagnosesUpdated follows setDiagnosisList, and onLinkedDiagnosesChanged follows
     * toggleLink.
     */
    public static interface LinkedDiagnosesListener {
        public void onDiagnosisUnranked();
        public void onDiagnosisMaxRanked();
        public void onDiagnosesUpdated(ArrayList<DiagnosisCode> diagnosesList, boolean dxsAdded);
        public void onLinkedDiagnosesChanged(ViewGroup viewGroup, ArrayList<DiagnosisCode> diagnosesList);
    }

}
