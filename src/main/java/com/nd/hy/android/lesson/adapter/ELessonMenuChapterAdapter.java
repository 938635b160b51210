/*
 * Shows an electronic course's chapter tree as a RecyclerView menu. The constructor passes the
 * tree to AbsChapterAdapter and records the playing resource and its index. onCreateViewHolder
 * picks one of three holder types by view type. onBindViewHolder passes each holder the node and
 * the playing resource through IData, then attaches a click listener that runs the default click
 * handling and logs an analytics event chosen by resource type. clickResource posts events that
 * close the menu popup and scroll the list to the chosen resource, then hands the click to the
 * superclass.
 */
package com.nd.hy.android.lesson.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.lesson.core.model.PlatformResourceVo;
import com.nd.hy.android.lesson.core.model.tree.PlatformChapterTree;
import com.nd.hy.android.lesson.core.model.tree.TreeNode;
import com.nd.hy.android.lesson.core.utils.ChapterUtil;
import com.nd.hy.android.lesson.core.utils.ConvertPlatformUtil;
import com.nd.hy.android.lesson.core.utils.CourseAnalyticsUtil;
import com.nd.hy.android.lesson.core.utils.TreeUtil;
import com.nd.hy.android.lesson.core.views.chapter.AbsChapterAdapter;
import com.nd.hy.android.lesson.core.views.chapter.IMenuAdapter;
import com.nd.hy.android.lesson.data.model.ResourceType;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Map;

/**
 * 电子课程的目录 adapter
 */
public class ELessonMenuChapterAdapter extends AbsChapterAdapter<RecyclerView.ViewHolder> implements IMenuAdapter {

