/*
 * Fills in the score area of an exam prepare page on top of the shared prepare base. After the
 * base fills in the common fields in refreshView, setScoreStatus picks one of two displays. If the
 * user's best attempt has a mark time, it shows that attempt's score and time spent. Otherwise it
 * shows the title and time views hidden and a status text chosen from the exam status code.
 * Pull-to-refresh, which the base turns off, is turned back on here.
 */
package com.nd.hy.android.e.exam.center.main.view.prepare.base;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.e.exam.center.data.model.ExamDetail;
import com.nd.hy.android.e.exam.center.data.model.UserExamData;
import com.nd.hy.android.e.exam.center.main.utils.ExamBusinessUtil;
import com.nd.hy.android.e.exam.center.main.utils.NumberUtils;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseGeneralPrepareFragment extends BasePrepareFragment {

    protected TextView mTvBestScoreTitle;
    protected TextView mTvScoreStatus;
    protected TextView mTvBestTime;

    public BaseGeneralPrepareFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
    }

    @Override
    public void onReadyResume() {
        super.onReadyResume();
        // super.onReadyResume has already read mIsOnPause to decide whether an interrupted refresh
        // must restart, so clearing it only after that call keeps the check working.
        if (mIsOnPause) {
            mIsOnPause = false;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        mTvBestScoreTitle = (TextView) findView(R.id.tv_best_score_title);
        mTvScoreStatus = (TextView) findView(R.id.tv_score_status);
        mTvBestTime = (TextView) findView(R.id.tv_best_time);
        // The base initView leaves the refresh layout disabled; this variant allows
        // pull-to-refresh.
        mSrlPrepare.setEnabled(true);
    }

    @Override
    public void refreshView(ExamDetail examDetail) {
        super.refreshView(examDetail);
        setScoreStatus(examDetail);
    }

    /**
     * The best score is shown only when the best attempt exists and has a non-empty mark time; an
     * attempt that is not yet marked falls through to the status text.
     */
    protected void setScoreStatus(ExamDetail examDetail) {
        UserExamData maxUserExamData = examDetail.getMaxUserExamData();
        String markTime = maxUserExamData != null ? maxUserExamData.getMarkTime() : null;
        if (!TextUtils.isEmpty(markTime)) {
            showBestScore(maxUserExamData, examDetail.getPassingScore());
        } else {
            showScoreState(examDetail.getStatus());
        }
    }

    protected void showBestScore(UserExamData maxUserExamData, int passScore) {
        mTvBestScoreTitle.setVisibility(View.VISIBLE);
        mTvBestTime.setVisibility(View.VISIBLE);
        mTvScoreStatus.setText(formatBestScoreSize(maxUserExamData.getScore()));
        // Alpha is reset to full because an earlier showScoreState call may have dimmed the same
        // view to 0.5.
        mTvScoreStatus.setAlpha(1f);
        mTvBestTime.setText(ExamBusinessUtil.formatRemainTime(getActivity(), maxUserExamData.getCostTimes()));
    }

    protected void showScoreState(int examStatus) {
        mTvBestScoreTitle.setVisibility(View.GONE);
        mTvBestTime.setVisibility(View.GONE);
        // Status 4, 8 and 112 show the joining text at full opacity; every other listed status
        // uses half opacity. An unlisted status leaves the text and alpha from the previous call
        // unchanged.
        switch (examStatus) {
            case 0:
                setScoreStatusText(R.string.hyeec_disabled, 0.5f);

                break;
            case 1:
                setScoreStatusText(R.string.hyeec_status_waiting, 0.5f);
                break;
            case 16: // 已参加，未阅卷
            case 80:
                setScoreStatusText(R.string.hyeec_status_wait_for_mark, 0.5f);
                break;
            case 64:
                setScoreStatusText(R.string.hyeec_status_end, 0.5f);
                break;
            case 4:
            case 112:
                setScoreStatusText(R.string.hyeec_status_joining, 1f);
                break;
            case 101:
                setScoreStatusText(R.string.hyeec_statue_time_out, 0.5f);
                break;
            case 8:
                setScoreStatusText(R.string.hyeec_status_joining, 1f);
                break;
            default:
                break;
        }
    }

    private void setScoreStatusText(int content,float alpha){
        mTvScoreStatus.setText(content);
        mTvScoreStatus.setAlpha(alpha);
    }

    private SpannableString formatBestScoreSize(float score) {
        String scoreStr = NumberUtils.decimalFormatScore(score, 1);
        String finalScoreStr = scoreStr + getString(R.string.hyeec_score_unit_en_null);
        SpannableString scoreSpan = new SpannableString(finalScoreStr);
        // Only the number is drawn at double size, not the unit suffix; for example, a formatted
        // score "85.5" gets the span over characters 0 to 4.
        scoreSpan.setSpan(new RelativeSizeSpan(2.0f), 0, scoreStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return scoreSpan;
    }

}
