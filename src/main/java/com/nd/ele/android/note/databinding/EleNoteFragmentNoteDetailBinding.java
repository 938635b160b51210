/*
 * Binds the note detail layout to a NoteItemViewModel by hand. setNoteItem stores the model,
 * registers executeBindings as its change callback and runs it once, so the views match the model
 * at once and after each change. executeBindings picks edit or read-only views by whether the note
 * is new or the user's own. It then writes the praise and excerpt texts and selected states, and
 * the state of the public checkbox.
 */
package com.nd.ele.android.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.note.model.NoteItemViewModel;
import com.nd.ele.android.note.pages.detail.NoteDetailPresenter;

/**
 * 布局 ele_note_fragment_note_detail 的数据绑定（手写，代替数据绑定编译器生成的类）：
 * 布局中的表达式由笔记的视图模型求值——只读的笔记内容、编辑框与只读内容哪个显示、
 * 点赞与摘抄的数目和状态、用户笔记限制公开时的公开勾选框；视图模型 notifyPropertyChanged 时重绘
 */
public class EleNoteFragmentNoteDetailBinding {

    private final View mRoot;
    private final View mEtNote;
    private final TextView mTvNoteContent;
    private final TextView mTvContentLength;
    private final CheckBox mCbNoteOpen;
    private final TextView mTvPraiseForEdit;
    private final View mLlPraise;
    private final TextView mTvPraise;
    private final View mLlExcerpt;
    private final TextView mTvExcerpt;
    /**
     * Must be set through setNoteItem before any binding runs; executeBindings reads it without a
     * null check.
     */
    private NoteItemViewModel mNoteItem;
    private NoteDetailPresenter mActionHandler;

    private EleNoteFragmentNoteDetailBinding(View root) {
        mRoot = root;
        mEtNote = root.findViewById(R.id.et_note);
        mTvNoteContent = (TextView) root.findViewById(R.id.tv_note_content);
        mTvContentLength = (TextView) root.findViewById(R.id.tv_content_length);
        mCbNoteOpen = (CheckBox) root.findViewById(R.id.cb_note_open);
        mTvPraiseForEdit = (TextView) root.findViewById(R.id.tv_praise_for_edit);
        mLlPraise = root.findViewById(R.id.ll_praise);
        mTvPraise = (TextView) root.findViewById(R.id.tv_praise);
        mLlExcerpt = root.findViewById(R.id.ll_excerpt);
        mTvExcerpt = (TextView) root.findViewById(R.id.tv_excerpt);
    }

    public static EleNoteFragmentNoteDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return new EleNoteFragmentNoteDetailBinding(inflater.inflate(R.layout.ele_note_fragment_note_detail, root, attachToRoot));
    }

    public View getRoot() {
        return mRoot;
    }

    public void setNoteItem(NoteItemViewModel noteItem) {
        mNoteItem = noteItem;
        // The callback is registered before the first executeBindings, so any change raised from
        // here on redraws the views.
        noteItem.setOnPropertyChanged(new Runnable() {
            @Override
            public void run() {
                executeBindings();
            }
        });
        executeBindings();
    }

    public void setActionHandler(NoteDetailPresenter actionHandler) {
        mActionHandler = actionHandler;
    }

    private void executeBindings() {
        NoteItemViewModel item = mNoteItem;
        // 自己的笔记与新笔记可编辑，他人的笔记只读，可点赞、摘抄
        boolean editable = item.isAddNote() || item.isMyNote();
        // Example: a new note that is not the user's shows the edit box and length counter and
        // hides the read-only text, praise row and excerpt row; another user's note shows the
        // opposite set.
        int editVisibility = editable ? View.VISIBLE : View.GONE;
        int readVisibility = editable ? View.GONE : View.VISIBLE;
        mEtNote.setVisibility(editVisibility);
        mTvContentLength.setVisibility(editVisibility);
        mTvNoteContent.setVisibility(readVisibility);
        mTvNoteContent.setText(item.getContent());

        mCbNoteOpen.setVisibility(editVisibility);
        // When the user's notes are limited, the box is locked and forced unchecked; otherwise its
        // checked state is left alone.
        mCbNoteOpen.setEnabled(!item.isUserNoteLimit());
        if (item.isUserNoteLimit()) {
            mCbNoteOpen.setChecked(false);
        }

        // This praise label shows only for the user's own note, so a new note shows no praise view
        // at all.
        mTvPraiseForEdit.setVisibility(item.isMyNote() ? View.VISIBLE : View.GONE);
        mTvPraiseForEdit.setText(item.getPraiseText());
        mTvPraiseForEdit.setSelected(item.isIPraised());
        mLlPraise.setVisibility(readVisibility);
        mTvPraise.setText(item.getPraiseText());
        mLlPraise.setSelected(item.isIPraised());
        mLlExcerpt.setVisibility(readVisibility);
        mTvExcerpt.setText(item.getExcerptText());
        // Excerpt state comes from the underlying note data rather than from a view-model flag.
        mLlExcerpt.setSelected(item.getData().getiExcerpted());
    }
}
