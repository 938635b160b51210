/*
 * Static helpers for the app box screens: short toasts, user-facing error text, a case-insensitive
 * local name search over grouped apps, a check whether a touch lies outside an input box, and the
 * current user's id and nickname from UCManager. The helpers share no state.
 */
package com.nd.android.sdp.extend.appbox_ui.utils;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.android.appbox.model.AppCategory;
import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.android.sdp.extend.appbox_ui.R;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import utils.SocialErrorMsgHelper;

/**
 * 应用箱的工具方法
 */
public class AppUtil {

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * @return 取数据失败时给用户的说明
     */
    public static String getErrorMsg(Context context, Throwable error) {
        // A DaoException gets a message derived by SocialErrorMsgHelper; any other error,
        // including null, gets the generic retry text.
        if (error instanceof DaoException) {
            return SocialErrorMsgHelper.getErrorMessage(context, (DaoException) error);
        }
        return context.getString(R.string.appbox_get_err_retry);
    }

    /**
     * @return 名字含关键字（不分大小写）的应用，按原分组；没有时为空表
     */
    public static List<AppCategory> searchFromLocal(List<AppCategory> categories, String keyword) {
        List<AppCategory> result = new ArrayList<>();
        if (categories == null) {
            return result;
        }
        // The keyword must not be null. Both sides are lowercased with the default locale, so an
        // empty keyword matches every named app.
        String key = keyword.toLowerCase(Locale.getDefault());
        for (AppCategory category : categories) {
            List<AppCategoryItem> matches = new ArrayList<>();
            if (category.getCategoryItemList() != null) {
                for (AppCategoryItem app : category.getCategoryItemList()) {
                    // Apps with a null name never match.
                    if (app.getName() != null && app.getName().toLowerCase(Locale.getDefault()).contains(key)) {
                        matches.add(app);
                    }
                }
            }
            // Categories without matches are dropped, and kept ones become new AppCategory objects
            // holding only the matching items. For example, searching "ma" in a category holding
            // Mail and Notes yields that category with just Mail.
            if (!matches.isEmpty()) {
                result.add(new AppCategory(category.getCategoryName(), matches));
            }
        }
        return result;
    }

    /**
     * @return 点在有焦点的输入框之外时为 true
     */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        // The view's focus is not checked here.
        if (!(v instanceof EditText)) {
            return false;
        }
        int[] location = new int[2];
        v.getLocationInWindow(location);
        // Event x and y are compared directly with the view's window position, so the result is
        // right only when the event coordinates are relative to that window. A point exactly on an
        // edge counts as inside.
        return event.getX() < location[0] || event.getX() > location[0] + v.getWidth()
                || event.getY() < location[1] || event.getY() > location[1] + v.getHeight();
    }

    /**
     * @return 当前用户的 id，未登录时为 0
     */
    public static long getUid() {
        return UCManager.getInstance().getCurrentUserId();
    }

    /**
     * @return 当前用户的昵称，没有时为空串
     */
    public static String getNickname() {
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        // Both a null current user and a null nickname give an empty string.
        return user == null || user.getUser().getNickName() == null ? "" : user.getUser().getNickName();
    }
}
