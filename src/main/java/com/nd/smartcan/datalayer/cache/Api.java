/*
 * Immutable identifier of an interface by namespace and name, with a flag for whether its results
 * differ by language. toString prints, for example, Api{ns.list, languageSensitive=false}.
 */
package com.nd.smartcan.datalayer.cache;

/**
 * 接口标识：命名空间、名字，以及结果是否随语言不同
 */
public class Api {

    private final String mNamespace;
    private final String mName;
    private final boolean mLanguageSensitive;

    public Api(String namespace, String name, boolean languageSensitive) {
        mNamespace = namespace;
        mName = name;
        mLanguageSensitive = languageSensitive;
    }

    public String getNamespace() {
        return mNamespace;
    }

    public String getName() {
        return mName;
    }

    public boolean isLanguageSensitive() {
        return mLanguageSensitive;
    }

    @Override
    public String toString() {
        return "Api{" + mNamespace + "." + mName + ", languageSensitive=" + mLanguageSensitive + "}";
    }
}
