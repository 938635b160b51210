/*
 * Wraps the Retrofit-generated search service. EleSearchServiceManager builds the service and
 * passes it to the package-private constructor. Callers then turn a ChannelResourceFind into a GET
 * on the channel's find endpoint and receive an Observable of a list of per-channel results.
 */
package com.nd.hy.ele.android.search.request;

import com.nd.hy.ele.android.search.module.ChannelResourceFind;
import com.nd.hy.ele.android.search.module.ChannelResourceFindResult;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

/**
 * 学习搜索服务的客户端
 */
public class ClientApi {

    private final EleSearchService mService;

    ClientApi(EleSearchService service) {
        mService = service;
    }

    /**
     * 按资源名在频道中搜索一页资源
     */
    public Observable<List<ChannelResourceFindResult>> getChannelResourceResult(ChannelResourceFind find) {
        // find must not be null. Its fields are read once here, so later changes to it do not
        // alter this request.
        return mService.findChannelResources(find.getChannelId(), find.getResourceName(), find.getPageNumber(), find.getPageSize());
    }

    /**
     * 学习搜索服务（Retrofit 1.9）
     */
    interface EleSearchService {

        /**
         * Retrofit fills {channel_id} from the path argument and appends the three query
         * parameters.
         */
        @GET("/v1/channels/{channel_id}/resources/actions/find")
        Observable<List<ChannelResourceFindResult>> findChannelResources(@Path("channel_id") String channelId,
                                                                          @Query("resource_name") String resourceName,
                                                                          @Query("page_no") int pageNumber,
                                                                          @Query("page_size") int pageSize);
    }
}
