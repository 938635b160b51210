/*
 * A sample screen whose buttons exercise the collection feature. Two buttons open collection list
 * pages, five save a collection, and one deletes a collection by id. Link, text, image and video
 * collections are built inside IAddCollection callbacks and passed to
 * addCollection(IAddCollection), which runs the callback on the IO scheduler and reports its
 * ResultEntry on the main thread. The last save button instead fires a synchronous save event with
 * a raw MapScriptable. Save and delete results write mCollectionId, and the delete button sends
 * whatever id that field holds at the time.
 */
package com.nd.ele.collection.view.sample;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.collection.data.ImageCollection;
import com.nd.ele.collection.data.LinkCollection;
import com.nd.ele.collection.data.ResultEntry;
import com.nd.ele.collection.data.TextCollection;
import com.nd.ele.collection.data.VideoCollection;
import com.nd.ele.collection.util.EleCollectionUitl;
import com.nd.ele.collection.view.base.BaseFragment;
import com.nd.ele.collection.view.base.SchedulerFactory;
import com.nd.module_collections.sdk.bean.Capture;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;

public class SampleTestFragment extends BaseFragment {
    /**
     * Prefix that is joined with an id to form the source id. For example, E_TRAIN_COLLECT +
     * TRAIN_ID is used by the link save, and the raw map save puts a different id after the same
     * prefix.
     */
    public static final String E_TRAIN_COLLECT = "eLearning-e-train-"; //来源id格式 eLearning-e-train-
    /**
     * Only the typed link collection uses this id, through setSourceId.
     */
    public static final String TRAIN_ID = "6fff5245-70db-4732-a9ec-78879b78a3e7"; //训练唯一ID
    /**
     * State shared by all handlers. It is written on the main thread by save and delete results,
     * and read on the IO thread when the delete event is built.
     */
    public long mCollectionId; //收藏id

