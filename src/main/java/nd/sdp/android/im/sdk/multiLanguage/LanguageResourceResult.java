/*
 * Holds the items array that Jackson deserializes as a list of string maps, and ignores unknown
 * JSON properties. parsStringList flattens those maps into one key-to-text map plus a list of
 * LanguageResourceInfo tagged with the given language.
 */
package nd.sdp.android.im.sdk.multiLanguage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 多语言，资源返回结果实体
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LanguageResourceResult {

    private List<LanguageResourceInfo> mInfoList;
    private Map<String, String> mInfoMaps;
    
    @JsonProperty(value = "items")
    private List<Map<String, String>> mItems;

    /**
     * 根据后台返回json进行数据解析;
     *
     * @param lang 语言
     */
    public void parsStringList(String lang) {

        // Both outputs are rebuilt on every call. Before the first call the getters return null;
        // when items is null or empty they return empty collections.
        mInfoList = new ArrayList<LanguageResourceInfo>();
        mInfoMaps = new HashMap<String, String>();
        if(mItems != null && mItems.size() > 0) {
            for (Map<String, String> resMap : mItems) {
                if (resMap != null && !resMap.isEmpty()) {
                    // putAll merges the maps in list order, so a key repeated later overwrites
                    // earlier text: [{a:x},{a:y}] gives a=y and a single info entry.
                    mInfoMaps.putAll(resMap);
                }
            }
            Set<String> keys = mInfoMaps.keySet();
            // Iteration follows HashMap order, so the info list order is unspecified and need not
            // match the JSON order.
            for (String key : keys) {
                LanguageResourceInfo languageResourceInfo =
                        new LanguageResourceInfo(lang, key, mInfoMaps.get(key));

                mInfoList.add(languageResourceInfo);
            }
        }
    }

    public List<LanguageResourceInfo> getInfoList() {
        return mInfoList;
    }

    public Map<String, String> getInfoMaps() {
        return mInfoMaps;
    }

    @JsonProperty(value = "items")
    public void setItems(List<Map<String, String>> items) {
        this.mItems = items;
    }

    public List<Map<String, String>> getItems() {
        return mItems;
    }
}
