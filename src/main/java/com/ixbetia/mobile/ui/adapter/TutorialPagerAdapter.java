/*
 * Feeds tutorial pages to a ViewPager. For the phone type, each page is a supplied view; for the
 * two tablet types, each is a gallery-item view with one of six drawable backgrounds. The page
 * count is the tablet image count unless a view array is given, in which case it is that array's
 * length.
 */
package com.ixbetia.mobile.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.im.data.IntentConstants;
import com.ixbetia.mobile.R;

public class TutorialPagerAdapter extends PagerAdapter {
	
	public TutorialPagerAdapter(int tutorialType) {
		this.tutorialType = tutorialType;
	}
	
	public TutorialPagerAdapter(int tutorialType, View[] views) {
		this(tutorialType);
		this.views = views;
		count = views.length;
	}

	int count;

	private int[] tabletImages = new int[] {
			R.drawable.android_tablet_1,
			R.drawable.android_tablet_2,
			R.drawable.android_tablet_3,
			R.drawable.android_tablet_4,
			R.drawable.android_tablet_5,
			R.drawable.android_tablet_6
	};

    int tutorialType;

    private View[] views;

	/* Defaults to the number of tablet images; replaced when views are supplied */
	{
		count = tabletImages.length;
	}
	@Override
	public int getCount() {
		return count;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	


	@Override
	public Object instantiateItem(View collection, int position) {

		LayoutInflater inflater = (LayoutInflater) collection.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(android.R.layout.simple_gallery_item, null);

        // For any other type, the inflated view is added with no background.
        switch (tutorialType) {
            case IntentConstants.TYPE_PHONE:
                // The phone type needs the constructor that takes views; otherwise views is null
                // here.
                layout = views[position];
                break;
            case IntentConstants.TYPE_TABLET_SEVEN:
            case IntentConstants.TYPE_TABLET_TEN:
                layout.setBackgroundResource(tabletImages[position]);
                break;
        }
		
		
		
		((ViewPager) collection).addView(layout, 0);

		return layout;
	}

	@Override
	public void destroyItem(View collection, int position, Object object) {
		((ViewPager) collection).removeView((View) object);

	}

}
