/*
 * Shows a grid of level, time and code cells, built from the MdmCodeData that SummaryPresenter
 * passes back through showState. onCreate copies the intent extras into fields, builds the
 * presenter from the combo and category id, wires the header and buttons, asks the presenter for
 * totals and then replays any saved selection. Taps on level or time cells send the row index to
 * the presenter, which answers through showIndex and showText to highlight cells. Submit returns
 * the presenter's getName() value, the category id and two presenter objects as the activity
 * result, or asks for more input first.
 */
package com.ixbetia.mobile.ui.activity

import android.app.AlertDialog
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.view.ContextThemeWrapper

import com.im.data.model.DiagnosisCode
import com.im.data.model.mastercoder.CategorySelection
import com.im.util.GeneralUtils
import com.im.util.NetworkUtils
import com.im.util.UiHelper
import com.ixbetia.mobile.App
import com.ixbetia.mobile.R
import com.ixbetia.mobile.bill2.MasterCoderCodes.MdmCodeData
import com.ixbetia.mobile.mdm.SummaryPresenter
import com.ixbetia.mobile.ui.activity.superclass.BaseActivity

import java.io.Serializable

/**
 * Acts as the click listener both for the fixed header and help buttons and for the grid cells
 * created at runtime, and as SummaryPresenter.SummaryView so the presenter can push data and
 * selections back.
 */
class MasterCoderActivity : BaseActivity(), View.OnClickListener, SummaryPresenter.SummaryView {

    private var mPatientName: String = ""
    private var mDiagnoses: ArrayList<DiagnosisCode>? = null
    /**
     * When true, initViews reveals the mastercoderEnforced layout; otherwise that layout keeps
     * whatever visibility the layout file gives it.
     */
    private var mMasterCoderRequired = false
    private var mMasterCoderCombo: String? = ""
    /**
     * Both this and mMasterCoderCombo are read from extras before the presenter is built, so it
     * gets either the extra's value or the empty default; the category id is also checked in
     * restoreSelections and returned with the result.
     */
    private var mCategoryId: String? = ""
    /**
     * Saved row indexes; a selectedMdmIndex or selectedTimeIndex of -1 or lower means there is
     * nothing to restore for that column. The whole object is replaced when the
     * EXTRA_MASTERCODER_SELECTIONS extra is present.
     */
    private var mMasterCoderSelections: CategorySelection? = CategorySelection()
    private var mTimedView: View? = null
    private var mMdmView: View? = null
    private var mButtonLayout: LinearLayout? = null
    // MDM Layout
    private var mLayoutMdm: LinearLayout? = null

    // MDM Time Layout
    private var mLayoutTime: LinearLayout? = null

    // MDM Codes layout
    private var mLayoutCode: LinearLayout? = null

    private var mLayoutMastercoderEnforced: RelativeLayout? = null
    private var mMdmBtn: Button? = null
    private var mTimeBtn: Button? = null
    /**
     * When true, submitting asks for confirmation before the bill's existing selection is
     * replaced.
     */
    private var mBillHasExistingMCSelection = false
    /**
     * Read only in showText, where it leaves exactly one level cell selected.
     */
    private var hasBlankHistoryAndExam = false

