/*
 * Binds an organization node row: expand icon, name, indentation by depth, an optional member
 * count and optional extras loaded asynchronously. Tapping the row sends the node id and adapter
 * position to the CheckChangeCallback. Expanded nodes go to onStateChanged, others to
 * onChildStateChanged with their parent id. Each bind cancels the previous extras load, and reset
 * does the same when the holder is released. A stale result therefore cannot paint a recycled row.
 * The extras map may supply a logo file id and a target page shown as a tappable intro.
 */
package com.nd.android.im.orgtree_ui.view.node;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.im.orgtree_ui.OrgTreeConfig;
import com.nd.android.im.orgtree_ui.callback.CheckChangeCallback;
import com.nd.android.im.orgtree_ui.model.TreeNode2;
import com.nd.android.im.orgtree_ui.tree.VisibleNode;
import com.nd.android.im.orgtree_ui.util.OrgTreeUtils;
import com.nd.android.im.orgtree_ui.view.BaseViewHolder;
import com.nd.app.factory.women.voice.R;
import com.nd.sdp.android.common.urlfactory.image.ImageUrlFactory;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

import rx.Subscriber;
import rx.Subscription;

/**
 * 组织节点视图，扩展信息从节点的KEA对象上读取：
 * org.es_tail_cmp  一个备注尾巴，放一个入口跳转到其他应用
 * org.es_logo_image  用于配置节点图标
 *
 */
public class OrgNodeViewHolder extends BaseViewHolder<TreeNode2> {

    private ImageView expandIcon;
    private ImageView logoView;
    private TextView labelView;
    private RelativeLayout contentLayout;
    private TextView introView;
    private TextView userCountView;


    /**
     * Holds the pending extras load of the current bind; replaced on each bind and cancelled
     * before reuse.
     */
    private Subscription subscription;

    /**
     * One placeholder drawable covers loading, an empty url and failure, and results are cached in
     * memory and on disk.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.org_node_logo_default)
            .showImageForEmptyUri(R.drawable.org_node_logo_default)
            .showImageOnFail(R.drawable.org_node_logo_default)
            .considerExifParams(true)
            .cacheInMemory(true)
            .cacheOnDisk(true).build();

    public OrgNodeViewHolder(View itemView) {
        super(itemView);
        contentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_content);
        expandIcon = (ImageView) itemView.findViewById(R.id.iv_node_expand);
        logoView = (ImageView) itemView.findViewById(R.id.iv_node_logo);
        labelView = (TextView) itemView.findViewById(R.id.id_node_label);
        introView = (TextView) itemView.findViewById(R.id.tv_node_intro);
        userCountView = (TextView) itemView.findViewById(R.id.tv_node_usercount);

        // The visibility is also set per bind below, so this only sets the starting state.
        if (OrgTreeConfig.isShowUserCount() == false) {
            userCountView.setVisibility(View.GONE);
        }

    }

    @Override
    public void bindItem(final VisibleNode<TreeNode2> visibleNode, final CheckChangeCallback callback) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (visibleNode.isNodeExpanded()) {
                    callback.onStateChanged(visibleNode.getId(), getLayoutPosition());
                } else {
                    // Parent id falls back to 0 when the visible node carries no tree node.
                    long parent = visibleNode.getNode() != null ? visibleNode.getNode().getData().getParentId() : 0;
                    callback.onChildStateChanged(visibleNode.getId(), parent, getLayoutPosition());
                }


            }
        });
        if (visibleNode.isExpanded()) {
            expandIcon.setImageResource(R.drawable.tree_node_icon_expand);
        } else {
            expandIcon.setImageResource(R.drawable.tree_node_icon_normal);
        }

        // Cancels the load from the previous bind so its onNext cannot write this node's views
        // with another node's logo or link.
        if (subscription != null) {
            subscription.unsubscribe();
        }

        // Hidden up front so a recycled row shows no old logo or intro until the new extras
        // arrive.
        logoView.setVisibility(View.GONE);
        introView.setVisibility(View.GONE);

        // 该特殊节点不加载扩展信息，也不显示人数
        if (visibleNode.getId() == 1234L) {
            // This id skips the extras load entirely, so the old subscription stays cancelled and
            // nothing is subscribed.
            userCountView.setVisibility(View.GONE);
        } else {
            subscription = visibleNode.getNode().getData().loadExtraInfo()
                    .subscribe(new Subscriber<Object>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(Object o) {
                            // The emitted value must be a Map; any other type fails the cast.
                            showNodeInfo((Map) o);
                        }

                        private void showNodeInfo(Map map) {
                            String logoFileId = (String) map.get("org.es_logo_image");
                            if (TextUtils.isEmpty(logoFileId)) {
                                //暂无机构图标
                                logoView.setVisibility(View.GONE);
                            } else {
                                logoView.setVisibility(View.VISIBLE);
                                // Builds a download url for the logo's file id at the 80 size.
                                String logoUrl = ImageUrlFactory.downUrl().dentryId(logoFileId).size(CsManager.CS_FILE_SIZE.SIZE_80.getSize()).url();
                                ImageLoader.getInstance().displayImage(logoUrl, logoView, imageOptions);
                            }

                            final String tailCmp = (String) map.get("org.es_tail_cmp");
                            // The intro appears only when the tail value is non-empty and
                            // AppFactory reports it as an available url; tapping opens that page.
                            if (TextUtils.isEmpty(tailCmp) || !AppFactory.instance().urlAvailable(tailCmp)) {
                                introView.setVisibility(View.GONE);
                            } else {
                                introView.setVisibility(View.VISIBLE);
                                introView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AppFactory.instance().goPage(introView.getContext(), tailCmp);
                                    }
                                });
                            }
                        }
                    });

            if (OrgTreeConfig.isShowUserCount()) {
                userCountView.setVisibility(View.VISIBLE);
                // The count text is the node data's getType value turned into a string.
                userCountView.setText(String.valueOf(visibleNode.getNode().getData().getType()));
            }
        }


        labelView.setText(visibleNode.getNode().getData().getName());
        if (OrgTreeUtils.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
            // Indent is 30 px per level below the first: depth 1 gives 0, depth 3 gives 60. It
            // goes on the left for LTR and on the right otherwise.
            contentLayout.setPadding((visibleNode.getDepth() - 1) * 30, 0, 0, 0);
        } else {
            contentLayout.setPadding(0, 0, (visibleNode.getDepth() - 1) * 30, 0);
        }
    }

    @Override
    public void reset() {
        super.reset();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
