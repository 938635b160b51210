/*
 * Adaptor for note lists. Each NoteVo is wrapped in its own NoteItemViewModel, and each row binds
 * one view model. When the view model's data changes, its redraw callback rebinds that row. Praise
 * and excerpt taps go to the ItemPresenter set by the owning fragment. A row tap opens the detail
 * page. Updates and removals from elsewhere find the row by note id, so a different NoteVo
 * instance with the same id still updates the right row.
 */
package com.nd.ele.android.note.pages.myAndAll;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.note.model.NoteItemViewModel;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.pages.NoteContainerActivity;
import com.nd.ele.android.note.util.CommonUtil;

/**
 * 笔记列表：作者、内容、所属目标、时间、点赞与摘抄；点一条打开笔记详情
 */
public class NoteAdaptor extends NotePageAdaptor<NoteItemViewModel> {

    /**
     * 列表项上的点赞与摘抄
     */
    public interface ItemPresenter {
        /**
         * The tapped praise view is passed along so the presenter can act on that exact view.
         */
        void doOrCancelPraise(NoteItemViewModel data, TextView praiseView);

        void doNoteExcerpt(NoteItemViewModel note);
    }

    /**
     * While null, praise and excerpt taps do nothing.
     */
    private ItemPresenter mPresenter;
    /**
     * Not used when binding; it is only forwarded to the detail page.
     */
    private boolean mUserNoteLimit;
    /**
     * Switches each row between the target-name text and the biz view, and is also forwarded to
     * the detail page.
     */
    private boolean mInnerShowTargetName;
    private boolean mFromAllNote;

    public NoteAdaptor(Fragment fragment) {
        super(fragment);
    }

    public void setPresenter(ItemPresenter presenter) {
        mPresenter = presenter;
    }

    public void setUserNoteLimit(boolean userNoteLimit) {
        mUserNoteLimit = userNoteLimit;
    }

    public void setInnerShowTargetName(boolean innerShowTargetName) {
        mInnerShowTargetName = innerShowTargetName;
    }

    /**
     * 全部笔记中他人的笔记可摘抄
     */
    public void setFromAllNote(boolean fromAllNote) {
        mFromAllNote = fromAllNote;
    }

    public void replaceData(PageResult<NoteVo> data) {
        mData.clear();
        addData(data);
    }

    public void addData(PageResult<NoteVo> data) {
        // setPageResult runs even for a null page. Each note gets a new view model built with the
        // fragment's context, which getPraiseText and getExcerptText need for their zero-count
        // labels.
        setPageResult(data);
        if (data != null && data.getItems() != null) {
            for (NoteVo note : data.getItems()) {
                mData.add(new NoteItemViewModel(mFragment.getContext(), note));
            }
        }
    }

    public void notifyItemChanged(NoteVo note) {
        int position = indexOf(note);
        if (position >= 0) {
            // The existing view model is kept and only its data is replaced, so its bound redraw
            // callback stays attached to the row.
            mData.get(position).setData(note);
            notifyItemChanged(position);
        }
    }

    public void notifyItemRemoved(NoteVo note) {
        int position = indexOf(note);
        if (position >= 0) {
            // Only the first entry with a matching id is removed, and an unknown id changes
            // nothing.
            mData.remove(position);
            notifyItemRemoved(position);
        }
    }

    private int indexOf(NoteVo note) {
        for (int i = 0; i < mData.size(); i++) {
            // TextUtils.equals is null-safe and treats two nulls as equal, so a note with no id
            // matches the first entry whose id is also null. getNoteId reads each view model's
            // data, which must be non-null.
            if (TextUtils.equals(mData.get(i).getNoteId(), note.getId())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NoteHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ele_note_item_note, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((NoteHolder) holder).bind(mData.get(position));
    }

    private class NoteHolder extends RecyclerView.ViewHolder {
        private final TextView mTvName;
        private final TextView mTvContent;
        private final TextView mTvTarget;
        private final View mBizView;
        private final TextView mTvTime;
        private final TextView mTvExcerpt;
        private final TextView mTvPraise;

        NoteHolder(View view) {
            super(view);
            mTvName = (TextView) view.findViewById(R.id.tv_note_item_name);
            mTvContent = (TextView) view.findViewById(R.id.tv_note_item_content);
            mTvTarget = (TextView) view.findViewById(R.id.tv_note_item_target);
            mBizView = view.findViewById(R.id.rl_note_item_biz_view);
            mTvTime = (TextView) view.findViewById(R.id.tv_note_item_time);
            mTvExcerpt = (TextView) view.findViewById(R.id.tv_note_item_excerpt);
            mTvPraise = (TextView) view.findViewById(R.id.tv_note_item_praise);
        }

        void bind(final NoteItemViewModel item) {
            // A later notifyPropertyChanged on this item rebinds this holder with the same item,
            // which refreshes the texts and reinstalls the listeners.
            item.setOnPropertyChanged(new Runnable() {
                @Override
                public void run() {
                    bind(item);
                }
            });
            final NoteVo note = item.getData();
            // With no user info, the raw user id is shown instead of a display name.
            mTvName.setText(note.getUserInfoVo() == null ? String.valueOf(note.getUserId()) : note.getUserInfoVo().getDisplayName());
            mTvContent.setText(note.getContent());
            mTvTime.setText(note.getUpdateTime());
            mTvTarget.setText(note.getTargetName());
            // Exactly one of the target name and the biz view is visible, chosen by the same flag.
            mTvTarget.setVisibility(mInnerShowTargetName ? View.VISIBLE : View.GONE);
            mBizView.setVisibility(mInnerShowTargetName ? View.GONE : View.VISIBLE);
            // The biz event fires only when the biz view is visible and a prefix is set. Its name
            // is the prefix followed by the note's biz_view value.
            if (!mInnerShowTargetName && mTriggerEventNamePrefix != null) {
                CommonUtil.triggerBizViewEvent(mFragment.getActivity(), mTriggerEventNamePrefix + note.getBizView(), mBizView,
                        note.getBizData(), null, true);
            }
            mTvPraise.setText(item.getPraiseText());
            // The selected state reflects the current user's praise and excerpt flags on the two
            // counters.
            mTvPraise.setSelected(item.isIPraised());
            mTvExcerpt.setText(item.getExcerptText());
            mTvExcerpt.setSelected(note.getiExcerpted());
            // Excerpt appears only in the all-notes list and only on other users' notes; the
            // user's own notes and the my-notes list hide it.
            mTvExcerpt.setVisibility(mFromAllNote && !item.isMyNote() ? View.VISIBLE : View.GONE);
            mTvPraise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPresenter != null) {
                        mPresenter.doOrCancelPraise(item, mTvPraise);
                    }
                }
            });
            mTvExcerpt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPresenter != null) {
                        mPresenter.doNoteExcerpt(item);
                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the NoteVo that was current at this bind; the rebind after any data
                    // change refreshes it.
                    mFragment.startActivity(NoteContainerActivity.noteDetail(v.getContext(), note, mBizUrl, mUserNoteLimit,
                            mInnerShowTargetName));
                }
            });
        }
    }
}
