/*
 * Holds one language's message template as a fixed set of three values (template id, template text
 * and language code), set once in the constructor and read through getters.
 */
package nd.sdp.android.im.sdk.multiLanguage;

/**
 * 一种语言的消息模板
 */
public class LanguageTemplate {
    private String mTemplateId;
    private String mTemplate;
    private String mLanguage;

    public LanguageTemplate(String templateId, String template, String language) {
        mTemplateId = templateId;
        mTemplate = template;
        mLanguage = language;
    }

    public String getTemplateId() {
        return mTemplateId;
    }

    public String getTemplate() {
        return mTemplate;
    }

    public String getLanguage() {
        return mLanguage;
    }
}
