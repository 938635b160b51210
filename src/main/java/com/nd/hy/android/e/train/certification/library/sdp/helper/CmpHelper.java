/*
 * Opens the feedback component's feedback page for a train through AppFactory.
 */
package com.nd.hy.android.e.train.certification.library.sdp.helper;

import android.content.Context;
import android.net.Uri;

import com.nd.smartcan.appfactory.AppFactory;

public final class CmpHelper {

    private CmpHelper() {
    }

    /**
     * 对培训提意见反馈
     */
    public static void toFeedback(Context context, String trainId, String trainTitle) {
        // Id and title are percent-encoded so characters such as & or = stay inside their query
        // values. A null title is sent as empty, and target_type is always train.
        AppFactory.instance().goPage(context, "cmp://" + ComponentHelper.FEEDBACK + "/feedback?target_id=" + Uri.encode(trainId)
                + "&target_name=" + Uri.encode(trainTitle == null ? "" : trainTitle) + "&target_type=train");
    }
}
