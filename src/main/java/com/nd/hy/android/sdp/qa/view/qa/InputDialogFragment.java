/*
 * Base for one-field text dialogs. onCreateDialog builds an AlertDialog around an EditText set up
 * from the subclass's hint and text, and the send button passes the text to the subclass's submit.
 * The Observable that submit returns goes through the shared request helper. That helper runs it
 * on the io scheduler, calls onSubmitted on success and toasts the error message on failure.
 * request is static, so screens that are not dialogs reuse it.
 */
package com.nd.hy.android.sdp.qa.view.qa;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.service.DataLayer;
import com.nd.hy.android.sdp.qa.view.utils.ToastUtil;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 输入一段文字并提交的对话框（回答、回复）：提交成功后 onSubmitted，失败时提示原因
 */
public abstract class InputDialogFragment extends DialogFragment {

    /**
     * @return 输入框的提示
     */
    protected abstract String getHint();

    /**
     * @return 输入框原有的文字
     */
    protected String getText() {
        return null;
    }

    protected abstract Observable<String> submit(DataLayer.QaService service, String content);

    protected abstract void onSubmitted();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText input = new EditText(getActivity());
        // A fixed id lets Android's saved view state restore the typed text when the dialog is
        // recreated.
        input.setId(R.id.ele_qa_et_input);
        input.setHint(getHint());
        // A null text, which is the default, leaves the box empty.
        input.setText(getText());
        return new AlertDialog.Builder(getActivity())
                .setView(input)
                .setNegativeButton(R.string.ele_qa_cancel, null)
                .setPositiveButton(R.string.ele_qa_send, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is sent as typed, so an empty string is submitted too; the
                        // emitted id is ignored and only success matters.
                        request(submit(DataLayer.getInstance().getQaService(), input.getText().toString()), new Action1<String>() {
                            @Override
                            public void call(String id) {
                                onSubmitted();
                            }
                        });
                    }
                })
                .create();
    }

    /**
     * 在 io 线程请求，成功时主线程交给 onSuccess，失败时提示原因
     */
    public static <T> void request(Observable<T> observable, Action1<T> onSuccess) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.toast(AppContextUtil.getContext(), throwable.getMessage());
                    }
                });
    }
}
