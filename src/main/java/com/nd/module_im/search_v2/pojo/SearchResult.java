/*
 * A search hit that renders itself into a row: it supplies its title as an Observable, fills the
 * avatar and subtitle views, and exposes a key. It extends Serializable so it can be placed in a
 * Bundle or Intent.
 */
package com.nd.module_im.search_v2.pojo;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;

import rx.Observable;

/**
 * 一个搜索结果：可放进Intent中传给选择界面
 */
public interface SearchResult extends Serializable {
    Observable<CharSequence> getMainTitleObservable(Context context);

    void setAvatar(ImageView imageView);

    void setSubTitle(TextView textView);

    /**
     * @return 结果所指对象的id
     */
    String getKey();
}
