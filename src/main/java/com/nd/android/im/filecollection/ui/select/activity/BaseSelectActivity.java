/*
 * A directory picker screen. On create it wires up the bottom button and the adapter listeners,
 * takes the presenter's current directory as the first selection, and asks the presenter to load
 * that directory's children. Tapping a row moves into that directory through the presenter.
 * Ticking or unticking a row changes mSelectDir and the button label. The button returns the
 * selected directory's ID under SELECT_DIR_ID with RESULT_OK, and back presses go to the
 * presenter, which either climbs a level or closes the screen.
 */
package com.nd.android.im.filecollection.ui.select.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nd.android.im.filecollection.sdk.domainModel.CSBaseDir;
import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;
import com.nd.android.im.filecollection.ui.base.activity.BaseFileListActivity;
import com.nd.android.im.filecollection.ui.base.adapter.download.DownloadFileListAdapter;
import com.nd.android.im.filecollection.ui.select.adapter.SelectListAdapter;
import com.nd.android.im.filecollection.ui.select.presenter.IBaseSelectPresenter;
import com.nd.app.factory.women.voice.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 文件选择共用Activity
 */
public abstract class BaseSelectActivity extends BaseFileListActivity<SelectListAdapter, IBaseSelectPresenter>
        implements IBaseSelectPresenter.IView {

    /**
     * Intent extra key that carries the chosen directory's ID (mSelectDir.getID()) back to the
     * caller.
     */
    public static final String SELECT_DIR_ID = "SELECT_DIR_ID";
    protected LinearLayout mLlContainerBottom;
    protected Button mBtnSelectDir;
    /**
     * Directory the confirm button returns. It starts as the presenter's current directory,
     * follows the adapter's selection, and is reset to the current directory after every reload.
     */
    protected CSBaseDir mSelectDir;

    public BaseSelectActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getDefaultTitle() {
        return getString(R.string.cscollection_title_select_dir);
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_base_select;
    }

    /**
     * Paging is unused here because loadAllDirData fetches a directory's whole listing in one
     * request.
     */
    @Override
    protected void loadMoreData(int itemCount) {
        //Do nothing when loading more data
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContainerBottom();
        initAdapterListener();

        // Read before the load starts, so the button already has a target even if loading fails or
        // the network check returns early.
        mSelectDir = mPresenter.getCurrentDir();
        mPresenter.loadAllDirData();
    }

    //初始化底部相关View
    protected void initContainerBottom() {
        mLlContainerBottom = (LinearLayout) findViewById(R.id.ll_container_bottom);
        mBtnSelectDir = (Button) findViewById(R.id.btn_select_dir);
        // The first label uses the subclass's root string. Once data or the empty state arrives,
        // setSelectDir replaces it with the directory's own name.
        mBtnSelectDir.setText(getString(R.string.cscollection_label_select_dir, getRootDirString())); //设置按钮文案
        mBtnSelectDir.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Returns whichever directory is selected. With no row ticked, this is the
                // directory being viewed.
                intent.putExtra(SELECT_DIR_ID, mSelectDir.getID());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    //初始化Adapter事件监听器
    protected void initAdapterListener() {
        mAdapter.setOnItemListener(new DownloadFileListAdapter.OnItemListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemClick(ICSEntity entity) {
                // The cast relies on this list holding only directories. Visiting makes the
                // presenter reload, and showData then clears the selection.
                mPresenter.visit((CSBaseDir) entity);
            }

            @Override
            public boolean onItemLongClick(ICSEntity entity) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });

        mAdapter.setOnSelectChangeListener(new SelectListAdapter.OnSelectChangeListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSelectChange(ICSEntity entity) {
                // Redraws the wrapper so every row's checkbox shows the new selection.
                mWrapperAdapter.notifyDataSetChanged();
                // A null entity means nothing is ticked, so the target falls back to the directory
                // being browsed.
                if (entity == null) {
                    setSelectDir(mPresenter.getCurrentDir());
                } else {
                    setSelectDir((CSBaseDir) entity);
                }
            }
        });
    }

    //设置当前选择的目录
    protected void setSelectDir(CSBaseDir dir) {
        mSelectDir = dir;
        // The button text is the select-directory format string filled in with the directory's
        // name.
        mBtnSelectDir.setText(getString(R.string.cscollection_label_select_dir, dir.getName())); //设置按钮文案
    }

    /**
     * 返回时的处理，进入二级目录后需要先返回上一级
     */
    @Override
    public void onBackPressed() {
        // Does not call super. The presenter decides whether to go up one level or ask the view to
        // finish.
        mPresenter.goBack();
    }

    @Override
    public void showData(List<ICSEntity> entityList) {
        mLayoutNoData.setVisibility(View.GONE);
        // Clears the old selection so a tick from the previous directory is not carried into the
        // new listing.
        mAdapter.setSelectData(null);
        mAdapter.setDataList(entityList);
        mWrapperAdapter.notifyDataSetChanged();
        // After a reload the target becomes the directory now on screen.
        setSelectDir(mPresenter.getCurrentDir());
    }

    @Override
    public void showEmpty() {
        mLayoutNoData.setVisibility(View.VISIBLE);
        // An empty folder can still be chosen, because the current directory becomes the target
        // even with no rows.
        mAdapter.setDataList(null);
        mWrapperAdapter.notifyDataSetChanged();
        setSelectDir(mPresenter.getCurrentDir());
    }

    /**
     * Label used in the button text before the first load finishes.
     */
    protected abstract String getRootDirString();
}