    /**
     * Assigned in onCreate once the extras are read; every click handler and view callback uses
     * it.
     */
    private lateinit var presenter: SummaryPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mastercoder)
        // The activity needs extras to start, because the !! throws without them; each key below
        // is optional and leaves its field default when absent.
        var extras = intent.extras!!
        if (extras.containsKey("EXTRA_PATIENT_NAME")) {
            mPatientName = extras.getString("EXTRA_PATIENT_NAME", "")
        }
        if (extras.containsKey("EXTRA_DIAGNOSES_ALL")) {
            mDiagnoses = extras.getSerializable("EXTRA_DIAGNOSES_ALL") as ArrayList<DiagnosisCode>?
        }
        if (extras.containsKey("EXTRA_MASTERCODER_REQUIRED")) {
            mMasterCoderRequired = extras.getBoolean("EXTRA_MASTERCODER_REQUIRED")
        }

        if (extras.containsKey("EXTRA_MASTERCODER_COMBO")) {
            mMasterCoderCombo = extras.getString("EXTRA_MASTERCODER_COMBO")
        }

        if (extras.containsKey("EXTRA_EXISTING_MASTERCODER_SELECTION")) {
            mBillHasExistingMCSelection = extras.getBoolean("EXTRA_EXISTING_MASTERCODER_SELECTION")
        }

        if (extras.containsKey("EXTRA_CATEGORY_ID")) {
            mCategoryId = extras.getString("EXTRA_CATEGORY_ID")
        }
        if (extras.containsKey("EXTRA_MASTERCODER_SELECTIONS")) {
            mMasterCoderSelections = extras.getSerializable("EXTRA_MASTERCODER_SELECTIONS") as CategorySelection?
        }
        presenter = SummaryPresenter(this, this, mMasterCoderCombo, mCategoryId)
        initHeader()
        initViews()
        bindListeners()
        presenter.refreshTotals()
        // restoreSelections indexes into mLayoutMdm and mLayoutTime, which only showMdmData
        // assigns, so it is placed after the presenter's refreshTotals call.
        restoreSelections()
    }

    private fun initHeader() {
        val toolbarHeader = findViewById<View>(R.id.toolbar_header)
        var headerTextView = toolbarHeader.findViewById<TextView>(R.id.title_header)
        headerTextView.text = mPatientName
        val headerSubTitleTextView = toolbarHeader.findViewById<TextView>(R.id.title_sub_header)
        headerSubTitleTextView.text = getString(R.string.master_coder_header_text)

        val headerCancelTextView = toolbarHeader.findViewById<TextView>(R.id.header_back_button)
        headerCancelTextView.text = getString(R.string.btn_cancel)
        // Both header actions go to onClick, which tells them apart by view id.
        headerCancelTextView.setOnClickListener(this)

        val headerSubmitTextView = toolbarHeader.findViewById<TextView>(R.id.header_right_action)
        headerSubmitTextView.text = getString(R.string.btn_submit)
        headerSubmitTextView.setOnClickListener(this)

    }

    private fun initViews() {
        mTimedView = findViewById<View>(R.id.timedView)
        mMdmView = findViewById<View>(R.id.tableMDM)
        mButtonLayout = findViewById<LinearLayout>(R.id.guideButtonLayout)
        mMdmBtn = findViewById<Button>(R.id.bttnMDM)
        mTimeBtn = findViewById<Button>(R.id.bttnTime)
        if (mMasterCoderRequired) {
            mLayoutMastercoderEnforced = findViewById<RelativeLayout>(R.id.mastercoderEnforced)
            if (mLayoutMastercoderEnforced != null) {
                mLayoutMastercoderEnforced!!.visibility = View.VISIBLE
            }
        }
    }

    private fun bindListeners() {
        mMdmBtn!!.setOnClickListener(this)
        mTimeBtn!!.setOnClickListener(this)
    }

    fun restoreSelections() {
        // Saved indexes apply only when they were saved for the same category id; a selection from
        // another category is ignored.
        if (mMasterCoderSelections!!.getCategoryId() == mCategoryId) {
            if (mMasterCoderSelections!!.selectedMdmIndex > -1) {
                // The level is restored by simulating a tap, so it runs through onClick and
                // updates the presenter as a user tap would; the time goes straight to
                // selectTimeView.
                mLayoutMdm!!.getChildAt(mMasterCoderSelections!!.selectedMdmIndex).performClick()
            }
            if (mMasterCoderSelections!!.selectedTimeIndex > -1) {
                selectTimeView(mLayoutTime!!.getChildAt(mMasterCoderSelections!!.selectedTimeIndex) as TextView)
            }
        }
    }

    fun showMdmData(mdmData: MdmCodeData) {

        // An empty data set hides the table and the timed view and leaves any grid built earlier
        // in place.
        if (mdmData.isEmpty()) {
            mMdmView!!.visibility = View.GONE
            mTimedView!!.visibility = View.GONE
        } else {
            val layoutInflater = this.layoutInflater
            var layout: LinearLayout = findViewById(R.id.master_coder_grid)
            // Clears the container and inflates a fresh grid, so each call rebuilds all three
            // columns and re-points the column fields to the new views.
            layout.removeAllViews()
            (layoutInflater.inflate(R.layout.master_coder_grid, null, false) as LinearLayout).let {
                layout.addView(it)
                mTimeBtn!!.visibility = View.VISIBLE
                // Three weights for the button row now that the time button is shown.
                mButtonLayout!!.weightSum = 3f
                mLayoutMdm = layout.findViewById(R.id.listViewMDM)
                if (mLayoutMdm != null) mLayoutMdm?.removeAllViews()
                mLayoutTime = layout.findViewById(R.id.listViewTime)
                if (mLayoutTime != null) mLayoutTime?.removeAllViews()
                mLayoutCode = layout.findViewById(R.id.listViewCode)
                if (mLayoutCode != null) mLayoutCode?.removeAllViews()
                var displayHeight = GeneralUtils.getDisplayHeight(this)
                var textView = TextView(this)

                // Row heights are written into this array in place while the level column is
                // built, then reused for the time and code columns, so row i has the same height
                // in all three.
                val listViewCodeArray = mdmData.cellHeights

                // add mdm list
                val mdmListArray = mdmData.mdms
                if (mdmListArray != null) {
                    var index = mdmListArray.size - 1
                    for (i in 0..index) {
                        var mdmList = mdmListArray[i]
                        var textView2 = TextView(this)
                        textView2.text = mdmList
                        textView2.setBackgroundResource(R.drawable.mastercoder_grid_background_blue)
                        textView2.setTextColor(Color.BLACK)
                        textView2.textSize = 16f
                        textView2.setPadding(2, 0, 2, 0)
                        // The plain tag marks the cell type for onClick, since cells made here
                        // have no id.
                        textView2.tag = "mdmLevel"
                        // Height follows text length: with a display height of 2100, a
                        // 60-character level gets 300, a 30-character one 210 and a 10-character
                        // one 150; the minHeight below keeps each row at least 135.
                        if (mdmListArray[i].length > 53) {
                            listViewCodeArray[i] = displayHeight / 7
                        } else if (mdmListArray[i].length > 25) {
                            listViewCodeArray[i] = displayHeight / 10
                        } else {
                            listViewCodeArray[i] = displayHeight / 14
                        }
                        // This raw text, not the displayed text, is what showText matches against.
                        textView2.setTag(R.id.tag_mdmList_text, mdmList);
                        textView2.setOnClickListener(this)
                        textView2.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, listViewCodeArray[i])
                        textView2.minHeight = 135
                        textView2.gravity = Gravity.CENTER
                        if (mLayoutMdm != null) mLayoutMdm?.addView(textView2)
                    }
                }

                var mdmTimesArray = mdmData.times
                var index = mdmTimesArray.size - 1
                // Time rows reuse the height at the same index; if mdms was null, these are the
                // heights mdmData supplied.
                for (i in 0..index) {
                    var textView2 = TextView(this)
                    // A null or empty time shows the NA string and gets no click listener, so only
                    // real times can be tapped.
                    if (!mdmTimesArray[i].equals(null)) {
                        if (mdmTimesArray[i].length != 0) {
                            textView2.text = mdmTimesArray[i]
                            textView2.setOnClickListener(this)
                        } else {
                            textView2.text = resources.getString(R.string.NA)
                        }
                    } else {
                        textView2.text = resources.getString(R.string.NA)
                    }
                    textView2.setBackgroundResource(R.drawable.mastercoder_grid_background_blue)
                    textView2.setTextColor(Color.BLACK)
                    textView2.textSize = 16f
                    textView2.setPadding(2, 0, 2, 0)
                    textView2.tag = "mdmTime"
                    textView2.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, listViewCodeArray[i])
                    textView2.minHeight = 135
                    textView2.gravity = Gravity.CENTER
                    // Add TextView to LinearLayout
                    if (mLayoutTime != null) mLayoutTime?.addView(textView2)
                }

                // add mdm codes
                val mdmCodesArray = mdmData.codes
                if (mdmCodesArray != null) {
                    index = mdmCodesArray.size - 1
                    for (i in 0..index) {
                        var mdmCodes = mdmCodesArray[i]
                        var textView2 = TextView(this)
                        textView2.text = mdmCodes
                        textView2.setBackgroundResource(R.drawable.mastercoder_grid_background_green)
                        textView2.setTextColor(Color.BLACK)
                        textView2.textSize = 16f
                        textView2.setPadding(2, 0, 2, 0)
                        textView2.tag = "mdmCode"
                        textView2.setTag(R.id.tag_mdmList_text, mdmCodes);
                        textView2.setOnClickListener(this)
                        textView2.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, listViewCodeArray[i])
                        textView2.minHeight = 135
                        textView2.gravity = Gravity.CENTER

                        // Code cells are set not clickable; their selection is set through
                        // showIndex, and the colour list below makes the text white while selected
                        // and black otherwise.
                        textView2.isFocusable = false
                        textView2.isClickable = false
// Apply the state list to the TextView
                        textView2.setTextColor(ColorStateList(
                                arrayOf(
                                        intArrayOf(android.R.attr.state_selected),
                                        intArrayOf(android.R.attr.state_pressed),
                                        intArrayOf(android.R.attr.state_focused),
                                        intArrayOf()
                                ),
                                intArrayOf(Color.WHITE, Color.WHITE, Color.WHITE, Color.BLACK)
                        ))
                        // Add TextView to LinearLayout

                        if (mLayoutCode != null) mLayoutCode?.addView(textView2)
                    }
                }

            }
        }
    }

    /**
     * Fixed views are told apart by id; grid cells built at runtime have no id (View.NO_ID, which
     * is -1) and are told apart by their tag.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.header_back_button -> {
                // Dims the button before finishing as feedback.
                v.alpha = 0.5f
                finish()
            }

            R.id.header_right_action -> {
                v.alpha = 0.5f
                // An empty presenter name counts as an incomplete selection, so the user is asked
                // for more; that dialog restores the dimmed button.
                if (!TextUtils.isEmpty(presenter.getName())) {
                    if (mBillHasExistingMCSelection) {
                        showReplaceDialog()
                    } else {
                        returnResult()
                    }
                } else {
                    showSelectMoreDialog()
                }
            }

            R.id.bttnMDM -> {
                var pageTitle = resources.getString(R.string.label_mdm_help)
                // The help address comes from presenter.getCode() here and from
                // presenter.getLabel() for the time button; both go through openHelpPage.
                var url = presenter.getCode()
                openHelpPage(pageTitle, url)
            }

            R.id.bttnTime -> {
                var pageTitle = resources.getString(R.string.label_time_help)
                var url = presenter.getLabel()
                openHelpPage(pageTitle, url)
            }

            -1 -> if (v.tag != null) {
                val tag = v.tag.toString()
                if (v.tag == "mdmLevel") {
                    // Clears every level cell and the time cell at the same index; the toggle
                    // after it then always ends selected, because v is one of the cells just
                    // cleared.
                    for (i in 0 until mLayoutMdm!!.childCount) {
                        mLayoutMdm!!.getChildAt(i).setSelected(false)
                        mLayoutTime!!.getChildAt(i).setSelected(false)
                    }
                    v.setSelected(!v.isSelected())
                    // The presenter gets the cell's position in the level column, so tapping the
                    // third cell sends 2.
                    val position = mLayoutMdm!!.indexOfChild(v)
                    presenter.setTabIndex(position)
                    presenter.refreshFirstList()
                } else if (v.tag == "mdmTime") {
                    selectTimeView(v)
                }
            }
        }
    }

    fun openHelpPage(title: String, url: String) {
        // The network check comes first, so with no network the alert shows even if the address is
        // empty.
        if (!NetworkUtils.isNetworkAvailable()) {
            UiHelper.showAlert(this, resources.getString(R.string.network_error_title_standard),
                    resources.getString(R.string.network_error_body_standard),
                    resources.getString(R.string.dialog_button_ok));
        } else {
            // An empty address shows a short toast instead of opening the page.
            if (!TextUtils.isEmpty(url)) {
                val intent = Intent(this, MCHelperUrlActivity::class.java)
                intent.putExtra("EXTRA_PAGE_TITLE", title)
                intent.putExtra("EXTRA_URL", url)
                startActivity(intent)
            } else {
                UiHelper.showToastRes(App.getAppContext(), R.string.msg_not_available, 0)
            }
        }
    }

    /**
     * The casts require getCurrentItem and getDetails to return Serializable objects or null; the
     * caller receives these keys with RESULT_OK.
     */
    fun returnResult() {
        val intent = Intent()
        intent.putExtra("EXTRA_SELECTED_CODE", presenter.getName())
        intent.putExtra("EXTRA_CATEGORY_ID", mCategoryId)
        intent.putExtra("EXTRA_SELECTED_MC_ENCOUNTER", presenter.getCurrentItem() as Serializable?)
        intent.putExtra("EXTRA_MASTERCODER_SELECTIONS", presenter.getDetails() as Serializable?)
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun showReplaceDialog() {
        // The dialog cannot be cancelled, so the user must choose: yes returns the result, and no
        // finishes without setting one, which Android reports to the caller as RESULT_CANCELED.
        val builder: AlertDialog.Builder = AlertDialog.Builder(ContextThemeWrapper(this, R.style.IM_AppTheme_Text_Black))
        builder.setMessage(R.string.dialog_text_replace_mastercoder)
                .setTitle(R.string.dialg_title_replace_mastercoder)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.dialog_button_yes)) { dialog, id ->
                    dialog.cancel()
                    returnResult()
                }
                .setNegativeButton(getString(R.string.dialog_button_no)) { dialog, id ->
                    dialog.cancel()
                    finish()
                }
        builder.create().show()
    }

    private fun selectTimeView(v: View) {
        // Clears the level and time cells for as many rows as the code column holds, then toggles
        // the tapped time; its index goes to setSubTabIndex and refreshSecondList.
        for (i in 0 until mLayoutCode!!.childCount) {
            mLayoutMdm!!.getChildAt(i).setSelected(false)
            mLayoutTime!!.getChildAt(i).setSelected(false)
        }
        v.setSelected(!v.isSelected())
        val position = mLayoutTime!!.indexOfChild(v)
        presenter.setSubTabIndex(position)
        presenter.refreshSecondList()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that carry no data are ignored, whatever the request code.
        if (data == null) {
            return
        }

        when (requestCode) {
            // Only request code 778 is handled, and only when it carries MDM_CALCULATED; that
            // value goes to presenter.applyFilter.
            778 -> {
                if (data.hasExtra("MDM_CALCULATED")) {
                    val mdmCode = data.getStringExtra("MDM_CALCULATED")
                    presenter.applyFilter(mdmCode)
                }
            }
        }
    }

    fun showSelectMoreDialog() {
        // Pressing OK brings the submit action back to full opacity, undoing the dimming done in
        // onClick.
        val builder: AlertDialog.Builder = AlertDialog.Builder(android.view.ContextThemeWrapper(this, R.style.IM_AppTheme_Text_Black))
        builder.setMessage(R.string.dialog_text_select_more_components)
        builder.setPositiveButton(getString(R.string.dialog_button_ok)) { dialog, id ->
            findViewById<View>(R.id.header_right_action).alpha = 1f
            dialog.cancel()
        }
        val dialog: AlertDialog = builder.create()
        dialog.show()
    }

    override fun showState(mdmData: MdmCodeData) {
        // The presenter's data callback; all rendering happens in showMdmData.
        showMdmData(mdmData)
    }

    override fun showIndex(subTabIndex: Int) {
        // A negative index leaves the code column as it is; otherwise only the cell at subTabIndex
        // ends up selected.
        if (subTabIndex > -1) {
            // disable any previously selected items
            for (i in 0 until mLayoutCode!!.childCount) {
                mLayoutCode!!.getChildAt(i).isSelected = false
            }
            // select/color the mdm code
            mLayoutCode!!.getChildAt(subTabIndex).isSelected = true
        }
    }

    override fun showText(level: String) {
        // Stays 0 when no level text matches, so the presenter is then told row 0.
        var position = 0
        for (i in 0 until mLayoutMdm!!.childCount) {
            // If several cells match, all stay selected and position ends at the last match; for
            // example, a match only at the third cell gives 2.
            if (level == mLayoutMdm!!.getChildAt(i).getTag(R.id.tag_mdmList_text).toString()) {
                mLayoutMdm!!.getChildAt(i).isSelected = true
                position = i
            } else {
                mLayoutMdm!!.getChildAt(i).isSelected = false
            }
        }
        // With the flag set, only the cell at position stays selected.
        if (hasBlankHistoryAndExam) {
            for (i in 0 until mLayoutMdm!!.childCount) {
                mLayoutMdm!!.getChildAt(i).isSelected = false
            }
            mLayoutMdm!!.getChildAt(position).isSelected = true
        }
        // Reports the matched row to the presenter and refreshes, just as a level tap does.
        presenter.setTabIndex(position)
        presenter.refreshFirstList()
   }

    /**
     * Gives BaseActivity null as the screen title.
     */
    override fun getScreenTitle(): String? {
        return null
    }
}
