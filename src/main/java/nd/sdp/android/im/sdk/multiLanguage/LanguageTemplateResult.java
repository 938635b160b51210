/*
 * Receives the items array from JSON through Jackson, ignoring unknown properties. It converts the
 * array into LanguageTemplate objects for one language.
 */
package nd.sdp.android.im.sdk.multiLanguage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 多语言模板数据，返回结果实体
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LanguageTemplateResult {
	
    @JsonProperty(value = "items")
    private List<Map<String, String>> mItems;

	@JsonProperty("items")
	public void setItems(List<Map<String, String>> items) {
		this.mItems = items;
	}

	public List<Map<String, String>> getItems() {
		return mItems;
	}

    /**
     * 将模板json转换为LanguageTemplate型数据列表;
     *
     * @param language 语种
     * @return 语言模板列表
     */
    public List<LanguageTemplate> parseLanguageTemplate(String language) {

        // Null items are skipped, and a key that appears in a later map replaces the earlier
        // value. A null items list yields an empty result.
        Map<String, String> tempMap = new HashMap<String, String>();
        if (mItems != null) {
            for(Map<String, String> item : mItems) {
            	if (item != null) {
            		tempMap.putAll(item);
            	}
            }
        }

        List<LanguageTemplate> languageTemplates = new ArrayList<LanguageTemplate>();

        // A new list is built on each call, ordered by HashMap iteration rather than JSON order,
        // with one template per distinct key.
        for (Map.Entry<String, String> entry : tempMap.entrySet()) {
            LanguageTemplate languageTemplate = new LanguageTemplate(entry.getKey(),
                    entry.getValue(), language);
            languageTemplates.add(languageTemplate);
        }

        return languageTemplates;
    }
}
