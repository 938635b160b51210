/*
 * Shows the units of the study list, where each entry is either an EleStudyListItem or any other
 * object. An EleStudyListItem is drawn with the plain row layout; anything else is drawn as a
 * learning card. The view type picked in getItemViewTypeDefault decides which holder is created,
 * and binding checks the item's class again to fill it. A tap reaches the click listener only for
 * EleStudyListItem entries. A long press on any non-null entry posts that entry on the event bus
 * under EVENT_LONG_CLICK, and a footer retry asks the listener for the next page.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.elearning.mystudy.module.EleStudyListItem;
import com.nd.hy.android.elearning.mystudy.view.base.adapter.BaseTabAdapter;
import com.nd.hy.android.elearning.mystudy.view.mystudy.EleStudyMineOnClickListener;
import com.nd.hy.android.refactor.elearning.carlibrary.LearningCard;

import java.util.List;

/**
 * 我的学习的单元列表：旧界面各行为 EleStudyListItem（名称、必修标记、进度），新界面为学习卡片；
 * 点击打开学习对象，长按以 Vtevent_longclick 交出该行（取消报名），底部可加载更多
 */
public class EleStudyMineLearningAdapter extends BaseTabAdapter<Object> {

    /**
     * Event name that subscribers listen on for long-pressed entries; the payload is the raw item
     * of either kind.
     */
    public static final String EVENT_LONG_CLICK = "Vtevent_longclick";
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_CARD = 1;

    private final EleStudyMineOnClickListener mListener;
    private final boolean mIsNewUi;

    public EleStudyMineLearningAdapter(Context context, List<Object> data, EleStudyMineOnClickListener listener, boolean isNewUi) {
        super(context, data, null, true);
        mListener = listener;
        mIsNewUi = isNewUi;
    }

    @Override
    public int getItemViewTypeDefault(int position) {
        // Anything that is not an EleStudyListItem, null included, becomes a card row.
        return getItem(position) instanceof EleStudyListItem ? TYPE_ITEM : TYPE_CARD;
    }

    @Override
    public RecyclerView.ViewHolder getDefaultViewHolder(ViewGroup parent, int viewType) {
        // Card holders come from LearningCard with its unit view type, the same holders that
        // LearningCard.bindViewHolder fills when binding.
        final RecyclerView.ViewHolder holder = viewType == TYPE_ITEM
                ? new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ele_mystudy_item_study_unit, parent, false)) {
        }
                : LearningCard.createViewHolder(parent, LearningCard.VIEW_TYPE_UNIT);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time. Card entries fail the check below, so tapping
                // a card calls no listener here.
                Object item = getItem(holder.getAdapterPosition());
                if (item instanceof EleStudyListItem) {
                    mListener.onItemClick((EleStudyListItem) item);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Object item = getItem(holder.getAdapterPosition());
                if (item != null) {
                    EventBus.postEvent(EVENT_LONG_CLICK, item);
                }
                // Returning true only when an item was posted consumes the press; otherwise the
                // view treats the long press as not handled.
                return item != null;
            }
        });
        return holder;
    }

    @Override
    protected void onDefaultBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = getItem(position);
        if (!(item instanceof EleStudyListItem)) {
            // Cards are bound entirely by LearningCard with this scene string, and the row fields
            // below are skipped.
            LearningCard.bindViewHolder(item, "Scenes01", holder);
            return;
        }
        EleStudyListItem listItem = (EleStudyListItem) item;
        ((TextView) holder.itemView.findViewById(R.id.tv_unit_name)).setText(listItem.getObjectName());
        // GONE removes the tag's space as well, so rows for units that are not required close up
        // around the name.
        holder.itemView.findViewById(R.id.tv_unit_required).setVisibility(listItem.isShowRequiredTag() ? View.VISIBLE : View.GONE);
        TextView progress = (TextView) holder.itemView.findViewById(R.id.tv_unit_progress);
        progress.setVisibility(listItem.isShowProgress() ? View.VISIBLE : View.GONE);
        // The text is set even when hidden, so a rebound row that later shows progress never keeps
        // an earlier item's value.
        progress.setText(mContext.getString(R.string.el_card_progress, listItem.getProgress()));
    }

    @Override
    protected void onFooterRetry() {
        // The footer's retry is passed on as a load-more request to whoever owns the list.
        mListener.onBottomLoadMoreClick();
    }
}
