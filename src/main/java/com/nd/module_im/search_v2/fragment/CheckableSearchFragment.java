/*
 * Search result list whose rows carry a check box, with check state and clicks handed to the
 * hosting activity through CheckableCallback. The host must implement CheckableCallback, since
 * onAttach casts the context to it. After each click the whole list is redrawn, so every check box
 * reflects the host's new state.
 */
package com.nd.module_im.search_v2.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.nd.module_im.R;
import com.nd.module_im.search_v2.pojo.SearchResult;
import com.nd.module_im.search_v2.type.ISearchType;

/**
 * 可勾选的搜索结果列表：勾选状态与点击交给宿主界面（CheckableCallback）
 */
public class CheckableSearchFragment extends SearchFragment {

    public interface CheckableCallback {
        void onItemClick(View v, SearchResult searchResult, Bundle extra);

        boolean isResultChecked(SearchResult result);

        boolean isResultCheckable(SearchResult result);
    }

    private CheckableCallback mCallback;

    public static CheckableSearchFragment newCheckableInstance(ISearchType searchType, boolean showAll) {
        CheckableSearchFragment fragment = new CheckableSearchFragment();
        fragment.setArguments(arguments(searchType, showAll));
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mCallback = (CheckableCallback) context;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.im_chat_search_item_checkable;
    }

    @Override
    protected void onResultClick(View v, SearchResult result) {
        // The extra Bundle is always null here, unlike the base class, which passes the activity's
        // Intent extras.
        mCallback.onItemClick(v, result, null);
        notifySelecteState();
    }

    @Override
    protected void bindCheckBox(CheckBox checkBox, SearchResult result) {
        boolean checkable = mCallback.isResultCheckable(result);
        checkBox.setEnabled(checkable);
        // A result that is not checkable shows disabled and unchecked, whatever the host's
        // selection says.
        checkBox.setChecked(checkable && mCallback.isResultChecked(result));
    }
}
