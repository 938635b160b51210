/*
 * Shows the user's study rank in one TextView. The text is visible only when the rank module
 * status is 1 and a rank has arrived. setmRankStatus stores the status, and the observer from
 * getStudyDataObserver stores each rank received. Both then call showRank, so the two may come in
 * either order. requestStudyData and getStudyDataLoader only return the store's observables, and
 * the caller subscribes them with that observer.
 */
package com.nd.hy.android.elearning.mystudy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.elearning.mystudy.module.StudyRankVo;
import com.nd.hy.android.elearning.mystudy.store.MyStudyStore;

import rx.Observable;
import rx.Observer;

/**
 * 用户的学习排名：排行模块开启（状态 1）且取得排名时显示
 */
public class RankInfoView extends LinearLayout {

    protected final TextView mTvRank;
    private StudyRankVo mRank;
    private int mRankStatus;

    public RankInfoView(Context context) {
        this(context, null);
    }

    public RankInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.ele_mystudy_view_rank_info, this, true);
        mTvRank = (TextView) findViewById(R.id.tv_rank);
        // Called before any data arrives, while the status is 0 and the rank is null, so the text
        // starts hidden.
        showRank();
    }

    public Observable<StudyRankVo> requestStudyData() {
        return MyStudyStore.get().requestStudyRank();
    }

    /**
     * @return 本地已有的排名
     */
    public Observable<StudyRankVo> getStudyDataLoader() {
        return MyStudyStore.get().bindStudyRank();
    }

    public Observer<StudyRankVo> getStudyDataObserver() {
        return new Observer<StudyRankVo>() {
            @Override
            public void onCompleted() {
            }

            // Errors are dropped, leaving the last rank shown as it was.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(StudyRankVo rank) {
                mRank = rank;
                showRank();
            }
        };
    }

    /**
     * @param status  排行模块的状态，1 为开启
     * @param isCache 设置是否来自本地副本
     */
    public void setmRankStatus(int status, boolean isCache) {
        mRankStatus = status;
        showRank();
    }

    private void showRank() {
        // For example, status 1 with no rank yet hides the text, and status 0 hides it even when a
        // rank is held.
        boolean show = mRankStatus == 1 && mRank != null;
        mTvRank.setVisibility(show ? VISIBLE : GONE);
        if (show) {
            mTvRank.setText(getContext().getString(R.string.ele_mystudy_rank, mRank.getRank()));
        }
    }
}
