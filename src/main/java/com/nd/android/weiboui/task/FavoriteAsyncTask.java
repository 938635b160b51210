/*
 * Sends a favorite or unfavorite request off the main thread and reports failure back on it.
 * doInBackground reads and updates the microblog's FavoriteInfo. The microblog must therefore
 * already have a server id, and for a cancel it must hold the favId saved by an earlier favorite.
 * onPostExecute shows a toast only on failure.
 */
package com.nd.android.weiboui.task;

import android.content.Context;
import android.os.AsyncTask;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.FavoriteInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.common.ToastUtils;

import utils.CollectUtils;

/**
 * 在收藏服务上收藏（action 0）或取消收藏（action 1）一条微博；收藏后记下收藏的 id，失败时提示
 */
public class FavoriteAsyncTask extends AsyncTask<Void, Void, Boolean> {

    private static final String MODULE_IDENTITY = "com.nd.social.weibo";

    private final MicroblogInfoExt mMicroblog;
    private final int mAction;
    private final Context mContext;

    public FavoriteAsyncTask(MicroblogInfoExt microblog, int action, Context context) {
        mMicroblog = microblog;
        mAction = action;
        mContext = context;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        FavoriteInfo favoriteInfo = mMicroblog.getFavoriteInfo();
        // Any action other than 1 is treated as a favorite.
        if (mAction == 1) {
            return CollectUtils.cancelFavorite(favoriteInfo.getFavId());
        }
        String id = mMicroblog.getId();
        // Only the first image is sent; a microblog with no images sends a null image.
        String image = mMicroblog.getMicroblogImages().isEmpty() ? null
                : mMicroblog.getMicroblogImages().get(0).getId();
        CollectUtils.FavoriteInfo result = CollectUtils.doFavorite(MODULE_IDENTITY, id,
                mContext.getString(R.string.weibo_module_name), null,
                "cmp://com.nd.social.weibo/weiboDetailPage?id=" + id, null, mMicroblog.getContent(), image, 0,
                mMicroblog.getArticle());
        if (result == null) {
            return false;
        }
        // favId is written from the worker thread; isFavorite and the count are not changed here.
        favoriteInfo.setFavId(result.getFavId());
        return true;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (!success) {
            ToastUtils.show(mContext, R.string.weibo_favorite_fail);
        }
    }
}
