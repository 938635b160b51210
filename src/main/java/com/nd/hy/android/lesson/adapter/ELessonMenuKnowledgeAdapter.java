/*
 * Shows a course's knowledge tree as a RecyclerView menu on top of BaseKnowledgeAdapter. The
 * constructor flattens the tree with getDataForRecylerView, stores the result as the adapter data,
 * and then looks up the playing resource's index in that data. The data must therefore be set
 * before the index is computed. onCreateViewHolder builds a knowledge-point row or a resource row
 * from the view type, and each holder's bindData draws one node. clickResource closes the menu
 * popup and asks the knowledge list to scroll to the chosen resource before the superclass handles
 * the click.
 */
package com.nd.hy.android.lesson.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.util.device.ResourceUtils;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformResourceVo;
import com.nd.hy.android.lesson.core.model.tree.PlatformKnowledgeTree;
import com.nd.hy.android.lesson.core.model.tree.TreeNode;
import com.nd.hy.android.lesson.core.utils.ChapterUtil;
import com.nd.hy.android.lesson.core.utils.TreeUtil;
import com.nd.hy.android.lesson.core.views.chapter.holder.AbsViewHolder;
import com.nd.hy.android.lesson.view.tree.BaseKnowledgeAdapter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Map;

public class ELessonMenuKnowledgeAdapter extends BaseKnowledgeAdapter {

    public ELessonMenuKnowledgeAdapter(String courseId, PlatformResourceVo res, PlatformKnowledgeTree tree) {
        super(courseId);
        mKnowledgeTree = tree;
        // With a null tree the adapter data is set to null instead of failing here.
        setRealData(mKnowledgeTree != null ? mKnowledgeTree.getDataForRecylerView() : null);
        setCurrentPlayRes(res);
        // This runs after setRealData so the index points into the flattened knowledge data.
        setCurrentPlayIndex(TreeUtil.computeResourceIndex(getRealData(), res));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public AbsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AbsViewHolder holder = null;
        // View type 5 is a knowledge-point row and 6 a resource row. Any other type leaves the
        // holder null.
        switch (viewType) {
            case 5:
                holder = ELessonMenuKnowledgeAdapter.KnowledgeViewHolder.newInstance(parent);
                break;
            case 6:
                holder = ELessonMenuKnowledgeAdapter.KnowledgeResViewHolder.newInstance(parent);
                break;
        }
        return holder;
    }

    @Override
    public void clickResource(PlatformResourceVo resourceVo, int position) {
        MapScriptable map = new MapScriptable();
        map.put("resource", resourceVo);
        EventBus.postEvent("com.nd.hy.android.platform.course.DismissMenuPop");
        // The order matches the chapter menu, but here the scroll event goes to the knowledge
        // list.
        EventBus.postEvent("com.nd.hy.android.platform.course.KnowledgeListScrollToPosition", map);
        super.clickResource(resourceVo, position);
    }

    /**
     * Resource row for the knowledge menu. It draws like the chapter menu's resource row, but uses
     * its own layout and is bound through AbsViewHolder.bindData.
     */
    public static class KnowledgeResViewHolder extends AbsViewHolder {
        TextView tv;
        ImageView icon;

        public static KnowledgeResViewHolder newInstance(ViewGroup parent) {
            LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
            return new KnowledgeResViewHolder(mInflater.inflate(R.layout.e_lesson_menu_knowledge_list_item_res, parent, false));
        }

