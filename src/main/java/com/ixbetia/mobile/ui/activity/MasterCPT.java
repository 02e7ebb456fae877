/*
 * Shows a searchable list of procedure codes that combines locally stored favourites with master
 * records fetched from a network service, and announces the code the user picks by local
 * broadcast. Search and category broadcasts, and every resume, run loadProcedures. It clears both
 * result lists, starts the service request when online and the filter is long enough, then reads
 * favourites synchronously. Network results arrive later in MasterHandler, which replaces the
 * master list. refreshAdapter always lays out favourites before masters, so favoriteProcedureCount
 * tells the click and context-menu handlers where the header rows sit.
 */
package com.ixbetia.mobile.ui.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.im.data.AppPreferences;
import com.im.data.IntentConstants;
import com.im.data.events.MessageDispatcher;
import com.im.data.handler.WeakHandler;
import com.im.data.model.billing.CptFavorite;
import com.im.data.remote.soap.SoapService;
import com.im.data.remote.soap.objects.CPTFavorite;
import com.im.data.remote.soap.responses.GetMasterCptsResponse;
import com.im.util.LogUtils;
import com.im.util.NetworkUtils;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.activity.superclass.BaseListActivity;

import java.util.ArrayList;
import java.util.List;

public class MasterCPT extends BaseListActivity {

    private static final String TAG = MasterCPT.class.getSimpleName();

    /**
     * Added to the MessageDispatcher in onResume and removed in onPause, so service results reach
     * this screen only while it is resumed.
     */
    private final MasterHandler HANDLER = new MasterHandler(this);

    /**
     * Backing list of the adapter, rebuilt by refreshAdapter; a list position is used directly as
     * an index into it.
     */
    private ArrayList<CPTFavorite> allProcedures = new ArrayList<CPTFavorite>();
    /**
     * Holds a header row (empty code, master-records label) followed by the service results; it is
     * replaced only when a response has at least one entry.
     */
    private ArrayList<CPTFavorite> masterProcedures = new ArrayList<CPTFavorite>();
    /**
     * Holds the favourites header row followed by the collapsed favourites, or nothing when the
     * local query returns no rows.
     */
    private ArrayList<CPTFavorite> favoriteProcedures = new ArrayList<CPTFavorite>();
    /**
     * Set from the number of favourites left after the collapse, and excludes the favourites
     * header row.
     */
    private int favoriteProcedureCount = 0;
    /**
     * Overwritten from preferences on every resume and by the category broadcast; in the shown
     * code it only feeds the log line in loadProcedures.
     */
    private String catSelected = "All Categories";

    private MasterReceiver mReciever;
    private IntentFilter mFilter;

    /**
     * Drives both the local favourites query and the network search; the network search runs only
     * when this is longer than one character.
     */
    private String mSearchFilter = "";
    /**
     * Label of the favourites header row, switched between the favourites and offline-results
     * strings by network state; the adapter also compares row levels against it to pick header
     * styling.
     */
    private String mFavsHeaderString = "";

    /**
     * Taken only from the search broadcast and forwarded with every service request, so a category
     * change reuses the last bill date.
     */
    private String mBillDate = "";

