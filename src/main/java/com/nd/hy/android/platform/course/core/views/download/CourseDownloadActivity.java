/*
 * Shows a course's catalog tree as a flat checklist, lets the user select resources to download,
 * and keeps each row's download state in step with the download service. The Builder packs the
 * course, catalog, policy and visibility flag into the launch Intent, and the @Restore fields read
 * them back by the same keys. afterCreate flattens the catalog into list items for the adapter and
 * wires the select-all and download buttons. onResume registers for download events and rebuilds
 * the status cache in ResourceStatusProvider; onDownloadEvent then keeps that cache current until
 * onPause unregisters.
 */
package com.nd.hy.android.platform.course.core.views.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.utils.CourseCoreAnalyticsUtil;
import com.nd.hy.android.platform.course.core.views.base.BaseToolbarActivity;
import com.nd.hy.android.platform.course.core.views.common.CatalogListItem;
import com.nd.hy.android.platform.course.core.views.common.ItemType;
import com.nd.hy.android.platform.course.core.views.content.status.ResDownloadStatus;
import com.nd.hy.android.platform.course.core.views.content.status.ResourceStatusProvider;
import com.nd.hy.android.platform.course.core.views.widget.RecyclerViewDivider;
import com.nd.hy.ele.common.widget.util.ToastUtil;
import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.message.DownloadEventReceiver;
import com.nd.sdp.ele.android.download.core.message.OnDownloadEventCallback;
import com.nd.sdp.ele.android.download.core.service.EventDispatcher;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * 课程下载页面
 */
public class CourseDownloadActivity extends BaseToolbarActivity implements OnDownloadEventCallback {
    static final String EK_DOWNLOAD_POLICY   = "download_policy";
    static final String EK_COURSE_INFO = "courseInfo";
    static final String EK_CATALOG = "catalog";
    static final String EK_CATALOG_VISIBLE_FLAG = "catalogVisibleFlag";

    @Restore(EK_COURSE_INFO)
    PlatformCourseInfo mCourseInfo;
    @Restore(EK_CATALOG)
    PlatformCatalog mCatalog;
    /**
     * Bit mask read by convertToCatalogItem: 0x1 shows level-1 catalog rows, 0x2 shows deeper
     * catalog rows, 0x4 shows resource rows.
     */
    @Restore(EK_CATALOG_VISIBLE_FLAG)
    int mCatalogVisibleFlag;

    Toolbar          mToolbar;
    RecyclerView     mRvCourseContent;
    Button           mBtnSelectAll;
    Button           mBtnDownload;
    RelativeLayout   mRlMain;
    ProgressBar      mPbLoading;

    @Restore(EK_DOWNLOAD_POLICY)
    SimpleCourseDownloadPolicy mCourseDownloadPolicy;

    /**
     * Created in setupRecyclerView and later read by onResume, the button listeners and the
     * download callbacks.
     */
    DownloadListAdapter mDownloadListAdapter;
    /**
     * Non-null only between registerDownloadEvent and unregisterDownloadEvent, which lets both
     * calls be repeated without a double register or unregister.
     */
    DownloadEventReceiver mDownloadEventReceiver;

    public CourseDownloadActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_cs_activity_course_download;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Views are bound before the setup calls below, because each of those calls reads them.
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mRvCourseContent = (RecyclerView) findViewById(R.id.rv_download_res);
        mBtnSelectAll = (Button) findViewById(R.id.btn_select_all);
        mBtnDownload = (Button) findViewById(R.id.btn_download);
        mRlMain = (RelativeLayout) findViewById(R.id.ele_cs_rl_main);
        mPbLoading = (ProgressBar) findViewById(R.id.ele_cs_pb_loading);
        mRlMain.setVisibility(View.VISIBLE);
        mPbLoading.setVisibility(View.GONE);

