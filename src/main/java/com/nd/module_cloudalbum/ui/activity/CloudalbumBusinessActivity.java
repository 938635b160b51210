/*
 * Shows an owner's album catalogs in a three-column grid with pull-to-refresh and a settings menu
 * entry. onCreate takes the owner from intent extras, then builds toolbar, views and adapter in
 * that order. setupAdapter creates the AlbumPresenter and starts the first load. The presenter
 * reports back through the AlbumView callbacks showCatalogs or showError. The catalogs list is
 * shared with the adapter and is refilled in place on each result.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Catalog;
import com.nd.module_cloudalbum.ui.mvp.presenter.AlbumPresenter;
import com.nd.module_cloudalbum.ui.mvp.businessview.AlbumView;
import com.nd.module_cloudalbum.ui.adapter.BusinessAlbumDisplayAdapter;
import com.nd.module_cloudalbum.ui.util.MenuIconUtils;
import com.nd.module_cloudalbum.ui.util.ToastUtils2;
import com.nd.module_cloudalbum.ui.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * function:云相册列表
 */

public class CloudalbumBusinessActivity extends CloudalbumAnalyzeActivity implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, AlbumView {

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private GridSpacingItemDecoration spacingDecoration;

    private AlbumPresenter presenter;
    BusinessAlbumDisplayAdapter adapter;
    private TextView emptyTipsView;
    private GridLayoutManager layoutManager;
    /**
     * One list instance is handed to the adapter and never replaced; showCatalogs clears and
     * refills it so activity and adapter keep seeing the same object.
     */
    private List<Catalog> catalogs = new ArrayList<>();
    private Handler handler = new Handler();


    /**
     * Uses the same extra keys that the base class saves and restores, so the owner also survives
     * recreation.
     */
    public static void start(Context context, String ownerUri, String ownerType) {
        Intent intent = new Intent(context, CloudalbumBusinessActivity.class);
        intent.putExtra("cloudalbum_key_owner_uri", ownerUri);
        intent.putExtra("cloudalbum_key_owner_type", ownerType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloudalbum_activity_business);
        if (getIntent() != null) {
            Intent intent = getIntent();
            // getStringExtra yields null for a missing extra, and these values replace whatever
            // super.onCreate restored from the bundle.
            ownerUri = intent.getStringExtra("cloudalbum_key_owner_uri");
            ownerType = intent.getStringExtra("cloudalbum_key_owner_type");
        }
        initBeforeViews();
        initToolbar();
        // initViews must run before setupAdapter, which uses recyclerView and refreshLayout;
        // swapping them would dereference null views.
        initViews();
        setupAdapter();
    }


    /** 初始化一些数据 */
    public void initBeforeViews() {


    }


    /**
     *  初始view里面的各个控件
     */
    private void initViews() {
        emptyTipsView = (TextView) findViewById(R.id.tv_empty_tips);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_albums);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color14));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setProgressViewOffset(true, 0, getResources().getDimensionPixelSize(R.dimen.cloudalbum_srlayout_offset));
        // The span count of 3 is repeated in the spacing decoration below; both must change
        // together or the gaps stop matching the columns.
        layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        spacingDecoration = new GridSpacingItemDecoration(this, 3, false);
        recyclerView.addItemDecoration(spacingDecoration);
    }

    public void loadAlbums() {
        // presenter is null until setupAdapter runs, so a refresh arriving earlier is ignored
        // rather than failing.
        if (presenter != null) {
            presenter.loadCatalogs((String) null);
        }
    }

    private void setupAdapter() {
        // The owner is built here from the fields onCreate just set, so the adapter holds the
        // intent's owner.
        adapter = new BusinessAlbumDisplayAdapter(this, catalogs, getAlbumOwner());
        recyclerView.setAdapter(adapter);
        presenter = new AlbumPresenter(this);
        // The spinner is switched on before the first request; showCatalogs and showError are the
        // places that turn it off.
        refreshLayout.setRefreshing(true);
        adapter.setOnItemClickListener(new BusinessAlbumClickListener(this));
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
        toolbar.setTitle(R.string.cloudalbum_business_album);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {

        v.getId();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cloudalbum_menu_business, menu);
        MenuItem itemSetting = menu.findItem(R.id.menu_business_set);
        MenuIconUtils.setIcon(itemSetting, R.drawable.general_top_icon_more);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.menu_business_set) {
            // The settings screen receives the same owner URI and type this screen was started
            // with.
            CloudalbumBusinessSettingActivity.start(this, ownerUri, ownerType);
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
        // A new AlbumOwner is built on every call from the current field values.
        AlbumOwner owner = AlbumOwner.build(ownerUri, ownerType);
        return owner;
    }

    /** 销毁一些数据，例如：Receiver、stop一些服务、注销一些EventBus等；
     *  一定要对应initBeforeViews 出现；
     */
    public void releaseResources() {

    }

    @Override
    public void onRefresh() {
        loadAlbums();
    }

    @Override
    public void showCatalogs(List<Catalog> catalogList) {
        // A null list and an empty list both take the else branch: e.g. 5 catalogs fill the grid
        // with those 5, while 0 clears the grid, hides it and shows the empty tip.
        if (catalogList != null && catalogList.size() > 0) {
            emptyTipsView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            refreshLayout.setRefreshing(false);
            catalogs.clear();
            catalogs.addAll(catalogList);
            adapter.setCatalogs(catalogs);
        } else {
            catalogs.clear();
            adapter.setCatalogs(catalogs);
            refreshLayout.setRefreshing(false);
            emptyTipsView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(String errorTips) {
        ToastUtils2.show(this, errorTips);
        // On error the current grid contents stay as they are; only a toast appears and the
        // spinner stops.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public Context getContext() {
        return this;
    }
}
