/*
 * Abstract fragment that lists a replay's chat as plain strings in a ListView with a footer
 * button. loadPage asks IReplayChatHistroy for PAGE_SIZE messages starting at mOffset, on an IO
 * thread. It appends the results on the main thread and moves the offset on, and a short page
 * disables the footer. setReplayChatHistroy must be called before the view is created, or the
 * first load is skipped.
 */
package com.torsavio.chatroom.impl.im.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.torsavio.chatroom.core.im.bean.ChatFragmentAttr;
import com.torsavio.chatroom.core.im.presenter.IReplayChatHistroy;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The chat kept with a replay, page by page from its source (the footer loads the next page):
 * each message as its sender and text.
 */
public abstract class SmartReplayChatHistroyFragment extends Fragment {

    /**
     * Number of messages asked for per request, which is also the step mOffset moves by.
     */
    private static final int PAGE_SIZE = 20;

    private IReplayChatHistroy mReplayChatHistroy;
    private ArrayAdapter<String> mAdapter;
    private TextView mMore;
    /**
     * Index of the next message to fetch; it is reset to 0 each time the view is created.
     */
    private int mOffset;
    /**
     * Only one request runs at a time, because a new one cancels the last.
     */
    private Subscription mSubscription;

    public abstract ChatFragmentAttr getChatFragmentAttr();

    public void setReplayChatHistroy(IReplayChatHistroy replayChatHistroy) {
        mReplayChatHistroy = replayChatHistroy;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chatroom_fragment_replay_histroy, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView list = (ListView) view.findViewById(R.id.lv_replay_histroy);
        mMore = new TextView(view.getContext());
        mMore.setPadding(0, 30, 0, 30);
        mMore.setText(R.string.chatroom_replay_histroy_more);
        mMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPage();
            }
        });
        list.addFooterView(mMore);
        mOffset = 0;
        mAdapter = new ArrayAdapter<>(view.getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(mAdapter);
        loadPage();
    }

    private void loadPage() {
        if (mReplayChatHistroy == null) {
            return;
        }
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        // Fetching runs on Schedulers.io, and results arrive on the main thread, where the adapter
        // and footer are touched.
        mSubscription = mReplayChatHistroy.getHistoryMessages(mOffset, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ISDPMessage>>() {
                    @Override
                    public void call(List<ISDPMessage> messages) {
                        // A result that arrives after the view is gone is ignored, and the offset
                        // does not move.
                        if (getView() == null) {
                            return;
                        }
                        // The offset moves by a full page even when fewer messages came back; for
                        // example, after pages of 20 and 7 it is 40, but by then the footer is
                        // disabled.
                        mOffset += PAGE_SIZE;
                        for (ISDPMessage message : messages) {
                            String text = message instanceof ITextMessage ? ((ITextMessage) message).getText() : message.getRawMessage();
                            mAdapter.add(message.getSender() + ": " + text);
                        }
                        // A page shorter than PAGE_SIZE ends paging. An exactly full last page
                        // leaves the footer on, and the next tap's empty list disables it.
                        if (messages.size() < PAGE_SIZE) {
                            mMore.setText(R.string.chatroom_replay_histroy_no_more);
                            mMore.setEnabled(false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the offset stays, so tapping the footer again asks for the
                        // same page.
                        if (getView() != null) {
                            mMore.setText(R.string.chatroom_replay_histroy_fail);
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a pending request, so no callback runs against a destroyed view.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }
}
