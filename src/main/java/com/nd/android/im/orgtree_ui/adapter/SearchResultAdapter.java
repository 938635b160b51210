/*
 * Lists OrgItem search results, highlighting every match of the current keyword in each name and
 * showing optional node-type and join-type labels. Whether those labels show is read once from
 * OrgTreeConfig at construction. Items sit in an internal list: setItems replaces it and
 * appendItems extends it, and both then notify a data-set change. Selection goes through the
 * hosting activity, which must implement SelectionCallback. The activity says whether an item is
 * checked by its timestamp. A click either hands the item over as the search result (in search
 * mode with a SelectNodeActivity) or toggles its check at that position.
 */
package com.nd.android.im.orgtree_ui.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.im.orgtree_ui.OrgTreeConfig;
import com.nd.android.im.orgtree_ui.activity.SelectNodeActivity;
import com.nd.android.im.orgtree_ui.callback.LayoutIdProvider;
import com.nd.android.im.orgtree_ui.callback.SelectionCallback;
import com.nd.android.im.orgtree_ui.model.OrgItem;
import com.nd.app.factory.women.voice.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * 搜索结果适配器
 *
 */
public class SearchResultAdapter extends BaseAdapter {
    private static final String TAG = SearchResultAdapter.class.getSimpleName();
    /**
     * Never null: entries are copied in from callers' lists rather than keeping their references.
     */
    private List<OrgItem> items = new LinkedList<>();
    private LayoutIdProvider layoutProvider;
    private boolean showNodeType;
    private boolean showJoinType;

    // 当前搜索关键字，在结果中高亮显示
    private String searchKeyword;
    // 是否是搜索模式，点击搜索结果时，需要特殊处理
    private boolean searchMode;

    public SearchResultAdapter(LayoutIdProvider provider) {
        layoutProvider = provider;
        // Both flags are captured here, so config changes made after construction do not reach
        // this adapter.
        showNodeType = OrgTreeConfig.showNodeType();
        showJoinType = OrgTreeConfig.showJoinType();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A null list simply empties the results.
     */
    public void setItems(List<OrgItem> itemList) {
        items.clear();
        if (itemList != null) {
            items.addAll(itemList);
        }
        notifyDataSetChanged();
    }

    /**
     * Neither this setter nor setKeyword notifies the list. They take effect at the next getView,
     * so call them before setItems or appendItems.
     */
    public void setSearchMode(boolean searchMode) {
        this.searchMode = searchMode;
    }

    public void setKeyword(String s) {
        searchKeyword = s;
    }

    public void appendItems(List<OrgItem> newItems) {
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    /**
     * 获取指定索引的实例
     *
     * @param index
     * @return
     */
    public OrgItem getItemAt(int index) {
        // Follows List.get, so an index outside 0..getCount()-1 throws IndexOutOfBoundsException.
        return items.get(index);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SearchResultViewHolder holder;
        // Views are looked up once per inflated row and cached through the row's tag, so later
        // binds reuse them.
        if (convertView == null) {
            holder = new SearchResultViewHolder();
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(layoutProvider.getSearchNodeItemViewLayoutId(), null);
            holder.icon = (ImageView) convertView.findViewById(R.id.id_treenode_icon);
            holder.label = (TextView) convertView.findViewById(R.id.id_treenode_label);
            holder.nodeType = (TextView) convertView.findViewById(R.id.tv_node_type);
            holder.joinType = (TextView) convertView.findViewById(R.id.tv_join_type);
            holder.divider = convertView.findViewById(R.id.v_divider);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_sel);
            convertView.setTag(holder);
        } else {
            holder = (SearchResultViewHolder) convertView.getTag();
        }

        OrgItem item = items.get(position);
        bindItemViews(holder, item);
        final OrgItem item1 = items.get(position);
        holder.label.setText(highlightKeyword(item1.getName()));
        // The context is unwrapped to its activity and cast, so a host that does not implement
        // SelectionCallback fails here with ClassCastException.
        final SelectionCallback selectionCallback = (SelectionCallback) StyleUtils
                .contextWrapperToActivity(parent.getContext());
        // Checked state is looked up by the item's timestamp, not its id.
        holder.checkBox.setChecked(selectionCallback.isCheck(item1.getTimestamp()));
        convertView.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                // Search mode alone is not enough to take this branch: the host must also be a
                // SelectNodeActivity, or the click just toggles the check.
                if (searchMode && selectionCallback instanceof SelectNodeActivity) {
                    selectionCallback.setSearchResult(item1);
                } else {
                    selectionCallback.checkOrUncheck(item1, position);
                }
            }
        });
        return convertView;
    }

    private void bindItemViews(SearchResultViewHolder holder, OrgItem item) {
        // If the layout lacks any of these three views, the type labels and divider keep whatever
        // state they had.
        if (holder.icon == null || holder.joinType == null || holder.nodeType == null) {
            return;
        }
        String typeText = item.getTitle();
        // Search rows never show the tree icon.
        holder.icon.setVisibility(View.GONE);
        if (showNodeType && !TextUtils.isEmpty(typeText)) {
            holder.nodeType.setText(typeText);
            holder.nodeType.setVisibility(View.VISIBLE);
        } else {
            holder.nodeType.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
        }
        // A join type is shown only when the item's id equals its timestamp, and the join type is
        // carried in depth. Example: both flags on, title "Dept", id equal to timestamp, depth 1.
        // The type label and divider become visible and the join label reads "join directly".
        if (showJoinType && item.getId() == item.getTimestamp()) {
            int joinType = item.getDepth();
            if (holder.nodeType.getVisibility() == View.VISIBLE) {
                holder.divider.setVisibility(View.VISIBLE);
            }
            holder.joinType.setVisibility(View.VISIBLE);
            if (joinType == 0) {
                holder.joinType.setText(R.string.orgtree_need_to_apply);
            } else if (joinType == 1) {
                holder.joinType.setText(R.string.orgtree_join_directly);
            } else {
                Logger.w(TAG, "Join type error!");
                holder.joinType.setText("");
            }
        } else if (showNodeType && !TextUtils.isEmpty(typeText)) {
            // INVISIBLE rather than GONE keeps the space, so type labels line up across rows.
            holder.joinType.setVisibility(View.INVISIBLE);
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.joinType.setVisibility(View.GONE);
        }
    }

    /**
     * Matches are found left to right and do not overlap, and case must match exactly. Example:
     * text "abab" with keyword "ab" gives spans [0,2) and [2,4); the next search, from 4, returns
     * -1 and ends the loop. A null or empty text gives an empty builder.
     */
    private SpannableStringBuilder highlightKeyword(String text) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // The text is appended whenever it is non-empty. The keyword is highlighted only when it
        // is non-empty too.
        if (!TextUtils.isEmpty(text)) {
            ssb.append(text);
        }
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(searchKeyword)) {
            int index = text.indexOf(searchKeyword, 0);
            int keywordLength = searchKeyword.length();
            while (index >= 0) {
                // The highlight colour is read from the application context's resources for each
                // match.
                ssb.setSpan(new ForegroundColorSpan(AppContextUtils.getContext()
                                .getResources()
                                .getColor(R.color.org_tree_header_tag_text_color)), index, index + keywordLength,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                index = text.indexOf(searchKeyword, index + keywordLength);
            }
        }
        return ssb;
    }

    /**
     * Filled once per inflated row and stored as the row's tag.
     */
    static class SearchResultViewHolder {
        ImageView icon;
        TextView label;
        TextView nodeType;
        TextView joinType;
        CheckBox checkBox;
        View divider;

        SearchResultViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
