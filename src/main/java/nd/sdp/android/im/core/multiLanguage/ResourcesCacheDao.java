/*
 * Caches language resource strings and text templates for one current language, backed by database
 * reads and writes through MultiLanguageDbOperator. Lookups check memory first and query the
 * database only for ids not found, caching non-empty results. Saves put current-language entries
 * into memory and then write to the database. reset switches language, clearing both caches and
 * preloading all templates for the new one.
 */
package nd.sdp.android.im.core.multiLanguage;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.sdk.multiLanguage.LanguageResourceInfo;
import nd.sdp.android.im.sdk.multiLanguage.LanguageTemplate;

public class ResourcesCacheDao implements IResourceCacheDao {

    /**
     * Maps resource id to text for the current language; filled lazily by lookups and saves.
     */
    protected Map<String, String> mCachedRes = new HashMap<String, String>();
    /**
     * Maps template id to template text; filled eagerly by init for the current language.
     */
    protected ConcurrentHashMap<String, String> mCachedTemplate  = new ConcurrentHashMap<String, String>();

    private String mCurrentLanguage;

    public ResourcesCacheDao(String language) {
        mCurrentLanguage = language;
        // Templates are preloaded at construction, while resources load on demand.
        init(language);
    }

    protected void init(String language) {
        List<LanguageTemplate> templateList = MultiLanguageDbOperator.getAllLanguageTemplate(language);
        for (LanguageTemplate template : templateList) {
            mCachedTemplate.put(template.getTemplateId(), template.getTemplate());
        }
    }

    @Override
    public Map<String, String> getLanguageResources(String[] resIds) {
        Map<String, String> resultMap = new HashMap<String, String>();
        if (resIds != null && resIds.length != 0) {
            // The cache step puts every non-empty id into resultMap, with null for misses, and the
            // database step overwrites the misses it finds. E.g. ids {"a","b"} with only "a"
            // cached gives {a: text, b: null}, and only "b" is queried.
            String[] notMatchIds = getFromCache(resIds, resultMap);
            getFromDb(resultMap, notMatchIds);
        }
        return resultMap;
    }

    protected String[] getFromCache(String[] resIds, Map<String, String> resultMap) {
        String[] notMatchIds = new String[]{};
        if (resIds != null && resultMap != null && resIds.length != 0) {
            List<String> notMatchList = new ArrayList<String>();
            int length = resIds.length;

            for (int i = 0; i < length; ++i) {
                String resId = resIds[i];
                // Null or empty ids are skipped, so they appear neither in the result nor among
                // the misses.
                if (!TextUtils.isEmpty(resId)) {
                    String src = this.mCachedRes.get(resId);

                    // An id cached with an empty string counts as a miss and is looked up again.
                    if (TextUtils.isEmpty(src)) {
                        resultMap.put(String.valueOf(resId), null);
                        notMatchList.add(resId);
                    } else {
                        resultMap.put(String.valueOf(resId), src);
                    }

                    // The miss array is rebuilt after each non-empty id, so it reflects the list
                    // so far.
                    notMatchIds = new String[notMatchList.size()];
                    notMatchList.toArray(notMatchIds);
                }
            }

        }

        return notMatchIds;
    }

    protected void getFromDb(Map<String, String> resultMap, String[] notMatchResId) {
        if (resultMap != null && notMatchResId != null && notMatchResId.length > 0) {
            List<LanguageResourceInfo> infoList = MultiLanguageDbOperator.getLanguageResourceInfo(mCurrentLanguage, notMatchResId);

            for (LanguageResourceInfo info : infoList) {
                // Empty database texts are reported as null and never cached, so they are queried
                // again on the next lookup.
                if (TextUtils.isEmpty(info.getSrc())) {
                    resultMap.put(info.getResId(), null);
                } else {
                    resultMap.put(info.getResId(), info.getSrc());
                    this.mCachedRes.put(info.getResId(), info.getSrc());
                }
            }

        }
    }

    @Override
    public int saveLanguageResources(List<LanguageResourceInfo> infoList) {
        int result = 0;
        if (infoList != null && infoList.size() != 0) {
            ArrayList<LanguageResourceInfo> temp = new ArrayList<LanguageResourceInfo>();

            for (LanguageResourceInfo info : infoList) {
                // Entries with an empty id are dropped, and duplicates by equals are kept once in
                // first-seen order.
                if (!TextUtils.isEmpty(info.getId()) && !temp.contains(info)) {
                    temp.add(info);
                }
            }

            if (temp.size() != 0) {
                for (LanguageResourceInfo info : temp) {
                    // Only current-language entries enter memory, but every filtered entry goes to
                    // the database; the returned count is whatever saveOrUpdate reports.
                    if (this.mCurrentLanguage.equals(info.getLanguage())) {
                        this.mCachedRes.put(info.getResId(), info.getSrc());
                    }
                }

                result = MultiLanguageDbOperator.saveOrUpdate(temp);
            }

            return result;
        } else {
            return result;
        }
    }

    @Override
    public String getCurrentLanguage() {
        return this.mCurrentLanguage;
    }

    @Override
    public void reset(String language) {
        // Switching to the same language or to an empty one does nothing and keeps both caches
        // intact.
        if (!TextUtils.isEmpty(language) && !language.equals(this.mCurrentLanguage)) {
            this.mCurrentLanguage = language;
            this.mCachedRes.clear();
            this.mCachedTemplate.clear();
            this.init(language);
        }

    }

    @Override
    public String getLanguageTemplate(String templateId) {
        String result = null;
        if (!TextUtils.isEmpty(templateId)) {
            result = this.mCachedTemplate.get(templateId);
            // A cache miss or an empty cached template triggers one database lookup; a found
            // template is cached under its own template id.
            if (TextUtils.isEmpty(result)) {
                LanguageTemplate source = MultiLanguageDbOperator.getLanguageTemplate(templateId, this.mCurrentLanguage);
                if (source != null) {
                    this.mCachedTemplate.put(source.getTemplateId(), source.getTemplate());
                    result = source.getTemplate();
                }
            }
        }

        return result;
    }

    @Override
    public boolean saveLanguageTemplate(List<LanguageTemplate> templateList) {
        if (templateList != null && !templateList.isEmpty()) {

            for (LanguageTemplate languageTemplate : templateList) {
                // Only templates in the current language enter the memory cache, replacing a cached
                // one, but the whole list is written to the database.
                if (this.mCurrentLanguage.equals(languageTemplate.getLanguage())) {
                    this.mCachedTemplate.put(languageTemplate.getTemplateId(), languageTemplate.getTemplate());
                }
            }

            return MultiLanguageDbOperator.saveOrUpdateTemplate(templateList);
        } else {
            return false;
        }
    }
}
