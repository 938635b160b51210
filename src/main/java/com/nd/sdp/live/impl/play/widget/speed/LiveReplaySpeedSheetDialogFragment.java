/*
 * Builds the sheet in code as a vertical list with one text row for each entry in SPEEDS. A tap
 * passes that row's speed to the hosting activity when the activity implements OnReplaySpeedCheck,
 * and then always closes the sheet. The boolean the activity returns is ignored.
 */
package com.nd.sdp.live.impl.play.widget.speed;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The replay speeds; picking one asks the play screen to switch to it.
 */
public class LiveReplaySpeedSheetDialogFragment extends BottomSheetDialogFragment {

    public interface OnReplaySpeedCheck {
        boolean onSwitchReplaySpeed(float replaySpeed);
    }

    /**
     * The order here is the display order. Each label is the float followed by X, so 1.0f shows as
     * 1.0X and 1.25f as 1.25X.
     */
    private static final float[] SPEEDS = {1.0f, 1.25f, 1.5f, 2.0f};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        for (final float speed : SPEEDS) {
            TextView item = new TextView(getContext());
            item.setText(speed + "X");
            item.setPadding(40, 30, 40, 30);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the host does not implement the interface, a tap only closes the sheet.
                    if (getActivity() instanceof OnReplaySpeedCheck) {
                        ((OnReplaySpeedCheck) getActivity()).onSwitchReplaySpeed(speed);
                    }
                    dismiss();
                }
            });
            list.addView(item);
        }
        return list;
    }
}
