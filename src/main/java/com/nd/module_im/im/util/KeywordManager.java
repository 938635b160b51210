/*
 * Singleton that keeps the local keyword table in step with the server through a sequence ID
 * stored in shared preferences. sync fetches changes since that ID and applies them, and
 * getKeywords reads the table. Both catch every exception and only log it.
 */
package com.nd.module_im.im.util;

import com.nd.module_im.im.bean.Keyword;
import com.nd.module_im.im.bean.KeywordSync;
import com.nd.module_im.im.dao.GetKeywordsDao;
import com.nd.module_im.im.db.KeywordDbOperator;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.im.imUtils.IMSharedPreferenceUtils;

/**
 * 消息中的关键字：从服务端增量同步到IM库
 */
public enum KeywordManager {
    INSTANCE;

    private static final String TAG = "KeywordManager";
    private static final String KEY_SEQ_ID = "keyword_seq_id";

    /**
     * 自上次同步的seq_id取变化并存库（首次同步时整表替换）；需在工作线程调用
     */
    public void sync() {
        try {
            // 0 means never synced, so the whole table is replaced; any later ID applies upserts
            // and then deletions by key.
            long seqId = IMSharedPreferenceUtils.getLong(KEY_SEQ_ID, 0);
            KeywordSync sync = new GetKeywordsDao().get(seqId);
            // A null response leaves the stored ID as it is, so the next call retries from the
            // same point.
            if (sync == null) {
                return;
            }
            if (seqId == 0) {
                KeywordDbOperator.clearSaveAll(sync.getItems());
            } else {
                for (Keyword keyword : sync.getItems()) {
                    KeywordDbOperator.saveOrUpdate(keyword);
                }
                for (String key : sync.getDeleted()) {
                    KeywordDbOperator.delete(key);
                }
            }
            // Saved only after all writes succeed; an exception midway skips this, so the same
            // changes are fetched again next time.
            IMSharedPreferenceUtils.saveLong(KEY_SEQ_ID, sync.getSeqId());
        } catch (Exception e) {
            Logger.e(TAG, "sync keywords fail: " + e.getMessage());
        }
    }

    /**
     * @return 库中的关键字，读不到时为空
     */
    public List<Keyword> getKeywords() {
        try {
            return KeywordDbOperator.getAll();
        } catch (Exception e) {
            Logger.e(TAG, "read keywords fail: " + e.getMessage());
            // Read failures give an empty list rather than an exception.
            return new ArrayList<>();
        }
    }
}
