package com.nd.hy.android.e.exam.center.main.view.result.exam;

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
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.e.exam.center.main.utils.MeasureSharePreUtil;
import com.nd.hy.android.e.exam.center.main.view.base.BaseDialogFragment;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

public class WrongCollectionTipDialogFragment extends BaseDialogFragment {

    /**
     * Fragment tag handed to safeShowDialogFragment, which uses it to identify this dialog in the
     * FragmentManager.
     */
    public static final String TAG = "WrongCollectionTipDialogFragment";
    private TextView mTvConfirmTitle;
    private TextView mTvConfirmContent;
    private TextView mTvConfirmCancel;
    private TextView mTvConfirmSure;

    public static void showDialog(FragmentManager fm) {
        DialogUtils.safeShowDialogFragment(fm, new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                return new WrongCollectionTipDialogFragment();
            }
        }, TAG);
    }

    /**
     * The preference key is the fixed prefix plus the current user id, so each user has a separate
     * flag; a missing key yields true, meaning a user who never saw the tip counts as first time.
     */
    public static boolean isFirstWrongQuestiotn(Context context) {
        return MeasureSharePreUtil.getInstatce(context).getBoolean("HYEEC_SP_KEY_WRONG_QUESTION" + UCManagerUtil.getUserId(), true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_dialog_fragment_loading_and_confirm;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        // The flag is cleared as soon as the dialog is created, not when the user taps the button,
        // so the tip counts as seen even if it is closed another way.
        MeasureSharePreUtil.getInstatce(getActivity()).setValue("HYEEC_SP_KEY_WRONG_QUESTION" + UCManagerUtil.getUserId(), false);
    }

    private void initView() {
        mTvConfirmTitle = findView(R.id.tv_confirm_title);
        mTvConfirmContent = findView(R.id.tv_confirm_content);
        mTvConfirmCancel = findView(R.id.tv_confirm_cancel);
        mTvConfirmSure = findView(R.id.tv_confirm_sure);
        // Title and cancel are hidden, leaving only the message and the confirm button that closes
        // the dialog.
        mTvConfirmTitle.setVisibility(View.GONE);
        mTvConfirmCancel.setVisibility(View.GONE);
        mTvConfirmContent.setText(getContent());
        mTvConfirmSure.setText(R.string.hyeec_i_know);
        mTvConfirmSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private SpannableString getContent() {
        String srcStr = AppContextUtil.getString(R.string.hyeec_wrong_collection_tip,
                AppContextUtil.getString(R.string.hyeec_wrong_collection));
        SpannableString content = new SpannableString(srcStr);
        // The span start is the index of "%s" in the unformatted template, and its length is the
        // inserted name, e.g. template "See %s" with name "My list" gives start 4 and end 11; this
        // relies on no other formatted text before the placeholder.
        int startPosition = AppContextUtil.getString(R.string.hyeec_wrong_collection_tip).indexOf("%s");
        content.setSpan(new ForegroundColorSpan(AppContextUtil.getColor(R.color.hyeec_color3)), startPosition,
                startPosition + AppContextUtil.getString(R.string.hyeec_wrong_collection).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return content;
    }


}
