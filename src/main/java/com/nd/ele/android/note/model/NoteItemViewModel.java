/*
 * Wraps one NoteVo for display and local edits. It derives flags (new note, the current user's
 * note, reported four or more times) and the praise and excerpt labels from the data. Praise and
 * excerpt toggles change the local counters, then call the bound redraw Runnable. After a save,
 * mergeData copies the server's id, content and open state back in. Every getter except isAddNote
 * and isMyNote reads mData directly, so data must be set first. The Context must be set before the
 * labels are read for a zero count.
 */
package com.nd.ele.android.note.model;

import android.content.Context;
import android.text.TextUtils;

import com.nd.app.factory.women.voice.R;
import com.nd.smartcan.accountclient.UCManager;

/**
 * 一条笔记的视图模型：列表项与详情页据此绘制；数据变化后 notifyPropertyChanged 通知所绑定的视图重绘
 */
public class NoteItemViewModel {

    /**
     * Read only by getPraiseText and getExcerptText when a count is zero; the no-argument
     * constructor leaves it null until setContext.
     */
    private Context mContext;
    private String mContextId;
    private boolean mUserNoteLimit;
    private NoteVo mData;
    /**
     * While null, notifyPropertyChanged does nothing; setting it again replaces the earlier
     * callback.
     */
    private Runnable mOnPropertyChanged;

    public NoteItemViewModel() {
    }

    public NoteItemViewModel(Context context, NoteVo data) {
        mContext = context;
        mData = data;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public void setContextId(String contextId) {
        mContextId = contextId;
    }

    public boolean isUserNoteLimit() {
        return mUserNoteLimit;
    }

    public void setUserNoteLimit(boolean userNoteLimit) {
        mUserNoteLimit = userNoteLimit;
    }

    public NoteVo getData() {
        return mData;
    }

    public void setData(NoteVo data) {
        mData = data;
    }

    /**
     * 所绑定视图的重绘；一个视图模型同时只绑定一个视图
     */
    public void setOnPropertyChanged(Runnable onPropertyChanged) {
        mOnPropertyChanged = onPropertyChanged;
    }

    public void notifyPropertyChanged() {
        if (mOnPropertyChanged != null) {
            mOnPropertyChanged.run();
        }
    }

    /**
     * 还没有 id 的笔记是新笔记
     */
    public boolean isAddNote() {
        // TextUtils.isEmpty is true for both null and "", so a missing id or an empty id both mean
        // a new note.
        return mData == null || TextUtils.isEmpty(mData.getId());
    }

    public boolean isMyNote() {
        // isAddNote is checked first, so a null mData is never dereferenced here and a note
        // without an id never counts as the current user's.
        return !isAddNote() && mData.getUserId() == UCManager.getInstance().getCurrentUserId();
    }

    public boolean isMyNoteAndReportedMoreThanFour() {
        // With reportCount 4 on the user's own note this is true, with 3 it is false; on another
        // user's note it is false whatever the count.
        return isMyNote() && mData.getReportCount() >= 4;
    }

    public String getNoteId() {
        return mData.getId();
    }

    public String getContent() {
        // A null content becomes "" so views can set it without a null check.
        return mData.getContent() == null ? "" : mData.getContent();
    }

    public void setContent(String content) {
        mData.setContent(content);
    }

    public String getTargetName() {
        return mData.getTargetName();
    }

    public boolean isOpen() {
        return mData.getOpen();
    }

    public boolean isIPraised() {
        return mData.getiPraised();
    }

    /**
     * 点赞数，为 0 时显示“赞”
     */
    public String getPraiseText() {
        int count = mData.getPraiseCount();
        // A count of 3 gives "3"; 0 or a negative count gives the localized label, which needs a
        // non-null mContext.
        return count > 0 ? String.valueOf(count) : mContext.getString(R.string.ele_note_praise);
    }

    /**
     * 摘抄数，为 0 时显示“摘抄”
     */
    public String getExcerptText() {
        int count = mData.getExcerptCount();
        return count > 0 ? String.valueOf(count) : mContext.getString(R.string.ele_note_excerpt);
    }

    /**
     * 保存后服务返回的笔记：取其 id（新笔记）、内容与公开状态
     */
    public void mergeData(Note note) {
        if (note == null) {
            return;
        }
        // Only a note that had no id takes the server's id; an existing id is kept.
        if (TextUtils.isEmpty(mData.getId())) {
            mData.setId(note.getId());
        }
        // Content and open state are always overwritten with the saved values.
        mData.setContent(note.getContent());
        mData.setOpen(note.getOpen());
    }

    public void setIPraisedAndUpdateNum(boolean praised) {
        // Only a real change moves the counter, so a repeated call with the same value cannot
        // count twice. Example: unpraised with count 5, set true gives 6, set true again stays 6.
        // Math.max keeps 0 from going to -1 on an unpraise. The redraw runs in both cases.
        if (mData.getiPraised() != praised) {
            mData.setiPraised(praised);
            mData.setPraiseCount(Math.max(0, mData.getPraiseCount() + (praised ? 1 : -1)));
        }
        notifyPropertyChanged();
    }

    public void switchIPraisedAndUpdateNum() {
        // Flips whatever the current local flag is and updates the count to match.
        setIPraisedAndUpdateNum(!mData.getiPraised());
    }

    public void setIExceptedNum(boolean excerpted) {
        // Same rule as praise: the count moves by one only when the flag really changes, never
        // below 0, and the redraw always follows.
        if (mData.getiExcerpted() != excerpted) {
            mData.setiExcerpted(excerpted);
            mData.setExcerptCount(Math.max(0, mData.getExcerptCount() + (excerpted ? 1 : -1)));
        }
        notifyPropertyChanged();
    }

    public void switchIExceptedAndUpdateUI() {
        setIExceptedNum(!mData.getiExcerpted());
    }
}
