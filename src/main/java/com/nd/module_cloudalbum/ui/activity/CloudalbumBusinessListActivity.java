/*
 * Lists the albums of one catalog, with a popup in the toolbar to switch between catalogs. The
 * catalogs come from CatalogCache when the intent asks for it, and the given position picks the
 * catalog id and title. AlbumListPresenter loads the albums. showAlbums swaps them in and derives
 * hasMore and the adapter load state from the page size. An EventBus receiver registered in
 * initBeforeViews and removed in releaseResources lets other screens request a reload. Every
 * onResume after the first reloads as well.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.EventReceiver;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Catalog;
import com.nd.module_cloudalbum.sdk.cache.CatalogCache;
import com.nd.module_cloudalbum.ui.mvp.presenter.AlbumListPresenter;
import com.nd.module_cloudalbum.ui.mvp.businesslistview.AlbumListView;
import com.nd.module_cloudalbum.ui.adapter.BusinessListAlbumDisplayAdapter;
import com.nd.module_cloudalbum.ui.util.ToastUtils2;
import com.nd.module_cloudalbum.ui.widget.BusinessListAlbumClassPop;
import com.nd.module_cloudalbum.ui.widget.WrapContentLinearLayoutManager;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * function:业务相册列表
 */

public class CloudalbumBusinessListActivity extends CloudalbumAnalyzeActivity implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener , AlbumListView{

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    private AlbumListPresenter presenter;
    private BusinessListAlbumDisplayAdapter adapter;
    private TextView emptyTipsView;
    private WrapContentLinearLayoutManager layoutManager;
    private boolean hasMore;
    TextView classView;
    private BusinessListAlbumClassPop classPopup;
    Drawable downArrow;
    private Drawable upArrow;
    boolean isRtl;

    /**
     * Stays 0 when no catalogs were loaded, and loadAlbums then requests catalog "0".
     */
    long catalogId;
    private int catalogPosition;
    List<Album> albums = new ArrayList<>();
    private List<Catalog> catalogs = new ArrayList<>();
    private static String catalogListKey = "catalog_list";
    private static String catalogPositionKey = "catalog_position";
    private static String fromCacheKey = "key_from_cache";
    /**
     * showAlbums compares a result's size with this value to decide whether more albums may
     * follow.
     */
    private static int pageSize = 20;

    public static String refreshAction = "refresh_business_list";
    /**
     * refreshReceiver listens for both action names; other code posts them on EventBus to make
     * this screen reload.
     */
    public static String needRefreshAction = "need_refresh_business_list_when_resume";
    boolean isDirty = false;
    private boolean skipFirstResume = true; // 是否跳过第一次来自onResume的刷新
    /**
     * The receiver keeps a reference to this activity, so it must be unregistered in
     * releaseResources when the activity is destroyed.
     */
    private EventReceiver refreshReceiver = new RefreshReceiver(this);



    public static void start(Context context, int catalogPosition, boolean isFromCache, String ownerUri, String ownerType) {
        Intent intent = new Intent(context, CloudalbumBusinessListActivity.class);
        intent.putExtra("cloudalbum_key_owner_uri", ownerUri);
        intent.putExtra("cloudalbum_key_owner_type", ownerType);
        intent.putExtra(catalogPositionKey, catalogPosition);
        intent.putExtra(fromCacheKey, isFromCache);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloudalbum_activity_business_class);

