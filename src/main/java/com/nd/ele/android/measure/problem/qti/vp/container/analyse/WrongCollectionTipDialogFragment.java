/*
 * Dialog shown the first time wrong-question collection is used. isFirstWrongQuestiotn reads a
 * shared-preference flag that defaults to true. Creating the dialog writes false to that flag, so
 * later checks return false. The shared confirm layout is cut down to a content line and one
 * button that dismisses. In that line, the inserted collection name is coloured.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.analyse;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.measure.problem.base.BasePbmDialogFragment;
import com.nd.hy.android.e.exam.center.main.utils.MeasureSharePreUtil;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * 首次点击‘错题收集’提示dialog
 */
public class WrongCollectionTipDialogFragment extends BasePbmDialogFragment {

    /**
     * Used as the fragment tag when showing, identifying this dialog in the FragmentManager.
     */
    public static final String TAG = "WrongCollectionTipDialogFragment";

    private TextView mTvConfirmTitle;
    private TextView mTvConfirmContent;
    private TextView mTvConfirmCancel;
    private TextView mTvConfirmSure;

    /**
     * 展示dialog
     */
    public static void showDialog(FragmentManager manager) {
        // Creation goes through a builder so DialogUtils decides whether the show is carried out.
        DialogUtils.safeShowDialogFragment(manager, new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                WrongCollectionTipDialogFragment dialogFragment = new WrongCollectionTipDialogFragment();
                return dialogFragment;
            }
        }, TAG);
    }

    /**
     * 判断是否首次进入“错题收集”
     */
    public static boolean isFirstWrongQuestiotn(Context context) {
        // True when the key has never been written, meaning the tip has not been shown yet.
        return MeasureSharePreUtil.getInstatce(context).getBoolean("HYEE_SP_KEY_WRONG_QUESTION", true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_dialog_fragment_loading_and_confirm;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        // The flag is cleared on creation, not on the button tap, so however the dialog closes, it
        // is not offered again.
        MeasureSharePreUtil.getInstatce(getActivity()).setValue("HYEE_SP_KEY_WRONG_QUESTION", false);
    }

    private void initView() {
        mTvConfirmTitle = findView(R.id.tv_confirm_title);
        mTvConfirmContent = findView(R.id.tv_confirm_content);
        mTvConfirmCancel = findView(R.id.tv_confirm_cancel);
        mTvConfirmSure = findView(R.id.tv_confirm_sure);
        // The title and cancel views of the shared layout are hidden, leaving only the message and
        // a single acknowledge button.
        mTvConfirmTitle.setVisibility(View.GONE);
        mTvConfirmCancel.setVisibility(View.GONE);
        mTvConfirmContent.setText(getContent());
        mTvConfirmSure.setText(R.string.hyee_i_know);
        mTvConfirmSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private SpannableString getContent() {
        // The collection name is formatted into the tip template.
        String srcStr = AppContextUtil.getString(R.string.hyee_wrong_collection_tip, AppContextUtil.getString(R.string.hyee_wrong_collection));
        SpannableString content = new SpannableString(srcStr);
        // The highlight begins where "%s" sits in the unformatted template; the span is right only
        // when that first "%s" is the spot that receives the name.
        int startPosition = AppContextUtil.getString(R.string.hyee_wrong_collection_tip).indexOf("%s");
        // This is the span's end index, not its length: with "%s" at 4 and a 6-character name, the
        // span covers 4 to 10.
        int length = AppContextUtil.getString(R.string.hyee_wrong_collection).length() + startPosition;
        // With exclusive bounds, text inserted at either edge of the span later does not take the
        // colour.
        content.setSpan(new ForegroundColorSpan(AppContextUtil.getColor(R.color.hyee_color_3)), startPosition, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return content;
    }

}
