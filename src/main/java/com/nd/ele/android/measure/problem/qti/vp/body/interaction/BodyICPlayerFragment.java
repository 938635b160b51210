/*
 * Loads one quiz into a web view as an icplayer page whose URL is built from the cached project
 * code, the exam id, the quiz id at the stored position and the session id, with web auth
 * appended. newInstance writes the exam id, session id and position as arguments, and the @Restore
 * fields are keyed to those same names. afterCreate looks up the views, then forces landscape on
 * phones, then loads the page. initView must run before showQuiz because showQuiz hands mWebView
 * to WebViewDelegate.
 */
package com.nd.ele.android.measure.problem.qti.vp.body.interaction;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.webkit.WebViewClient;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.measure.problem.base.BasePbmFragment;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiCacheManager;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiPaperManager;
import com.nd.ele.android.measure.problem.qti.vp.widget.CustomWebView;
import com.nd.hy.android.e.exam.center.main.view.widget.LoadingAndTipView;
import com.nd.ele.android.measure.problem.utils.TokenUtil;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.ele.exam.data.config.ExamDataConfig;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.hy.android.webview.library.WebViewDelegate;
import com.nd.sdp.imapp.fix.Hack;

public class BodyICPlayerFragment extends BasePbmFragment {

    private static final String EXAM_ID = "exam_id";
    private static final String SESSION_ID = "session_id";
    private static final String POSITION = "position";
    /**
     * Format placeholders are, in order, project code, exam id, quiz id and session id; the query
     * already starts with '?', so later parameters are joined with '&'.
     */
    private static final String IC_PLAYER_RESOURCE_PART = "/%1$s/exam/%2$s/icplayer/index?inject=answerFlow&question_id=%3$s&session_id=%4$s&_lang_=zh_CN";

    /**
     * Keyed to the same argument names that newInstance writes.
     */
    @Restore(EXAM_ID)
    private String mExamId;
    @Restore(POSITION)
    private int mPosition;
    @Restore(SESSION_ID)
    private String mSessionId;

    private CustomWebView mWebView;
    private LoadingAndTipView mViewLoadingAndTip;

    public BodyICPlayerFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    public static BodyICPlayerFragment newInstance(String examId, String sessionId, int position) {
        return FragmentBuilder.create(new BodyICPlayerFragment())
                .putString(EXAM_ID, examId)
                .putString(SESSION_ID, sessionId)
                .putInt(POSITION, position)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_fragment_body_icplayer;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        Ln.d("position: " + mPosition);
        // View lookup comes first because showQuiz needs mWebView to be set.
        initView();
        setScreen();
        showQuiz();
    }

    public void showQuiz() {
        String quizPlayerUrl = generateICPlayerUrl(mPosition);
        Ln.d("position: %1$s;", mPosition);
        WebViewDelegate.target(mWebView)
                .defaultSettings()
                .disableZoom()
                .setWebViewClient(new WebViewClient())
                .go(quizPlayerUrl);

    }

    private void setScreen() {
        // Acts only while attached, so getActivity is not null, and only on non-pad devices; it
        // skips the call when landscape is already requested.
        if(isAdded() && !mIsPad && this.getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
    /**
     * 获取icplayer的url
     */
    private String generateICPlayerUrl(int position) {

        String projectCode = QtiCacheManager.getInstance().getProjectCode();
        // The position is turned into a quiz id through QtiPaperManager, so the paper must already
        // be loaded there.
        String quizId = QtiPaperManager.getQuizIdByIndex(position);

        // For project code p, exam e, quiz q and session s this gives
        // "/p/exam/e/icplayer/index?inject=answerFlow&question_id=q&session_id=s&_lang_=zh_CN".
        String resourcePart = String.format(IC_PLAYER_RESOURCE_PART, projectCode, mExamId, quizId, mSessionId);

        String webFrontBaseUrl = ExamDataConfig.getInstance().getWebFrontUrl();
        // The auth string is derived from the same base URL the page is loaded from.
        String auth = TokenUtil.getWebAuth(webFrontBaseUrl);

        // The resource part starts with '/', so it is joined to the base URL directly, and the
        // auth string follows after '&'.
        return webFrontBaseUrl + resourcePart + '&' + auth;
    }

    protected void initView() {
        mWebView = findView(R.id.webview);
        mViewLoadingAndTip = findView(R.id.view_loading_and_tip);
    }

}
