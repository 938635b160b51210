/*
 * Builds a Retrofit-backed CollectionService from the providers of DataClientModule and hands it
 * out. Each new DataLayer creates its own module and client. Callers such as the component
 * handlers and BaseFragment create a new DataLayer for each use, so no client is shared between
 * them.
 */
package com.nd.ele.collection.service.protocol;

import com.nd.ele.collection.data.CollectionInfo;
import com.nd.ele.collection.data.CollectionList;
import com.nd.ele.collection.service.inject.module.DataClientModule;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

import java.util.Map;

import retrofit.converter.Converter;
import rx.Observable;

/**
 * 收藏的数据层：接口由 DataClientModule 提供（同一客户端、转换、拦截与错误处理）
 */
public class DataLayer {

    private final CollectionService mCollectionService;

    public DataLayer() {
        DataClientModule module = new DataClientModule();
        Converter converter = module.provideConverter();
        // The converter is created once here and passed into the client built by
        // provideCollectionClientApi.
        mCollectionService = new CollectionService(module.provideCollectionClientApi(module.provideConfig(), module.providerLog(),
                converter, module.provideRequestInterceptor(), module.provideErrorHandler(), module.provideClient()));
    }

    public CollectionService getCollectionService() {
        return mCollectionService;
    }

    public static class CollectionService {

        private final CollectionClientApi mApi;

        /**
         * Package-private, so only code in this package, such as DataLayer, can create the
         * service.
         */
        CollectionService(CollectionClientApi api) {
            mApi = api;
        }

        /**
         * 当前用户的收藏
         *
         * @param source 来源（空为全部）
         * @param pageNo 页码，从 0 起
         */
        public Observable<CollectionList> getMyCollectionList(String source, int pageNo, int pageSize) {
            // The user id is read when this method is called, so the request uses whichever
            // account is logged in at that moment.
            return mApi.getMyCollectionList(UCManagerUtil.getUserId(), source, pageNo, pageSize);
        }

        public Observable<CollectionInfo> addCollection(Map<String, Object> collection) {
            return mApi.addCollection(collection);
        }

        public Observable<Void> deleteCollection(long favId) {
            return mApi.deleteCollection(favId);
        }
    }
}
