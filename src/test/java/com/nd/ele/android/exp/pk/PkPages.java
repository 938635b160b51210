package com.nd.ele.android.exp.pk;

import android.support.v4.app.FragmentActivity;

import com.nd.ele.android.measure.problem.PlayerPages;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.smartcan.appfactory.AppFactory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.robolectric.Robolectric;

/** PK data in the cloud store and the PK pages opened the way the program opens them. */
public final class PkPages {

    public static final String PREPARE = "cmp://com.nd.sdp.component.elearning-exam-player/pk_prepare?pk_id=";

    private PkPages() {
    }

    /** The ISO time the given milliseconds from now. */
    public static String iso(long fromNow) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(new Date(System.currentTimeMillis() + fromNow));
    }

    public static String user(long id, String name, String org) {
        return "{\"user_id\":" + id + ",\"real_name\":\"" + name + "\",\"icon\":\"http://127.0.0.1/" + id + ".png\","
                + "\"org_exinfo\":{\"node_name\":\"" + org + "\"}}";
    }

    /** Opens the PK's prepare page by its address (the e-learning search's, the share card's). */
    public static FragmentActivity openPrepare(String pkId) {
        FastClickUtil.isFastDoubleClick(-1);
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppFactory.instance().goPage(from, PREPARE + pkId);
        return PlayerPages.next(from);
    }
}