        setToolbar();
        setupRecyclerView();
        setupOperationContainer();
    }

    /**
     * Walks the catalog depth first, adding a row for the catalog itself (if its level's bit is
     * set), then its own resources, then each child's rows recursively. The root is called with
     * level 0 and never gets a row of its own. For example, with flag 0x5 a level-1 chapter
     * appears, its level-2 sections are hidden, and every resource still appears in tree order. A
     * null catalog gives an empty list.
     */
    private List<CatalogListItem<?>> convertToCatalogItem(PlatformCatalog catalog, int level, int visibleFlag) {
        List<CatalogListItem<?>> items;
        if (catalog == null) {
            items = new ArrayList<>();
        } else {
            items = new ArrayList<>();
            // Levels 2 and deeper share bit 0x2, and level 1 alone uses bit 0x1.
            if (level > 1) {
                if ((visibleFlag & 0x2) == 0x2) {
                    items.add(new CatalogListItem(ItemType.valueOfLevel(level), catalog, catalog.getTitle()));
                }
            } else if (level > 0 && (visibleFlag & 0x1) == 0x1) {
                items.add(new CatalogListItem(ItemType.valueOfLevel(level), catalog, catalog.getTitle()));
            }
            List<PlatformResource> resources = catalog.getResources();
            // Resources are skipped when bit 0x4 is clear, but child catalogs are still visited,
            // so deeper catalog rows can still show.
            if ((visibleFlag & 0x4) == 0x4 && resources != null) {
                List<CatalogListItem<?>> temp = new ArrayList<>();
                for (PlatformResource resource : resources) {
                    temp.add(new CatalogListItem(ItemType.RESOURCE, resource, resource.getTitle()));
                }
                // Marks the first and last resource of this catalog only, so that each group of
                // sibling resources has its own ends; a catalog with no resources marks nothing.
                if (!temp.isEmpty()) {
                    temp.get(0).setFirstChild(true);
                    temp.get(temp.size() - 1).setLastChild(true);
                }
                items.addAll(temp);
            }

            List<PlatformCatalog> catalogs = catalog.getChildren();
            if (catalogs != null) {
                for (PlatformCatalog clg : catalogs) {
                    List<CatalogListItem<?>> temp = convertToCatalogItem(clg, level+1, visibleFlag);
                    items.addAll(temp);
                }
            }

        }
        return items;
    }
    private void setToolbar() {
        // The toolbar is set as the action bar only when none is present yet; the calls below
        // assume getSupportActionBar is non-null after this.
        ActionBar bar = getSupportActionBar();
        if (bar == null) {
            setSupportActionBar(mToolbar);
        }

        getSupportActionBar().setTitle(R.string.ele_cs_download_page);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }

    private void setupRecyclerView() {
        // The rows are built once, from the restored catalog and flag, when the activity is
        // created.
        mDownloadListAdapter = new DownloadListAdapter(convertToCatalogItem(mCatalog, 0, mCatalogVisibleFlag) , mCourseDownloadPolicy);
        mDownloadListAdapter.setOnResourceCheckedBridge(new SimpleCourseDownloadPolicy.OnResourceCheckedBridge() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            // Both queries answer false here; only the change callback does work, keeping the
            // button labels equal to the adapter's selection size.
            @Override
            public boolean isCheckBoxEnabled(PlatformResource platformResource) {
                return false;
            }

            @Override
            public boolean isResourceChecked(PlatformResource platformResource) {
                return false;
            }

            @Override
            public void onCheckedChanged(PlatformResource platformResource, boolean b) {
                updateDownloadCount(mDownloadListAdapter.getSelectResources().size());
            }
        });
        mRvCourseContent.setLayoutManager(new LinearLayoutManager(this));
        // Each row is separated by a one-pixel divider in the divider color.
        mRvCourseContent.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.ele_cs_divider)));

        mRvCourseContent.setAdapter(mDownloadListAdapter);
    }

    /**
     * 设置全选 下载按钮的操作
     */
    private void setupOperationContainer() {
        mBtnSelectAll.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            // Acts as a three-way toggle. With no downloadable resources it only shows a toast.
            // When every resource is already selected it clears the selection. Otherwise it
            // records analytics and selects all.
            @Override
            public void onClick(View view) {
                int totalCount = mDownloadListAdapter.getResourceTotalCount();
                if (totalCount == 0) {
                    ToastUtil.showShort(R.string.ele_cs_copyright_restrain);
                } else if (mDownloadListAdapter.getSelectResources().size() == totalCount) {
                    mDownloadListAdapter.unSelectAll();
                    updateDownloadCount(0);
                } else {
                    CourseCoreAnalyticsUtil.ele2CourseChoiceAllClick(mCourseInfo.getCourseId());
                    onAnalyticsEvent("onEventValue", "ele2_course_ldselectall");
                    mDownloadListAdapter.selectAll();
                    updateDownloadCount(mDownloadListAdapter.getSelectResources().size());
                }
            }
        });

        // Starts at zero, which disables the download button and shows the select-all label.
        updateDownloadCount(0);
        mBtnDownload.setEnabled(!mDownloadListAdapter.getSelectResources().isEmpty());
        mBtnDownload.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Only runs when something is selected; an empty selection leaves the click with
                // no effect.
                final List<PlatformResource> selectResources = mDownloadListAdapter.getSelectResources();
                if(!selectResources.isEmpty()) {
                    List<String> resourceIds = new ArrayList<>();
                    // Adds the chosen resources to the adapter's cache, which refreshDownloadCache
                    // later trims through removeResourcesCache when a downloaded file has gone
                    // missing.
                    mDownloadListAdapter.addResourcesCache(selectResources);
                    // The pairs are copied into a new list here, before unSelectAll runs below, so
                    // clearing the selection cannot change what gets downloaded.
                    final List<Pair<PlatformCourseInfo, PlatformResource>> courseResourcePairs = new ArrayList<Pair<PlatformCourseInfo, PlatformResource>>();
                    for (PlatformResource resource : selectResources) {
                        final String id = resource.getResourceId();
                        resourceIds.add(id);
                        final String name = resource.getTitle();
                        final String type = String.valueOf(resource.getOriginalType());
                        CourseCoreAnalyticsUtil.ele2CourseResourceDownload(id, name, type);

                        courseResourcePairs.add(new Pair(mCourseInfo, resource));

                    }
                    CourseCoreAnalyticsUtil.ele2CourseLoadClick(mCourseInfo.getCourseId(),resourceIds);
                    CourseCoreAnalyticsUtil.ele2CourseResourceDownload(resourceIds.toArray(),mCourseInfo.getCourseId());
                    // The download request is handed to a new thread, so this click returns at
                    // once and the UI resets without waiting. Completion and progress reach this
                    // screen later through onDownloadEvent.
                    Observable.just(courseResourcePairs).observeOn(Schedulers.newThread()).subscribe(new Action1<List<Pair<PlatformCourseInfo, PlatformResource>>>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(List<Pair<PlatformCourseInfo, PlatformResource>> pairs) {
                            DownloadHelper.download(courseResourcePairs,null);
                        }
                    }, new Action1<Throwable>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
                    // The selection is cleared and the counter reset straight after the hand-off,
                    // so a second tap cannot queue the same resources again.
                    mDownloadListAdapter.unSelectAll(); // 开始下载后 全部不选
                    updateDownloadCount(0);
                    onAnalyticsEvent("onEventValue", "ele2_course_download");
                }
            }
        });

    }

    /**
     * Fills the count into the download label, enables the button only for a non-zero count, and
     * flips select-all to its unselect label when every resource is chosen. For example, with 5
     * resources a count of 5 shows unselect, 3 shows select, and 0 shows select even when the
     * total is 0.
     */
    private void updateDownloadCount(int count) {
        mBtnDownload.setText(String.format(getString(R.string.ele_cs_download), count));
        mBtnDownload.setEnabled(count != 0);
        mBtnSelectAll.setText((count != 0 && count == mDownloadListAdapter.getResourceTotalCount()) ? R.string.ele_cs_dl_unselect_all : R.string.ele_cs_dl_select_all);
    }

    /**
     * Called from onResume; the null check keeps a second resume from registering this activity
     * twice.
     */
    private void registerDownloadEvent() {
        if (mDownloadEventReceiver == null) {
            mDownloadEventReceiver = new DownloadEventReceiver(this, 1000);
            mDownloadEventReceiver.registerDownloadEvent(this);
        }
    }

    /**
     * Clearing the field lets the next onResume create and register a new receiver.
     */
    private void unregisterDownloadEvent() {
        if (mDownloadEventReceiver != null) {
            mDownloadEventReceiver.unregisterDownloadEvent(this);
            mDownloadEventReceiver = null;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation just closes this screen.
        finish();
        return false;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Events are registered before the cache is rebuilt, so changes that happen during the
        // rebuild are still delivered to onDownloadEvent.
        registerDownloadEvent();
        refreshDownloadCache();
        mDownloadListAdapter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterDownloadEvent();
        mDownloadListAdapter.pause();
    }

    /**
     * Rebuilds download status for the listed resources. First it clears ResourceStatusProvider.
     * Then, under applyIoSchedulers, it collects (type, uuid) pairs for video, document and
     * panorama resources that have a uuid, and asks DownloadHelper for their tasks. Back on the
     * main thread it gives every pair an empty status, drops tasks whose files are missing, stores
     * status for the rest, and redraws the list.
     */
    void refreshDownloadCache() {
        if(mDownloadListAdapter != null) {
            ResourceStatusProvider.INSTANCE.clearAll();
            Observable.defer(new Func0<Observable<Pair<List<Pair<ResourceType, String>>, List<DownloadTask>>>>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public Observable<Pair<List<Pair<ResourceType, String>>, List<DownloadTask>>> call() {
                    // With no rows, null is emitted, and the subscriber then skips all work,
                    // including the redraw.
                    if(mDownloadListAdapter.getData() == null || mDownloadListAdapter.getData().isEmpty()) {
                        return Observable.just(null);
                    }
                    List<Pair<ResourceType, String>> resourceTypeUuidPairs = new ArrayList<Pair<ResourceType, String>>();
                    List<CatalogListItem<?>> data = mDownloadListAdapter.getData();
                    for(int i = 0; i < data.size(); i++) {
                        Object itemData = data.get(i).getData();
                        // Catalog rows carry PlatformCatalog data and are skipped by this type
                        // check; resources of any other type or without a uuid get no status
                        // entry.
                        if(itemData instanceof PlatformResource){
                            if(((PlatformResource) itemData).getUuid() != null
                                    && (((PlatformResource) itemData).getType() == ResourceType.VIDEO
                                    || ((PlatformResource) itemData).getType() == ResourceType.DOCUMENT
                                    || ((PlatformResource) itemData).getType() == ResourceType.PANORAMA
                                )) {
                                resourceTypeUuidPairs.add(new Pair(((PlatformResource) itemData).getType(), ((PlatformResource) itemData).getUuid()));
                            }
                        }
                    }
                    return Observable.just(new Pair(resourceTypeUuidPairs, DownloadHelper.getDownloadTask(resourceTypeUuidPairs)));
                }
            }).compose(this.<Pair<List<Pair<ResourceType, String>>, List<DownloadTask>>>applyIoSchedulers())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Pair<List<Pair<ResourceType, String>>, List<DownloadTask>>>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Pair<List<Pair<ResourceType, String>>, List<DownloadTask>> result) {
                            if(result != null) {
                                if(result.first!=null) {
                                    for (Pair<ResourceType, String> tmp : result.first) {
                                        // The empty status is only put when no entry exists, so an
                                        // entry added meanwhile by onDownloadEvent is kept.
                                        if (!ResourceStatusProvider.INSTANCE.containsDownloadStatus(tmp.first, tmp.second)) {
                                            ResourceStatusProvider.INSTANCE.putEmptyDownloadStatus(tmp.first, tmp.second);
                                        }
                                    }
                                }
                                if(result.second!=null) {
                                    StringBuilder stringBuilder = new StringBuilder();
                                    for (DownloadTask downloadTask : result.second) {
                                        // A task whose file no longer exists is fully undone: its
                                        // title is collected for the toast, its status is removed,
                                        // the task is deleted, and its resource is dropped from
                                        // the adapter cache.
                                        if(!DownloadHelper.checkDownloadFileExist(downloadTask)) {
                                            stringBuilder.append(downloadTask.getTitle());
                                            stringBuilder.append(",");
                                            ResourceStatusProvider.INSTANCE.removeDownloadStatus(downloadTask.getTaskId(), downloadTask.getDescription());
                                            DownloadManager.getInstance().delete(downloadTask.getTaskId(), true);
                                            if (mDownloadListAdapter != null) {
                                                // The resource id is the part of the task
                                                // description after the first underscore. For
                                                // example, "video_42" gives "42", and a description
                                                // with no underscore is used whole, since indexOf
                                                // returns -1 and -1 + 1 = 0.
                                                String resourceId = downloadTask.getDescription().substring(downloadTask.getDescription().indexOf("_") + 1);
                                                mDownloadListAdapter.removeResourcesCache(resourceId);
                                            }
                                        } else {
                                            // Status for an existing file is only filled in when
                                            // missing, so a fresher value set by a download event
                                            // is not overwritten with the stored task values.
                                            if (ResourceStatusProvider.INSTANCE.getDownloadStatus(downloadTask.getTaskId()) == null) {
                                                ResourceStatusProvider.INSTANCE.putDownloadStatus(downloadTask.getTaskId(), downloadTask.getDescription(), new ResDownloadStatus(downloadTask.getStatus(), downloadTask.getProgress(), downloadTask.getFileSize()));
                                            }
                                        }
                                    }

                                    // Titles are joined with a trailing comma that the substring
                                    // strips. For example, "A,B," becomes "A,B" in the
                                    // deleted-files message.
                                    String str = stringBuilder.toString();
                                    if(!TextUtils.isEmpty(str)) {
                                        showMessage(getString(R.string.ele_cs_download_file_deleted, str.substring(0, str.length() - 1)));
                                    }
                                    Log.d("CourseDownload", "cache size = " + result.second.size());
                                }

                                // One full redraw after all statuses are set, instead of a redraw
                                // per task.
                                mDownloadListAdapter.notifyDataSetChanged();
                            }
                        }
                    }, new Action1<Throwable>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
        }
    }

    /**
     * Routes each download event to a status update. Speed events are ignored. Add and delete
     * events look up the task and refresh the row by task id and description. Progress, start and
     * prepared events update a cached downloading status in place without a lookup. Any other
     * event reloads the task and stores its status.
     */
    @Override
    public void onDownloadEvent(Bundle bundle) {
        if(EventDispatcher.isSpeed(bundle)) {
            return;
        }
        if(EventDispatcher.isAdd(bundle)) {
            final long taskId = EventDispatcher.getTaskId(bundle);
            getDownloadTask(taskId, new Action1<DownloadTask>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(DownloadTask downloadTask) {
                    if(downloadTask != null) {
                        updateDownloadStatus(downloadTask);
                        mDownloadListAdapter.updateDownloadViewHolder(taskId, downloadTask.getDescription());
                    }
                }
            });
        } else if(EventDispatcher.isDeleted(bundle)) {
            final long taskId = EventDispatcher.getTaskId(bundle);
            getDownloadTask(taskId, new Action1<DownloadTask>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(DownloadTask downloadTask) {
                    if(downloadTask != null) {
                        // The deleted task is still read here for its description, which is needed
                        // both to remove the status and to find the row.
                        ResourceStatusProvider.INSTANCE.removeDownloadStatus(taskId, downloadTask.getDescription());
                        mDownloadListAdapter.updateDownloadViewHolder(taskId, downloadTask.getDescription());
                    }
                }
            });
        } else if(EventDispatcher.isProgress(bundle)
                || EventDispatcher.isStart(bundle)
                || EventDispatcher.isPrepared(bundle)) {
            long taskId = EventDispatcher.getTaskId(bundle);
            ResDownloadStatus downloadStatus = ResourceStatusProvider.INSTANCE.getDownloadStatus(taskId);
            // The in-place path needs an existing status already marked downloading. A first
            // progress event, or one for a paused or finished task, falls to the lookup branch,
            // which stores a fresh status from the task.
            if(downloadStatus != null && downloadStatus.getStatus() == DownloadStatus.STATUS_DOWNLOADING ) {
                downloadStatus.setFileSize(EventDispatcher.getTaskFileSize(bundle));
                // Negative progress values are clamped to 0, so the row never shows a progress
                // below zero.
                downloadStatus.setProgress(Math.max(0, EventDispatcher.getTaskProgress(bundle)));
                mDownloadListAdapter.updateDownloadViewHolder(taskId);
            } else {
                final long finalTaskId = taskId;
                getDownloadTask(taskId, new Action1<DownloadTask>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(DownloadTask downloadTask) {
                        if (downloadTask != null) {
                            updateDownloadStatus(downloadTask);
                            mDownloadListAdapter.updateDownloadViewHolder(finalTaskId);
                        }
                    }
                });
            }
        } else {
            final long taskId = EventDispatcher.getTaskId(bundle);
            getDownloadTask(taskId, new Action1<DownloadTask>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(DownloadTask downloadTask) {
                    if(downloadTask != null) {
                        updateDownloadStatus(downloadTask);
                        mDownloadListAdapter.updateDownloadViewHolder(taskId);
                    }
                }
            });
        }
    }

    /**
     * Replaces the cached status with one built from the task's current status, progress and file
     * size.
     */
    private void updateDownloadStatus(DownloadTask downloadTask) {
        if(downloadTask != null) {
            ResourceStatusProvider.INSTANCE.putDownloadStatus(downloadTask.getTaskId(), downloadTask.getDescription(), new ResDownloadStatus(downloadTask.getStatus(), downloadTask.getProgress(), downloadTask.getFileSize()));
        }
    }

    /**
     * Looks up the task under applyIoSchedulers and passes it to the action, which may receive
     * null when the manager has no such task; each caller above checks for null.
     */
    void getDownloadTask(final long taskId, final Action1<DownloadTask> action) {
        Observable.defer(new Func0<Observable<DownloadTask>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<DownloadTask> call() {
                return Observable.just(DownloadManager.getInstance().getDownloadTask(taskId));
            }
        }).compose(this.<DownloadTask>applyIoSchedulers()).subscribe(action, new Action1<Throwable>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    /**
     * 启动课程下载页面
     */
    public static class Builder {
        Context mContext;
        PlatformCourseInfo mCourseInfo;
        PlatformCatalog mCatalog;
        SimpleCourseDownloadPolicy mCourseDownloadPolicy;
        int mCatalogVisibleFlag;
        Class<? extends CourseDownloadActivity> clazz = CourseDownloadActivity.class;

        public Builder(Context context, PlatformCourseInfo courseInfo, PlatformCatalog catalog) {
            this.mContext = context;
            this.mCourseInfo = courseInfo;
            this.mCatalog = catalog;
            this.mCourseDownloadPolicy = new SimpleCourseDownloadPolicy();
            mCatalogVisibleFlag = 0x7;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Builder setCatalogVisibleFlag(int catalogVisibleFlag) {
            mCatalogVisibleFlag = catalogVisibleFlag;
            return this;
        }

        public Builder setCourseDownloadPolicy(SimpleCourseDownloadPolicy courseDownloadPolicy) {
            mCourseDownloadPolicy = courseDownloadPolicy;
            return this;
        }

        /**
         * Lets a subclass of this activity be launched with the same extras.
         */
        public Builder setClazz(Class<? extends CourseDownloadActivity> clazz) {
            this.clazz = clazz;
            return this;
        }

        public void start() {
            Bundle bundle = new Bundle();
            bundle.putSerializable(EK_COURSE_INFO, mCourseInfo);
            bundle.putSerializable(EK_CATALOG, mCatalog);
            bundle.putSerializable(EK_DOWNLOAD_POLICY, mCourseDownloadPolicy);
            bundle.putSerializable(EK_CATALOG_VISIBLE_FLAG, mCatalogVisibleFlag);
            Intent intent = new Intent(mContext, clazz);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }

    }
}
