/*
 * Finds sensitive words in a text. Each subscription downloads the word list from the cloud host,
 * searches the text for every word and emits one result holding the original text and the match
 * ranges. getInstance keeps one shared filter, and getCensorWordObservable does the work only when
 * something subscribes, on the subscribing thread.
 */
package com.nd.android.censorsdk;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.android.censorsdk.bean.CensorWordListAndIndex;
import com.nd.android.censorsdk.bean.SensitiveWordBean;
import com.nd.smartcan.frame.util.CloudHost;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 敏感词过滤：敏感词表取自审核服务 /v1/sensitive_words（{"words":[...]}，没有时无敏感词），
 * 找出文字中每处敏感词的位置
 */
public class CensorFilter {
    public static final String WORDS_PATH = "/v1/sensitive_words";
    private static CensorFilter sInstance;

    public static synchronized CensorFilter getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CensorFilter();
        }
        return sInstance;
    }

    /**
     * @param bizType     业务类型
     * @param level       过滤级别
     * @param replacement 敏感词的替换字符
     * @param extra       附加参数
     * @return 发出一次检查结果；取不到词表时onError
     */
    public Observable<SensitiveWordBean> getCensorWordObservable(final String text, String bizType, int level,
                                                                 String replacement, String extra) {
        // call runs again for every subscriber, so each subscription downloads the list afresh.
        return Observable.create(new Observable.OnSubscribe<SensitiveWordBean>() {
            @Override
            public void call(Subscriber<? super SensitiveWordBean> subscriber) {
                try {
                    subscriber.onNext(new SensitiveWordBean(text, find(text, getWords())));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    // Any failure, such as a download error or a null text once the list holds a
                    // word, goes to onError instead of escaping.
                    subscriber.onError(e);
                }
            }
        });
    }

    private static List<String> getWords() throws Exception {
        List<String> words = new ArrayList<>();
        try {
            JsonNode list = new ObjectMapper().readTree(CloudHost.get(WORDS_PATH));
            for (JsonNode word : list.path("words")) {
                // Empty words are skipped because indexOf("") matches at every position and the
                // search loop would never advance.
                if (!word.asText().isEmpty()) {
                    words.add(word.asText());
                }
            }
        } catch (CloudHost.StatusException e) {
            // A 404 means no list exists and yields an empty list; any other status is rethrown.
            if (e.getStatus() != 404) {
                throw e;
            }
        }
        return words;
    }

    private static List<CensorWordListAndIndex> find(String text, List<String> words) {
        List<CensorWordListAndIndex> found = new ArrayList<>();
        for (String word : words) {
            // Matches of one word do not overlap: in "aaaa" the word "aa" is found at 0 and 2,
            // giving [0,2] and [2,4].
            for (int start = text.indexOf(word); start >= 0; start = text.indexOf(word, start + word.length())) {
                // Results are grouped by word in list order, not sorted by position, and ranges of
                // different words can overlap.
                found.add(new CensorWordListAndIndex(new int[]{start, start + word.length()}));
            }
        }
        return found;
    }
}