        public KnowledgeResViewHolder(View itemView) {
            super(itemView);

            icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv = (TextView) itemView.findViewById(R.id.tv_name);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void bindData(TreeNode treeNode, PlatformResourceVo resPlayNow, PlatformCourseInfo platformCourseInfo) {
            tv.setText(treeNode != null ? treeNode.getText() : "");
            // color19 marks the row whose resource equals resPlayNow, and color7 is used for all
            // other rows.
            tv.setTextColor(tv.getContext().getResources().getColor(resPlayNow != null && treeNode != null && resPlayNow.equals(treeNode.getResInfo()) ? R.color.color19 : R.color.color7));
            // Depth is clamped to 2..4 and reduced by one, giving indent levels 1..3: depth 1
            // gives 1, and depth 5 gives 3.
            int depth = treeNode != null ? treeNode.depth : 2;
            depth = Math.max(2, depth);
            depth = Math.min(4, depth) - 1;
            int live_status = -1;
            Map extendData = treeNode != null ? treeNode.getResInfo().getExData() : null;
            if (extendData != null) {
                if (extendData.get("live_status") instanceof Integer) {
                    live_status = (Integer) extendData.get("live_status");
                }
            }
            // A null node switches on -1 and clears the icon. Types 9 and 10 show the exercise
            // icon, 5 scorm, 3 web, 1 doc and 0 video. Type 17 picks a live icon from live_status:
            // 5 or 6 in preparation, 2 not provided, otherwise the plain icon.
            switch (treeNode != null ? treeNode.getResType() : -1) {
                case 9:
                case 10:
                    icon.setImageResource(R.drawable.e_lesson_ic_player_exercise);
                    break;
                case 5:
                    icon.setImageResource(R.drawable.e_lesson_ic_player_scorm);
                    break;
                case 3:
                    icon.setImageResource(R.drawable.e_lesson_ic_player_web);
                    break;
                case 1:
                    icon.setImageResource(R.drawable.e_lesson_ic_player_doc);
                    break;
                case 17:
                    if (live_status == 6 || live_status == 5) {
                        icon.setImageResource(R.drawable.e_lesson_ic_player_live_in_preparation);
                    } else if (live_status == 2) {
                        icon.setImageResource(R.drawable.e_lesson_ic_player_live_not_provide);
                    } else {
                        icon.setImageResource(R.drawable.e_lesson_ic_player_live);
                    }
                    break;
                case 0:
                    icon.setImageResource(R.drawable.e_lesson_ic_player_video);
                    break;
                default:
                    icon.setImageDrawable(null);
                    break;
            }
            ((LinearLayout.LayoutParams) icon.getLayoutParams()).leftMargin = ChapterUtil.getMarginValue(icon.getContext(), depth);
        }
    }

    /**
     * Knowledge-point row that shows only a title, indented by depth.
     */
    public static class KnowledgeViewHolder extends AbsViewHolder {

        public TextView tvKnowledgeName;

        public static ELessonMenuKnowledgeAdapter.KnowledgeViewHolder newInstance(ViewGroup parent) {
            LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
            return new ELessonMenuKnowledgeAdapter.KnowledgeViewHolder(mInflater.inflate(R.layout.e_lesson_menu_knowledge_list_item, parent, false));
        }


        public KnowledgeViewHolder(View itemView) {
            super(itemView);
            tvKnowledgeName = (TextView) itemView.findViewById(R.id.text);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void bindData(TreeNode data, PlatformResourceVo resPlayNow, PlatformCourseInfo platformCourseInfo) {
            // A null node clears both the text and the click listener, so a recycled row shows
            // nothing and does nothing.
            if (data == null) {
                itemView.setOnClickListener(null);
                tvKnowledgeName.setText("");
                return;
            }
            // Depth is capped at 4, raised to at least 1, then reduced by one, so the left margin
            // is 0, 10, 20 or 30 dp. For example, depth 3 gives 20 dp and depth 7 gives 30 dp.
            int depth = data.depth;
            depth = Math.min(4, depth);
            depth = Math.max(1, depth) - 1;
            ((RelativeLayout.LayoutParams) tvKnowledgeName.getLayoutParams()).leftMargin = ResourceUtils.dpToPx(tvKnowledgeName.getContext(), 10.0F) * depth;
            tvKnowledgeName.setText(data.getText());
        }


    }
}
