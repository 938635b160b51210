/*
 * Shows tag groups loaded by TagFilterPresenter in a PanelFilterView and returns the chosen tag
 * ids to the caller. onCreate sets up the panel, then starts loading behind a progress dialog that
 * cannot be cancelled. onItemsLoaded turns each non-empty group into a multi-select condition, and
 * every change in the panel is forwarded to the presenter. onSearchResult merges the id lists, and
 * finishWithTags sets RESULT_OK with a long array under tag_id_list, or RESULT_CANCELED when there
 * are no ids or loading fails.
 */
package com.nd.android.im.orgtree_ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.LongSparseArray;
import android.widget.Toast;

import com.nd.android.im.orgtree_ui.presenter2.FilterPresenter;
import com.nd.android.im.orgtree_ui.model.TagGroup;
import com.nd.android.im.orgtree_ui.model.TagValue;
import com.nd.android.im.orgtree_ui.presenter.TagFilterPresenter;
import com.nd.app.factory.women.voice.R;
import com.nd.sdp.android.ele.common.ui.common.OnFilterChangedListener;
import com.nd.sdp.android.ele.common.ui.filter.data.AbsFilterCondition;
import com.nd.sdp.android.ele.common.ui.filter.data.ConditionTreeNode;
import com.nd.sdp.android.ele.common.ui.filter.data.SingleFilterCondition;
import com.nd.sdp.android.ele.common.ui.filter.data.SingleFilterResult;
import com.nd.sdp.android.ele.common.ui.filter.view.AbsFilterView;
import com.nd.sdp.android.ele.common.ui.filter.view.PanelFilterView;
import com.nd.smartcan.commons.util.language.CollectionUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签选择
 */
public class TagSelectorActivity extends AppCompatActivity implements FilterPresenter.FilterCallback {

    private static final String TAG = TagSelectorActivity.class.getSimpleName();
    private ProgressDialog progressDialog;
    private TagFilterPresenter presenter;
    private PanelFilterView filterView;
    /**
     * Set once the panel has conditions. After that, any onResume finishes the activity with
     * RESULT_CANCELED.
     */
    private boolean hasConditions;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_selector);
        // The panel is looked up before loading starts because onItemsLoaded writes its conditions
        // into it.
        initFilterPanel();
        initPresenter();
    }

    private void initPresenter() {
        presenter = new TagFilterPresenter(this);
        showProgress();
        presenter.resetFilters();
    }

    private void initFilterPanel() {
        filterView = (PanelFilterView) findViewById(R.id.pfv_tag);
        // Each change in the panel's results is passed on to the presenter.
        filterView.addFilterChangedListener(new OnFilterChangedListener() {
            @Override
            public void onFilterResultChanged(AbsFilterView filterView, List<SingleFilterResult> results) {
                presenter.setFilterResults(results);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.w(TAG, "onResume");
        if (hasConditions) finishWithTags(null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.w(TAG, "onStart");
    }

    /**
     * The dialog cannot be cancelled, so it stays until onItemsLoaded, onLoadFailed or onDestroy
     * dismisses it. Failures to show it are only logged.
     */
    private void showProgress() {
        try {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
            }
            progressDialog.show();
        } catch (Exception e) {
            Logger.w(TAG, e.getMessage());
        }
    }


    /**
     * Nulling the field makes repeated calls harmless, as when onLoadFailed is followed by
     * onDestroy. It also lets a later showProgress build a new dialog.
     */
    protected void dismissProgress() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
                progressDialog = null;
            } catch (Exception e) {
                Logger.w(TAG, e.getMessage());
            }
        }
    }

    @Override
    public void onSearchResult(List<Long> users, List<Long> equipmens, List<Long> duties, String keyword) {
        // The panel's confirmed tags, of every type, go back to the caller.
        List<Long> ids = new ArrayList<>(users);
        // The ids keep their order: users first, then equipment, then duties.
        ids.addAll(equipmens);
        ids.addAll(duties);
        finishWithTags(ids);
    }

    private void finishWithTags(List<Long> ids) {
        // Null or empty means nothing was chosen, which gives RESULT_CANCELED.
        if (CollectionUtils.isEmpty(ids)) {
            setResult(Activity.RESULT_CANCELED);
        } else {
            int count = ids.size();
            // Boxed ids are unboxed into a primitive array; for example, [5, 7] becomes long[]{5,
            // 7}.
            long[] idarray = new long[count];
            for (int i = 0; i < idarray.length; i++) {
                idarray[i] = ids.get(i);
            }

            Intent intent = new Intent();
            intent.putExtra("tag_id_list", idarray);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
        // Zero animations close the screen without a transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onItemsLoaded(LongSparseArray<TagGroup> groups) {
        dismissProgress();
        List<AbsFilterCondition> tagInfoList = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            TagGroup group = groups.valueAt(i);
            // Null groups and groups without tags add no condition.
            if (group == null) continue;
            List<TagValue> tags = group.getTags();
            if (tags == null || tags.size() == 0) continue;
            List<ConditionTreeNode> treeNodes = buildTreeNodes(tags);
            String title = group.getDimensionName();
            // The key is the group's dimension id as a string, and each node's value is a tag id
            // as a string.
            SingleFilterCondition filterCondition = new SingleFilterCondition()
                    .setMultiMode(true) //可多选
                    .setShowFoldButton(true)
                    .setKey(String.valueOf(group.getDimensionId()))
                    .setTitle(title)
                    .setData(treeNodes);
            tagInfoList.add(filterCondition);
        }
        // With no usable group, the user sees a toast and the caller gets RESULT_CANCELED.
        if (tagInfoList.size() == 0) {
            Log.w(TAG, "taginfo is empty");
            Toast.makeText(this, R.string.orgtree_tag_selector_empty, Toast.LENGTH_SHORT).show();
            finishWithTags(null);
        } else {
            filterView.setConditionList(tagInfoList);
            filterView.performClick();
            hasConditions = true;
        }
    }

    private List<ConditionTreeNode> buildTreeNodes(List<TagValue> list) {
        List<ConditionTreeNode> result = new ArrayList<>();
        for (TagValue value : list) {
            String name = value.getName();
            ConditionTreeNode node = new ConditionTreeNode().setText(name).setValue("" + value.getId());
            result.add(node);
        }
        return result;
    }

    @Override
    public void onLoadFailed(Throwable e) {
        dismissProgress();
        Toast.makeText(this, R.string.orgtree_tag_selector_load_fail, Toast.LENGTH_SHORT).show();
        finishWithTags(null);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy; the presenter's filters are then cleared
        // and its reference dropped.
        dismissProgress();
        super.onDestroy();
        if (presenter != null) {
            presenter.clearFilters();
            presenter = null;
        }
    }
}
