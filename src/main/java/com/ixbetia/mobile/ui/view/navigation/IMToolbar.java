/*
 * Navigation toolbar with a patient-list title and a spinner icon. Tapping either one opens a
 * PatientNamesDialog near the top-left corner, except for the ED Physician role, where taps do
 * nothing. The toolbar also supplies the patient-list tab choices, filtered first by the schedule
 * and ED flags and then by user role, and maps a chosen position back to its tab. The icon and the
 * title are looked up and given their click listener on the first getSpinner call.
 */
package com.ixbetia.mobile.ui.view.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.im.data.UserSession;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.dialog.PatientNamesDialog;
import com.ixbetia.mobile.ui.activity.mainnavigation.MainNavigationActivity;
import com.ixbetia.mobile.ui.view.action.PatientListTab;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/* The module navigation Toolbar */
public class IMToolbar extends Toolbar implements View.OnClickListener {

    /**
     * Cached by getSpinner and null until its first call.
     */
    private ImageView spinnerImage;
    /**
     * Set by setParent and returned by getMainNavigationActivity.
     */
    private MainNavigationActivity parentActivity; 
    /**
     * Both flags are false by default, so the Schedule and ED tabs stay hidden until they are
     * enabled.
     */
    private boolean isScheduleEnabled = false;
    private boolean isEdEnabled = false;

    public IMToolbar(Context context) {
        super(context);
    }

    public IMToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IMToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The first call finds both views and registers this toolbar as their click listener. Later
     * calls return the cached icon.
     */
    public ImageView getSpinner() {
        if (spinnerImage == null) {
            spinnerImage = (ImageView) findViewById(R.id.spinner_nav);
            spinnerImage.setOnClickListener(this);               
            TextView title = (TextView) findViewById(R.id.patientlist_title);
            title.setOnClickListener(this);
            refreshItems();
        }
        return spinnerImage;
    }

    private void refreshItems() {

    }

    public void setParent(MainNavigationActivity parent) {
        this.parentActivity = parent;
    }
        
    public MainNavigationActivity getMainNavigationActivity() {
        return this.parentActivity;
    }
    
    /**
     * Goes through getSpinner, so the click listeners are wired on first use.
     */
    public void setUsePatientSpinnerAsTitle(boolean isEnabled){
        TextView title = (TextView) findViewById(R.id.patientlist_title);
        if(isEnabled){
            getSpinner().setVisibility(VISIBLE);
            title.setVisibility(VISIBLE);            
        } else {
            getSpinner().setVisibility(GONE);
            title.setVisibility(GONE);            
        }
    }
    
    /**
     * The position indexes the filtered titles, not all tabs, and the tab is then found by its
     * title. For example, with Schedule filtered out, position 0 is the first tab left after
     * filtering.
     */
    public PatientListTab getSpinnerOption(int position){
        return PatientListTab.findByTitle(getSpinnerOptionTitles()[position]);
    }      
    
    public String[] getSpinnerOptionTitles(){
        PatientListTab[] options = filterOptions(PatientListTab.values());
        String[] titles = new String[options.length];            
        for(int i=0;i<options.length;i++){
            titles[i] = options[i].getTitle();
        }
        return titles;
    }
    
    public void setCaption(String caption){
        TextView title = (TextView) findViewById(R.id.patientlist_title);
        title.setText(caption);
    }
    
    /**
     * Removing a tab that is already gone leaves the list unchanged, so the flag rules and the
     * role rules can overlap. Role names are compared ignoring case. ED Physician loses Schedule,
     * Patients and Crosscover. CareTeam loses Schedule and ED even when they are enabled.
     */
    private PatientListTab[] filterOptions(PatientListTab[] options){
        List<PatientListTab> tabArray = new ArrayList<>(Arrays.asList(options)); // use list to be able to remove element
        if(!isScheduleEnabled)
            tabArray.remove(PatientListTab.Schedule);

        if(!isEdEnabled)
            tabArray.remove(PatientListTab.ED);
              
        String role = UserSession.getUserConfiguration().UserRole;
        if(role.equalsIgnoreCase("ED Physician")){
            tabArray.remove(PatientListTab.Schedule);
            tabArray.remove(PatientListTab.Patients);
            tabArray.remove(PatientListTab.Crosscover);
        } else if(role.equalsIgnoreCase("CareTeam")){
            tabArray.remove(PatientListTab.Schedule);
            tabArray.remove(PatientListTab.ED);
        }
        
        // The remaining tabs keep the order of PatientListTab.values().
        return tabArray.toArray(new PatientListTab[tabArray.size()]);   
    }

    @Override
    public void onClick(View v) {
        // The title and the spinner icon share this handler.
        if(v.getId() == R.id.patientlist_title || v.getId() == R.id.spinner_nav){
              String role = UserSession.getUserConfiguration().UserRole;
            if (role.equalsIgnoreCase("ED Physician")) {
                // do nothing if role is ED
            } else {
                PatientNamesDialog dialog = new PatientNamesDialog(new ContextThemeWrapper(getContext(), R.style.IM_AppTheme_Text_Black),
                                                                   this);
                // The window's attribute object is changed in place before show, so the dialog
                // opens at the top left with the 10 px offsets.
                WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
                wmlp.gravity = Gravity.TOP | Gravity.LEFT;   //gravity top left corner
                wmlp.x = 10;   //x position 
                wmlp.y = 10;   //y position
                dialog.show();
             }    
        }            
    }
        
    public void setScheduleEnabled(boolean scheduleEnabled) {
        isScheduleEnabled = scheduleEnabled;
        refreshItems();
    }
    
    public void setEdEnabled(boolean edEnabled) {
        isEdEnabled = edEnabled;
        refreshItems();
    }

    public void setOnSpinnerItemSelectedListener(AdapterView.OnItemSelectedListener onSpinnerSelectedListener) {
        
    }

    public void setTitleTextSmaller() {
        TextView title = (TextView) findViewById(R.id.patientlist_title);
        // setTextSize with a plain number uses scaled pixels, so both the 16 and 20 sizes follow
        // the user's font scale.
        title.setTextSize(16);
    }

    public void setTitleTextBigger() {
        TextView title = (TextView) findViewById(R.id.patientlist_title);
        title.setTextSize(20);
        
    }
    
    
}
