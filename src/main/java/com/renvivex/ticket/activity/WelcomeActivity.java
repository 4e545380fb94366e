/*
 * Shows the welcome images in a ViewPager with one indicator dot per page and records the logo
 * version when the screen closes. onCreate builds dots and pages from the same image id array, so
 * dot i matches pager position i. onPageSelected moves the selected dot, and only the last page
 * gets a WelcomeCloseClickListener. Back is swallowed, so leaving goes through finish, which
 * stores the logo_version string under CacheLogoVersion before the exit transition.
 */
package com.renvivex.ticket.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvivex.ticket.R;
import com.renvivex.ticket.cache.entities.other.CacheLogoVersion;

import java.util.ArrayList;
import java.util.List;

import unnamed.CacheManager;
import unnamed.WelcomeCloseClickListener;

public class WelcomeActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	private ViewPager viewPager;
	private int[] pageImageIds;
	private ImageView[] pointViews;
	private LinearLayout pointsLayout;
	private List<ImageView> pageViews;
	
	@Override
	protected boolean isGestureEnabled() {
		return false;
	}

	@Override
	protected int getBackButtonId() {
		return 0;
	}
	
	// Back is ignored while the welcome pages are shown
	@Override
    public void onBackPressed() {
		
	}
	
	@Override
	public void finish() {
		// Stored on every finish call, before super.finish, whichever page was reached.
		CacheManager.getInstance().set(CacheLogoVersion.class, getResources().getString(R.string.logo_version));
		super.finish();
		// Called after super.finish so this fade-in and slide-out-left pair applies to this exit.
		overridePendingTransition(android.R.anim.fade_in, R.anim.cbs_slide_out_left);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		
		pageImageIds = new int[] { R.drawable.welcome_page1_image, R.drawable.welcome_page2_image, R.drawable.welcome_page3_image };

		pointsLayout = (LinearLayout) findViewById(R.id.selected_points);
		pointViews = new ImageView[pageImageIds.length];
		for (int i = 0; i < pointViews.length; i++) {
			pointViews[i] = (ImageView) inflater.inflate(R.layout.welcomepoint, null);
			// Page 0 is shown first, so its dot starts selected without waiting for
			// onPageSelected.
			if (i == 0) {
				pointViews[i].setImageResource(R.drawable.welcome_point_selected);
			} else {
				pointViews[i].setImageResource(R.drawable.welcome_point_unselected);
			}
			pointsLayout.addView(pointViews[i]);
		}
		
		pageViews = new ArrayList<ImageView>();
		for (int i = 0; i < pageImageIds.length; i++) {
			ImageView imageView = (ImageView) inflater.inflate(R.layout.welcomeimage, null);
			pageViews.add(imageView);
			imageView.setImageResource(pageImageIds[i]);
			if (i == pageImageIds.length - 1)
				imageView.setOnClickListener(new WelcomeCloseClickListener(this));
		}
		
		viewPager.setAdapter(new PageViewAdapter(pageViews));
		viewPager.setOnPageChangeListener(this);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		updatePoints(position);
	}
	
	private void updatePoints(int currentPosition) {
		for (int i = 0; i < pointViews.length; i++) {
			if (i == currentPosition) {
				pointViews[i].setImageResource(R.drawable.welcome_point_selected);
			} else {
				pointViews[i].setImageResource(R.drawable.welcome_point_unselected);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
	
	/**
	 * Serves a fixed list of prebuilt ImageViews: instantiateItem adds the view and returns the
	 * view itself as the page key, which is why isViewFromObject compares by identity.
	 */
	class PageViewAdapter extends PagerAdapter {

		private List<ImageView> views;
		
		private PageViewAdapter(List<ImageView> views) {
			this.views = views;
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The same ImageView is added again if its page returns, so it must be removed here; a
			// view that still has a parent cannot be added to the container.
			container.removeView(views.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(views.get(position), 0);
			return views.get(position);
		}
	}
	
}