    @Override
    protected int getLayoutId() {
        // The layout must hold every button id looked up in bindListeners, since each findView
        // result is cast and given a listener without a null check.
        return R.layout.ele_collect_sample_fragment_test;
    }


    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // Runs after the base class setup so that bindListeners can look up the views of the
        // layout from getLayoutId.
        bindListeners();
    }

    private void bindListeners() {
        Button btnEleCollectionList = (Button) findView(R.id.btn_ele_collection_list);
        btnEleCollectionList.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppFactory.instance().goPage(getContext(), "cmp://com.nd.sdp.component.e101-collection/collection_list");
            }
        });
        Button btnSocialCollectionList = (Button) findView(R.id.btn_social_collection_list);
        btnSocialCollectionList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppFactory.instance().goPage(getContext(), "cmp://com.nd.sdp.component.e101-collection/social_collection_list");
            }
        });

        Button btnAddLinkCollection = (Button) findView(R.id.btn_add_link_collection);
        btnAddLinkCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The builder is not run here. addCollection defers it to the IO scheduler, so the
                // blocking save call stays off the main thread.
                addCollection(new IAddCollection() {
                    @Override
                    public ResultEntry getCollectionObse() {
                        LinkCollection collection = new LinkCollection();
                        // The millisecond timestamp makes the title of each repeated save
                        // different.
                        collection.setTitle("跳转 " + System.currentTimeMillis());//标题
                        collection.setIcon("http://pic2.cxtuku.com/00/14/60/b2517dacae51.jpg");//logo
                        collection.setText("跳转收藏主页 <img src=\"http://${cs_host}/v0.1/download?path=/qa_content_huayu_cs/train/1326/webconfirm.png\" /> 测试跳转收藏主页测试跳转收藏主页测试跳转收藏主页测试跳转收藏主页测试跳转收藏主页测试跳转收藏主页测试跳转收藏主页测试跳转收藏主页测试跳转收藏主页测试");//<img src=>文本
                        collection.setLink("cmp://com.nd.social.collection/collection_main_page?tag=%s");//跳转链接
                        collection.setLinkWeb("http://web.example/onetest/train/ee2aceea-4ad8-45b3-bdfe-1e2d818a6331");//web端跳转
                        collection.setImgUrl("https://images.example/s/p/84/802e34f7488042b18a16eaed7c1b24d1.jpg");//图片
                        // The source id is the prefix followed by the training id, giving
                        // "eLearning-e-train-" plus TRAIN_ID.
                        collection.setSourceId(E_TRAIN_COLLECT + TRAIN_ID); //来源id
                        // The util call returns its ResultEntry directly, and addCollection's
                        // subscriber turns it into a message on the main thread.
                        return EleCollectionUitl.addLinkCollection(getContext(), collection);
                    }
                });
            }
        });


        Button btnDeleteCollection = (Button) findView(R.id.btn_delete_collection);
        btnDeleteCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The delete event is fired synchronously inside create on the IO scheduler, and
                // its response array is observed on the main thread.
                Observable.create(new Observable.OnSubscribe<MapScriptable[]>() {
                    @Override
                    public void call(final Subscriber<? super MapScriptable[]> subscriber) {
                        MapScriptable data = new MapScriptable<>();
                        // Sends the id from the latest save or delete response, or the field
                        // default of 0 if none has arrived yet.
                        data.put("fav_id", mCollectionId);
                        // triggerEventSync returns an array of response maps, and only the first
                        // element is read below.
                        MapScriptable[] result = AppFactory.instance().triggerEventSync(getContext(), "ele_collection_delete_event_sync", data);
                        subscriber.onNext(result);
                    }
                }).subscribeOn(SchedulerFactory.getIoScheduler()).observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Action1<MapScriptable[]>() {
                            @Override
                            public void call(MapScriptable[] mapScriptables) {
                                if (mapScriptables != null && mapScriptables.length > 0) {
                                    // The response values are cast and unboxed directly to Boolean
                                    // and Long.
                                    boolean result = (Boolean) mapScriptables[0].get("result");
                                    // The returned fav_id replaces mCollectionId before the result
                                    // flag is checked.
                                    mCollectionId = (Long) mapScriptables[0].get("fav_id");
                                    if (result) {
                                        // Only a true result shows a message, so a false result or
                                        // an empty array passes silently.
                                        showMessage("删除成功--" + mCollectionId);
                                    }
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Errors raised while firing the event are shown using the
                                // throwable's message text.
                                showMessage(throwable.getMessage());

                            }
                        });

            }
        });


        Button btnAddTextCollection = (Button) findView(R.id.btn_add_text_collection);
        btnAddTextCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same deferred path as the link save, but builds a plain text collection with no
                // source id or link.
                addCollection(new IAddCollection() {
                    @Override
                    public ResultEntry getCollectionObse() {
                        TextCollection collection = new TextCollection();
                        collection.setTitle("文本"); //标题
                        collection.setIcon("http://pic2.cxtuku.com/00/14/60/b2517dacae51.jpg"); //logo
                        collection.setText("文本测试");//文本
                        // Returns the ResultEntry of the text save for addCollection to report.
                        return EleCollectionUitl.addTextCollection(getContext(), collection);
                    }
                });

            }
        });
        Button btnAddImageCollection = (Button) findView(R.id.btn_add_image_collection);
        btnAddImageCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCollection(new IAddCollection() {
                    @Override
                    public ResultEntry getCollectionObse() {
                        ImageCollection collection = new ImageCollection();
                        collection.setTitle("图片"); //标题
                        collection.setIcon("http://pic2.cxtuku.com/00/14/60/b2517dacae51.jpg"); //logo
                        collection.setFileName("sf"); //文件名称
                        collection.setMime("jpg"); //文件mime
                        collection.setImagePath("dentryid://c83ee0f8-5bc3-4943-9f24-a98b57efc125"); //文件地址
                        // Returns the ResultEntry of the image save for addCollection to report.
                        return EleCollectionUitl.addImageCollection(getContext(), collection);
                    }
                });

            }
        });
        Button btnAddVideoCollection = (Button) findView(R.id.btn_add_video_collection);
        btnAddVideoCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Video save. Besides the file data, it attaches a Capture object that describes
                // the cover image.
                addCollection(new IAddCollection() {
                    @Override
                    public ResultEntry getCollectionObse() {
                        VideoCollection collection = new VideoCollection();
                        collection.setTitle("视频"); //标题
                        collection.setIcon("http://pic2.cxtuku.com/00/14/60/b2517dacae51.jpg"); //logo
                        collection.setMime("mp4"); //文件mime
                        // 1 * 1024 * 1024L gives 1,048,576 bytes, and the L keeps the product a
                        // long.
                        collection.setFileSize(1 * 1024 * 1024L); //文件大小
                        // 1 * 60 * 1000 gives 60,000 ms, which is one minute.
                        collection.setDura(1 * 60 * 1000);//视频时长  单位毫秒
                        collection.setVideoPath("dentryid://7fa222fd-9808-48a0-9859-77a4cd8bd5ce"); //文件地址

                        // The Capture fields are public and set directly, then attached with
                        // setCapture.
                        Capture capture = new Capture();
                        capture.image = "cdea51e4-607b-4df5-a4d2-736ff7c19094";
                        capture.mime = "mp4";//封面图片mime
                        capture.width = 240; //封面图片宽度
                        capture.height = 240;//封面图片高度
                        // The cover size is also 1,048,576 bytes, computed as a long.
                        capture.size = 1 * 1024 * 1024L;//封面大小
                        capture.alt = "alt";//封面图片alt
                        capture.md5 = "bcb31b38e4c016918181e3823de23d34";//封面MD5
                        collection.setCapture(capture);

                        // Returns the ResultEntry of the video save for addCollection to report.
                        return EleCollectionUitl.addVideoCollection(getContext(), collection);
                    }
                });

            }
        });



        Button btnAddCollection = (Button) findView(R.id.btn_add_collection);
        btnAddCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the no-argument overload, which saves through the raw event map rather
                // than a typed collection.
                addCollection();
            }
        });


    }

    /**
     * Runs a typed save off the main thread and reports it. A null callback does nothing at all.
     */
    private void addCollection(final IAddCollection addCollection){
        if (addCollection != null){
            // defer postpones getCollectionObse until subscription, so it runs on the IO
            // scheduler. Observable.just alone would evaluate the call right away on the clicking
            // thread.
            Observable.defer(new Func0<Observable<ResultEntry>>() {
                @Override
                public Observable<ResultEntry> call() {
                    return Observable.just(addCollection.getCollectionObse());
                }
            }).subscribeOn(SchedulerFactory.getIoScheduler()).observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Action1<ResultEntry>() {
                        @Override
                        public void call(ResultEntry resultEntry) {
                            // On success the new collection id is stored for the delete button. On
                            // failure mCollectionId keeps its previous value and the entry's
                            // message is shown.
                            if (resultEntry.isSuccess()) {
                                mCollectionId = resultEntry.getCollectionId();
                                showMessage("收藏成功");
                            } else {
                                showMessage(resultEntry.getMessage());
                            }

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Exceptions from the save callback arrive here, and their message is
                            // shown.
                            showMessage(throwable.getMessage());
                        }
                    });
        }

    }



    /**
     * Saves a link collection by firing the synchronous save event with a MapScriptable keyed by
     * snake_case names, such as content_type "LINK". The work runs on the IO scheduler and the
     * result is read on the main thread.
     */
    private void addCollection() {


        Observable.create(new Observable.OnSubscribe<MapScriptable[]>() {
            @Override
            public void call(final Subscriber<? super MapScriptable[]> subscriber) {
                MapScriptable data = new MapScriptable<>();
                data.put("title", "标题-标题 ");
                data.put("icon", "http://content.example/v0.1/static/preproduction_content_cscommon/avatar/991102/991102.jpg?size=80");
                data.put("image_url", "https://images.example/s/p/84/802e34f7488042b18a16eaed7c1b24d1.jpg");
                // The source key is present but explicitly null.
                data.put("source", null);
                data.put("source_id", E_TRAIN_COLLECT + "cdea51e4-607b-4df5-a4d2-736ff7c19094"); //训练唯一ID
                data.put("text", "收藏主页测试跳转收藏主页测试跳转收藏主页测试");
                data.put("content_type", "LINK");
                data.put("link", "cmp://com.nd.sdp.component.e101-collection/collection_list");
                data.put("link_web", "http://web.example/onetest/train/ee2aceea-4ad8-45b3-bdfe-1e2d818a6331");
                // The map is passed as the event payload, and the handler's responses come back as
                // an array.
                MapScriptable[] result = AppFactory.instance().triggerEventSync(getContext(), "ele_collection_save_event_sync", data);
                subscriber.onNext(result);
            }
        }).subscribeOn(SchedulerFactory.getIoScheduler()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<MapScriptable[]>() {
                    @Override
                    public void call(MapScriptable[] mapScriptables) {
                        // Only the first response is read, and a null or empty array shows
                        // nothing.
                        if (mapScriptables != null && mapScriptables.length > 0) {
                            boolean result = (Boolean) mapScriptables[0].get("result");
                            // mCollectionId takes the returned fav_id whether or not the save
                            // succeeded.
                            mCollectionId = (Long) mapScriptables[0].get("fav_id");
                            String error = (String) mapScriptables[0].get("error");
                            if (result) {
                                showMessage("收藏成功--" + mCollectionId);
                            } else {
                                // A failed save shows the response's error string after the
                                // prefix.
                                showMessage("收藏失败--" + error);
                            }

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failures while firing the event show the throwable's message.
                        showMessage(throwable.getMessage());

                    }
                });


    }


}