    public ELessonMenuChapterAdapter(String courseId, PlatformResourceVo res, PlatformChapterTree tree) {
        super(courseId, tree);
        setCurrentPlayRes(res);
        // computeResourceIndex searches getRealData() for res, so it is called only after the
        // super call has received the tree.
        setCurrentPlayIndex(TreeUtil.computeResourceIndex(getRealData(), res));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void clickResource(PlatformResourceVo resourceVo, int position) {
        // Listeners receive both events before the superclass's clickResource runs: first the
        // popup dismissal, then the scroll request, which carries the resource under the key
        // "resource".
        MapScriptable map = new MapScriptable();
        map.put("resource", resourceVo);
        EventBus.postEvent("com.nd.hy.android.platform.course.DismissMenuPop");
        EventBus.postEvent("com.nd.hy.android.platform.course.ListViewScrollToPosition", map);
        super.clickResource(resourceVo, position);
    }

    /**
     * All three holders share this binding contract, so onBindViewHolder can pass the node and the
     * playing resource without knowing the holder class.
     */
    interface IData {

        void setData(TreeNode treeNode, PlatformResourceVo currentResPlay);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        // View type 1 is a chapter root, 2 a nested chapter and 3 a resource. Any other value
        // falls back to the root layout, so a holder is never null. Types 2 and 3 inflate the same
        // row layout.
        switch (viewType) {
            case 1:
                holder = new ChapterRootViewHolder(mInflater.inflate(R.layout.e_lesson_menu_list_item_chapter_root, parent, false));
                break;
            case 2:
                holder = new ChapterChildViewHolder(mInflater.inflate(R.layout.e_lesson_menu_list_item_res, parent, false));
                break;
            case 3:
                holder = new ResViewHolder(mInflater.inflate(R.layout.e_lesson_menu_list_item_res, parent, false));
                break;
            default:
                holder = new ChapterRootViewHolder(mInflater.inflate(R.layout.e_lesson_menu_list_item_chapter_root, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final TreeNode data = getDataItem(position);
        if (data == null) {
            return;
        }
        if (holder instanceof ELessonMenuChapterAdapter.IData) {
            ((ELessonMenuChapterAdapter.IData) holder).setData(data, getCurrentPlayRes());
        }
        // A new listener is set on every bind, so a recycled item view clicks with its current
        // node and position rather than those of an earlier row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // The default handling runs first. Analytics then depend on the converted type:
                // LESSON_EXERCISE logs a practice click, LESSON_QUIZ an evaluating click, and any
                // other type a view-content click that also passes the resource id. Nodes without
                // resource info log nothing.
                defaultDealClickEvent(data, position);
                PlatformResourceVo resourceVo = data.getResInfo();
                if (resourceVo != null) {
                    ResourceType resourceType = ConvertPlatformUtil.convertType(resourceVo.getType());
                    if (resourceType == ResourceType.LESSON_EXERCISE) {
                        CourseAnalyticsUtil.ele2CoursePracticeClick(mCourseId, resourceVo.getLessonId(), "");
                    } else if (resourceType == ResourceType.LESSON_QUIZ) {
                        CourseAnalyticsUtil.ele2CourseEvaluatingClick(mCourseId, resourceVo.getLessonId(), "");
                    } else {
                        CourseAnalyticsUtil.ele2CourseViewelecontentClick(mCourseId, resourceVo.getResourceId(), resourceVo.getLessonId(), "");
                    }
                }
            }
        });
    }

    /**
     * Row for one resource. It shows the resource's name, highlights the row when that resource is
     * the one playing, and picks an icon from the resource type and, for live items, the live
     * status.
     */
    public static class ResViewHolder extends RecyclerView.ViewHolder implements ELessonMenuChapterAdapter.IData {
        TextView tv;
        ImageView icon;

        public ResViewHolder(View itemView) {
            super(itemView);

            icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv = (TextView) itemView.findViewById(R.id.tv_name);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void setData(TreeNode treeNode, PlatformResourceVo currentResPlay) {
            tv.setText(treeNode != null ? treeNode.getText() : "");
            tv.setTextColor(tv.getContext().getResources().getColor(currentResPlay != null && treeNode != null && currentResPlay.equals(treeNode.getResInfo()) ? R.color.color19 : R.color.color7));
            // Depth is clamped to 2..4 and then reduced by one, giving an icon indent level of
            // 1..3. For example, depth 6 becomes 4 and then 3, and a null node uses 2 and ends at
            // 1.
            int depth = treeNode != null ? treeNode.depth : 2;
            depth = Math.max(2, depth);
            depth = Math.min(4, depth) - 1;
            // live_status stays -1 unless the resource's extra data holds an Integer under
            // "live_status". Values of other types are ignored, and -1 leads to the plain live
            // icon.
            int live_status = -1;
            Map extendData = treeNode != null ? treeNode.getResInfo().getExData() : null;
            if (extendData != null) {
                if (extendData.get("live_status") instanceof Integer) {
                    live_status = (Integer) extendData.get("live_status");
                }
            }
            // A null node switches on -1, which clears the icon like any other unknown type.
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
                    // Status 5 or 6 shows the in-preparation icon, status 2 the not-provided icon,
                    // and any other status the plain live icon.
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
                    // Clearing the image keeps a recycled row from showing the previous row's
                    // icon.
                    icon.setImageDrawable(null);
                    break;
            }
            ((LinearLayout.LayoutParams) icon.getLayoutParams()).leftMargin = ChapterUtil.getMarginValue(icon.getContext(), depth);
        }
    }

    /**
     * Nested chapter row. It reuses the resource row layout but hides the icon with INVISIBLE,
     * which keeps the icon's space, so the title lines up with resource rows at the same indent.
     * Depth is clamped the same way as in ResViewHolder.
     */
    public static class ChapterChildViewHolder extends RecyclerView.ViewHolder implements ELessonMenuChapterAdapter.IData {
        TextView tv;
        ImageView icon;

        public ChapterChildViewHolder(View itemView) {
            super(itemView);

            icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv = (TextView) itemView.findViewById(R.id.tv_name);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void setData(TreeNode treeNode, PlatformResourceVo currentResPlay) {
            tv.setText(treeNode != null ? treeNode.getText() : "");
            int depth = treeNode != null ? treeNode.depth : 2;
            depth = Math.max(2, depth);
            depth = Math.min(4, depth) - 1;
            icon.setVisibility(View.INVISIBLE);
            ((LinearLayout.LayoutParams) icon.getLayoutParams()).leftMargin = ChapterUtil.getMarginValue(icon.getContext(), depth);
        }
    }

    /**
     * Top-level chapter row that sets only the title, with no indent or highlight.
     */
    public static class ChapterRootViewHolder extends RecyclerView.ViewHolder implements ELessonMenuChapterAdapter.IData {
        TextView tv;


        public ChapterRootViewHolder(View itemView) {
            super(itemView);

            tv = (TextView) itemView.findViewById(R.id.tv_name);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void setData(TreeNode treeNode, PlatformResourceVo currentResPlay) {
            tv.setText(treeNode != null ? treeNode.getText() : "");
        }
    }
}
