/*
 * Supplies pages for a tabbed view, one Fragment per TrainTabItem, keyed by each item's title
 * resource id. setData rebuilds the fragment list and reuses the old fragment for any title that
 * was already present. The title id is also the item id, which FragmentPagerAdapter puts into the
 * tag of each fragment it adds. getItemPosition and getFragment use that tag to find fragments the
 * manager holds even when they are not the instances in mFragments.
 */
package com.nd.hy.android.e.train.certification.library.view.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.e.train.certification.library.common.TrainTabItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 培训页的标签页：每个 TrainTabItem 一页，页面建一次即留用
 */
public class EleEtcTrainIntroViewPagerAdapter extends FragmentPagerAdapter {

    private final Context mContext;
    private final FragmentManager mFragmentManager;
    private final ViewPager mViewPager;
    private List<TrainTabItem> mTabItems;
    /**
     * Parallel to mTabItems: index i holds the page for tab i.
     */
    private final List<Fragment> mFragments = new ArrayList<>();

    public EleEtcTrainIntroViewPagerAdapter(Context context, FragmentManager fm, ViewPager viewPager, List<TrainTabItem> tabItems) {
        super(fm);
        mContext = context;
        mFragmentManager = fm;
        mViewPager = viewPager;
        setData(tabItems);
    }

    /**
     * 换一组标签页；同一标题的页面留用原有的
     */
    public void setData(List<TrainTabItem> tabItems) {
        List<Fragment> fragments = new ArrayList<>();
        for (TrainTabItem item : tabItems) {
            // mTabItems is still the previous list here, and it is null on the first call from the
            // constructor. Example: old titles [A, B] and new [B, C] give B its old fragment from
            // index 1 and a new instance for C.
            int old = mTabItems == null ? -1 : getFragmentPosition(item.getTitleResId());
            fragments.add(old >= 0 ? mFragments.get(old)
                    : Fragment.instantiate(mContext, item.getFragmentClass().getName(), item.getArgs()));
        }
        mTabItems = tabItems;
        mFragments.clear();
        mFragments.addAll(fragments);
        notifyDataSetChanged();
    }

    public List<TrainTabItem> getTabItems() {
        return mTabItems;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is the title id, not the position, so a page keeps its tag when tabs are
        // reordered.
        return mTabItems.get(position).getTitleResId();
    }

    @Override
    public int getItemPosition(Object object) {
        Fragment fragment = (Fragment) object;
        for (int i = 0; i < mTabItems.size(); i++) {
            if (mFragments.get(i) == fragment
                    || ("android:switcher:" + mViewPager.getId() + ":" + getItemId(i)).equals(fragment.getTag())) {
                return i;
            }
        }
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return mTabItems.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mContext.getString(mTabItems.get(position).getTitleResId());
    }

    public int getFragmentPosition(int titleResId) {
        for (int i = 0; i < mTabItems.size(); i++) {
            if (mTabItems.get(i).getTitleResId() == titleResId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * @return 标题为 titleResId 的页面（已加入时为加入的那个），没有该页时为 null
     */
    public Fragment getFragment(int titleResId) {
        int position = getFragmentPosition(titleResId);
        if (position < 0) {
            return null;
        }
        // Prefers the instance the FragmentManager has added under this tab's tag, which after
        // recreation differs from the one held in mFragments.
        Fragment added = mFragmentManager.findFragmentByTag("android:switcher:" + mViewPager.getId() + ":" + getItemId(position));
        return added != null ? added : mFragments.get(position);
    }

    public View getTabView(int position) {
        return LayoutInflater.from(mContext).inflate(R.layout.ele_etc_train_intro_tab, null);
    }
}
