// Stand-in for the text editor's censor plug-in (outside code no registry serves, see README): finds
// the words of the censor service's sensitive-word list in a text, as the sensitive-word SDK
// (com.nd.android.censorsdk) does, and intercepts in the mode the list gives. The list is
// {"censor_mode": "REPLACE" | "FORBID_PROMPT" | "FORBID_HIGHLIGHT", "words": [...]} at
// /v1/sensitive_words on the cloud stand-in; with no list nothing is intercepted.
package com.nd.module_texteditor_censor_plugin.sdk;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.module_texteditor.framework.censor.action.CensorActionDelegate;
import com.nd.module_texteditor.framework.censor.result.CensorResult;
import com.nd.smartcan.frame.util.CloudHost;

import java.util.ArrayList;
import java.util.List;

public class DefaultCensorActionDelegate implements CensorActionDelegate {

    public static final String WORDS_PATH = "/v1/sensitive_words";

    @Override
    public CensorResult censor(String text) throws Exception {
        JsonNode list;
        try {
            list = new ObjectMapper().readTree(CloudHost.get(WORDS_PATH));
        } catch (CloudHost.StatusException e) {
            if (e.getStatus() != 404) {
                throw e;
            }
            return new CensorResult(new ArrayList<String>(), null);
        }
        List<String> found = new ArrayList<>();
        for (JsonNode word : list.path("words")) {
            if (!word.asText().isEmpty() && text.contains(word.asText())) {
                found.add(word.asText());
            }
        }
        return new CensorResult(found, list.path("censor_mode").asText());
    }
}
