/*
 * Replaces each ${id} placeholder in message content with that id's resource text in the current
 * app language. Content with no placeholder is emitted at once, unchanged. Otherwise replace runs
 * on the io scheduler and its result is delivered on the main thread. replace collects every id,
 * loads them in one DAO query, then rewrites the matches, and the shared DAO is created or reset
 * whenever the app language changes.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.support.v4.util.Pair;
import android.text.SpannableStringBuilder;

import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nd.sdp.android.im.core.multiLanguage.ResourcesCacheDao;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 多语言消息：内容中的${资源id}换为应用语言的多语言资源
 */
public class MultiLanguageItemPresenter {
    /**
     * Group 1 is the text between ${ and }; for example, "Hi ${greet}" yields the id greet.
     */
    private static final Pattern RES_PATTERN = Pattern.compile("\\$\\{([^}]+)\\}");
    private static ResourcesCacheDao sCacheDao;

    /**
     * @return 替换后的内容；first为false表示内容有多语言资源被替换，没有时为原内容与true
     */
    public static Observable<Pair<Boolean, CharSequence>> getReplaceObservable(ISDPMessage message, final CharSequence content) {
        // Null or placeholder-free content skips the worker thread and is emitted with true.
        if (content == null || !RES_PATTERN.matcher(content).find()) {
            return Observable.just(Pair.create(true, content));
        }
        return Observable.fromCallable(new Callable<Pair<Boolean, CharSequence>>() {
            @Override
            public Pair<Boolean, CharSequence> call() {
                return replace(content);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private static Pair<Boolean, CharSequence> replace(CharSequence content) {
        List<String> resIds = new ArrayList<>();
        Matcher matcher = RES_PATTERN.matcher(content);
        while (matcher.find()) {
            resIds.add(matcher.group(1));
        }
        // One query covers every id; an id that occurs twice is passed twice.
        Map<String, String> resources = getCacheDao().getLanguageResources(resIds.toArray(new String[0]));
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        // Matches are taken again on a separate string copy, so the found offsets stay fixed while
        // the builder is edited.
        matcher = RES_PATTERN.matcher(builder.toString());
        List<int[]> ranges = new ArrayList<>();
        List<String> values = new ArrayList<>();
        while (matcher.find()) {
            String value = resources.get(matcher.group(1));
            // An id with no resource keeps its ${id} text in place.
            if (value != null) {
                ranges.add(new int[]{matcher.start(), matcher.end()});
                values.add(value);
            }
        }
        // Replacing from the last match back keeps the earlier offsets valid. For "${a} ${b}", the
        // range 5..9 for b is replaced first, then 0..4 for a.
        for (int i = ranges.size() - 1; i >= 0; i--) {
            builder.replace(ranges.get(i)[0], ranges.get(i)[1], values.get(i));
        }
        // first is true only when no placeholder was replaced.
        return Pair.create(ranges.isEmpty(), (CharSequence) builder);
    }

    /**
     * Synchronized because replace calls this from io threads. The language is read again on each
     * call, so a language change resets the cached DAO before the next lookup.
     */
    private static synchronized ResourcesCacheDao getCacheDao() {
        String language = AppFactory.instance().getAppLanguageType();
        if (sCacheDao == null) {
            sCacheDao = new ResourcesCacheDao(language);
        } else if (!language.equals(sCacheDao.getCurrentLanguage())) {
            sCacheDao.reset(language);
        }
        return sCacheDao;
    }
}
