// Stand-in for the text editor component's censor API (outside code no registry serves, see README):
// the outcome of a check, the sensitive words found in the text and the mode (REPLACE,
// FORBID_PROMPT, FORBID_HIGHLIGHT) in which the text is intercepted when any is found.
package com.nd.module_texteditor.framework.censor.result;

import java.util.List;

public class CensorResult {

    private final List<String> mSensitiveWords;
    private final String mCensorMode;

    public CensorResult(List<String> sensitiveWords, String censorMode) {
        mSensitiveWords = sensitiveWords;
        mCensorMode = censorMode;
    }

    public boolean isShouldIntercept() {
        return !mSensitiveWords.isEmpty();
    }

    public String getCensorMode() {
        return mCensorMode;
    }

    public List<String> getSensitiveWords() {
        return mSensitiveWords;
    }
}
