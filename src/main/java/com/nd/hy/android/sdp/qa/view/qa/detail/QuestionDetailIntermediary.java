/*
 * Turns a list of answers to a question into rows for a header/footer RecyclerView adapter. That
 * adapter calls getViewHolder, populateViewHolder and getItemCount through the intermediary
 * interface. Each row's ViewHolder fills in the author avatar, an optional VIP badge, answer text
 * with tappable links, the time, an adopt control, praise and reply counts, and a three-column
 * grid of attached images. Taps and long presses are passed to the caller's OnItemClickListener.
 * The intermediary keeps its own copy of the replies and a focus position that both long presses
 * and binding write. mScreenWidth must be set before holders are created, because image cell width
 * is computed once in each holder's constructor.
 */
package com.nd.hy.android.sdp.qa.view.qa.detail;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.sdp.qa.view.adapter.SingleImageAdapter;
import com.nd.hy.android.sdp.qa.view.glide.GlideCircleTransform;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;
import com.nd.hy.android.sdp.qa.view.model.UcUserInfo;
import com.nd.hy.android.sdp.qa.view.model.vip.VipParams;
import com.nd.hy.android.sdp.qa.view.utils.AccessibilityUtils;
import com.nd.hy.android.sdp.qa.view.utils.BuryPointUtil;
import com.nd.hy.android.sdp.qa.view.utils.CloudAtlasManager;
import com.nd.hy.android.sdp.qa.view.utils.DateUtil;
import com.nd.hy.android.sdp.qa.view.utils.LinkUtil;
import com.nd.hy.android.sdp.qa.view.utils.PhotoPreviewUtil;
import com.nd.hy.android.sdp.qa.view.utils.ViewUtil;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

import java.util.ArrayList;
import java.util.List;

public class QuestionDetailIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<QuestionDetailIntermediary.ViewHolder> {

	/**
	 * Activity used for inflating rows, loading resources and strings, Glide requests and
	 * launching the photo preview.
	 */
	private FragmentActivity mContext;
	/**
	 * Private copy of the replies: setDatas replaces it and addData appends to it, so later
	 * changes to the caller's list do not change the row count.
	 */
	private List<QuestionReplyList.ReplyItem> mDatas;
	private OnItemClickListener mItemClickListener;
	/**
	 * Together with an accepted answer, decides whether the adopt control is shown when
	 * mShowAccepted is false.
	 */
	private boolean isSelfQuestion = false;
	/**
	 * Adapter position of the row whose answer text was last long-pressed, or -1; binding any row
	 * resets it to -1.
	 */
	private int mFocusPosition = -1;
	/**
	 * Screen width in pixels, read only when a ViewHolder is created, so changing it later does
	 * not resize cells of existing holders.
	 */
	private int mScreenWidth;
	/**
	 * When true the adopt control is shown on every row, whatever the accepted state.
	 */
	private boolean mShowAccepted;

	public QuestionDetailIntermediary(FragmentActivity context, List<QuestionReplyList.ReplyItem> datas, OnItemClickListener itemClickListener, boolean showAccepted) {
		mContext = context;
		// Copying the list means a null argument throws here rather than being treated as empty.
		mDatas = new ArrayList<>(datas);
		mItemClickListener = itemClickListener;
		mShowAccepted = showAccepted;
	}

	public void setSelfQuestion(boolean selfQuestion) {
		isSelfQuestion = selfQuestion;
	}

	/**
	 * Must be called before the RecyclerView creates holders, since findViews derives the image
	 * cell width from this value.
	 */
	public void setmScreenWidth(int mScreenWidth) {
		this.mScreenWidth = mScreenWidth;
	}

	public void setShowAccepted(boolean showAccepted) {
		this.mShowAccepted = showAccepted;
	}

