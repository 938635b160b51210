/*
 * Pager of function entries laid out as four-column grids of up to eight entries per page. Each
 * page is a new GridView over a sublist of the settings; tapping an exam-type entry opens
 * EleMyStudyExamCenterActivity, and any other entry with a page address opens it through
 * EleAppFactory. setSettings replaces the list and, since every page is reported as changed, makes
 * the pager rebuild all pages.
 */
package com.nd.hy.android.elearning.mystudy.view.center.adapter;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.nd.hy.android.elearning.mystudy.module.EleMyStudySetting;
import com.nd.hy.android.elearning.mystudy.view.exam.EleMyStudyExamCenterActivity;
import com.nd.hy.android.elearning.mystudy.view.mystudy.adapter.EleMyStudyModuleSettingAdapter;
import com.nd.hy.android.frame.EleAppFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习中心的功能入口：每页一格八项；测评打开我的考试，其余打开各自的页面地址
 */
public class ModulePagerAdapter extends PagerAdapter {

    private static final int PAGE_SIZE = 8;
    private static final int COLUMNS = 4;

    private final ViewPager mViewPager;
    private List<EleMyStudySetting> mSettings;

    public ModulePagerAdapter(FragmentManager fragmentManager, ViewPager viewPager, ArrayList<EleMyStudySetting> settings) {
        mViewPager = viewPager;
        mSettings = settings;
    }

    public void setSettings(ArrayList<EleMyStudySetting> settings) {
        mSettings = settings;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Rounds up: 8 entries give one page, 9 give two, and an empty list gives zero.
        return (mSettings.size() + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is treated as stale so setSettings rebuilds grids over the new list instead
        // of keeping sublists of the old one.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // e.g. 11 entries: page 0 holds 0 to 7 and page 1 holds 8 to 10 through the min cap. The
        // sublist is a view of mSettings, so that list must not be structurally changed while
        // pages show it; setSettings replaces the list rather than editing it.
        final List<EleMyStudySetting> page = mSettings.subList(position * PAGE_SIZE,
                Math.min(mSettings.size(), (position + 1) * PAGE_SIZE));
        GridView grid = new GridView(mViewPager.getContext());
        grid.setNumColumns(COLUMNS);
        EleMyStudyModuleSettingAdapter adapter = new EleMyStudyModuleSettingAdapter(mViewPager.getContext());
        adapter.setmData(page);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                // index is the position within this page, so it is read from the page sublist, not
                // from the full list.
                EleMyStudySetting setting = page.get(index);
                if (setting.getType() == EleMyStudySetting.MODULE_TYPE_EXAM) {
                    view.getContext().startActivity(new Intent(view.getContext(), EleMyStudyExamCenterActivity.class));
                } else if (!TextUtils.isEmpty(setting.getCmp())) {
                    EleAppFactory.getInstance().goPage(view.getContext(), setting.getCmp());
                }
            }
        });
        container.addView(grid);
        return grid;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
