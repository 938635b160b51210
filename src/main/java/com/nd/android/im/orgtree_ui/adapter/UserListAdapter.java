/*
 * Shows UserInfo rows in a RecyclerView, optionally followed by one "load more" footer. The footer
 * sits at position users.size(), exists only while hasLoadMore is set, and is bound to the
 * FinishCallback. Regular rows come from the SearchViewFactory and are bound to their user.
 * setUsers replaces the list and drops the footer when the new list is empty. appendUsers inserts
 * new rows after the last user, ahead of the footer.
 */
package com.nd.android.im.orgtree_ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.nd.android.im.orgtree_ui.callback.FinishCallback;
import com.nd.android.im.orgtree_ui.callback.SearchViewFactory;
import com.nd.android.im.orgtree_ui.view.ItemClickViewHolder;
import com.nd.android.im.orgtree_ui.view.UserInfoViewHolder;
import com.nd.app.factory.women.voice.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.org.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户列表适配器
 */
public class UserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final static int ITEM_NORMAL = 0;
    private final static int ITEM_FOOTER = 1;
    private List<UserInfo> users = new ArrayList<>();
    //是否有加载更多入口
    private boolean hasLoadMore;
    private Context context;
    //缺省ViewHolder，创建“加载更多”入口
    private FinishCallback itemHolderFactory;
    //提供指定的ViewHolder
    private SearchViewFactory dataCallback;

    public UserListAdapter(Context context, FinishCallback itemHolderFactory,
            SearchViewFactory dataCallback) {
        this.context = context;
        this.itemHolderFactory = itemHolderFactory;
        this.dataCallback = dataCallback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with three users and the footer on, positions 0 to 2 are users, 3 is the
        // footer, and getItemCount returns 4.
        return position == users.size() ? ITEM_FOOTER : ITEM_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer layout is inflated here. Normal rows must be UserInfoViewHolder instances,
        // because binding casts to that type.
        return viewType == ITEM_FOOTER ?
                new ItemClickViewHolder(LayoutInflater.from(context).inflate(R.layout.im_orgtree_item_loadmore, parent, false)) :
                dataCallback.createSearchView(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position test is the same as in getItemViewType, so each holder is cast to the type
        // that was created for it.
        if (position == users.size()) {
            ((ItemClickViewHolder) holder).bind(itemHolderFactory);
        } else {
            UserInfo userInfo = users.get(position);
            ((UserInfoViewHolder) holder).bind(userInfo);
        }
    }

    @Override
    public int getItemCount() {
        return hasLoadMore ? users.size() + 1 : users.size();
    }

    /**
     * 设置是否含有“加载更多”入口
     *
     * @param visible
     */
    public void setLoadMoreVisible(boolean visible) {
        // The insert or remove notice is posted at users.size(), the footer's slot after the last
        // user, whatever the flag was before.
        hasLoadMore = visible;
        if (hasLoadMore) notifyItemInserted(users.size());
        else notifyItemRemoved(users.size());
    }

    /**
     * 重置用户列表
     *
     * @param newUsers
     */
    public void setUsers(List<UserInfo> newUsers) {
        users.clear();
        // newUsers must be non-null, and its entries are copied into the adapter's own list.
        users.addAll(newUsers);
        // An empty result hides the footer; a non-empty one keeps the current flag.
        if (newUsers.isEmpty()) hasLoadMore = false;
        notifyDataSetChanged();
    }

    /**
     * 追加用户列表
     *
     * @param newUsers
     */
    public void appendUsers(List<UserInfo> newUsers) {
        // An empty list posts no notice. New rows are inserted starting at oldSize, the footer's
        // old slot, so the footer moves down behind them.
        if (!newUsers.isEmpty()) {
            final int oldSize = users.size();
            users.addAll(newUsers);
            notifyItemRangeInserted(oldSize, newUsers.size());
        }
    }
}
