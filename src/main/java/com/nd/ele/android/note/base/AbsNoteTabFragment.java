/*
 * Base for note tab pages: each tab supplies its title and is told when it becomes the selected
 * tab, so it can load then.
 */
package com.nd.ele.android.note.base;

import android.content.Context;

/**
 * 笔记页签（我的、全部）的基类：页签标题，选中时才加载
 */
public abstract class AbsNoteTabFragment extends BaseFragment {

    public abstract String getTitle(Context context);

    public abstract void onTabSelected();
}
