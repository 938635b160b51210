/*
 * Lists the globally loaded products from ProductDao as tappable rows. They are filtered by the
 * watch types of the broadcast passed in through newInstance's arguments. A tap reports the
 * product's name and pid to the hosting activity, then closes the sheet. The audio-line flag is
 * set only when the product's desc is exactly audio.
 */
package com.nd.sdp.live.impl.play.widget.watchtype;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.live.core.base.dao.ProductDao;
import com.nd.sdp.live.core.list.bean.Product;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;

import java.util.List;

/**
 * The watch types a broadcast offers, from the live service's products; picking one switches the line.
 */
public class WatchTypeSheetDialogFragment extends BottomSheetDialogFragment {

    public interface OnWatchTypeClick {
        void onSwitchWatchType(CharSequence typeName, int watchType, boolean isAudioLine);
    }

    private static final String KEY_BROADCAST = "broadcast";

    /**
     * The broadcast goes into the argument bundle so that it is restored with the fragment.
     * onCreateView reads it back by KEY_BROADCAST and expects it to be present.
     */
    public static WatchTypeSheetDialogFragment newInstance(VideoLiveBroadcast broadcast) {
        WatchTypeSheetDialogFragment fragment = new WatchTypeSheetDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_BROADCAST, broadcast);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        VideoLiveBroadcast broadcast = getArguments().getParcelable(KEY_BROADCAST);
        List<Integer> offered = broadcast.getWatch_type();
        // When no products have been loaded, the sheet comes up empty.
        if (ProductDao.ProductConfig.sProducts != null) {
            for (final Product product : ProductDao.ProductConfig.sProducts) {
                // A null or empty watch-type list on the broadcast means no filter, so every
                // product is listed. Otherwise only the products whose pid the list contains are
                // shown.
                if (offered != null && !offered.isEmpty() && !offered.contains(product.pid)) {
                    continue;
                }
                TextView item = new TextView(getContext());
                item.setText(product.name);
                item.setPadding(40, 30, 40, 30);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null desc gives false, so such a product is switched to as a non-audio
                        // line.
                        if (getActivity() instanceof OnWatchTypeClick) {
                            ((OnWatchTypeClick) getActivity()).onSwitchWatchType(product.name, product.pid, "audio".equals(product.desc));
                        }
                        dismiss();
                    }
                });
                list.addView(item);
            }
        }
        return list;
    }
}
