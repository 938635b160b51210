/*
 * Shows a one-time tip about the wrong-question collection, tracked per user in shared
 * preferences. isFirstWrongQuestion reads a flag keyed by the user id that defaults to true.
 * Creating the dialog sets that flag to false, so the check reports true only until the dialog has
 * been shown once for that user. showDialog hands creation to DialogUtils.safeShowDialogFragment
 * under TAG.
 */
package com.nd.ele.exercise.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.exercise.utils.SharePrefUtil;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

/**
 * 错题集提示对话框
 */
public class WrongSetTipDialogFragment extends BaseDialogFragment {

    public static final String TAG = "WrongCollectionTipDialogFragment";


    private TextView mTvConfirmTitle;
    private TextView mTvConfirmContent;
    private TextView mTvConfirmCancel;
    private TextView mTvConfirmSure;

    public static void showDialog(FragmentManager fm) {
        DialogUtils.safeShowDialogFragment(fm, new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                return new WrongSetTipDialogFragment();
            }
        }, TAG);
    }

    /**
     * 是否是第一次做错题
     */
    public static boolean isFirstWrongQuestion(Context context) {
        // Default true means a user with no stored flag counts as first time; the key must stay
        // identical to the one written in afterCreate.
        return SharePrefUtil.getInstance(context).getBoolean("key_wrong_question" + UCManagerUtil.getUserId(), true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exercise_dialog_fragment_loading_and_confirm;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        // The flag is cleared as soon as the dialog is created, not when the user taps the button.
        SharePrefUtil.getInstance(getContext()).setValue("key_wrong_question" + UCManagerUtil.getUserId(), false);
    }


    private void initView() {


        mTvConfirmTitle = (TextView) findView(R.id.tv_confirm_title);
        mTvConfirmContent = (TextView) findView(R.id.tv_confirm_content);
        mTvConfirmCancel = (TextView) findView(R.id.tv_confirm_cancel);
        mTvConfirmSure = (TextView) findView(R.id.tv_confirm_sure);


        // The shared confirm layout is reused with the title and cancel hidden, leaving only the
        // content and one close button.
        mTvConfirmTitle.setVisibility(View.GONE);
        mTvConfirmCancel.setVisibility(View.GONE);


        mTvConfirmContent.setText(getContent());


        //关闭
        mTvConfirmSure.setText(R.string.ele_exercise_i_know);
        mTvConfirmSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    /**
     * @return tip text with the wrong collection name highlighted
     */
    private SpannableString getContent() {

        String str = AppContextUtil.getString(R.string.ele_exercise_wrong_collection_tip, AppContextUtil.getString(R.string.ele_exercise_wrong_collection));

        SpannableString s = new SpannableString(str);
        // The highlight starts where %s sits in the raw template, since formatting puts the name
        // there. For example, template "See %s" with name "Errors" gives i 4 and a span over 4 to
        // 10. This holds only when no other format text before %s changes length.
        int i = AppContextUtil.getString(R.string.ele_exercise_wrong_collection_tip).indexOf("%s");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(AppContextUtil.getColor(R.color.ele_exercise_color3));
        s.setSpan(colorSpan, i, i + AppContextUtil.getString(R.string.ele_exercise_wrong_collection).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }
}
