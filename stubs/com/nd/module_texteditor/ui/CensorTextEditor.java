// Stand-in for the text editor component's CensorTextEditor (outside code no registry serves, see
// README): an EditText whose text is checked for sensitive words by its censor delegate, off the main
// thread. When the text is intercepted, REPLACE masks each word found with as many "*", and
// FORBID_HIGHLIGHT colours them in the highlight colour.
package com.nd.module_texteditor.ui;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import com.nd.module_texteditor.framework.censor.action.CensorActionDelegate;
import com.nd.module_texteditor.framework.censor.action.CensorProgressListener;
import com.nd.module_texteditor.framework.censor.result.CensorResult;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CensorTextEditor extends EditText {

    private CensorActionDelegate mDelegate;
    private int mCheckStrategy;
    private int mHighlightColor;

    public CensorTextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCensorActionDelegate(CensorActionDelegate delegate) {
        mDelegate = delegate;
    }

    /** The component's check-strategy flags; the stand-in checks the whole text whatever they are. */
    public void setCheckStragtegy(int checkStrategy) {
        mCheckStrategy = checkStrategy;
    }

    public void setCensorHighlightTextColor(int color) {
        mHighlightColor = color;
    }

    public void getEditDataWithCensorCheckAsync(final CensorProgressListener listener) {
        listener.onCensorStart();
        final String text = getText().toString();
        Observable.fromCallable(new Callable<CensorResult>() {
            @Override
            public CensorResult call() throws Exception {
                return mDelegate.censor(text);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CensorResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onCensorFailure(e);
                    }

                    @Override
                    public void onNext(CensorResult result) {
                        if (result.isShouldIntercept()) {
                            mark(result);
                        }
                        listener.onCensorResult(result);
                    }
                });
    }

    private void mark(CensorResult result) {
        Editable editable = getText();
        for (String word : result.getSensitiveWords()) {
            for (int at = editable.toString().indexOf(word); at >= 0; at = editable.toString().indexOf(word, at + word.length())) {
                if ("REPLACE".equals(result.getCensorMode())) {
                    editable.replace(at, at + word.length(), new String(new char[word.length()]).replace('\0', '*'));
                } else if ("FORBID_HIGHLIGHT".equals(result.getCensorMode())) {
                    editable.setSpan(new ForegroundColorSpan(mHighlightColor), at, at + word.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }
}
