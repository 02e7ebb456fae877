package com.ixbetia.mobile.ui.activity.superclass;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixbetia.mobile.R;

/**
 * An Activity that consists of a single Fragment. Both the Activity and the Fragment it contains are defined by
 * sub-classes which can be re-used in various contexts.
 */
public abstract class FragmentContainerActivity extends BaseActionBarActivity {

    Fragment currentFragment;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);

        // The fragment is added only on a fresh start. After recreation the FragmentManager
        // restores the earlier fragment itself, and adding again would put a second copy in the
        // container. In that case currentFragment is not set.
        if (savedInstanceState == null) {
            setupFragment();
        }
        // This runs on every create, including recreation, because the title views are rebuilt
        // from the layout each time.
        setupTitleBar();
    }

    /**
     * Create an instance of the Fragment this Activity contains.
     */
    protected abstract Fragment createFragment();

    /**
     * @return the string to use as the title for this Activity's title bar.
     */
    protected abstract String getTitleText();

    private void setupFragment() {
        // Instantiate the fragment implemented by this Activity
        currentFragment = createFragment();

        // Add the Fragment to the Activity
        final FragmentManager fragMgr = getSupportFragmentManager();
        final FragmentTransaction fragTrans = fragMgr.beginTransaction();
        fragTrans.add(R.id.fl_fragment_container, currentFragment);
        fragTrans.commit();
    }

    /**
     * The layout set in onCreate must contain patientTitle and btnCancel.
     */
    private void setupTitleBar() {
        TextView txtTitle = (TextView) findViewById(R.id.patientTitle);
        ImageButton btnCancel = (ImageButton)findViewById(R.id.btnCancel);
        
        txtTitle.setGravity(Gravity.START);
        txtTitle.setTextSize(20);
        
        // Populate the title of the Title Bar of the Fragment implemented by this Activity
        txtTitle.setText(getTitleText());
        
        btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Cancel acts the same as the system back action.
				FragmentContainerActivity.this.onBackPressed();
			}
		});

    }
    
    @Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		
		switch (item.getItemId()) {
			// The action bar Up arrow is handled as back rather than as navigation to a parent
			// screen.
			case android.R.id.home: 
				super.onBackPressed();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

}