        if (getIntent() != null) {
            Intent intent = getIntent();
            ownerUri = intent.getStringExtra("cloudalbum_key_owner_uri");
            ownerType = intent.getStringExtra("cloudalbum_key_owner_type");
            catalogPosition = intent.getIntExtra(catalogPositionKey, 0);
            boolean isFromCache = intent.getBooleanExtra(fromCacheKey, false);
            // Catalogs are copied from CatalogCache only when the flag is true; otherwise the list
            // stays empty, catalogId stays 0 and the class label keeps its layout text.
            if (isFromCache) {
                List<Catalog> catalogList = CatalogCache.getInstance().getCatalogs();
                if (catalogList != null && !catalogList.isEmpty()) {
                    catalogs.addAll(catalogList);
                }
            }
            if (catalogs != null && catalogs.size() > 0) {
                // catalogPosition indexes the copied list, e.g. position 2 takes the id of the
                // third cached catalog.
                catalogId = catalogs.get(catalogPosition).getCatalog_id();
            }
        }
        initBeforeViews();
        initToolbar();
        initViews();
        setupAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume comes right after onCreate, which already started a load in
        // setupAdapter, so skipping it avoids a second request; later resumes, e.g. returning from
        // another screen, reload.
        if (this.skipFirstResume) {
            this.skipFirstResume = false;
        } else {
            onRefresh();
        }
    }


    /**
     *  初始view里面的各个控件
     */
    private void initViews() {
        classView = (TextView) findViewById(R.id.tv_class);
        classView.setOnClickListener(this);

        if (catalogs != null && catalogs.size() > 0) {
            classView.setText(catalogs.get(catalogPosition).getTitle());
        }
        emptyTipsView = (TextView) findViewById(R.id.tv_empty_tips);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_albums);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color14));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setProgressViewOffset(true, 0, getResources().getDimensionPixelSize(R.dimen.cloudalbum_srlayout_offset));
        layoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new AlbumScrollLoadListener(this));
        // "default" means following the system locale, which counts as RTL only for a language
        // containing "ar" on API 17 or later; any other setting is itself checked for "ar".
        String appLanguageType = AppFactory.instance().getAppLanguageType();
        if (appLanguageType.equals("default")) {
            Locale locale = Locale.getDefault();
            this.isRtl = locale.getLanguage().contains("ar") && Build.VERSION.SDK_INT >= 17;
            return;
        }
        this.isRtl = appLanguageType.contains("ar");
    }

    /** 初始化一些数据 */
    public void initBeforeViews() {
        // Must stay paired with the unregister call in releaseResources.
        EventBus.registerReceiver(this.refreshReceiver, refreshAction, needRefreshAction);

    }
    public void loadAlbums() {
        if (presenter != null) {
            // String concatenation turns the long id into text, e.g. 1024 becomes "1024".
            presenter.loadAlbums("" + catalogId);
        }
    }

    private void setupAdapter() {
        adapter = new BusinessListAlbumDisplayAdapter(this, albums, getAlbumOwner());
        recyclerView.setAdapter(adapter);
        presenter = new AlbumListPresenter(this);
        refreshLayout.setRefreshing(true);
        // The load state is reset to 0 before the first request; showAlbums later sets it to 0 or
        // 2.
        adapter.setLoadState(0);
        adapter.setOnItemClickListener(new AlbumListClickListener(this));
        loadAlbums();
    }

    /**
     * Toolbar相关配置
     */
    private void initToolbar() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {

        int i = v.getId();
        if (i == R.id.tv_class) {
            showClassPopup();
        }
    }


    private void showClassPopup() {
        // The popup and both arrow drawables are created once, on the first tap, and then reused;
        // the popup receives the same catalogs list object.
        if (classPopup == null) {
            downArrow = CommonSkinUtils.getDrawable(this, R.drawable.general_top_icon_down_normal);
            upArrow = CommonSkinUtils.getDrawable(this, R.drawable.general_top_icon_top_normal);
            classPopup = new BusinessListAlbumClassPop(toolbar);
            classPopup.setData(catalogs);
            classPopup.setClassItemClickListener(new ClassItemClickListener(this));
            classPopup.setOnDismissListener(new ClassPopupDismissListener(this));
        }
        // The up arrow goes on the left in RTL layouts and on the right otherwise.
        if (this.isRtl) {
            classView.setCompoundDrawablesWithIntrinsicBounds(this.upArrow, null, null, null);
        } else {
            classView.setCompoundDrawablesWithIntrinsicBounds(null, null, this.upArrow, null);
        }
        classPopup.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    @Override
    public AlbumOwner getAlbumOwner() {
        AlbumOwner owner = AlbumOwner.build(ownerUri, ownerType);
        return owner;
    }

    /** 销毁一些数据，例如：Receiver、stop一些服务、注销一些EventBus等；
     *  一定要对应initBeforeViews 出现；
     */
    public void releaseResources() {
        EventBus.unregisterReceiver(this.refreshReceiver);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onRefresh() {
        // The load state is reset before each reload so a previous 2 from a short page does not
        // carry over.
        adapter.setLoadState(0);
        loadAlbums();
    }

    @Override
    public void showAlbums(List<Album> albumList) {
        if (albumList != null && albumList.size() > 0) {
            // A page exactly as long as pageSize counts as possibly having more: 20 albums give
            // hasMore true and state 0, while 7 give hasMore false and state 2.
            if (albumList.size() < pageSize) {
                this.hasMore = false;
                adapter.setLoadState(2);
            } else {
                this.hasMore = true;
                adapter.setLoadState(0);
            }
            emptyTipsView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            refreshLayout.setRefreshing(false);
            // Each result replaces the list rather than appending to it, and the adapter is handed
            // the same list object.
            albums.clear();
            albums.addAll(albumList);
            adapter.setAlbums(albums);

        } else {
            // For a null or empty result, albums and the adapter keep their previous contents;
            // only the visibility of the list and the empty tip changes.
            emptyTipsView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showError(String errorTips) {
        ToastUtils2.show(this, errorTips);
        // On error the current list stays on screen; only a toast appears and the spinner stops.
        refreshLayout.setRefreshing(false);
    }
}
