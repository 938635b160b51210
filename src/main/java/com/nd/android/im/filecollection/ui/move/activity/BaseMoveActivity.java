/*
 * Runs the screen where the user picks a target folder for moving entities, with the folder
 * browsing and moving done by an IBaseMovePresenter. onCreate binds the path bar and the bottom
 * buttons, hands the ids being moved to the adapter's disabled list, and asks the presenter to
 * load the current folder. Folder taps go to visit and Back goes to goBack. The presenter answers
 * through showData, showEmpty and showCurrentDirFullPath. Move Here reads the id list and source
 * folder id from the launching intent and passes them to moveList, and a successful move returns
 * RESULT_OK and finishes.
 */
package com.nd.android.im.filecollection.ui.move.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.im.filecollection.sdk.domainModel.CSBaseDir;
import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;
import com.nd.android.im.filecollection.ui.base.activity.BaseFileListActivity;
import com.nd.android.im.filecollection.ui.base.adapter.download.DownloadFileListAdapter;
import com.nd.android.im.filecollection.ui.base.dialog.NewFolderDialog;
import com.nd.android.im.filecollection.ui.base.utils.NetWorkUiUtils;
import com.nd.android.im.filecollection.ui.move.adapter.MoveListAdapter;
import com.nd.android.im.filecollection.ui.move.presenter.IBaseMovePresenter;
import com.nd.app.factory.women.voice.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 移动基类
 */
public abstract class BaseMoveActivity extends BaseFileListActivity<MoveListAdapter, IBaseMovePresenter> implements IBaseMovePresenter.IView {

    protected LinearLayout mLlContainerTop;
    protected TextView mTvPath;
    protected LinearLayout mLlContainerBottom;
    protected Button mBtnNewFolder;
    protected Button mBtnMoveHere;

    /**
     * Intent extra holding a Serializable List<Long> of the entity ids to move. It is read twice:
     * once to build the adapter's disabled list and again when the move starts.
     */
    public static final String ENTITY_ID_LIST = "ENTITY_ID_LIST";
    /**
     * Intent extra holding the source folder id as a long. It reads as 0 when the extra is absent.
     */
    public static final String SOURCE_DIR_ID = "SOURCE_DIR_ID";

