/*
 * List adaptor for notebook screens, built on NotePageAdaptor's shared list and fields. Each
 * NoteBookVo is shown either as a notebook, with its name and note count, or as a note inside a
 * book, with its content and update time. The row's tap opens the matching page of
 * NoteContainerActivity. The PageResult overloads also record the page through setPageResult,
 * while the List overloads only change the data.
 */
package com.nd.ele.android.note.pages.myAndAll;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.note.model.NoteBookVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.pages.NoteContainerActivity;

import java.util.List;

/**
 * 笔记本列表：笔记本（名称与笔记数，点开列出其中的笔记），或笔记本中的笔记（内容与时间，点开笔记详情）
 */
public class BookAdaptor extends NotePageAdaptor<NoteBookVo> {

    public BookAdaptor(Fragment fragment) {
        super(fragment);
    }

    public void replaceData(PageResult<NoteBookVo> data) {
        // Clearing first makes this a full replace; the page metadata is then set by addData.
        mData.clear();
        addData(data);
    }

    public void addData(PageResult<NoteBookVo> data) {
        // setPageResult runs before the null check, so a null page is recorded too.
        setPageResult(data);
        if (data != null) {
            addData(data.getItems());
        }
    }

    /**
     * Unlike the PageResult form, this leaves the recorded page untouched.
     */
    public void replaceData(List<NoteBookVo> data) {
        mData.clear();
        addData(data);
    }

    public void addData(List<NoteBookVo> data) {
        if (data != null) {
            mData.addAll(data);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An anonymous holder is enough because the row's views are looked up again on every bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ele_note_item_book, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final NoteBookVo book = mData.get(position);
        TextView tvName = (TextView) holder.itemView.findViewById(R.id.tv_book_item_name);
        TextView tvInfo = (TextView) holder.itemView.findViewById(R.id.tv_book_item_info);
        // An entry that carries a note is a note inside a notebook; otherwise it is a notebook.
        if (book.getNote() != null) {
            tvName.setText(book.getNote().getContent());
            tvInfo.setText(book.getNote().getUpdateTime());
        } else {
            tvName.setText(book.getName());
            tvInfo.setText(holder.itemView.getContext().getString(R.string.ele_note_book_note_count, book.getNoteCount()));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A note opens its detail with the user-note limit and inner target name both
                // false. A notebook opens another container with its unit id, id, name, event
                // prefix and biz URL.
                mFragment.startActivity(book.getNote() != null
                        ? NoteContainerActivity.noteDetail(v.getContext(), book.getNote(), mBizUrl, false, false)
                        : NoteContainerActivity.noteBook(v.getContext(), book.getUnitId(), book.getId(), book.getName(),
                        mTriggerEventNamePrefix, mBizUrl));
            }
        });
    }
}
