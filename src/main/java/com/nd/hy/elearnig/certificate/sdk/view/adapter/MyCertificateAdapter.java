/*
 * Shows the user's certificate entries as rows, followed by one footer row that reports the paging
 * state and calls the listener when tapped. An entry whose data type is "may_appaly" becomes a
 * summary row with a count of certificates that may be applied for. Any other entry becomes a
 * certificate row with its name, a logo loaded by Glide, an optional tag and a click that opens
 * its detail page. Callers set the list with setmDataList and move the footer through
 * setBottomState, which redraws everything; the list setter alone triggers no redraw.
 */
package com.nd.hy.elearnig.certificate.sdk.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.women.voice.R;
import com.nd.hy.elearnig.certificate.sdk.impl.IOnBottomLoadMoreClick;
import com.nd.hy.elearnig.certificate.sdk.module.CertificateVo;
import com.nd.hy.elearnig.certificate.sdk.module.MyCertificateItemEntry;
import com.nd.hy.elearnig.certificate.sdk.view.CertificateContainerActivity;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的证书：可申请证书的数目一行（may_appaly）、已获证书各一行，末尾是加载更多。
 * 底部状态：0 加载中，1 加载失败（点击重试），2 没有更多，3 可加载更多
 */
public class MyCertificateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The footer type is chosen by position, the other two by the entry's data type.
     */
    private static final int TYPE_MAY_APPLY = 0;
    private static final int TYPE_CERTIFICATE = 1;
    private static final int TYPE_FOOTER = 2;

    private final Context mContext;
    /**
     * Starts empty so getItemCount works before data arrives; setmDataList may replace it with
     * null, which also counts as zero entries.
     */
    private List<MyCertificateItemEntry> mDataList = new ArrayList<>();
    private boolean mShowHasGotTag;
    /**
     * Starts at 2, so a fresh adapter's footer reads as having nothing more; values other than 0,
     * 1 and 3 render the same way.
     */
    private int mLoadState = 2;
    private IOnBottomLoadMoreClick mIOnBottomLoadMoreClick;

    public MyCertificateAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the list without notifying the RecyclerView; call setBottomState or a notify method
     * afterwards for the rows to refresh.
     */
    public void setmDataList(List<MyCertificateItemEntry> dataList) {
        mDataList = dataList;
    }

    public void setShowHasGotTag(boolean showHasGotTag) {
        mShowHasGotTag = showHasGotTag;
    }

    public void setiOnBottomLoadMoreClick(IOnBottomLoadMoreClick listener) {
        mIOnBottomLoadMoreClick = listener;
    }

    public int getLoadState() {
        return mLoadState;
    }

    /**
     * Uses notifyDataSetChanged, so every row is rebound, not only the footer.
     */
    public void setBottomState(int state) {
        mLoadState = state;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The +1 is the footer: with 3 entries, positions 0 to 2 are entries and position 3 is the
        // footer; an empty or null list still shows the footer alone.
        return (mDataList == null ? 0 : mDataList.size()) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        // Any other data type, including null, is treated as a certificate row.
        return "may_appaly".equals(mDataList.get(position).getDataType()) ? TYPE_MAY_APPLY : TYPE_CERTIFICATE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Summary and certificate rows share one layout and differ only in how they are bound.
        int layout = viewType == TYPE_FOOTER ? R.layout.ele_ctf_list_footer : R.layout.ele_ctf_my_certificate_item;
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        int type = getItemViewType(position);
        if (type == TYPE_FOOTER) {
            bindFooter((TextView) itemView.findViewById(R.id.tv_footer));
            return;
        }
        TextView tvName = (TextView) itemView.findViewById(R.id.tv_ctf_item_name);
        TextView tvTag = (TextView) itemView.findViewById(R.id.tv_ctf_item_tag);
        ImageView ivLogo = (ImageView) itemView.findViewById(R.id.iv_ctf_item_logo);
        MyCertificateItemEntry entry = mDataList.get(position);
        if (type == TYPE_MAY_APPLY) {
            // The count is the size of the item list inside the entry's paged result; for example,
            // 4 items renders the count string with 4.
            tvName.setText(mContext.getString(R.string.ele_ctf_may_apply_count, entry.getPageResultCertificateVo().getItems().size()));
            tvTag.setVisibility(View.GONE);
            ivLogo.setImageResource(R.drawable.ele_ctf_default_5);
            // Clears any listener a recycled certificate row may still carry, so tapping the
            // summary row opens nothing.
            itemView.setOnClickListener(null);
            return;
        }
        final CertificateVo vo = entry.getCertificateVo();
        tvName.setText(vo.getName());
        tvTag.setVisibility(mShowHasGotTag ? View.VISIBLE : View.GONE);
        // The placeholder stays until the logo loads, and it is the same image the summary row
        // shows.
        Glide.with(mContext).load(FixedEbpUrl.from(vo.getPhotoUrl())).placeholder(R.drawable.ele_ctf_default_5).into(ivLogo);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CertificateContainerActivity.startDetail(mContext, vo.getId());
            }
        });
    }

    private void bindFooter(TextView footer) {
        switch (mLoadState) {
            case 0:
                footer.setText(R.string.ele_ctf_loading_wait);
                break;
            case 1:
                footer.setText(R.string.ele_ctf_load_more_fail);
                break;
            case 3:
                footer.setText(R.string.ele_ctf_load_more);
                break;
            default:
                footer.setText(R.string.ele_ctf_no_more);
                break;
        }
        // The footer is tappable in every state, not only after a failure; the listener decides
        // whether to load.
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIOnBottomLoadMoreClick != null) {
                    mIOnBottomLoadMoreClick.onBottomLoadMoreClick();
                }
            }
        });
    }
}
