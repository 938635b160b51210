/*
 * Builds a dialog holding a scrollable column of checkboxes, one per tag fetched for the
 * configured custom type. onCreateDialog starts the fetch at once: the request runs on an IO
 * thread, Jackson parses the result into TagList, and the tags become checkboxes on the main
 * thread. A failure shows its message in place of the list. mSelectTagIds is the shared selection:
 * setSelectTagIds seeds it, each checkbox edits it, and the OK button hands the listener a copy.
 * The subscription is dropped in onDestroyView so a late response does not add views to a
 * destroyed dialog.
 */
package com.nd.hy.android.search.tag.dialogfragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.app.factory.women.voice.R;
import com.nd.smartcan.frame.util.CloudHost;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * 标签筛选对话框：列出业务（custom_type）下的标签，多选后确定交给 OnSelectChangeListener
 */
public class TagDialogFragment extends DialogFragment {

    public static final String TAG_HOST = "https://search-tag.elearning.example";

    public interface OnSelectChangeListener {
        void onSelectChangeListener(List<String> selectTagIds);
    }

    /**
     * Unknown JSON fields are ignored, so extra server fields do not make parsing fail; only id
     * and title are read.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Tag {
        @JsonProperty("id")
        public String mId;
        @JsonProperty("title")
        public String mTitle;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class TagList {
        @JsonProperty("items")
        public List<Tag> mItems;
    }

    /**
     * The list is final and edited in place, so every checkbox listener and the OK button see the
     * same list. Ids are compared with equals.
     */
    private final List<String> mSelectTagIds = new ArrayList<>();
    private OnSelectChangeListener mListener;
    private String mCustomType;
    private Subscription mSubscription;

    public void setSelectTagIds(List<String> selectTagIds) {
        mSelectTagIds.clear();
        if (selectTagIds != null) {
            mSelectTagIds.addAll(selectTagIds);
        }
    }

    public void setOnSelectChangeListener(OnSelectChangeListener listener) {
        mListener = listener;
    }

    /**
     * Must be set before the dialog is created, since the request URL is built when the fetch
     * subscribes inside onCreateDialog.
     */
    public void setCustomType(String customType) {
        mCustomType = customType;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final LinearLayout tagsView = new LinearLayout(getActivity());
        tagsView.setOrientation(LinearLayout.VERTICAL);
        ScrollView scrollView = new ScrollView(getActivity());
        scrollView.addView(tagsView);
        // defer keeps the GET from running until subscription, and subscribeOn moves it off the
        // main thread. Request and parse exceptions are both caught and turned into
        // Observable.error, so they reach the error callback.
        mSubscription = Observable.defer(new Func0<Observable<TagList>>() {
            @Override
            public Observable<TagList> call() {
                try {
                    return Observable.just(new ObjectMapper().readValue(
                            CloudHost.get(TAG_HOST + "/v1/tags?custom_type=" + mCustomType), TagList.class));
                } catch (Exception e) {
                    return Observable.error(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<TagList>() {
            @Override
            public void call(TagList tagList) {
                // A response without items leaves the column empty.
                if (tagList.mItems != null) {
                    for (Tag tag : tagList.mItems) {
                        tagsView.addView(createTagView(tag));
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                TextView tip = new TextView(getActivity());
                tip.setText(throwable.getMessage());
                tagsView.addView(tip);
            }
        });
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.hyeec_filter)
                .setView(scrollView)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (mListener != null) {
                            // A copy is passed so later toggles do not change the list the
                            // listener received.
                            mListener.onSelectChangeListener(new ArrayList<>(mSelectTagIds));
                        }
                    }
                })
                .create();
    }

    @Override
    public void onDestroyView() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        super.onDestroyView();
    }

    private CheckBox createTagView(final Tag tag) {
        CheckBox checkBox = new CheckBox(getActivity());
        checkBox.setText(tag.mTitle);
        // The checked state is set before the listener is attached, so restoring a preset
        // selection does not fire it.
        checkBox.setChecked(mSelectTagIds.contains(tag.mId));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Removing first, then adding only when checked, keeps each id at most once. For
                // example, with [t1] preset, unchecking t1 gives [] and checking it again gives
                // [t1]; a checked id moves to the end.
                mSelectTagIds.remove(tag.mId);
                if (isChecked) {
                    mSelectTagIds.add(tag.mId);
                }
            }
        });
        return checkBox;
    }
}
