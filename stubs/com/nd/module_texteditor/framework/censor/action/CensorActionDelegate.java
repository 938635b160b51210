// Stand-in for the text editor component's censor API (outside code no registry serves, see README):
// what checks an editor's text for sensitive words; it is called off the main thread.
package com.nd.module_texteditor.framework.censor.action;

import com.nd.module_texteditor.framework.censor.result.CensorResult;

public interface CensorActionDelegate {

    CensorResult censor(String text) throws Exception;
}
