/*
 * Builds a course page from a toolbar, a row of tab views and one fragment per shown tab. All
 * fragments are added to the same container and toggled with show and hide. afterCreate adds every
 * auto-show tab from getTabItems and selects the first one. showTab can add more tabs later,
 * appending to mShownTabs, mFragments and the tab row at the same index. On the first onPostResume
 * the page calls refreshCourseInfo once.
 */
package com.nd.hy.android.platform.course.core.views.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.platform.course.core.utils.MethodBridgeUtil;
import com.nd.hy.android.platform.course.core.views.common.StudyTabItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程页：Toolbar 下一排标签，每个标签一个页面（都留在页中，只显示选中的）。autoShow 的标签页建页时加入，
 * 其余由 showTab 按需加入；页面第一次回到前台时请课程信息页从网络取课程
 */
public abstract class BaseCourseStudyActivity extends BaseToolbarActivity {

    /**
     * mShownTabs, mFragments and the tab views in mLlTabs stay parallel: index i in each refers to
     * the same tab.
     */
    private final List<StudyTabItem> mShownTabs = new ArrayList<>();
    private final List<Fragment> mFragments = new ArrayList<>();
    private LinearLayout mLlTabs;
    /**
     * Guards the one-time course request for the life of this activity instance.
     */
    private boolean mCourseRequested;

    /**
     * @return 课程页的全部标签页
     */
    protected abstract List<? extends StudyTabItem> getTabItems();

    @Override
    protected int getLayoutId() {
        return R.layout.ele_cs_activity_course_study;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.ele_cs_course_page);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mLlTabs = (LinearLayout) findViewById(R.id.ll_course_tabs);
        for (StudyTabItem tabItem : getTabItems()) {
            if (tabItem.isAutoShow()) {
                showTab(tabItem);
            }
        }
        // If no tab was shown, this commits an empty transaction.
        selectTab(0);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // 标签页此时已回到前台并注册了课程信息的请求
        if (!mCourseRequested) {
            mCourseRequested = true;
            MethodBridgeUtil.refreshCourseInfo();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * showTab itself does not check for duplicates; this lookup by type over the shown tabs is the
     * only guard.
     */
    protected boolean isTabShown(int type) {
        for (StudyTabItem tabItem : mShownTabs) {
            if (tabItem.getType() == type) {
                return true;
            }
        }
        return false;
    }

    protected void showTab(StudyTabItem tabItem) {
        // index is read before the lists grow, so it equals the new tab's position in all three
        // lists, and the click listener keeps it.
        final int index = mShownTabs.size();
        Fragment fragment = Fragment.instantiate(this, tabItem.getFragmentClazz().getName(), tabItem.getArguments());
        mShownTabs.add(tabItem);
        mFragments.add(fragment);
        // commitNow adds the fragment at once and hidden, so a selectTab call right after finds it
        // in the manager.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_course_content, fragment).hide(fragment).commitNow();
        TextView tab = (TextView) getLayoutInflater().inflate(R.layout.ele_cs_course_tab, mLlTabs, false);
        tab.setText(tabItem.getTitleResId());
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(index);
            }
        });
        mLlTabs.addView(tab);
    }

    protected void selectTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.size(); i++) {
            if (i == index) {
                transaction.show(mFragments.get(i));
            } else {
                transaction.hide(mFragments.get(i));
            }
            // The tab view's selected state follows the same index, which needs mLlTabs to hold
            // only tab views, in showTab order.
            mLlTabs.getChildAt(i).setSelected(i == index);
        }
        transaction.commitNow();
    }
}
