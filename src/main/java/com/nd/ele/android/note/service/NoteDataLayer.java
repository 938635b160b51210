/*
 * Builds one lazily created Retrofit RestAdapter and exposes two API objects on it. NoteService
 * wraps the package-private NoteApi interface for single-note operations, and GateWayService is
 * the Retrofit interface itself, used for lists, user data and configuration. Both share an
 * endpoint whose URL is worked out from NOTE_HOST when Retrofit asks for it, and a Jackson
 * converter that turns an empty body into null. Every call returns an RxJava Observable; callers
 * add their own scheduler transformers.
 */
package com.nd.ele.android.note.service;

import com.nd.ele.android.note.model.Note;
import com.nd.ele.android.note.model.NoteBookVo;
import com.nd.ele.android.note.model.NoteForCreate;
import com.nd.ele.android.note.model.NoteForUpdate;
import com.nd.ele.android.note.model.NotePraise;
import com.nd.ele.android.note.model.NoteUserListVo;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.model.UcUserDisplayFacade;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.smartcan.frame.util.CloudHost;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import retrofit.Endpoint;
import retrofit.RestAdapter;
import retrofit.converter.ConversionException;
import retrofit.converter.JacksonConverter;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedInput;
import rx.Observable;

/**
 * 笔记的数据层：笔记服务（笔记的增删改查、点赞、摘抄、举报）与网关服务（列表、用户、配置），
 * 都指向笔记服务的地址（经云端设置解析）
 */
public class NoteDataLayer {

    /**
     * Passed to CloudHost.resolve to obtain the base address.
     */
    public static final String NOTE_HOST = "https://ele-note.elearning.example";

    /**
     * Built on the first getInstance call and reused afterwards; getInstance is synchronized, so
     * two threads cannot build two adapters.
     */
    private static NoteDataLayer sInstance;

    private final NoteService mNoteService;
    private final GateWayService mGateWayService;

    private NoteDataLayer(RestAdapter adapter) {
        mNoteService = new NoteService(adapter.create(NoteApi.class));
        // GateWayService is handed out as the Retrofit proxy itself, while NoteApi is wrapped by
        // NoteService, which adds the request bodies.
        mGateWayService = adapter.create(GateWayService.class);
    }

    public static synchronized NoteDataLayer getInstance() {
        if (sInstance == null) {
            RestAdapter adapter = new RestAdapter.Builder()
                    .setEndpoint(new Endpoint() {
                        @Override
                        public String getUrl() {
                            // Retrofit asks the endpoint for its URL when it builds requests, so
                            // the address comes from CloudHost.resolve at that point rather than
                            // being fixed when the adapter is built.
                            String url = CloudHost.resolve(NOTE_HOST);
                            // CloudHost.resolve must not return null here, or endsWith throws. One
                            // trailing slash is stripped because every path below starts with "/".
                            // For example, "x/" becomes "x", and a value ending in two slashes
                            // keeps one.
                            return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
                        }

                        @Override
                        public String getName() {
                            return "ele-note";
                        }
                    })
                    .setConverter(new JacksonConverter(ObjectMapperUtils.getMapperInstance()) {
                        // Returning null for an empty body lets delete, report and cancel-praise
                        // calls emit null instead of failing in the JSON parser; any non-empty
                        // body still goes through normal Jackson conversion.
                        @Override
                        public Object fromBody(TypedInput body, Type type) throws ConversionException {
                            // 删除、取消点赞等应答没有内容
                            return body.length() == 0 ? null : super.fromBody(body, type);
                        }
                    })
                    .build();
            sInstance = new NoteDataLayer(adapter);
        }
        return sInstance;
    }

    public NoteService getNoteService() {
        return mNoteService;
    }

    public GateWayService getGateWayService() {
        return mGateWayService;
    }

    /**
     * Retrofit interface for the single-note endpoints; it is package-private and reached through
     * NoteService.
     */
    interface NoteApi {

        @GET("/v1/notes/{note_id}")
        Observable<NoteVo> getNote(@Path("note_id") String noteId);

        @POST("/v1/notes")
        Observable<Note> addNote(@Body NoteForCreate note);

        @PUT("/v1/notes/{note_id}")
        Observable<Note> updateNote(@Path("note_id") String noteId, @Body NoteForUpdate note);

        @DELETE("/v1/notes/{note_id}")
        Observable<Void> deleteNote(@Path("note_id") String noteId);

