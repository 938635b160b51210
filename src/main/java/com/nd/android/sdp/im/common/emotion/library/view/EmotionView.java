/*
 * A grid listing EmotionManager's emotion codes as plain text items; tapping one inserts its code
 * into the target EditText at the cursor.
 */
package com.nd.android.sdp.im.common.emotion.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.android.sdp.im.common.emotion.library.IEmotionEventV2;

/**
 * 表情面板：库中的表情，点一个把它的表情码插入输入框
 */
public class EmotionView extends GridView {
    public EmotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param columns 每行几个表情
     * @param event   商城表情的发送（库中没有商城表情）
     * @param target  插入表情的输入框
     */
    public void init(int columns, IEmotionEventV2 event, final EditText target) {
        setNumColumns(columns);
        // The codes are copied once when init runs, so emotions added later show up only after
        // init is called again.
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1,
                EmotionManager.getInstance().getEmotionCodes());
        setAdapter(adapter);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Inserts at the selection start, so any selected text is kept and the code goes
                // in front of it.
                target.getText().insert(target.getSelectionStart(), adapter.getItem(position));
            }
        });
    }
}