    /**
     * Registered in onCreate and onRestart and unregistered in onStop; the action strings must
     * match those added to mFilter exactly, including the one with a space.
     */
    private class MasterReceiver extends BroadcastReceiver {
        public void onReceive (Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals("com.ixbetia.mobile.CPT_SEARCH_FILTER")) {
                String filter = intent.getStringExtra("EXTRA_CPT_FILTER");
                mBillDate = intent.getStringExtra("EXTRA_BILL_DATE");
                // The broadcast filter becomes mSearchFilter, which is then used for both the
                // network and local searches.
                applySearchFilter(filter);
            } else if (action.equals("com.ixbetia.mobile.FILTER CPT_CATEGORY")) {
                String filter = intent.getStringExtra("EXTRA_CPT_FILTER");
                setCatSelected(filter);
            }
        }
    }

    /**
     * Master results are cleared and the adapter rebuilt before the new search, so old network
     * rows disappear at once while the current favourites stay visible until loadFavorites
     * replaces them.
     */
    public void applySearchFilter(String filter) {
        masterProcedures.clear();
        refreshAdapter();
        mSearchFilter = filter;
        loadProcedures();
    }

    /**
     * Resets both result lists, optionally fires the asynchronous network search, then always
     * reloads favourites, which ends in refreshAdapter; defCat is used only in the log line.
     */
    private void loadProcedures() {
        boolean defCat = false;
        if (!catSelected.equalsIgnoreCase("All Categories")){
            defCat = true;
        }

        LogUtils.info(TAG, "query called! (filter: " + mSearchFilter + " category: " + catSelected + (defCat == true ? " true" : " false") + " )");

        favoriteProcedures.clear();
        favoriteProcedureCount = 0;

        masterProcedures.clear();

        // When offline, no request is made and the favourites header reads as offline results, but
        // local favourites are still loaded below.
        if (NetworkUtils.isNetworkAvailable()){
            mFavsHeaderString = getString(R.string.label_favorites);

            // A filter of zero or one character, for example "a", skips the network search, so
            // only local favourites are shown.
            if (mSearchFilter.length() > 1){

                // Send broadcast to indicate progress in search
                App.sendLocalBroadcast(new Intent("com.ixbetia.mobile.ACTION_NETWORK_SEARCH_START"));
                LogUtils.info("Search", "Send search indication");

                // Called before each new master-code request is started.
                SoapService.abortRequest();

                Intent sIntent = App.buildServiceIntent("com.ixbetia.mobile.GET_MASTER_CPTS");
                sIntent.putExtra("SEARCH_STRING", mSearchFilter.toString());
                sIntent.putExtra("EXTRA_BILL_DATE", mBillDate);
                sIntent.putExtra("SEARCH_CATEGORY", "");
                startService(sIntent);
            }
        } else {
            mFavsHeaderString = getString(R.string.offline_results);
        }

        loadFavorites();
    }

    /**
     * Creates a fresh adapter over the same list each time; with three favourites the layout is
     * header 0, favourites 1–3, master header 4, masters from 5.
     */
    private synchronized void refreshAdapter(){
        allProcedures.clear();
        allProcedures.addAll(favoriteProcedures);
        allProcedures.addAll(masterProcedures);
        setListAdapter(new ProcedureAdapter(this, R.layout.dialog_selection_item, allProcedures));
    }

    public void setCatSelected(String value) {
        catSelected = value;
        loadProcedures();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.favoriteicd);
        // Long presses on list rows go to onCreateContextMenu.
        this.registerForContextMenu(getListView());

        mReciever = new MasterReceiver();
        mFilter = new IntentFilter();
        mFilter.addAction("com.ixbetia.mobile.CPT_SEARCH_FILTER");
        mFilter.addAction("com.ixbetia.mobile.FILTER CPT_CATEGORY");
        // Paired with onStop's unregister; onRestart registers again when the screen comes back.
        LocalBroadcastManager.getInstance(MasterCPT.this).registerReceiver(mReciever, mFilter);

        final ListView lv = getListView();
        // Touching the list hides the soft keyboard; returning false lets the list still handle
        // the touch for scrolling and clicks.
        lv.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(lv.getWindowToken(), 0);
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MessageDispatcher.getInstance().addHandler(HANDLER);
        // The saved category is read on each resume, falling back to "All Categories" when none is
        // stored.
        catSelected = AppPreferences.getString2(AppPreferences.buildCategoryKey(), "All Categories");
        App.sendLocalBroadcast(new Intent("com.ixbetia.mobile.ACTION_CHILD_LOADED"));
        loadProcedures();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MessageDispatcher.getInstance().removeHandler(HANDLER);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LocalBroadcastManager.getInstance(MasterCPT.this).registerReceiver(mReciever, mFilter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Any exception from unregistering is swallowed so that stopping the screen continues.
        try {
            LocalBroadcastManager.getInstance(MasterCPT.this).unregisterReceiver(mReciever);
        } catch (Exception ex) {}
    }

    /**
     * Static nested class that reaches the activity only through the classRef passed to
     * handleMessage.
     */
    private static class MasterHandler extends WeakHandler {
        public MasterHandler(MasterCPT master) {
            super(master);
        }

        @Override
        protected void handleMessage(Message msg, Object classRef) {
            MasterCPT master = (MasterCPT)classRef;
            processMessage(msg, master);
        }

        protected void processMessage(Message msg, MasterCPT master){
            switch (msg.what){
                case IntentConstants.MSG_ON_MASTER_CPT: {
                    // Send broadcast to indicate completion of search
                    App.sendLocalBroadcast(new Intent("com.ixbetia.mobile.ACTION_NETWORK_SEARCH_END"));
                    GetMasterCptsResponse response = (GetMasterCptsResponse)msg.obj;

                    // An empty response leaves masterProcedures as cleared by loadProcedures and
                    // skips the adapter rebuild, so no master header appears.
                    if (response.favorites.size() > 0) {
                        master.masterProcedures.clear();
                        // Header row: the adapter recognises it by its level text matching the
                        // master-records string.
                        master.masterProcedures.add(new CPTFavorite("", master.getString(R.string.master_records)));
                        master.masterProcedures.addAll(response.favorites);
                        master.refreshAdapter();
                    }

                    break;
                }

                case IntentConstants.MSG_ON_ERROR: {
                    // Send broadcast to indicate completion of search
                    App.sendLocalBroadcast(new Intent("com.ixbetia.mobile.ACTION_NETWORK_SEARCH_END"));
                    break;
                }
            }
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

        // Skips the favourites header and favourite rows; with three favourites, positions 0–3
        // return, and with none only position 0 returns.
        if (info.position <= favoriteProcedureCount)
            return;

        final String levelSelected = allProcedures.get(info.position).Level;
        final String codeSelected = allProcedures.get(info.position).Code;
        if (levelSelected.equals("Master")) return;
        // Add broadcasts the code and level as the name but, unlike onListItemClick, no HPDC
        // extra; both buttons just cancel the dialog afterwards.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.IM_AppTheme_Text_Black));

        builder.setMessage(codeSelected + " | " + levelSelected)
                .setCancelable(false)
                .setPositiveButton("Add",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent cptIntent = new Intent("com.ixbetia.mobile.CPT_SELECTED");
                        cptIntent.putExtra("EXTRA_CPT_CODE", codeSelected);
                        cptIntent.putExtra("EXTRA_CPT_NAME", levelSelected);
                        App.sendLocalBroadcast(cptIntent);
                        dialog.cancel();

                    }

                }).
                setNegativeButton("Close",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .create()
                .show();

    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Position 0 is a header row: the favourites header when there are favourites, otherwise
        // the master header.
        if (position == 0)
            return;

        // With favourites, the master header sits right after them; for example, with a count of 3
        // it is at position 4.
        if ((favoriteProcedureCount > 0) && (position == favoriteProcedureCount + 1))
            return;

        Intent cptIntent = new Intent("com.ixbetia.mobile.CPT_SELECTED");
        String levelSelected = allProcedures.get(position).Level;
        String codeSelected = allProcedures.get(position).Code;
        String hpdcCode = allProcedures.get(position).HPDC;

        cptIntent.putExtra("EXTRA_CPT_CODE", codeSelected);
        cptIntent.putExtra("EXTRA_CPT_NAME", levelSelected);
        cptIntent.putExtra("EXTRA_HPDC_CODE", hpdcCode);
        App.sendLocalBroadcast(cptIntent);
    }

    /**
     * Queries favourites matching mSearchFilter, builds a header plus one entry per row, merges
     * duplicate code/level runs, then recomputes the count and rebuilds the adapter. A null cursor
     * returns early without rebuilding the adapter.
     */
    private void loadFavorites() {
        Cursor cursor = null;
        cursor = CptFavorite.searchCptCodes(mSearchFilter);

        if (cursor == null) {
            return;
        }

        this.favoriteProcedures.clear();
        // Raw row count, used only until it is recomputed after the collapse below.
        this.favoriteProcedureCount = cursor.getCount();

        // The header is added only when there is at least one row, so an empty result leaves the
        // list and the count empty.
        if (cursor.moveToFirst()) {
            this.favoriteProcedures.add(new CPTFavorite("", mFavsHeaderString));
            do {
                CPTFavorite favProc = new CPTFavorite();
                favProc.Code = cursor.getString(cursor.getColumnIndexOrThrow("CODE"));
                favProc.Level = cursor.getString(cursor.getColumnIndexOrThrow("LEVEL"));
                favProc.HPDC = cursor.getString(cursor.getColumnIndexOrThrow("HPDC"));
                this.favoriteProcedures.add(favProc);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // Collapse runs of equal code/level: drop entries without HPDC, prefix the rest with their HPDC
        for (int x = 0; x < this.favoriteProcedures.size(); x++) {
            int y = x;
            boolean add = false;
            while (y + 1 < this.favoriteProcedures.size() && this.favoriteProcedures.get(x).Code.equals(this.favoriteProcedures.get(y + 1).Code) && this.favoriteProcedures.get(x).Level.equals(this.favoriteProcedures.get(y + 1).Level)) {
                y++;
            }
            if (y != x) {
                for (int i = y; i > x; i--) {
                    if ((this.favoriteProcedures.get(x).Code.equals(this.favoriteProcedures.get(i).Code)) && (this.favoriteProcedures.get(x).Level.equals(this.favoriteProcedures.get(i).Level)) && TextUtils.isEmpty(this.favoriteProcedures.get(i).HPDC)) {
                        this.favoriteProcedures.remove(i);
                    } else if (!TextUtils.isEmpty(this.favoriteProcedures.get(x).HPDC) && (this.favoriteProcedures.get(x).Code.equals(this.favoriteProcedures.get(i).Code)) && (this.favoriteProcedures.get(x).Level.equals(this.favoriteProcedures.get(i).Level)) && !TextUtils.isEmpty(this.favoriteProcedures.get(i).HPDC)) {
                        this.favoriteProcedures.get(i).Level = "(" + this.favoriteProcedures.get(i).HPDC + ") " + this.favoriteProcedures.get(i).Level;
                        add = true;
                    }
                }
            }
            if (add) {
                this.favoriteProcedures.get(x).Level = "(" + this.favoriteProcedures.get(x).HPDC + ") " + this.favoriteProcedures.get(x).Level;
            }
        }
        // The header row is left out of the count; Math.max keeps it at 0 when the list is empty.
        this.favoriteProcedureCount = Math.max(0, this.favoriteProcedures.size() - 1);

        refreshAdapter();
    }

    private class ProcedureAdapter extends ArrayAdapter<CPTFavorite> {

        private Context mContext;

        public ProcedureAdapter(Context context,
                                int textViewResourceId, List<CPTFavorite> objects) {
            super(context, textViewResourceId, objects);
            mContext = context;
        }

        public View getView(int position, View convertView, ViewGroup parent){
            LayoutInflater vi =
                    (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            CPTFavorite item = getItem(position);

            // A recycled view is restyled in both branches below, so header styling never leaks
            // into ordinary rows.
            if (convertView == null)
                convertView = vi.inflate(R.layout.dialog_selection_item, null);

            TextView tv = (TextView) convertView.findViewById(R.id.txtMainItem);
            // Header rows have an empty code, so their text begins with a space.
            tv.setText(item.Code + " " + item.Level);

            // Header rows are detected only by their level text, ignoring case, against the
            // current favourites label or the master-records string.
            if ((! TextUtils.isEmpty(item.Level))
                    && (item.Level.equalsIgnoreCase(mFavsHeaderString)
                    || item.Level.equalsIgnoreCase(getString(R.string.master_records)))){
                tv.setTextColor(Color.parseColor("#FFFFFF"));
                tv.setTextSize(20);
                convertView.setBackgroundResource(R.drawable.gradientstatus);
            } else {
                tv.setTextColor(Color.parseColor("#000000"));
                tv.setTextSize(15);
                convertView.setBackgroundResource(R.drawable.selection_list_item_color);
            }

            return convertView;
        }
    }
}
