/*
 * Full-screen dialog that lists the chapters under a parent tag as tappable rows, with an all row
 * first. Rows are added to a LinearLayout: the all row at once, and the chapters when the tag
 * stats request delivers on the ui scheduler. A row shows as selected when its tag matches the
 * current selection. Tapping a row posts its tag on the event bus, null for the all row, and
 * closes the dialog. The request is cancelled when the view is destroyed.
 */
package com.nd.ele.android.exp.wq.catalogue;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.exp.core.base.BaseCoreDialogFragment;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.data.model.wq.TagParam;
import com.nd.ele.android.exp.data.model.wq.TagStat;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 教材的目录：列出其下的章节（第一项为全部），选中的一章以 ele_exp_wq_event_refresh_filter_catalogue 交回列表
 */
public class WqCatalogueDialog extends BaseCoreDialogFragment {

    public static final String TAG = "WqCatalogueDialog";

    /**
     * Restored from the argument keys that newInstance writes, so the key strings must stay the
     * same in both places.
     */
    @Restore("parent_tag")
    private TagParam mParentTag;
    @Restore("selected")
    private TagParam mSelected;
    private Subscription mSubscription;

    public static WqCatalogueDialog newInstance(TagParam parentTag, TagParam selected) {
        return FragmentBuilder.create(new WqCatalogueDialog())
                .putSerializable("parent_tag", parentTag)
                .putSerializable("selected", selected)
                .build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.EleExpComFullDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_wq_dialog_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        final LinearLayout container = findView(R.id.ll_items);
        // The all row carries a null tag, and that null is what its click posts.
        addItem(container, getString(R.string.ele_exp_core_card_tab_all), null);
        // Passes "chapter" and the parent tag's string form, or null when there is no parent;
        // every other argument is null.
        mSubscription = DataLayer.getInstance().getWqGatewayService().getApi().getTagStats("chapter", null,
                mParentTag == null ? null : mParentTag.toString(), null, null, null, null)
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new Action1<List<TagStat>>() {
                    @Override
                    public void call(List<TagStat> chapters) {
                        // Each chapter is appended after the all row in the order returned, tagged
                        // with its type and value.
                        for (TagStat chapter : chapters) {
                            addItem(container, chapter.getTagName(), new TagParam(chapter.getTagType(), chapter.getTagValue()));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure only the all row remains, and the error message is shown.
                        showMessage(throwable.getMessage());
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Cancelling before the view goes keeps a late result from adding rows to a discarded
        // layout.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    private void addItem(LinearLayout container, String name, final TagParam chapter) {
        TextView item = (TextView) getLayoutInflater().inflate(R.layout.ele_exp_wq_tag, container, false);
        item.setText(name);
        // Tags are compared by toString. The all row is selected only when nothing is selected; a
        // chapter row is selected only when a selection exists with an equal string.
        item.setSelected(chapter == null ? mSelected == null
                : mSelected != null && chapter.toString().equals(mSelected.toString()));
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The payload is the row's tag, so receivers get null for the all row.
                EventBus.postEvent("ele_exp_wq_event_refresh_filter_catalogue", chapter);
                dismiss();
            }
        });
        container.addView(item);
    }
}
