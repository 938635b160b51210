/*
 * Feeds the tree manager's visible nodes to a ListView, one row per node, indented by depth and
 * mirrored for right-to-left layouts. Each row shows an expand icon, the item name, and optional
 * node-type and join-type labels. The two label flags are read from OrgTreeConfig at construction.
 * Clicking the row reports an expand or collapse to the CheckChangeCallback. The checkbox toggles
 * selection through the hosting activity, which must implement SelectionCallback. Every call reads
 * getVisibleNodes() afresh, so the adapter holds no node list of its own.
 */
package com.nd.android.im.orgtree_ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.im.orgtree_ui.OrgTreeConfig;
import com.nd.android.im.orgtree_ui.callback.CheckChangeCallback;
import com.nd.android.im.orgtree_ui.callback.LayoutIdProvider;
import com.nd.android.im.orgtree_ui.callback.SelectionCallback;
import com.nd.android.im.orgtree_ui.model.OrgItem;
import com.nd.android.im.orgtree_ui.tree.TreeManager;
import com.nd.android.im.orgtree_ui.tree.VisibleNode;
import com.nd.android.im.orgtree_ui.util.OrgTreeUtils;
import com.nd.app.factory.women.voice.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * 树列表适配器
 *
 */
public class TreeNodeAdapter extends BaseAdapter {
    private final static String TAG = TreeNodeAdapter.class.getSimpleName();
    private TreeManager treeData;//树视图
    //节点监听器
    private CheckChangeCallback nodeListener;//树监听接口
    private LayoutIdProvider layoutProvider;
    /**
     * Both label flags are captured once here, so config changes made later do not reach this
     * adapter.
     */
    private boolean showNodeType;
    private boolean showJoinType;

    public TreeNodeAdapter(TreeManager treeData, CheckChangeCallback nodeListener,
            LayoutIdProvider provider) {
        this.treeData = treeData;
        this.nodeListener = nodeListener;
        this.layoutProvider = provider;
        this.showNodeType = OrgTreeConfig.showNodeType();
        this.showJoinType = OrgTreeConfig.showJoinType();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getCount() {
        return treeData.getVisibleNodes().size();
    }

    /**
     * 获取指定索引的树节点
     *
     * @param index
     * @return
     */
    public VisibleNode getNode(int index) {
        // Index must lie within 0..getCount()-1, as List.get throws otherwise.
        return treeData.getVisibleNodes().get(index);
    }

    @Override
    public Object getItem(int position) {
        return getNode(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so ids shift whenever nodes above a row expand or collapse.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final VisibleNode node = getNode(position);
        View view = buildNodeView(node, position, convertView, parent);
        //本地化的适配方式
        if (OrgTreeUtils.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
            // Indent is (depth - 1) × 20dp on the start side, with 2dp elsewhere. Example: depth 3
            // gives 40dp, and depth 1 gives no indent.
            view.setPadding((node.getDepth() - 1) * dipToPx(20), dipToPx(2), dipToPx(2),
                    dipToPx(2));
        } else {
            // In right-to-left layouts the same indent moves to the right-hand padding.
            view.setPadding(dipToPx(2), dipToPx(2), (node.getDepth() - 1) * dipToPx(20),
                    dipToPx(2));
        }
        return view;
    }

    private int dipToPx(int dip) {
        // Converts through the application context, not the row's own context.
        return OrgTreeUtils.dip2px(AppContextUtils.getContext(), dip);
    }

    //添加节点及监听器
    private View buildNodeView(final VisibleNode<OrgItem> node, final int position,
            View convertView, ViewGroup parent) {
        TreeNodeViewHolder holder;
        Context mCtx = parent.getContext();
        if (convertView == null) {
            // Inflating with the parent but without attaching gives the row the parent's layout
            // params, while the ListView keeps control of adding it.
            convertView = LayoutInflater.from(mCtx)
                    .inflate(layoutProvider.getNodeTreeItemViewLayoutId(), parent, false);
            holder = new TreeNodeViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.id_treenode_icon);
            holder.label = (TextView) convertView.findViewById(R.id.id_treenode_label);
            holder.nodeType = (TextView) convertView.findViewById(R.id.tv_node_type);
            holder.joinType = (TextView) convertView.findViewById(R.id.tv_join_type);
            holder.divider = convertView.findViewById(R.id.v_divider);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_sel);
            convertView.setTag(holder);
        } else {
            holder = (TreeNodeViewHolder) convertView.getTag();
        }
        // Rows are reused, so the icon's visibility and image are set again on every bind.
        holder.icon.setVisibility(View.VISIBLE);
        if (node.isExpanded()) {
            holder.icon.setImageResource(R.drawable.tree_node_icon_expand);
        } else {
            holder.icon.setImageResource(R.drawable.tree_node_icon_normal);
        }
        bindNodeExtras(holder, node);
        //当前节点实例
        final OrgItem item = node.getNode().getData();
        holder.label.setVisibility(View.VISIBLE);
        holder.label.setText(item.getName());
        convertView.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                //当前节点的展开状态标识
                if (node.isNodeExpanded()) {
                    nodeListener.onStateChanged(node.getId(), -1);
                } else {
                    long depId = 0;
                    if (node.getNode() != null) {
                        depId = item.getId();
                    }
                    nodeListener.onChildStateChanged(node.getId(), depId, -1);
                }
            }
        });
        // Same activity cast as in the search list, so the host must implement SelectionCallback.
        final SelectionCallback selectionCallback = (SelectionCallback) StyleUtils
                .contextWrapperToActivity(parent.getContext());
        // Here checked state is looked up by the visible node's id.
        holder.checkBox.setChecked(selectionCallback.isCheck(node.getId()));
        // Only the checkbox changes selection; a tap elsewhere on the row goes to the
        // expand/collapse handler above.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time.
                selectionCallback.checkOrUncheck(item, position);
            }
        });
        return convertView;
    }

    private void bindNodeExtras(TreeNodeViewHolder holder, VisibleNode<OrgItem> node) {
        // Layouts without type labels skip all the extras. The divider is used below without its
        // own check.
        if (holder.nodeType == null || holder.joinType == null) {
            return;
        }
        final OrgItem item = node.getNode().getData();
        String nodeTypeText = item.getTitle();
        if (showNodeType && !TextUtils.isEmpty(nodeTypeText)) {
            holder.nodeType.setText(nodeTypeText);
            holder.nodeType.setVisibility(View.VISIBLE);
        } else {
            holder.nodeType.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
        }
        // The join label depends on the tree node's checked flag. Example: showNodeType off,
        // showJoinType on, node checked, depth 0. The type label and divider go GONE, the divider
        // stays hidden because the type label is not visible, and the join label reads "need to
        // apply".
        if (showJoinType && node.getNode().isChecked()) {
            // getDepth() carries the join type here. 0 shows "need to apply", 1 shows "join
            // directly", and any other value logs a warning and clears the text.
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
        } else {
            // With no join label, INVISIBLE keeps the space next to a shown type label so rows
            // line up; otherwise the join label collapses to GONE.
            holder.divider.setVisibility(View.INVISIBLE);
            if (showNodeType && !TextUtils.isEmpty(nodeTypeText)) {
                holder.joinType.setVisibility(View.INVISIBLE);
            } else {
                holder.joinType.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Built once per inflated row and kept in the row's tag.
     */
    private final static class TreeNodeViewHolder {
        ImageView icon;
        TextView label;
        TextView nodeType;
        TextView joinType;
        CheckBox checkBox;
        View divider;

        private TreeNodeViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
