/*
 * Static helpers for the note screens that hold no state, so they can be called in any order from
 * any screen. Two of them pass work to other components through AppFactory events carried in
 * MapScriptable maps. Both skip sending when the event name is null or empty, so a caller with no
 * configured event does nothing. The rest cover dialogs, login, blank-text checks, page counts,
 * time strings and building a NoteVo.
 */
package com.nd.ele.android.note.util;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.note.model.Note;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.model.UcUserDisplayFacade;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class CommonUtil {

    private CommonUtil() {
    }

    /**
     * Defers building the dialog, so no fragment object is created when one with the same tag is
     * already present.
     */
    public interface IDialogBuilder<T extends DialogFragment> {
        T build();
    }

    /**
     * 同一 tag 的对话框已在显示时不再显示
     */
    public static <T extends DialogFragment> void safeShowDialogFragment(FragmentManager manager, IDialogBuilder<T> builder, String tag) {
        // findFragmentByTag looks at fragments already added under this tag, and the builder runs
        // only when that lookup finds nothing.
        if (manager.findFragmentByTag(tag) == null) {
            builder.build().show(manager, tag);
        }
    }

    /**
     * 游客须先登录：打开登录页并返回 true
     */
    public static boolean needLogin(Context context) {
        // Returning true tells the caller to stop its own action. The login page opens with guest
        // mode turned off.
        if (UCManager.getInstance().isGuest()) {
            AppFactory.instance().goPage(context, "cmp://com.nd.sdp.uc_component/login?open_guest_mode=false");
            return true;
        }
        return false;
    }

    /**
     * 只有空白（含全角空格）的笔记为空笔记
     */
    public static boolean isBlankNote(String content) {
        // trim() strips only characters up to U+0020, so the full-width space U+3000 is first
        // mapped to an ASCII space. For example, a full-width space, a space and a full-width
        // space together count as blank.
        return content == null || content.replace('\u3000', ' ').trim().isEmpty();
    }

    public static int getPageResultLength(PageResult<?> data) {
        // A null page and a null item list both count as zero, so callers can compare the result
        // with a page size without null checks.
        return data == null || data.getItems() == null ? 0 : data.getItems().size();
    }

    public static String getCurrentDateTimeStr() {
        // A new SimpleDateFormat per call means no formatter instance is shared between threads.
        // The result uses the default time zone and a 24-hour clock.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    public static void toastNetError(Context context) {
        if (context != null) {
            // A null context shows nothing, and the message goes through ToastUtils, which also
            // ignores an empty string.
            ToastUtils.display(context, context.getString(R.string.ele_note_dat_network_error));
        }
    }

    /**
     * 服务返回的笔记加上原笔记的业务测点与作者信息
     */
    public static NoteVo jointNoteVoByNote(Note note, String bizData, String bizView, UcUserDisplayFacade userInfoVo) {
        // Jackson convertValue copies the matching properties of the Note into a new NoteVo. The
        // three values set afterwards overwrite anything the conversion put in those fields.
        NoteVo noteVo = ObjectMapperUtils.getMapperInstance().convertValue(note, NoteVo.class);
        noteVo.setBizData(bizData);
        noteVo.setBizView(bizView);
        noteVo.setUserInfoVo(userInfoVo);
        return noteVo;
    }

    /**
     * 业务测点视图：以事件 eventName 交给笔记所属的业务组件，由其填充 bizView（如课程、章节名）
     */
    @SuppressWarnings("unchecked")
    public static void triggerBizViewEvent(Activity activity, String eventName, View bizView, String bizData, String otherData,
                                           boolean isInList) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        // These key names are the contract with whoever handles the event.
        MapScriptable param = new MapScriptable();
        param.put("view", bizView);
        param.put("biz_data", bizData);
        param.put("other_data", otherData);
        param.put("is_in_list", isInList);
        // No answer is read from this event.
        AppFactory.instance().triggerEvent(activity, eventName, param);
    }

    /**
     * 笔记保存或删除后通知打开笔记的业务方（content 为 null 表示删除）
     */
    @SuppressWarnings("unchecked")
    public static void triggerNoteEditResultEvent(Context context, String eventName, String content, String noteId, String otherData) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        MapScriptable param = new MapScriptable();
        param.put("note_id", noteId);
        // A null content is passed on unchanged, and that null marks a deletion for the receiver.
        param.put("content", content);
        param.put("other_data", otherData);
        AppFactory.instance().triggerEvent(context, eventName, param);
    }
}
