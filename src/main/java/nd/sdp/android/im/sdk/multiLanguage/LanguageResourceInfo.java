/*
 * A language, resource id and source triple that is not changed after construction; its identity
 * is a derived database key rather than its individual fields.
 */
package nd.sdp.android.im.sdk.multiLanguage;

import android.text.TextUtils;

/**
 * 一条多语言资源
 */
public class LanguageResourceInfo {
    private String mLanguage;
    private String mResId;
    private String mSrc;

    public LanguageResourceInfo(String language, String resId, String src) {
        mLanguage = language;
        mResId = resId;
        mSrc = src;
    }

    /**
     * @return 库中的主键：语言与资源id，资源id为空时为空
     */
    public String getId() {
        // e.g. "en" and "r1" give "en_r1"; an empty or null resource id gives "" whatever the
        // language.
        if (TextUtils.isEmpty(mResId)) {
            return "";
        }
        return mLanguage + "_" + mResId;
    }

    public String getLanguage() {
        return mLanguage;
    }

    public String getResId() {
        return mResId;
    }

    public String getSrc() {
        return mSrc;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LanguageResourceInfo)) {
            return false;
        }
        // Compares only the derived id, so src is ignored and every entry with an empty resource
        // id equals every other such entry.
        return TextUtils.equals(getId(), ((LanguageResourceInfo) o).getId());
    }

    @Override
    public int hashCode() {
        return getId().hashCode();
    }
}
