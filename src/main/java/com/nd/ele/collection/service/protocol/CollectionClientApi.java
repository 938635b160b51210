/*
 * Retrofit 1 declaration of the collection endpoints. Each call returns an Observable, and path
 * segments are filled from the annotated parameters.
 */
package com.nd.ele.collection.service.protocol;

import com.nd.ele.collection.data.CollectionInfo;
import com.nd.ele.collection.data.CollectionList;

import java.util.Map;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

/**
 * 收藏服务：用户的收藏列表，收藏与删除（以请求的用户凭证认定用户）
 */
public interface CollectionClientApi {

    /**
     * page and size go into the query string. When source is null, Retrofit 1 leaves that query
     * parameter out.
     */
    @GET("/v0.1/users/{user_id}/favorites")
    Observable<CollectionList> getMyCollectionList(@Path("user_id") String userId, @Query("source") String source,
                                                   @Query("page") int page, @Query("size") int size);

    /**
     * The map is serialized by the client's converter as the JSON body.
     */
    @POST("/v0.1/favorites")
    Observable<CollectionInfo> addCollection(@Body Map<String, Object> collection);

    /**
     * Void fits the empty delete response, which JsonConverter turns into null.
     */
    @DELETE("/v0.1/favorites/{fav_id}")
    Observable<Void> deleteCollection(@Path("fav_id") long favId);
}