    public BaseMoveActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_base_move;
    }

    @Override
    protected String getDefaultTitle() {
        return getString(R.string.cscollection_title_select_target_folder);
    }

    /**
     * The views are bound before loadAllDirData runs, so mTvPath and the adapter already exist
     * when the presenter's callbacks arrive.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContainerTop();
        initContainerBottom();
        initAdapterListener();
        mPresenter.loadAllDirData();
    }

    protected void initContainerTop() {
        mLlContainerTop = (LinearLayout) findViewById(R.id.ll_container_top);
        mTvPath = (TextView) findViewById(R.id.tv_path);
        // Shows the root label formatted through cscollection_label_path until the presenter
        // reports the real path. The text is only colored when the formatted string contains "/".
        mTvPath.setText(getFullPathSpan(getString(R.string.cscollection_label_path, getRootDirString())));
    }

    protected void initContainerBottom() {
        mLlContainerBottom = (LinearLayout) findViewById(R.id.ll_container_bottom);
        mBtnNewFolder = (Button) findViewById(R.id.btn_new_folder);
        mBtnMoveHere = (Button) findViewById(R.id.btn_move_here);

        mBtnNewFolder.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                showNewFolderDialog();
            }
        });

        mBtnMoveHere.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                moveHere();
            }
        });
    }

    protected void initAdapterListener() {
        // The cast is unchecked. A missing extra passes null to setDisabledDataList.
        List<Long> entityIdList = (List<Long>) getIntent().getSerializableExtra(ENTITY_ID_LIST);
        ((MoveListAdapter) mAdapter).setDisabledDataList(entityIdList);

        mAdapter.setOnItemListener(new DownloadFileListAdapter.OnItemListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            // Returning false leaves long presses unconsumed.
            @Override
            public boolean onItemLongClick(ICSEntity entity) {
                return false;
            }

            @Override
            public void onItemClick(ICSEntity entity) {
                // Every clicked row is cast to CSBaseDir, so the list is expected to hold only
                // folders; any other entity type would throw here.
                mPresenter.visit((CSBaseDir) entity);
            }

        });
    }

    protected void showNewFolderDialog() {
        final NewFolderDialog newFolderDialog = new NewFolderDialog(BaseMoveActivity.this);
        newFolderDialog.setOnNewFolderListener(new NewFolderDialog.OnNewFolderListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onConfirm(String dirName) {
                // The dialog closes before the network check, so offline it closes anyway and only
                // a toast is shown.
                newFolderDialog.dismiss();
                if (!NetWorkUiUtils.isNetWorkAvailable(getContext())) {
                    toast(R.string.common_network_not_available);
                } else {
                    mPresenter.newFolder(dirName);
                }
            }
        });
        newFolderDialog.show();
    }

    /**
     * Nothing is sent to the presenter while offline. Otherwise both extras are read fresh from
     * the intent, with the source id falling back to 0.
     */
    protected void moveHere() {
        if (!NetWorkUiUtils.isNetWorkAvailable(BaseMoveActivity.this)) {
            toast(R.string.common_network_not_available);
        } else {
            List<Long> entityIdList = (List<Long>) getIntent().getSerializableExtra(ENTITY_ID_LIST);
            long sourceDirId = getIntent().getLongExtra(SOURCE_DIR_ID, 0);
            mPresenter.moveList(entityIdList, sourceDirId);
        }
    }

    /**
     * Colors the text from the last "/" to the end. For "Root/a/b", lastIndexOf gives 6 and the
     * length is 8, so "/b" takes the title color. Null, empty, or slash-free input returns "",
     * which blanks the label.
     */
    protected CharSequence getFullPathSpan(String fullPathStr) {
        CharSequence fullPathSpan = "";
        if (!TextUtils.isEmpty(fullPathStr) && fullPathStr.contains("/")) {
            int textColor = getResources().getColor(R.color.cscollection_text_title_color);
            //我的文档
            //我的文档/tet
            //我的文档/tet/inn
            int start = fullPathStr.lastIndexOf("/");
            int end = fullPathStr.length();
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(fullPathStr);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(textColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            fullPathSpan = spannableStringBuilder;
        }
        return fullPathSpan;
    }

    /**
     * Left empty because each folder is loaded whole through loadAllDirData, so paging never asks
     * for more.
     */
    @Override
    protected void loadMoreData(int start) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_base_move, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Cancel finishes without calling setResult, so the caller gets the default result.
        if (item.getItemId() == R.id.menu_cancel) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    protected abstract String getRootDirString();

    /**
     * super is not called. The presenter either finishes the screen at the root folder or loads
     * the parent folder.
     */
    @Override
    public void onBackPressed() {
        mPresenter.goBack();
    }

    @Override
    public void showCurrentDirFullPath(String fullPath) {
        mTvPath.setText(getFullPathSpan(fullPath));
    }

    @Override
    public void showData(List<ICSEntity> dataList) {
        // Each listing also requests the folder's full path, which keeps the path bar in step
        // after visit, goBack and newFolder.
        mPresenter.getCurrentDirFullPath();
        mLayoutNoData.setVisibility(View.GONE);
        ((MoveListAdapter) mAdapter).setDataList(dataList);
        mWrapperAdapter.notifyDataSetChanged();
    }

    @Override
    public void showEmpty() {
        mPresenter.getCurrentDirFullPath();
        mLayoutNoData.setVisibility(View.VISIBLE);
        ((MoveListAdapter) mAdapter).setDataList(null);
        mWrapperAdapter.notifyDataSetChanged();
    }


    @Override
    public void moveListSuccess() {
        // Hands back the launching intent, so the caller gets the same ENTITY_ID_LIST and
        // SOURCE_DIR_ID extras with RESULT_OK.
        Intent intent = getIntent();
        setResult(RESULT_OK, intent);
        finish();
    }
}