        @POST("/v1/notes/{note_id}/praises")
        Observable<NotePraise> doPraise(@Path("note_id") String noteId, @Body Map<String, String> body);

        /**
         * Subscribers must allow a null NotePraise, since an empty response body is converted to
         * null.
         */
        @DELETE("/v1/notes/{note_id}/praises")
        Observable<NotePraise> cancelPraise(@Path("note_id") String noteId);

        @POST("/v1/notes/{note_id}/excerpts")
        Observable<Note> doNoteExcerpt(@Path("note_id") String noteId, @Body Map<String, String> body);

        @POST("/v1/notes/{note_id}/reports")
        Observable<Void> report(@Path("note_id") String noteId, @Body Map<String, String> body);
    }

    /**
     * 笔记服务；点赞、摘抄、举报以 {"note_id": 笔记 id} 为请求体
     */
    public static class NoteService {

        private final NoteApi mApi;

        NoteService(NoteApi api) {
            mApi = api;
        }

        public Observable<NoteVo> getNote(String noteId) {
            return mApi.getNote(noteId);
        }

        public Observable<Note> addNote(NoteForCreate note) {
            return mApi.addNote(note);
        }

        public Observable<Note> updateNote(String noteId, NoteForUpdate note) {
            return mApi.updateNote(noteId, note);
        }

        public Observable<Void> deleteNote(String noteId) {
            return mApi.deleteNote(noteId);
        }

        public Observable<NotePraise> doPraise(String noteId) {
            // The note id is sent twice: in the path and in an immutable one-entry body under
            // note_id.
            return mApi.doPraise(noteId, Collections.singletonMap("note_id", noteId));
        }

        public Observable<NotePraise> cancelPraise(String noteId) {
            return mApi.cancelPraise(noteId);
        }

        public Observable<Note> doNoteExcerpt(String noteId) {
            // Same body shape as doPraise; the response is read as a Note.
            return mApi.doNoteExcerpt(noteId, Collections.singletonMap("note_id", noteId));
        }

        public Observable<Void> report(String noteId) {
            // Same body shape as doPraise; the response body is expected empty and comes through
            // as null.
            return mApi.report(noteId, Collections.singletonMap("note_id", noteId));
        }
    }

    /**
     * 网关服务：当前用户、我的笔记与笔记本、一个目标（课程、资源）下的笔记、笔记功能的配置
     */
    public interface GateWayService {

        /**
         * The user is taken from the request itself, so no id is passed.
         */
        @GET("/v1/users/me")
        Observable<UcUserDisplayFacade> getCurrentUserInfo();

        /**
         * page and size are sent as query parameters.
         */
        @GET("/v1/users/me/notes")
        Observable<PageResult<NoteVo>> getMyAllNotes(@Query("page") int page, @Query("size") int size);

        /**
         * @return 笔记功能是否可用（viable）与用户笔记是否限制公开（user_note_limit）
         */
        @GET("/v1/users/me/note_config")
        Observable<Map<String, Boolean>> getNoteConfig();

        /**
         * @param apiVersion v1 或 v2（课程的两代接口）
         * @param keyword    为 null 时不按关键字过滤
         * @param orderBy    0 最新，1 最热
         */
        @GET("/{api_version}/targets/{target_id}/notes")
        Observable<PageResult<NoteVo>> searchNotes(@Path("api_version") String apiVersion, @Path("target_id") String targetId,
                                                   @Query("keyword") String keyword, @Query("order_by") int orderBy,
                                                   @Query("page") int page, @Query("size") int size);

        /**
         * course_type and count are sent as query parameters next to the target id in the path.
         */
        @GET("/v1/targets/{target_id}/note_users")
        Observable<NoteUserListVo> getNoteUserListVo(@Path("target_id") String targetId, @Query("course_type") int courseType,
                                                     @Query("count") int count);

        /**
         * page and size are sent as query parameters.
         */
        @GET("/v1/users/me/note_books")
        Observable<PageResult<NoteBookVo>> getMyNoteBooks(@Query("page") int page, @Query("size") int size);

        /**
         * The whole item list comes back in one response, with no page parameters.
         */
        @GET("/v1/note_books/{note_book_id}/items")
        Observable<List<NoteBookVo>> getNoteBookItems(@Path("note_book_id") String noteBookId, @Query("unit_id") String unitId);
    }
}
