// Stand-in for the text editor component's censor API (outside code no registry serves, see README):
// the progress of an editor's sensitive-word check.
package com.nd.module_texteditor.framework.censor.action;

import com.nd.module_texteditor.framework.censor.result.CensorResult;

public interface CensorProgressListener {

    void onCensorStart();

    void onCensorResult(CensorResult result);

    void onCensorFailure(Throwable throwable);
}
