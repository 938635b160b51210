/*
 * Extends the platform length filter so that any edit it shortens or rejects also shows a toast
 * stating the limit. Length is counted in UTF-16 chars, the same way String.length() counts.
 */
package com.nd.ele.android.note.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import com.nd.app.factory.women.voice.R;

/**
 * 限制输入的字数（String.length()），超出的部分截去并提示
 */
public class MaxToastInputFilter extends InputFilter.LengthFilter {

    private final Context mContext;
    private final int mMax;

    public MaxToastInputFilter(Context context, int max) {
        super(max);
        mContext = context;
        mMax = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // LengthFilter returns null when the edit fits unchanged and otherwise returns the part it
        // keeps, which may be empty. For example, with max 5 and 4 chars present, pasting 3 keeps
        // 1 and the toast shows.
        CharSequence result = super.filter(source, start, end, dest, dstart, dend);
        if (result != null) {
            ToastUtils.display(mContext, mContext.getString(R.string.ele_note_max_length_tip, mMax));
        }
        return result;
    }
}
