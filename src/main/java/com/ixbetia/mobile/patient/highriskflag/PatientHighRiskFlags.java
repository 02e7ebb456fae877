/*
 * Shows one patient's high-risk flags in an editable list and also offers static helpers that draw
 * read-only flag rows into other screens' layouts. With a visit id the flags come from
 * PatientHighRiskFlagDao, edits are marked for upload and leaving starts the sync service; without
 * one the flags arrive as an intent extra and are handed back as the activity result. Only one row
 * is edited at a time: beginEditingRow opens the comment editor and sets isEdittingMode, and
 * finishEditing clears the edit state and re-sorts. New flags are picked on a separate flag-list
 * screen, come back through onActivityResult, and open straight into edit mode; cancelling removes
 * them again.
 */
package com.ixbetia.mobile.patient.highriskflag;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.im.data.IntentConstants;
import com.im.data.UserSession;
import com.im.data.model.patient.PatientFlag2;
import com.im.data.model.patient.PatientHighRiskFlagDao;
import com.im.data.remote.soap.objects.UserConfiguration;
import com.im.util.CommonFunctions;
import com.im.util.DateTimeUtils;
import com.im.util.DialogHelper;
import com.im.util.LogUtils;
import com.im.util.NetworkUtils;
import com.im.util.TabletDetector;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.dialog.ErrorDialog;
import com.ixbetia.mobile.ui.activity.superclass.BaseListActivity;
import com.ixbetia.mobile.ui.adapter.patient.RiskFlagAdapter;
import com.ixbetia.mobile.ui.view.FlagIconView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PatientHighRiskFlags extends BaseListActivity implements RiskFlagAdapter.FlagClickListener {
   public static final String PENDING_PATIENT = "PendingPatient";

   private static final String TAG = PatientHighRiskFlags.class.getSimpleName();

   private RiskFlagAdapter flagsAdapter;
   /**
    * Empty or null means the in-memory mode: nothing is read from or written to the DAO except the
    * add-button check, and the list is returned to the caller in onBackPressed.
    */
   private String mPatientVisitId = "";
   /**
    * The adapter holds this same list object, so adds, removes and sorts done in place appear
    * after notifyDataSetChanged; replacing the reference after setupFlagsList would detach it from
    * the adapter.
    */
   private ArrayList<PatientFlag2> patientHighRiskFlags = new ArrayList<>();
   private EditText commentEditor;

   /**
    * The flag whose row is open for editing, or the flag chosen by a long press for deletion;
    * finishEditing sets it back to null.
    */
   private PatientFlag2 mCurrentEditFlag;
   /**
    * Edit lock: while true, row clicks, long presses and care-team clicks are ignored, so
    * editFlagListener only ever acts on one row.
    */
   private boolean isEdittingMode;
   /**
    * True while the flag being edited has just come back from the flag-list screen and has not
    * been saved yet, so cancelling it removes it from the list.
    */
   private boolean mIsEditNewFlag;

   private TextView mTvHeaderLeftAction;
   private TextView mTvHeaderTitle;
   private TextView mTvHeaderRightAction;

   /**
    * Shared by the save, cancel and change-flag controls of every row; it acts on mCurrentEditFlag
    * rather than on the clicked view, which is why only one row may be edited at once.
    */
   private View.OnClickListener editFlagListener = new View.OnClickListener() {
      View row;

      @Override public void onClick(View v) {
         switch (v.getId()) {
            case R.id.ivShowFlagList:
               // Changing the flag drops the unsaved pick before the picker opens again, so
               // collectFlagIds no longer lists it.
               patientHighRiskFlags.remove(mCurrentEditFlag);
               refreshFlagList();
               finishEditing();
               openFlagListScreen(-1); // no preset row
               break;
            case R.id.btnSaveHighRiskFlag:
               // Copies the editor text and the current user into the flag; setNewFlag(false)
               // marks it as saved, and persistCurrentFlag marks it for upload only when there is
               // a visit id.
               mCurrentEditFlag.setNotes(commentEditor.getText().toString());
               mCurrentEditFlag.setUpdatedDate(DateTimeUtils.currentDateTimeShort());
               mCurrentEditFlag.setUpdatedBy(UserSession.getUserConfiguration().UserName);
               mCurrentEditFlag.setIMUserId(UserSession.getInstance().getImUserId());
               mCurrentEditFlag.setNewFlag(false);
               persistCurrentFlag();
               // The adapter tags each row with its flag, so the row is patched in place here
               // instead of being rebuilt.
               row = getListView().findViewWithTag(mCurrentEditFlag);

               if (row != null) {
                  TextView comments = (TextView) row.findViewById(R.id.commentsTxt);
                  if (mCurrentEditFlag.hasNotes()) {
                     comments.setText(mCurrentEditFlag.getNotes());
                     comments.setVisibility(View.VISIBLE);
                  } else {
                     comments.setVisibility(View.GONE);
                  }
                  TextView updatedDate = (TextView) row.findViewById(R.id.tvModifiedOn);
                  updatedDate.setText(CommonFunctions.formatShortDateTime(mCurrentEditFlag.getUpdatedDate()));

                  TextView updatedBy = (TextView) row.findViewById(R.id.tvModifiedBy);
                  // The user id stored in the tag is what openCareTeamMember later reads when this
                  // name is tapped.
                  updatedBy.setTag(mCurrentEditFlag.getIMUserId());
                  updatedBy.setText(mCurrentEditFlag.getUpdatedBy());
                  row.findViewById(R.id.editFlagCommentRow).setVisibility(View.GONE);

                  // A just-added flag now switches from the change-flag icon back to showing who
                  // updated it.
                  if (mIsEditNewFlag) {
                     row.findViewById(R.id.ivShowFlagList).setVisibility(View.GONE);
                     row.findViewById(R.id.rlUserContext).setVisibility(View.VISIBLE);
                  }
               }
               finishEditing();
               break;

            case R.id.btnCancelHighRiskFlag:
               // An unsaved new flag is discarded outright; an existing flag keeps its old notes,
               // because nothing is copied from the editor.
               if (mIsEditNewFlag) {
                  hideKeyboard();
                  mIsEditNewFlag = false;
                  patientHighRiskFlags.remove(mCurrentEditFlag);
                  sortFlagsByPriority();
                  refreshFlagList();
               } else {
                  row = getListView().findViewWithTag(mCurrentEditFlag);
                  if (row != null) {
                     row.findViewById(R.id.editFlagCommentRow).setVisibility(View.GONE);
                     if (mCurrentEditFlag.hasNotes()) {
                        row.findViewById(R.id.commentsTxt).setVisibility(View.VISIBLE);
                     } else {
                        row.findViewById(R.id.commentsTxt).setVisibility(View.GONE);
                     }
                  }
               }
               finishEditing();
               break;

            case R.id.view_impact_flag:
               if (isEdittingMode) return;
               beginEditingRow(v);
         }
      }
   };

   @Override
   public void onCreate(Bundle savedInstanceState) {
      // bindHeaderViews must run before loadFlags and setupFlagsList, because later add-button
      // updates use the header views; loadFlags must run before the adapter is built, because it
      // can replace the list reference.
      super.onCreate(savedInstanceState);

      setContentView(R.layout.patient_high_risk_flags);

      bindHeaderViews();

      Bundle extras = getIntent().getExtras();
      if (extras != null) {
         // With no visit id the caller supplies the list itself; a missing list becomes an empty
         // one so the later size and isEmpty calls work.
         mPatientVisitId = extras.getString("EXTRA_PATIENT_VISIT_ID");
         if (TextUtils.isEmpty(mPatientVisitId)) {
            patientHighRiskFlags = (ArrayList<PatientFlag2>) extras.getSerializable("EXTRA_HIGH_RISK_FLAGS");

            if (patientHighRiskFlags == null) {
               patientHighRiskFlags = new ArrayList<>();
            }
         }
      }
      loadFlags();
      setupFlagsList();
   }

   private void setupFlagsList() {
      flagsAdapter = new RiskFlagAdapter(this, R.layout.impact_flag_row_editable, patientHighRiskFlags);
      getListView().setAdapter(flagsAdapter);
      flagsAdapter.setFlagClickListener(this);

      // A long press asks to delete the row's flag; it returns true while editing too, so the
      // press is consumed without a normal click.
      getListView().setOnItemLongClickListener(new ListView.OnItemLongClickListener() {
         @Override
         public boolean onItemLongClick(AdapterView<?> parent, View row, int position, long id) {
            if (isEdittingMode) return true;

            mCurrentEditFlag = (PatientFlag2) row.getTag();
            confirmDeleteFlag();
            return true;
         }
      });
   }

   @Override
   protected void onListItemClick(ListView l, View v, int position, long id) {
      super.onListItemClick(l, v, position, id);

      if (isEdittingMode) return;
      // beginEditingRow reads the tag again, so this assignment and its own both point to the same
      // flag.
      mCurrentEditFlag = (PatientFlag2) v.getTag();
      beginEditingRow(v);
   }

   private void refreshFlagList() {
      flagsAdapter.notifyDataSetChanged();
   }

   /**
    * Sorts in place with the highest priority first; priorities 1, 3, 2 end up as 3, 2, 1, and
    * Collections.sort is stable, so equal priorities keep their current order.
    */
   private void sortFlagsByPriority() {
      if (patientHighRiskFlags == null || patientHighRiskFlags.isEmpty()) return;
      Collections.sort(patientHighRiskFlags, new Comparator() {
         @Override public int compare(Object lhs, Object rhs) {
            return compareByPriority((PatientFlag2) lhs, (PatientFlag2) rhs);
         }

         public int compareByPriority(PatientFlag2 lhs, PatientFlag2 rhs) {
            return Integer.compare(rhs.getPriority(), lhs.getPriority());
         }
      });
   }

   /**
    * A null row, for example when findViewWithTag finds no row for the flag, leaves the screen
    * unchanged and does not set isEdittingMode.
    */
   private void beginEditingRow(View row) {
      if (row == null) return;
      // A new flag gets the change-flag icon so another flag can be picked in place of this one.
      if (mIsEditNewFlag) {
         row.findViewById(R.id.ivShowFlagList).setVisibility(View.VISIBLE);
      }
      // Adding is blocked while a row is open; finishEditing re-enables it through
      // updateAddButtonState.
      disableAddButton();

      mCurrentEditFlag = (PatientFlag2) row.getTag();

      row.findViewById(R.id.editFlagCommentRow).setVisibility(View.VISIBLE);
      row.findViewById(R.id.commentsTxt).setVisibility(View.GONE);
      commentEditor = (EditText) row.findViewById(R.id.etHighRiskComment);
      commentEditor.setText(mCurrentEditFlag.getNotes());
      // Puts the cursor after the existing notes, so typing appends to them.
      commentEditor.setSelection(commentEditor.getText().length());
      commentEditor.requestFocus();

      // A new flag's row was just re-bound by refreshFlagList, so focus and the keyboard are asked
      // for again after 500 ms; the updater section stays hidden until the first save.
      if (mIsEditNewFlag) {
         row.findViewById(R.id.rlUserContext).setVisibility(View.GONE);
         showKeyboardDelayed();
      } else {
         // Show keyboard
         InputMethodManager inputManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
         inputManager.showSoftInput(commentEditor, InputMethodManager.SHOW_IMPLICIT);
      }
      isEdittingMode = true;
      // The listeners are set on the row's controls each time a row opens for editing, not when
      // the rows are built.
      row.findViewById(R.id.btnSaveHighRiskFlag).setOnClickListener(editFlagListener);
      row.findViewById(R.id.btnCancelHighRiskFlag).setOnClickListener(editFlagListener);
      row.findViewById(R.id.ivShowFlagList).setOnClickListener(editFlagListener);
   }

   private void showKeyboardDelayed() {
      Handler handler = new Handler();
      handler.postDelayed(new Runnable() {
         @Override
         public void run() {
            // Runs on the main thread after 500 ms and uses whatever commentEditor points to at
            // that moment.
            commentEditor.requestFocus();

            // Show keyboard
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(commentEditor, InputMethodManager.SHOW_IMPLICIT);
         }
      }, 500);
   }

   /**
    * Needs commentEditor to have been set by beginEditingRow; it is only called on the cancel
    * path, after a row was opened.
    */
   private void hideKeyboard() {
      InputMethodManager inputManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
      inputManager.hideSoftInputFromWindow(commentEditor.getWindowToken(), 0);
   }

   /**
    * Blocked while editing and when there is no network; otherwise the view's tag must hold the
    * care-team member's user id as a String.
    */
   private void openCareTeamMember(View v) {
      if (isEdittingMode) return;

      if (!NetworkUtils.isNetworkAvailable()) {
         new ErrorDialog(this, R.string.network_error_title_standard, R.string.network_error_body_standard).show();
         return;
      }
      String careTeamMemberId = (String) v.getTag();
      Intent i = new Intent("com.ixbetia.mobile.CareTeamMemberInfo");
      i.putExtra("EXTRA_SOURCE", "CrossCover");
      i.putExtra("EXTRA_USER_ID", careTeamMemberId);
      App.startActivityInApp(this, i);
   }

   private void loadFlags() {
      // Without a visit id the list from the intent is kept; either way it is sorted before the
      // adapter sees it.
      if (!TextUtils.isEmpty(mPatientVisitId)) {
         patientHighRiskFlags = PatientHighRiskFlagDao.getPatientHighRiskFlags(mPatientVisitId);
      }
      sortFlagsByPriority();
   }

   /**
    * Re-sorts, re-checks the add button and clears the edit state. Like hideKeyboard, it needs
    * commentEditor to be set by an earlier beginEditingRow.
    */
   private void finishEditing() {
      sortFlagsByPriority();
      updateAddButtonState();
      isEdittingMode = false;
      mIsEditNewFlag = false;
      mCurrentEditFlag = null;
      updateEmptyState();
      // Hide keyboard
      InputMethodManager inputManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
      inputManager.hideSoftInputFromWindow(commentEditor.getWindowToken(), 0);
   }

   /**
    * Nothing is deleted unless the positive button is pressed; cancel only closes the dialog.
    */
   private void confirmDeleteFlag() {
      AlertDialog.Builder alert = DialogHelper.createDialogBuilder(this);
      alert.setTitle(R.string.delete_flag_label);
      alert.setMessage(R.string.delete_flag_msg);

      alert.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
         public void onClick(DialogInterface dialog, int whichButton) {
            deleteCurrentFlag();

            dialog.cancel();
         }
      });

      alert.setNegativeButton(R.string.dialog_button_cancel, new DialogInterface.OnClickListener() {
         public void onClick(DialogInterface dialog, int whichButton) {
            dialog.cancel();
         }
      });

      alert.create().show();
   }

   /**
    * The empty-state text and the list are shown in turn, never both, based on the in-memory list.
    */
   private void updateEmptyState() {
      if (patientHighRiskFlags.isEmpty()) {
         findViewById(R.id.no_highrisk_flag_tv).setVisibility(View.VISIBLE);
         getListView().setVisibility(View.GONE);
      } else {
         findViewById(R.id.no_highrisk_flag_tv).setVisibility(View.GONE);
         getListView().setVisibility(View.VISIBLE);
      }
   }

   private void bindHeaderViews() {
      mTvHeaderLeftAction = (TextView) findViewById(R.id.tvHeaderBackAction);
      // The activity handles both header actions itself, in onClick.
      mTvHeaderLeftAction.setOnClickListener(this);

      mTvHeaderTitle = (TextView) findViewById(R.id.tvHeaderTitle);
      mTvHeaderTitle.setText(R.string.label_high_risk_flags);

      mTvHeaderRightAction = (TextView) findViewById(R.id.tvHeaderRightAction);
      mTvHeaderRightAction.setText(R.string.label_add_high_risk_flag);
      mTvHeaderRightAction.setOnClickListener(this);
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      int id = item.getItemId();

      if (id == android.R.id.home) {
         onBackPressed();
      }

      // Returns false even after handling home.
      return false;
   }

   @Override
   protected void onResume() {
      super.onResume();

      updateEmptyState();
   }

   @Override public void onBackPressed() {
      // Without a visit id the edited list goes back to the caller in the same intent that started
      // this screen; with one, the DAO already holds the changes and only a sync is started.
      if (TextUtils.isEmpty(mPatientVisitId)) {
         Intent intent = getIntent();
         intent.putExtra("EXTRA_HIGH_RISK_FLAGS", patientHighRiskFlags);
         setResult(RESULT_OK, intent);
      } else {
         App.startServiceAction("com.ixbetia.mobile.sync");
      }
      super.onBackPressed();
   }

   /**
    * @param requestCode The integer request code originally supplied to startActivityForResult(), allowing you to
    *                    identify who this result came from.
    * @param resultCode  The integer result code returned by the child activity through its setResult().
    * @param data        An Intent, which can return result data to the caller (various data can be attached to
    *                    Intent "extras").
    */
   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);

      // Only an OK result that carries data and belongs to the flag-list request adds a flag.
      if (resultCode == RESULT_OK && data != null) {
         switch (requestCode) {
            case IntentConstants.REQUEST_CODE_PATIENT_HIGH_RISK_FLAGS: // flag list request
               addFlagFromIntent(data);
         }
      }
   }

   private void updateAddButtonState() {
      // The add button is greyed out when the DAO's hasNoUnassignedFlags reports true for this
      // visit.
      if (PatientHighRiskFlagDao.hasNoUnassignedFlags(mPatientVisitId)) {
         disableAddButton();
      } else {
         mTvHeaderRightAction.setEnabled(true);
         mTvHeaderRightAction.setTextColor(Color.WHITE);
      }
   }

   private void disableAddButton() {
      mTvHeaderRightAction.setEnabled(false);
      mTvHeaderRightAction.setTextColor(Color.LTGRAY);
   }

   private void addFlagFromIntent(Intent data) {
      if (data == null) return;

      mIsEditNewFlag = true;
      // The picker must return the chosen flag under this extra; the current user's id is stamped
      // on it before it is added.
      mCurrentEditFlag = (PatientFlag2) data.getSerializableExtra("EXTRA_PATIENT_HIGH_RISK_FLAG");
      mCurrentEditFlag.setIMUserId(UserConfiguration.get().IMUserID);
      patientHighRiskFlags.add(mCurrentEditFlag);
      sortFlagsByPriority();
      updateEmptyState();
      refreshFlagList();
      // Adds, sorts and refreshes first, so the new row exists before it is looked up by its flag
      // tag and opened for editing.
      beginEditingRow(getListView().findViewWithTag(mCurrentEditFlag));
   }

   @Override
   public void onClick(View v) {
      super.onClick(v);

      switch (v.getId()) {
         case R.id.tvHeaderBackAction:
            // Leaving from the header while a row is open marks the flag being edited for upload
            // first; the system back key goes straight to onBackPressed.
            if (isEdittingMode) {
               persistCurrentFlag();
            }
            onBackPressed();
            break;
         case R.id.ivShowFlagList:
         case R.id.tvHeaderRightAction:
            openFlagListScreen(-1);
            break;
      }
   }

   private void persistCurrentFlag() {
      if (!TextUtils.isEmpty(mPatientVisitId)) {
         mCurrentEditFlag.markNeedsUpload();
      }
   }

   /**
    * A row id of -1 means no row is preset; the ids passed along are those already on this screen.
    */
   private void openFlagListScreen(int currentRowId) {
      Intent i = new Intent("com.ixbetia.mobile.HighRiskFlagList");
      i.putExtra("EXTRA_PATIENT_VISIT_ID", mPatientVisitId);
      i.putExtra("EXTRA_FLAG_ROW_ID", currentRowId);
      i.putExtra("EXTRA_FLAG_IDS", collectFlagIds());
      App.startActivityForResultInApp(this, i, IntentConstants.REQUEST_CODE_PATIENT_HIGH_RISK_FLAGS);
   }

   /**
    * Copies flag ids in list order: flags A, B give {"A", "B"}, and an empty list gives a
    * zero-length array.
    */
   private String[] collectFlagIds() {
      int flagCount = patientHighRiskFlags.size();
      String[] flagIds = new String[flagCount];
      PatientFlag2 patientFlag;
      for (int i = 0; i < flagCount; i++) {
         patientFlag = patientHighRiskFlags.get(i);
         flagIds[i] = patientFlag.getFlagId();
      }
      return flagIds;
   }

   @Override
   public void handleModifiedByClick(View v) {
      openCareTeamMember(v);
   }

   @Override
   public void handleEditForNewFlag(View v) {
      beginEditingRow(v);
   }

   /**
    * Chooses which row layout, text size and line limit addFlagRow uses, whether
    * loadFlagsIntoViewByType caps the list at three rows, and whether an empty message is shown.
    */
   public enum FlagListType {
      FLAG_LIST_TYPE_NONE,
      FLAG_LIST_TYPE_XCOVER_LIST,
      FLAG_LIST_TYPE_XCOVER_DETAILS,
      FLAG_LIST_TYPE_TABLET,
      FLAG_LIST_TYPE_TABLET_ICONS_ONLY
   }

   /**
    * Callers pass the flag's notes as riskCategory and its description as tvRiskDescription. The
    * row goes in at index 0 of the container found by id, so adding flags from last to first keeps
    * their list order: for A, B, C it adds C, then B before it, then A, giving A, B, C.
    */
   public static void addFlagRow(Context context, ViewGroup mParentOfFlagsList, int id, String riskCategory, int riskLevelColor,
                                 String riskAbbr, String tvRiskDescription, FlagListType flagListType) {
      LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View flagRowView;
      // The icons-only layout has no title, so the title block below is skipped for it.
      if (flagListType == FlagListType.FLAG_LIST_TYPE_TABLET_ICONS_ONLY) {
         flagRowView = inflater.inflate(R.layout.high_risk_flag_icons_only, null);
      } else if (TabletDetector.isTablet) {
         flagRowView = inflater.inflate(R.layout.high_risk_flag_fragment_row, null);
      } else {
         flagRowView = inflater.inflate(R.layout.high_risk_flag_row, null);
      }

      if (flagListType != FlagListType.FLAG_LIST_TYPE_TABLET_ICONS_ONLY) {
         final TextView tvRiskTitle =
               (TextView) flagRowView.findViewById(R.id.tvRiskDescription);
         if (flagListType == FlagListType.FLAG_LIST_TYPE_XCOVER_DETAILS) {
            Spannable sb = new SpannableStringBuilder(tvRiskDescription + ": " + riskCategory); // spannable
            StyleSpan span = new StyleSpan(Typeface.BOLD); // Span to make text bold
            // The span covers the description and the colon: for "Falls" and "High" the text is
            // "Falls: High" and characters 0 to 6, "Falls:", are bold.
            sb.setSpan(span, 0, tvRiskDescription.length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE); // bold the description and colon
            tvRiskTitle.setText(sb);

            tvRiskTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tvRiskTitle.setMaxLines(Integer.MAX_VALUE);
         } else if (flagListType == FlagListType.FLAG_LIST_TYPE_TABLET) {
            Spannable sb = new SpannableStringBuilder(tvRiskDescription + ": " + riskCategory); // spannable
            StyleSpan span = new StyleSpan(Typeface.BOLD); // Span to make text bold
            sb.setSpan(span, 0, tvRiskDescription.length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE); // bold the description and colon
            tvRiskTitle.setText(sb);

            tvRiskTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tvRiskTitle.setMaxLines(Integer.MAX_VALUE);
         } else {
            // Every other type shows only the description, in 14 sp, cut to two lines.
            tvRiskTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tvRiskTitle.setText(tvRiskDescription);
            tvRiskTitle.setMaxLines(2);
         }
         tvRiskTitle.setTextColor(Color.BLACK);
      }

      //fill the impact colored box
      View flagrowview = flagRowView.findViewById(R.id.impact_flag_row_icons_first);
      // Layouts without the colored icon box only log a debug line.
      if (flagrowview != null) {
         RelativeLayout fliccircle = (RelativeLayout) flagrowview.findViewById(R.id.impact_flag_row_icons_first);
         fliccircle.setVisibility(View.VISIBLE);

         FlagIconView flagIconView = (FlagIconView) flagrowview.findViewById(R.id.impact_flag_row_icons_first_background);
         flagIconView.setProperties(riskAbbr, riskLevelColor, true);
      } else {
         LogUtils.debug(TAG, "flagrowview is null");
      }

      //add the flag to the layout
      ViewGroup myTable = (ViewGroup) mParentOfFlagsList.findViewById(id);
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
            android.view.ViewGroup.LayoutParams.MATCH_PARENT);
      myTable.addView(flagRowView, 0, params);
   }

   public static void loadFlagsIntoView(Context context, View fragmentView, String visitId, int mRiskFlagLayoutId) {
      loadFlagsIntoViewByType(context, fragmentView, visitId, mRiskFlagLayoutId, FlagListType.FLAG_LIST_TYPE_NONE);
   }

   public static void loadFlagsIntoViewByType(Context context, View fragmentView, String visitId, int mRiskFlagLayoutId, FlagListType flagListType) {
      LogUtils.debug(TAG, "loadFlagsIntoPatientView");

      // A zero layout id is treated like a missing argument.
      if (context == null || fragmentView == null || mRiskFlagLayoutId == 0) {
         LogUtils.debug(TAG, "returning because something given is null");
         return;
      }

      // The container must be a LinearLayout, or this cast throws.
      ViewGroup parentsOfFlagsList = (LinearLayout) fragmentView.findViewById(mRiskFlagLayoutId);
      if (parentsOfFlagsList == null) {
         LogUtils.debug(TAG, "returning because parentsOfFlagsList is null");
         return;
      }

      // Old rows are cleared first, so calling this again redraws rather than appends.
      parentsOfFlagsList.removeAllViews();

      // Without a visit id nothing is queried and only the empty message is shown.
      if (TextUtils.isEmpty(visitId)) {
         addEmptyMessage(context, flagListType, (LinearLayout) parentsOfFlagsList);
         return;
      }

      final ArrayList<PatientFlag2> flags = PatientHighRiskFlagDao.getPatientHighRiskFlags(visitId);
      final int numberOfFlags = flags.size();

      LogUtils.debug(TAG, "queried for cursor and found " + numberOfFlags + " results.");

      // idvar counts rows from 1 as i walks down, so numberOfFlags - idvar equals i.
      int idvar = 1;
      if (numberOfFlags > 0) {
         for (int i = numberOfFlags - 1; i > -1; i--) {
            PatientFlag2 flag = flags.get(i);
            String riskCategory = flag.getDescription();
            String notes = flag.getNotes();
            int riskLevelColor = flag.getColor();
            String riskAbbr = flag.getAbbrev();

            // the cross-cover list shows at most three flags
            if (flagListType != FlagListType.FLAG_LIST_TYPE_XCOVER_LIST || (numberOfFlags - idvar) < 3) {
               addFlagRow(context, (ViewGroup) parentsOfFlagsList, mRiskFlagLayoutId, notes, riskLevelColor, riskAbbr, riskCategory, flagListType);
            }
            idvar += 1;
         }
      } else if (numberOfFlags == 0 && flagListType != FlagListType.FLAG_LIST_TYPE_XCOVER_LIST) {
         addEmptyMessage(context, flagListType, (LinearLayout) parentsOfFlagsList);
      }
   }

   /**
    * Same drawing as loadFlagsIntoViewByType but for a list the caller already has; the type is
    * fixed to NONE, so every flag is drawn and the three-row cap never applies.
    */
   public static void populateFlagsList(Context context, ArrayList<PatientFlag2> flags, LinearLayout parentsOfFlagsList) {
      FlagListType flagListType = FlagListType.FLAG_LIST_TYPE_NONE;
      if (parentsOfFlagsList == null) {
         LogUtils.debug(TAG, "returning because parentsOfFlagsList is null");
         return;
      }

      parentsOfFlagsList.removeAllViews();

      final int numberOfFlags = flags.size();

      LogUtils.debug(TAG, "queried for cursor and found " + numberOfFlags + " results.");

      int idvar = 1;
      if (numberOfFlags > 0) {
         for (int i = numberOfFlags - 1; i > -1; i--) {
            PatientFlag2 flag = flags.get(i);
            String riskCategory = flag.getDescription();
            String notes = flag.getNotes();
            int riskLevelColor = flag.getColor();
            String riskAbbr = flag.getAbbrev();

            if (flagListType != FlagListType.FLAG_LIST_TYPE_XCOVER_LIST || (numberOfFlags - idvar) < 3) {
               // Passing the container's own id lets addFlagRow's findViewById resolve to the
               // container itself.
               addFlagRow(context, parentsOfFlagsList, parentsOfFlagsList.getId(), notes, riskLevelColor, riskAbbr, riskCategory, flagListType);
            }
         }
      } else if (numberOfFlags == 0 && flagListType != FlagListType.FLAG_LIST_TYPE_XCOVER_LIST) {
         addEmptyMessage(context, flagListType, parentsOfFlagsList);
      }
   }

   private static void addEmptyMessage(Context c, FlagListType flagListType, LinearLayout parentsOfFlagsList) {
      // The icons-only view gets no empty message.
      if (flagListType == FlagListType.FLAG_LIST_TYPE_TABLET_ICONS_ONLY) return;
      TextView emptyTxt = new TextView(c);
      emptyTxt.setText(R.string.act_text_patient_flags_empty);

      if (flagListType == FlagListType.FLAG_LIST_TYPE_XCOVER_DETAILS) {
         // setTextSize with no unit uses sp, matching the 12 sp title of the details rows.
         emptyTxt.setTextSize(12);
         emptyTxt.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
      } else {
         emptyTxt.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
      }

      parentsOfFlagsList.addView(emptyTxt, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
   }

   /**
    * Removes the flag in the DAO and in memory; the add button is re-checked because removing a
    * flag can change what hasNoUnassignedFlags reports.
    */
   private void deleteCurrentFlag() {
      PatientHighRiskFlagDao.clearPatientFlag(mPatientVisitId, mCurrentEditFlag.getFlagId());

      patientHighRiskFlags.remove(mCurrentEditFlag);
      updateEmptyState();
      updateAddButtonState();
      sortFlagsByPriority();
      refreshFlagList();
   }
}