	@Override
	public ViewHolder getViewHolder(ViewGroup viewGroup, int viewType) {
		return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ele_qa_item_question_detail_answer, viewGroup, false));
	}

	@Override
	public void populateViewHolder(ViewHolder viewHolder, int position) {
		viewHolder.populateView(mDatas.get(position), position);
	}

	@Override
	public int getItemViewType(int position) {
		// Only one row layout exists, so every position reports the same type.
		return 0;
	}

	@Override
	public int getItemCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	/**
	 * Only swaps the backing list; the owning adapter still has to be notified for the rows to
	 * refresh.
	 */
	public void setDatas(List<QuestionReplyList.ReplyItem> datas) {
		mDatas = new ArrayList<>(datas);
	}

	public void addData(List<QuestionReplyList.ReplyItem> datas) {
		mDatas.addAll(datas);
	}

	public int getFocusPosition() {
		return mFocusPosition;
	}

	/**
	 * Holds the views of one answer row and the image grid adapter. Views are looked up once and
	 * rebound on each populateView call.
	 */
	class ViewHolder extends RecyclerView.ViewHolder {

		private View rootView;
		private TextView tvAdopt, tvUserName, tvAnswerContent, tvAnswerTime, tvCommentCount, tvPraiseCount, tvHasAdopted;
		private ImageView ivAvatar;
		private ImageView ivVip;
		private ImageView ivVipIcon;
		private TextView tvVip;
		private FrameLayout f_vip;
		private RelativeLayout rlReply;
		private RecyclerView fullyShowGridView;
		private SingleImageAdapter mSingleImageAdapter;
		private RelativeLayout rlAdopt;
		/**
		 * The same list object is given to mSingleImageAdapter, and populateView clears and
		 * refills it on every bind.
		 */
		private List<String> listImgs = new ArrayList<String>();
		public ViewHolder(View itemView) {
			super(itemView);
			findViews(itemView);
		}

		private void findViews(View view) {
			rootView = view;
			ivAvatar = (ImageView) view.findViewById(R.id.iv_answer_avatar);
			ivVip = (ImageView) view.findViewById(R.id.ele_iv_vip);
			ivVipIcon = (ImageView) view.findViewById(R.id.ele_iv_vip_icon);
			tvVip = (TextView) view.findViewById(R.id.ele_tv_vip);
			tvHasAdopted = (TextView) view.findViewById(R.id.tv_has_adopted);
			f_vip = (FrameLayout) view.findViewById(R.id.f_vip);
			rlAdopt = (RelativeLayout)view.findViewById(R.id.rl_adopt);
			tvUserName = (TextView) view.findViewById(R.id.ele_qa_tv_user_name);
			tvAnswerContent = (TextView) view.findViewById(R.id.ele_qa_tv_answer_content);
			tvAnswerTime = (TextView) view.findViewById(R.id.tv_anser_time);
			tvCommentCount = (TextView) view.findViewById(R.id.tv_comment_count);
			tvAdopt = (TextView) view.findViewById(R.id.tv_adopt);
			AccessibilityUtils.changeAccessibilityType(tvAdopt, Button.class.getName());
			tvPraiseCount = (TextView) view.findViewById(R.id.tv_praise_count);
			rlReply = (RelativeLayout) view.findViewById(R.id.rl_reply);

			fullyShowGridView = (RecyclerView) view.findViewById(R.id.fsgv_answer_pics);
			// Three columns share the width left after 28dp of margins. For example, a 1080 px
			// screen at density 3 gives (1080 - 84) / 3 = 332 px per cell. If mScreenWidth is
			// still 0, the result is negative.
			int itemWidth = (mScreenWidth - ViewUtil.dpToPx(mContext, 28)) / 3;
			fullyShowGridView.setLayoutManager(new GridLayoutManager(mContext, 3));
			listImgs.clear();
			mSingleImageAdapter = new SingleImageAdapter(mContext, listImgs, itemWidth);
			fullyShowGridView.setAdapter(mSingleImageAdapter);
			bindListener();

		}

		private void bindListener() {
			// Tapping an attached image records analytics, then opens the preview over the
			// adapter's current URLs, starting at the tapped index.
			mSingleImageAdapter.setOnItemClickListener(new SingleImageAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(View v, int position) {
					CloudAtlasManager.queDetailsTryViewPictureClick();
					BuryPointUtil.dataFusionCommon(mContext, "question_answer_course_homepage_app001003002006", "1");
					PhotoPreviewUtil.startPhotoPreview(mContext, mSingleImageAdapter.getDatas(), position);
				}
			});
			// A long press makes the answer text focusable and focused, and records this row's
			// position. Returning false leaves the long press unconsumed so the text view's own
			// handling still runs.
			tvAnswerContent.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if (!tvAnswerContent.isFocusable()) {
						requestFocus(tvAnswerContent, true);
					}
					mFocusPosition = getAdapterPosition();
					return false;
				}
			});
			// Uses the position at click time, not at bind time. The listener is null-checked
			// here, unlike the listeners set in populateView.
			rootView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mItemClickListener != null) {
						mItemClickListener.onItemClick(getAdapterPosition());
					}
				}
			});
		}

		/**
		 * Sets both focus flags together so the view can take focus by touch as well as by keys,
		 * then asks for focus.
		 */
		private void requestFocus(View view, boolean focus) {
			view.setFocusable(focus);
			view.setFocusableInTouchMode(focus);
			view.requestFocus();
		}

		/**
		 * Rebinds every view from replyItem; a null item leaves the recycled views as they were.
		 * position is captured by the listeners set below.
		 */
		public void populateView(final QuestionReplyList.ReplyItem replyItem, final int position) {
			if (replyItem != null) {
				UcUserInfo userInfo = replyItem.getUserInfo();
				if (userInfo != null) {

					// Loads the author icon as a circle, showing the default avatar until it
					// arrives.
					Glide.with(mContext)
							.load(FixedEbpUrl.from(userInfo.getIcon()))
							.placeholder(R.drawable.ele_qa_default_user_avatar)
							.transform(new GlideCircleTransform(mContext))
							.into(ivAvatar);
					tvUserName.setText(userInfo.getUcName());
					final VipParams vip = userInfo.getVip();
					if (vip != null) {
						f_vip.setVisibility(View.VISIBLE);
						// ICON type shows only the image badge: the text badge is hidden and any
						// pending load into ivVip is cleared.
						if ("ICON".equals(vip.getType())) {
							Glide.clear(ivVip);
							tvVip.setVisibility(View.GONE);
							ivVipIcon.setVisibility(View.VISIBLE);
							Glide.with(mContext)
									.load(vip.getIconUrl())
									.diskCacheStrategy(DiskCacheStrategy.ALL)
									.dontAnimate()
									.into(ivVipIcon);
						} else if ("ICON_TEXT".equals(vip.getType())) { //根据配置信息设置VIP 图片logo 和文字
							ivVipIcon.setVisibility(View.GONE);
							Glide.with(mContext)
									.load(vip.getIconUrl())
									.diskCacheStrategy(DiskCacheStrategy.ALL)
									.dontAnimate()
									.into(new GlideDrawableImageViewTarget(ivVip) {
										@Override
										public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
											super.onResourceReady(resource, animation);
											tvVip.setText(vip.getValue());
											tvVip.setTextColor(Color.parseColor(vip.getFgColor()));
											GradientDrawable v = (GradientDrawable) tvVip.getBackground();
											v.setColor(Color.parseColor(vip.getBgColor()));
											tvVip.setVisibility(View.VISIBLE);
										}
									});

						}
					} else {
						f_vip.setVisibility(View.GONE);
					}
				}

				tvHasAdopted.setVisibility(replyItem.isAnswerAccepted() ? View.VISIBLE : View.GONE);
				tvAnswerContent.setText(LinkUtil.getUrlLink(mContext, replyItem.getContent()));
				tvAnswerContent.setMovementMethod(LinkMovementMethod.getInstance());
				// A recycled holder may still have focusable text from an earlier long press, so
				// binding turns that off and clears the recorded focus position.
				if (tvAnswerContent.isFocusable()) {
					requestFocus(tvAnswerContent, false);
				}
				mFocusPosition = -1;
				tvAnswerTime.setText(DateUtil.transferDate(replyItem.getCreateTime()));
				// Example: with mShowAccepted false, an accepted answer on the user's own question
				// shows the control as "unadopt", while an unaccepted one hides it.
				if (mShowAccepted || (replyItem.isAnswerAccepted() && isSelfQuestion)) {
					rlAdopt.setVisibility(View.VISIBLE);
					Drawable drawable;
					if (replyItem.isAnswerAccepted()) {
						tvAdopt.setText(R.string.ele_qa_unadopt);
						drawable = mContext.getResources().getDrawable(R.drawable.ele_qa_icon_dis_adopt);
						// Compound drawables set with setCompoundDrawables need explicit bounds,
						// so each icon is sized to its intrinsic minimum.
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

					} else {
						tvAdopt.setText(R.string.ele_qa_adopt);
						drawable = mContext.getResources().getDrawable(R.drawable.ele_qa_icon_adopt);
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					}
					tvAdopt.setCompoundDrawables(drawable, null, null, null);
					tvAdopt.setSelected(replyItem.isAnswerAccepted());
				} else {
					rlAdopt.setVisibility(View.GONE);
				}

				Drawable drawable;
				// The praised state swaps the icon and the spoken description, and moves focus to
				// the praise count.
				if (replyItem.is_current_user_like()) {
					drawable = mContext.getResources().getDrawable(R.drawable.ele_qa_icon_praised);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					tvPraiseCount.setContentDescription(mContext.getString(R.string.ele_qa_has_praise, replyItem.getLike_count()));
					tvPraiseCount.requestFocus();
				} else {
					drawable = mContext.getResources().getDrawable(R.drawable.ele_qa_icon_praise);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					tvPraiseCount.setContentDescription(mContext.getString(R.string.ele_qa_barrier_help_upvote_count, replyItem.getLike_count()));
				}
				tvPraiseCount.setCompoundDrawables(drawable, null, null, null);
				tvPraiseCount.setSelected(replyItem.is_current_user_like());

				tvPraiseCount.setText(getDisplayNumString(replyItem.getLike_count()));
				// A zero reply count shows a placeholder label instead of "0" and gets a separate
				// accessibility description.
				tvCommentCount.setText(
						replyItem.getReply_count() > 0 ? getDisplayNumString(replyItem.getReply_count()) : mContext.getString(R.string.ele_qa_mins_reply));
				if (replyItem.getReply_count() == 0) {
					tvCommentCount.setContentDescription(mContext.getString(R.string.ele_qa_barrier_help_reply));
				} else {
					tvCommentCount.setContentDescription(mContext.getString(R.string.ele_qa_list_replay_count_dex, replyItem.getReply_count()));
				}
				// These listeners are recreated on each bind and capture this bind's replyItem and
				// position.
				rootView.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						mItemClickListener.onLongItemClick(replyItem, position);
						return true;
					}
				});
				tvPraiseCount.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mItemClickListener.onLikeAnswerClick(replyItem, position);
					}
				});
				rlReply.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mItemClickListener.onAnswerReplyClick(replyItem, position);
					}
				});
				rlAdopt.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mItemClickListener.adoptAnswer(replyItem);
					}
				});
				// Rebuilds the shared image list from the attachment resource paths; a null or
				// empty attachment list leaves it empty.
				listImgs.clear();
				if (replyItem.getAttachImageUrls() != null && replyItem.getAttachImageUrls().size() > 0) {
					int len = replyItem.getAttachImageUrls().size();
					for (int i = 0; i < len; i++) {
						listImgs.add(replyItem.getAttachImageUrls().get(i).getResourcePath());
					}
				}
				mSingleImageAdapter.setDatas(listImgs);
				mSingleImageAdapter.notifyDataSetChanged();
				// The grid is hidden when there are no images, so it takes no space in the row.
				if (listImgs.size() == 0) {
					fullyShowGridView.setVisibility(View.GONE);
				} else {
					fullyShowGridView.setVisibility(View.VISIBLE);
				}
			}
		}

		/**
		 * Counts below 10000 are shown as they are. Larger counts are divided by 10000 with
		 * truncation and given a "W" suffix, so 9999 gives "9999" and 25300 gives "2W".
		 */
		private String getDisplayNumString(int likeCount) {
			if (likeCount < 10000) {
				return String.valueOf(likeCount);
			} else {
				return likeCount / 10000 + "W";
			}

		}

	}

	/**
	 * Callbacks for row actions. Reply, like, long-press and adopt receive the item bound at the
	 * time, while onItemClick receives only the current adapter position.
	 */
	public interface OnItemClickListener {

		void onAnswerReplyClick(QuestionReplyList.ReplyItem item, int position);

		void onLikeAnswerClick(QuestionReplyList.ReplyItem item, int position);

		void onItemClick(int position);

		void onLongItemClick(QuestionReplyList.ReplyItem item, int position);

		void adoptAnswer(QuestionReplyList.ReplyItem replyItem);
	}

}
