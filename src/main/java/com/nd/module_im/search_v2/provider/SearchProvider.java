package com.nd.module_im.search_v2.provider;

import android.content.Context;

import com.nd.module_im.search_v2.pojo.SearchResult;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索结果的一个来源
 */
public interface SearchProvider<T extends SearchResult> extends Serializable {
    /**
     * @return 与关键字匹配的结果（工作线程调用），关键字为空时为全部
     */
    List<T> search(Context context, String keyword);
}
