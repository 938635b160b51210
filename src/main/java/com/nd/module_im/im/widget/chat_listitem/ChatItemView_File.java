/*
 * File content of a chat item: shows the file name and a readable size taken from the message's
 * file.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.module_im.R;

import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 文件消息：显示文件名与大小
 */
public class ChatItemView_File extends ChatItemView_Base {
    private TextView mTvName;
    private TextView mTvSize;

    public ChatItemView_File(Context context, boolean isSelf) {
        super(context, isSelf);
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.im_chat_list_item_file, parent, false);
        mTvName = (TextView) view.findViewById(R.id.tv_chat_file_name);
        mTvSize = (TextView) view.findViewById(R.id.tv_chat_file_size);
        return view;
    }

    @Override
    protected void bindContent(@NonNull ISDPMessage message) {
        // The cast assumes an IFileMessage. MessageViewFactory.getViewType gives the file type
        // only to IFileMessage messages that are not recalled, video, picture or audio.
        ISDPFile file = ((IFileMessage) message).getFile();
        mTvName.setText(file.getName());
        // The size in bytes is turned into a short text with a unit by the platform's Formatter.
        mTvSize.setText(Formatter.formatFileSize(getContext(), file.getFilesize()));
    }
}
