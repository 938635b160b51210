/*
 * Backs a RecyclerView list of AreaItemInfo rows, each showing the item's getValue text and an
 * icon whose drawable level is set from the level given to the constructor. A click on a row hands
 * the clicked view, that same level and the row's item to the OnItemClickListener. setmDataList
 * only swaps the list reference and does not refresh the view by itself.
 */
package com.nd.hy.elearnig.certificate.sdk.view.certificate.apply;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.elearnig.certificate.sdk.db.area.AreaInfoDao;
import com.nd.hy.elearnig.certificate.sdk.module.AreaItemInfo;

import java.util.List;

public class AreaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private List<AreaItemInfo> mDataList;

	private LayoutInflater mLayoutInflater;

	private Context mContext;

	private int mLeveal;

	private OnItemClickListener mOnItemClickListener;

	private AreaInfoDao mAreaInfoDao;

	public AreaAdapter(Context context, List<AreaItemInfo> dataList, int leveal, OnItemClickListener listener) {
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
		mLeveal = leveal;
		mDataList = dataList;
		mOnItemClickListener = listener;
		mAreaInfoDao = AreaInfoDao.getInstance();
	}

	public void setmDataList(List<AreaItemInfo> mDataList) {
		this.mDataList = mDataList;
	}

	public interface OnItemClickListener {

		void onItemClick(View view, int leveal, AreaItemInfo vo);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		AreaViewHolder viewHolder = new AreaViewHolder(mLayoutInflater.inflate(R.layout.ele_ctf_dialog_choice_fragment_item, parent, false));
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindAreaViewHolder(holder, position);
	}

	@Override
	public int getItemCount() {
		// A null list counts as zero rows, so the adapter can be built before data arrives.
		return mDataList == null ? 0 : mDataList.size();
	}

	private void bindAreaViewHolder(RecyclerView.ViewHolder holder, int position) {
		AreaViewHolder areaViewHolder = (AreaViewHolder) holder;
		// The item is captured as final, so each click listener reports the item that was bound to
		// this row at bind time.
		final AreaItemInfo areaItemInfo = mDataList.get(position);
		areaViewHolder.mTextView.setText(areaItemInfo.getValue());
		// Levels 1 and 2 both get image level 2 and every other value gets image level 1; for
		// example, level 3 gives 1.
		if (mLeveal == 1 || mLeveal == 2) {
			areaViewHolder.mImageView.setImageLevel(2);
		} else {
			areaViewHolder.mImageView.setImageLevel(1);
		}
		areaViewHolder.mLlRootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With a null listener, clicks on rows are ignored.
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(v, mLeveal, areaItemInfo);
				}
			}
		});
	}

	/**
	 * Looks up the text, icon and root layout once per inflated item view, so binding does no
	 * further findViewById calls.
	 */
	class AreaViewHolder extends RecyclerView.ViewHolder {

		private TextView mTextView;

		private ImageView mImageView;

		private LinearLayout mLlRootView;

		public AreaViewHolder(View itemView) {
			super(itemView);
			mTextView = (TextView) itemView.findViewById(R.id.tv_choice);
			mImageView = (ImageView) itemView.findViewById(R.id.iv_choice);
			mLlRootView = (LinearLayout) itemView.findViewById(R.id.ll_root);
		}
	}

}
