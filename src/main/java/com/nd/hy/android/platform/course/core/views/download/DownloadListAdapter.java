/*
 * Shows a course catalog for downloading as a flat list of chapter and resource rows, and tracks
 * which resources the user has ticked. Whether a resource can be ticked depends on three things.
 * The policy's isDownloadable must allow it, its uuid must not be in mResourcesCache, and the
 * shared ResourceStatusProvider must hold no status for it or an empty one. Download updates
 * arrive by task id and redraw only the matching rows unless the adapter is paused; resume redraws
 * everything.
 */
package com.nd.hy.android.platform.course.core.views.download;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.views.common.CatalogListItem;
import com.nd.hy.android.platform.course.core.views.common.ItemType;
import com.nd.hy.android.platform.course.core.views.content.status.ResDownloadStatus;
import com.nd.hy.android.platform.course.core.views.content.status.ResourceStatusProvider;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 课程下载页的目录：章节行与资源行；资源行显示下载状态，可下载且尚未下载（或已开始下载）的资源可勾选
 */
public class DownloadListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<CatalogListItem<?>> mData;
    private final SimpleCourseDownloadPolicy mPolicy;
    /**
     * A LinkedHashSet keeps tick order and ignores a second tick of the same resource;
     * getSelectResources hands out a new list, not the set itself.
     */
    private final Set<PlatformResource> mSelected = new LinkedHashSet<>();
    /**
     * Holds uuids only, so resources of different types that share a uuid are blocked together.
     */
    private final Set<String> mResourcesCache = new HashSet<>();
    private SimpleCourseDownloadPolicy.OnResourceCheckedBridge mBridge;
    /**
     * While true, updateDownloadViewHolder redraws nothing; the skipped changes appear on resume's
     * full refresh.
     */
    private boolean mPaused;

    public DownloadListAdapter(List<CatalogListItem<?>> data, SimpleCourseDownloadPolicy policy) {
        mData = data;
        mPolicy = policy;
    }

    public void setOnResourceCheckedBridge(SimpleCourseDownloadPolicy.OnResourceCheckedBridge bridge) {
        mBridge = bridge;
    }

    public List<CatalogListItem<?>> getData() {
        return mData;
    }

    private boolean isSelectable(PlatformResource resource) {
        ResDownloadStatus status = ResourceStatusProvider.INSTANCE.getDownloadStatus(resource.getType(), resource.getUuid());
        // For example, a downloadable resource with an empty status entry is selectable, but once
        // its uuid is cached or a real status such as downloading is stored, it is not.
        return mPolicy.isDownloadable(resource) && !mResourcesCache.contains(resource.getUuid())
                && (status == null || status.getStatus() == null);
    }

    private List<PlatformResource> getSelectableResources() {
        List<PlatformResource> resources = new ArrayList<>();
        for (CatalogListItem<?> item : mData) {
            // Chapter rows carry other payloads and are filtered out by instanceof, so
            // getResourceTotalCount counts only resources that are still selectable, not every
            // resource.
            if (item.getData() instanceof PlatformResource && isSelectable((PlatformResource) item.getData())) {
                resources.add((PlatformResource) item.getData());
            }
        }
        return resources;
    }

    public int getResourceTotalCount() {
        return getSelectableResources().size();
    }

    public List<PlatformResource> getSelectResources() {
        return new ArrayList<>(mSelected);
    }

    public void selectAll() {
        // Adds to the existing ticks; resources ticked earlier that are no longer selectable stay
        // selected.
        mSelected.addAll(getSelectableResources());
        notifyDataSetChanged();
    }

    public void unSelectAll() {
        mSelected.clear();
        notifyDataSetChanged();
    }

    /**
     * 开始下载的资源不再可选
     */
    public void addResourcesCache(List<PlatformResource> resources) {
        // Neither clears mSelected nor redraws rows, so checkboxes reflect the change only at
        // their next bind.
        for (PlatformResource resource : resources) {
            mResourcesCache.add(resource.getUuid());
        }
    }

    public void removeResourcesCache(String uuid) {
        // A resource can be ticked again once its uuid leaves the cache, provided its status also
        // allows it.
        mResourcesCache.remove(uuid);
    }

    public void resume() {
        // Resuming redraws all rows to catch up on updates skipped while paused.
        mPaused = false;
        notifyDataSetChanged();
    }

    public void pause() {
        mPaused = true;
    }

    public void updateDownloadViewHolder(long taskId) {
        // An unknown task id resolves to a null description, which matches no row.
        updateDownloadViewHolder(taskId, ResourceStatusProvider.INSTANCE.getDescription(taskId));
    }

    /**
     * 重绘下载任务（description 为资源的“类型_uuid”）的资源行
     */
    public void updateDownloadViewHolder(long taskId, String description) {
        // The paused check sits in the loop condition, so nothing is scanned while paused. Every
        // row whose type_uuid string equals the description is redrawn, which covers a resource
        // listed under several chapters.
        for (int i = 0; i < mData.size() && !mPaused; i++) {
            Object data = mData.get(i).getData();
            if (data instanceof PlatformResource && ResourceStatusProvider.description(((PlatformResource) data).getType(),
                    ((PlatformResource) data).getUuid()).equals(description)) {
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder picks the resource layout for RESOURCE and the chapter layout for all
        // three catalog levels.
        return mData.get(position).getType().ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == ItemType.RESOURCE.ordinal() ? R.layout.ele_cs_item_download_resource : R.layout.ele_cs_item_download_catalog;
        // An empty anonymous holder suffices, because binding looks up its views with findViewById
        // every time.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CatalogListItem<?> item = mData.get(position);
        View itemView = holder.itemView;
        ((TextView) itemView.findViewById(R.id.tv_download_title)).setText(item.getTitle());
        // Chapter rows show only their title.
        if (!(item.getData() instanceof PlatformResource)) {
            return;
        }
        final PlatformResource resource = (PlatformResource) item.getData();
        ((TextView) itemView.findViewById(R.id.tv_download_status)).setText(getStatusText(itemView, resource));
        CheckBox checkBox = (CheckBox) itemView.findViewById(R.id.cb_download_res);
        // Removing the listener first keeps setChecked on a recycled view from firing the previous
        // resource's callback and changing mSelected.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setEnabled(isSelectable(resource));
        checkBox.setChecked(mSelected.contains(resource));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mSelected.add(resource);
                } else {
                    mSelected.remove(resource);
                }
                // The bridge is optional; without one, a tick changes only mSelected.
                if (mBridge != null) {
                    mBridge.onCheckedChanged(resource, isChecked);
                }
            }
        });
    }

    private String getStatusText(View view, PlatformResource resource) {
        // Undownloadable resources say so whatever status is stored for them.
        if (!mPolicy.isDownloadable(resource)) {
            return view.getContext().getString(R.string.ele_cs_dl_status_undownloadable);
        }
        ResDownloadStatus status = ResourceStatusProvider.INSTANCE.getDownloadStatus(resource.getType(), resource.getUuid());
        // A missing entry and an empty entry both show blank text.
        if (status == null || status.getStatus() == null) {
            return "";
        }
        switch (status.getStatus()) {
            case STATUS_DOWNLOADING:
                return view.getContext().getString(R.string.ele_cs_dl_status_downloading, status.getProgress());
            case STATUS_COMPLETED:
                return view.getContext().getString(R.string.ele_cs_dl_status_completed);
            case STATUS_ERROR:
                return view.getContext().getString(R.string.ele_cs_dl_status_error);
            default:
                // Any status other than downloading, completed or error shows the waiting text.
                return view.getContext().getString(R.string.ele_cs_dl_status_waiting);
        }
    }
}
