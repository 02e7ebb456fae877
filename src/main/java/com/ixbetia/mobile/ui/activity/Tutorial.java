/*
 * Full-screen tutorial that measures the screen diagonal to pick a layout and orientation, fills a
 * ViewPager with pages, and closes on a skip tap, a forward drag past the last page, or a mostly
 * vertical fling. onCreate must run setupViews2 before setupListeners, because the listeners
 * attach to views found there and the swipe listener reads defaultViewHeight when it is
 * constructed. The static isShowing flag mirrors whether the activity is resumed.
 */
package com.ixbetia.mobile.ui.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.view.GestureDetectorCompat;
import androidx.viewpager.widget.ViewPager;

import com.im.data.IntentConstants;
import com.im.util.GeneralUtils;
import com.im.util.log.AppAnalytics;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.activity.superclass.BaseActivity;
import com.ixbetia.mobile.ui.adapter.TutorialPagerAdapter;
import com.ixbetia.mobile.ui.view.GifMovieView;

public class Tutorial extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

	private ViewPager mViewPager;
	private GifMovieView mGifMovieView;
	private Button mSkipView;
	private ImageView mDownView;
	private ImageView mUpView;
	private GestureDetectorCompat mDetector; 
	private SwipeGestureListener mGestureListener;
	private TutorialPagerAdapter mAdapter; 

	/**
	 * Set true in onResume and false in onPause and onDestroy, so it is true only between resume
	 * and pause.
	 */
	public static boolean isShowing = false;
	/**
	 * Display height captured at the end of setupViews2; SwipeGestureListener derives its vertical
	 * swipe threshold from it when constructed.
	 */
	private int defaultViewHeight;
	
	/**
	 * Phone pages: every entry but the last becomes a GifMovieView, and the last is shown as a
	 * static ImageView background.
	 */
	private int[] phoneFiles = new int[] { R.drawable.android_phone_1, R.drawable.android_phone_2, R.drawable.android_phone_3, R.drawable.android_phone_4, R.drawable.android_phone_5, R.drawable.android_phone_6 };
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setupViews2();
		setupListeners();
	}
	
	@Override
	public void onClick(View v) {
		int viewId = v.getId();

		if (viewId == R.id.skipView) {
			finish();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Tutorial.isShowing = true;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Tutorial.isShowing = false;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Tutorial.isShowing = false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		this.mDetector.onTouchEvent(event);
		// Returning true for every event, including the initial down, keeps the move and up events
		// coming to this view, which the detector needs in order to recognise a fling.
		return true;
	}
	
	/**
	 * Also locks orientation as a side effect, on every call. Example: a 5.2 inch diagonal gives
	 * TYPE_PHONE in portrait, 7.0 gives TYPE_TABLET_SEVEN in landscape, and 10.1 gives
	 * TYPE_TABLET_TEN in landscape.
	 */
	private int getScreenType() {
		double diagonalLinches = getScreenSizeInches();
		int type = IntentConstants.TYPE_TABLET_SEVEN; // tablet7
		
		if (diagonalLinches < 6.5d) {
			type = IntentConstants.TYPE_PHONE; // phone
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		else if (diagonalLinches < 8d)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		else {
			type = IntentConstants.TYPE_TABLET_TEN; // tablet10
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		
		return type;
	}
	
	private double getScreenSizeInches() {
		// get screen size
		int width = GeneralUtils.getDisplayWidth(this);
		int height = GeneralUtils.getDisplayHeight(this);
		// get metrics
		DisplayMetrics dm = new DisplayMetrics();
		Display display = getWindowManager().getDefaultDisplay();
		display.getMetrics(dm);
		// Pixels divided by dots per inch give inches per side. Example: 1080 px at 420 dpi is
		// about 2.57 in and 1920 px is about 4.57 in, so the diagonal is about 5.24 in.
		double x = Math.pow(width / dm.xdpi, 2);
		double y = Math.pow(height / dm.ydpi, 2);
		// compute diagonal
		double screenInches = Math.sqrt(x + y);
		
		return screenInches;
	}
	
	private void setupViews2() {
		
		View[] views = null;
		
		if (getScreenType() == 0) { // phone
			
				views = new View[phoneFiles.length];
				
				// Stops one short so the final slot can hold the static image.
				for (int i = 0; i < phoneFiles.length - 1; i++) {
				
					// The field is overwritten on each pass, so afterwards it holds only the last
					// GIF view, which is the only one setupListeners gives a touch listener.
					mGifMovieView = new GifMovieView(this, phoneFiles[i]);
					mGifMovieView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
					
					views[i] = mGifMovieView;
				}
				
				ImageView movie = new ImageView(this);
				movie.setBackgroundResource(phoneFiles[phoneFiles.length - 1]);
				views[phoneFiles.length - 1] = movie;

				// The phone adapter receives prebuilt views, while the tablet adapter below
				// receives only the screen type.
				mAdapter = new TutorialPagerAdapter(getScreenType(), views);

				setContentView(R.layout.activity_tutorial);
		}
		else {
			mAdapter = new TutorialPagerAdapter(getScreenType());
			
			setContentView(R.layout.activity_tutorial_tablet);
		}
		
		// Both branches call setContentView first, so these lookups resolve against the chosen
		// layout.
		mViewPager = (ViewPager) findViewById(R.id.tutorialPager);
		mViewPager.setCurrentItem(0);
		mViewPager.setOffscreenPageLimit(0);
		mViewPager.setWillNotCacheDrawing(true);
		mViewPager.setAdapter(mAdapter);
		mViewPager.setClipChildren(false);
		mViewPager.setClipToPadding(false);
		
		mSkipView = (Button) findViewById(R.id.skipView);
		mDownView = (ImageView) findViewById(R.id.downView);
		mUpView = (ImageView) findViewById(R.id.upView);
		
		// Keeps the skip button drawn above the pager's pages.
		mSkipView.bringToFront();
		
		AppAnalytics.logCrashMessage("Tutorial - setupViews(), deviceType:"+getScreenType()+" , count:"+mAdapter.getCount());
		
		defaultViewHeight = GeneralUtils.getDisplayHeight(this);
	}
	

	private void setupListeners() {
		
		mGestureListener = new SwipeGestureListener();
		mGestureListener.setActivity(this);
		mDetector = new GestureDetectorCompat(this, mGestureListener);
		
		if (null != mGifMovieView) 
			mGifMovieView.setOnTouchListener(this);
		
		mSkipView.setOnClickListener(this);
		
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			// Minimum page offset a drag on the last page must stay below to count as moving past
			// it.
			private static final float thresholdOffset = 0.5f;

	        private boolean scrollStarted = false,
	                        checkDirection = false;

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				 // checkDirection is armed by the first drag in onPageScrollStateChanged and
				 // cleared after one check. Example: with 6 pages, dragging forward on page 5
				 // reports position 5 with an offset near 0, so the tutorial closes; dragging back
				 // reports position 4 and does not close it.
				 if (checkDirection) {
		                // leaving the last page closes the tutorial
		                if (thresholdOffset > positionOffset && position == mAdapter.getCount()-1 ) {
		                    finish();
							overridePendingTransition(0,R.anim.left_out);
		                }
		                checkDirection = false;
		            }
				
			}

			@Override
			public void onPageSelected(int position) {
				AppAnalytics.logCrashMessage("Tutorial - onPageSelected(), position:"+position);
				
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// Hides the skip button while the pager is moving and shows it again once idle.
				if (state != ViewPager.SCROLL_STATE_IDLE)
					mSkipView.setVisibility(View.INVISIBLE);
				else 
					mSkipView.setVisibility(View.VISIBLE);
				
				// Any state other than the first drag resets scrollStarted, so the next drag
				// re-arms the direction check.
				if (!scrollStarted && state == ViewPager.SCROLL_STATE_DRAGGING) {
	                scrollStarted = true;
	                checkDirection = true;
	            } else {
	                scrollStarted = false;
	            }
				
			}
		});
		
		mDownView.setOnTouchListener(this);
		mUpView.setOnTouchListener(this);
	}

	/**
	 * Accepts a fling as vertical when it covers at least a fifth of the display height and at
	 * most 1000 px sideways. Example: a 1920 px tall display needs 384 px of vertical travel.
	 */
	private class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
		// Swipe properties
		
		    private final int MIN_SWIPE_DISTANCE_Y = defaultViewHeight/5;
		    private final int MAX_SWIPE_DISTANCE_X = 1000;

		    private Tutorial activity = null;

		    public void setActivity(Tutorial tutorial) {
		    	this.activity = tutorial;
		    }

		    @Override
		    public boolean onFling(MotionEvent e1, MotionEvent e2,
		                           float velocityX, float velocityY) {
		    	
		        // Start minus end, so a negative Y value means the finger moved down.
		        float swipeDistanceX = e1.getX() - e2.getX();
		        float swipeDistanceY = e1.getY() - e2.getY();
		        float swipeDistanceXAbs = Math.abs(swipeDistanceX);
		        float swipeDistanceYAbs = Math.abs(swipeDistanceY);

		        // a mostly vertical swipe closes the tutorial
		        if (swipeDistanceYAbs >= MIN_SWIPE_DISTANCE_Y && swipeDistanceXAbs <= MAX_SWIPE_DISTANCE_X) {
		        	finish();
		        	
		        	// The exit animation follows the swipe direction: down_out for downward swipes
		        	// and up_out for upward ones.
		        	if (swipeDistanceY < 0)
		        		overridePendingTransition(0,R.anim.down_out);
		        	else
		        		overridePendingTransition(0,R.anim.up_out);
		        }
		        // Consumes every fling, whether or not it closed the tutorial.
		        return true;
		    }

		}

@Override
protected String getScreenTitle() {
	return null;
}
}
