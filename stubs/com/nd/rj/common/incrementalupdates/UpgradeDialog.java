// Stand-in for the incremental-update SDK's upgrade dialog, which downloads and installs an app (an
// app-store service, which can't be had here): it shows the app's version note once it is given, and
// its button only closes it; nothing is downloaded or installed.
package com.nd.rj.common.incrementalupdates;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class UpgradeDialog extends Dialog {

    private final String mTag;
    private final TextView mNote;

    /**
     * @param tag the app this dialog is for
     */
    public UpgradeDialog(Context context, String tag) {
        super(context);
        mTag = tag;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        mNote = new TextView(context);
        layout.addView(mNote);
        Button close = new Button(context);
        close.setText(android.R.string.cancel);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layout.addView(close);
        setContentView(layout);
    }

    public String getTag() {
        return mTag;
    }

    /** Shows the version note. */
    public void updateVersionHistory(String note) {
        mNote.setText(note);
    }
}
