/*
 * Static helpers that let a RecyclerView adapter show learning units as cards with a name and a
 * progress line. Every unit gets the same view type and layout, and binding reads fields from a
 * map conversion of the unit.
 */
package com.nd.hy.android.refactor.elearning.carlibrary;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.commons.data.ObjectMapperUtils;

import java.util.Map;

/**
 * 学习卡片：一个学习单元的一行（名称与学习进度）。单元为任一带 unit_name、progress 字段的对象；
 * 各场景（如 Scenes01）的卡片同此
 */
public final class LearningCard {

    public static final int VIEW_TYPE_UNIT = 0;

    private LearningCard() {
    }

    public static int getViewTypeByUnit(Object unit, String scene) {
        // Always the single unit type; neither unit nor scene affects it.
        return VIEW_TYPE_UNIT;
    }

    public static RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.el_card_item_learning, parent, false)) {
        };
    }

    @SuppressWarnings("unchecked")
    public static void bindViewHolder(Object unit, String scene, RecyclerView.ViewHolder holder) {
        // The unit must be convertible by the shared mapper; map keys follow its serialized field
        // names, and a missing unit_name shows as "null".
        Map<String, Object> fields = ObjectMapperUtils.getMapperInstance().convertValue(unit, Map.class);
        ((TextView) holder.itemView.findViewById(R.id.tv_card_name)).setText(String.valueOf(fields.get("unit_name")));
        // Missing progress shows 0; a Number is truncated, so 42.9 shows as 42, and a non-number
        // value throws ClassCastException.
        Object progress = fields.get("progress");
        ((TextView) holder.itemView.findViewById(R.id.tv_card_progress)).setText(holder.itemView.getContext()
                .getString(R.string.el_card_progress, progress == null ? 0 : ((Number) progress).intValue()));
    }
}
