/*
 * Pairs a tab strip with a ViewPager from an inflated layout and keeps them on the same page.
 * setPagerView stores the page views in a static map under this instance's toString key and gives
 * them to the adapter, reversed under a right-to-left language. Tab taps move the pager, and every
 * page change runs through updatePagerView, which selects the tab and reports the page to the
 * listener by its unreversed index. destroy must be called to drop the map entry.
 */
package com.nd.social.component.news.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.social.component.news.adapter.NewsTabPageAdapter;
import com.nd.social.component.news.utils.DisplayUtil;
import com.nd.social.news.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsPagerView<T extends View> extends LinearLayout {

	/**
	 * Shared by all instances; each entry holds its page views until destroy removes it.
	 */
	private static Map<String, View[]> sMapPagerToRFView = new HashMap<String, View[]>();
	private Context context;
	private NewsTabView tabView;
	private ViewPager viewPager;
	private FragmentManager fm;
	private NewsTabPageAdapter adapter;
	private MyPagerAdapter pagerAdapter;
	private int currentPager;
	private OnViewPagerChangeListener<T> onViewPagerChangeListener; 
	private View curentPageView;
	private int lastPos;
	private View[] views;
	private String mThisKey = "";
	public NewsPagerView(Context context) {
		super(context);
		init(context);
	}

	public NewsPagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		initView();
	}
	private void initView() {
		inflate(context, R.layout.news_pager_view, this);
		tabView = (NewsTabView)findViewById(R.id.news_pager_tab);
		viewPager = (ViewPager)findViewById(R.id.news_view_pager);
	}
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
	
	public View[] getFreshViews() {
		return views;
	}
	
	/**
	 * Stores only the index and map key in the arguments; MyFragment looks up the actual view in
	 * sMapPagerToRFView when its view is created.
	 */
	private MyFragment getMyFragmentInstance(int indexInPager, String key) {
		MyFragment fragment = new MyFragment();
		Bundle b = new Bundle();
		b.putInt("indexInPager", indexInPager);
		b.putString("key", key);
		fragment.setArguments(b);
		return fragment;
	}
	
	/**
	 * Public and static so the fragment framework can recreate it through its no-argument
	 * constructor.
	 */
	public static class MyFragment extends Fragment {
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			Bundle b = this.getArguments();
			View view = null;
			if (b != null) {
				try {
					int indexInPager = b.getInt("indexInPager", 0);
					String key = b.getString("key", "");
					View[] views = sMapPagerToRFView.get(key);
					view = views[indexInPager];
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
			if (view != null) {
				// A view can have only one parent, so it is detached from any earlier container
				// before being returned for a new one.
				ViewGroup parent = (ViewGroup)view.getParent();
				if (parent != null) {
					parent.removeView(view);
				}
			}
			return view;
		}
	}
	
	class MyPagerAdapter extends FragmentStatePagerAdapter {

		private List<MyFragment> list = new ArrayList<MyFragment>();
		
		public MyPagerAdapter(FragmentManager fm, List<MyFragment> list) {
			super(fm);
			this.list = list;
		}

		public void setList(List<MyFragment> list) {
			this.list = list;
		}
		

		@Override
		public Fragment getItem(int position) {
			return list.get(position);
		}
		
		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
			try {
				super.restoreState(state, loader);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
     		super.destroyItem(container, position, object);
		}

		@Override
		public int getCount() {
			return list != null ? list.size() : 0;
		}
		
	}
	
	public void initFragment(FragmentManager fm) {
	}
	public void setTabTitle(String... titles) {
		tabView.setTitle(titles);
		tabView.setTabSelectedListener(tabSelectedListener);
	}
	
	public NewsTabView getTabView() {
		return tabView;
	}
	
	private NewsTabView.OnTabSelectedListener tabSelectedListener = new NewsTabView.OnTabSelectedListener() {	
		@Override
		public void onSelected(int pos) {
			// The tab index is used directly as the pager position, so in right-to-left mode tabs
			// follow the reversed page order.
			viewPager.setCurrentItem(pos);
		}
	};
	
	
	public void setPagerView(View[] views) {
		this.views = views;
		if (views != null && views.length > 0) {
			// The key ties this instance to its views in the static map; it stays empty if no
			// views were ever set.
			mThisKey = toString();
			sMapPagerToRFView.put(mThisKey, views);
			List<View> list = new ArrayList<View>();
			if (DisplayUtil.isRtlLanguage()) {
				for (int i = views.length - 1; i >= 0; i--) {
					list.add(views[i]);
				}
			} else {
				for(View view : views) {
					list.add(view);
				}
			}
			adapter = new NewsTabPageAdapter();
			adapter.setData(list);
			viewPager.setAdapter(adapter);
			viewPager.setOnPageChangeListener(mPageChangeListener);
		}
	}
	
	public void updatePager(int pos) {
		updatePagerView(pos, true);
	}
	
	/**
	 * bConvert is true when pos is a caller's logical index and false when it already is a pager
	 * position, as from the ViewPager callback.
	 */
	public void updatePagerView(int pos, boolean bConvert) {
		if (bConvert && DisplayUtil.isRtlLanguage()) {
			pos = getRTLPosition(pos);
		}
		// pos must be below the number of views; otherwise nothing changes.
		if (views != null && views.length > pos) {
			View oldView = adapter.getItem(currentPager);
			currentPager = pos;
			curentPageView = adapter.getItem(currentPager);
			int adjustPos = pos;
			// The listener gets the logical index back: with 4 views in right-to-left mode, pager
			// position 3 is reported as 0.
			if (DisplayUtil.isRtlLanguage()) {
				adjustPos = getRTLPosition(pos);  
			} 
			tabView.selectTab(pos); 
			if (onViewPagerChangeListener != null) {
				onViewPagerChangeListener.onPageSelected(adjustPos, (T)oldView, (T)curentPageView);
			}
			
		}
	
	}
	
	private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
		
		@Override
		public void onPageSelected(int pos) {
			updatePagerView(pos, false);
		}
		
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		
		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}
	};
	
	/**
	 * Mirrors an index: with 4 views, 1 becomes 2 and 0 becomes 3; applying it twice returns the
	 * original.
	 */
	private int getRTLPosition(int pos) {		
		return views.length - pos - 1;
	}
	
	public View getCurentPageView() {
		return curentPageView;
	} 
	
	public void setOnViewPagerChangeListener(OnViewPagerChangeListener<T> onViewPagerChangeListener) {
		this.onViewPagerChangeListener = onViewPagerChangeListener;
	}
	 
	public static interface OnViewPagerChangeListener<T extends View> {
		void onPageSelected(int pos, T oldView, T currentView);
	}
	
	
	public void setCanSliding(boolean isChildSliding){
		if(viewPager != null){
			// Passing true stops the ViewPager from intercepting touches, so a child can handle
			// horizontal swipes itself.
			viewPager.requestDisallowInterceptTouchEvent(isChildSliding);
		}
	}
	
	public void destroy() {
		if (views != null && views.length > 0) {
			for (int i = 0; i < views.length; i ++) {
				View view = views[i];
				if (view instanceof NewsPullRefreshView) {
					((NewsPullRefreshView)view).destroy();
				}
			}
		}
		// Removes this instance's views from the shared map so they are not retained after the
		// pager is torn down.
		sMapPagerToRFView.remove(mThisKey);
	}
	
}
