/*
 * Helpers for the Me page. The list builders turn server page categories, or built-in defaults,
 * into one flat list of rows, with a separator or group header before each group and each item
 * marked by its position in the group. Each item also gets a `what` id counting up from WHAT.
 * Other helpers load users and the current user's uid and nickname from the account client, and
 * fetch the MAC token content and MAC key that JumpHelper puts into URLs. The rest are small UI
 * and network utilities.
 */
package com.nd.android.meui.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.android.pagesdk.PageManager;
import com.nd.android.pagesdk.bean.PageCategory;
import com.nd.android.pagesdk.bean.PageCategoryItem;
import com.nd.android.pagesdk.bean.PageHeaderInfo;
import com.nd.android.pagesdk.bean.PageHeaderItem;
import com.nd.android.pagesdk.bean.PageInfo;
import com.nd.android.pagesdk.util.UrlFactory;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.core.security.IRequestDelegate;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class MeUtils {

    /**
     * First `what` id given to list items; each builder counts up from here, and separators get
     * none.
     */
    private static final int WHAT = 0x240;

    public static int convertDipToPx(Context ctx, int dp) {
        final float scale = ctx.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating, so the result is rounded: 10dp at density 1.5 is 15.0 + 0.5
        // = 15.5, which becomes 15.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Returns null if the page info or its category list is null, and an empty list if there are
     * no categories. A category whose item list is null is skipped, header included; one with zero
     * items adds only its header row.
     */
    public static List<PageCategoryItem> getItemInfoList(PageInfo meCategoryList) {
        List<PageCategoryItem> ItemInfoList = null;

        if (meCategoryList != null) {
            List<PageCategory> categories = meCategoryList.getCategories();
            if (categories != null) {
                ItemInfoList = new ArrayList<>();

                // Declared outside the category loop, so ids stay unique across groups: categories
                // of 2 and 1 items get WHAT, WHAT+1, WHAT+2.
                int what = WHAT;
                final int size = categories.size();

                for (int i = 0; i < size; i++) {
                    List<PageCategoryItem> meItemInfos = categories.get(i).getItemInfos();
                    if (meItemInfos != null) {

                        final int itemSize = meItemInfos.size();

                        PageCategoryItem separator = new PageCategoryItem();
                        String groupName = categories.get(i).getCategoryName();
                        // An unnamed category gets a plain separator; a named one gets a group
                        // header carrying the name.
                        if (TextUtils.isEmpty(groupName)) {
                            separator.setItemLevel(PageCategoryItem.ItemLevel.SEPARATOR);
                        } else {
                            separator.setItemLevel(PageCategoryItem.ItemLevel.GROUP);
                            separator.setItemName(groupName);
                        }
                        ItemInfoList.add(separator); // separator

                        for (int j = 0; j < itemSize; j++) {
                            PageCategoryItem meItemInfo = meItemInfos.get(j);
                            // Level comes from position: 1 item is SINGLE, 2 items are FIRST and
                            // END, and 3 items are FIRST, CENTER and END.
                            if (itemSize == 1) {
                                meItemInfo.setItemLevel(PageCategoryItem.ItemLevel.SINGLE);
                            } else {
                                if (j == 0) {
                                    meItemInfo.setItemLevel(PageCategoryItem.ItemLevel.FIRST);
                                } else if (j == itemSize - 1) {
                                    meItemInfo.setItemLevel(PageCategoryItem.ItemLevel.END);
                                } else {
                                    meItemInfo.setItemLevel(PageCategoryItem.ItemLevel.CENTER);
                                }
                            }
                            // Changes the item objects inside the given PageInfo in place, setting
                            // their target type from the raw type value.
                            meItemInfo.setTargetType(PageCategoryItem.TargetType.getTargetType(meItemInfo.getType()));
                            meItemInfo.setWhat(what++);
                            ItemInfoList.add(meItemInfo);
                        }
                    }
                }

            }
        }

        return ItemInfoList;
    }

    /**
     * Fallback list: one separator, then a single settings entry with id WHAT.
     */
    public static List<PageCategoryItem> getMyDefaultItemInfoList() {
        List<PageCategoryItem> ItemInfoList = new ArrayList<>();

        // separator
        PageCategoryItem separator = new PageCategoryItem();
        separator.setItemLevel(PageCategoryItem.ItemLevel.SEPARATOR);
        ItemInfoList.add(separator);

        // Setting
        PageCategoryItem setting = new PageCategoryItem();
        setting.setItemName("设置");
        setting.setItemLevel(PageCategoryItem.ItemLevel.SINGLE);
        setting.setTargetType(PageCategoryItem.TargetType.CMP);
        setting.setWhat(WHAT);
        setting.setTargetUri("cmp://com.nd.social.appsetting/appsetting");
        ItemInfoList.add(setting);
        return ItemInfoList;
    }

    /**
     * Builds the local list: a separator, three entries, and a second separator, then profile and
     * settings for the own user or a single profile entry for another user. Ids run from WHAT to
     * WHAT+4 for self and to WHAT+3 otherwise.
     */
    public static List<PageCategoryItem> createLocalItemInfoList(boolean self) {
        List<PageCategoryItem> ItemInfoList = new ArrayList<>();
        int what = WHAT;

        // separator
        PageCategoryItem separator = new PageCategoryItem();
        separator.setItemLevel(PageCategoryItem.ItemLevel.SEPARATOR);
        ItemInfoList.add(separator);

        final PageManager pageManager = PageManager.getInstance();
        // Base URL for the web pages, looked up by a fixed key for the current PageManager
        // environment; page paths are appended straight after it.
        String baseUrl = UrlFactory.getUrl("youth-league", pageManager.getEnvironment());

        // 时长记录
        PageCategoryItem index = new PageCategoryItem();
        index.setItemName("时长记录");
        index.setItemLevel(PageCategoryItem.ItemLevel.FIRST);
        index.setTargetType(PageCategoryItem.TargetType.WEB);
        index.setWhat(what++);
        // Placeholders stay in the URI and are resolved when the jump happens, by
        // JumpHelper.replaceUrlParam.
        index.setTargetUri(baseUrl + "time/index.html?access_token=" + JumpHelper.PARAM_ACCESS_TOKEN + "&mac_key=" + JumpHelper.PARAM_MAC_KEY + "&user_id=" + JumpHelper.PARAM_UID);
        ItemInfoList.add(index);

        // 活动
        PageCategoryItem event = new PageCategoryItem();
        event.setItemName("活动");
        event.setItemLevel(PageCategoryItem.ItemLevel.CENTER);
        event.setTargetType(PageCategoryItem.TargetType.CMP);
        event.setWhat(what++);
        event.setTargetUri("cmp://com.nd.social.activity/actMyList?uid=" + JumpHelper.PARAM_UID);
        ItemInfoList.add(event);

        PageCategoryItem personHome = new PageCategoryItem();
        personHome.setItemName("朋友圈");
        personHome.setItemLevel(PageCategoryItem.ItemLevel.END);
        personHome.setTargetType(PageCategoryItem.TargetType.CMP);
        personHome.setWhat(what++);
        personHome.setTargetUri("cmp://com.nd.social.personhome/personHomePage?uid=" + JumpHelper.PARAM_UID);
        ItemInfoList.add(personHome);

        // separator
        PageCategoryItem separator2 = new PageCategoryItem();
        separator2.setItemLevel(PageCategoryItem.ItemLevel.SEPARATOR);
        ItemInfoList.add(separator2);

        // For self the second group is FIRST then END; for another user its only entry is marked
        // FIRST.
        if (self) {
            // My info
            PageCategoryItem mine = new PageCategoryItem();
            mine.setItemName("我的资料");
            mine.setItemLevel(PageCategoryItem.ItemLevel.FIRST);
            mine.setTargetType(PageCategoryItem.TargetType.WEB);
            mine.setWhat(what++);
            mine.setTargetUri(baseUrl + "personal/index.html?access_token=" + JumpHelper.PARAM_ACCESS_TOKEN + "&mac_key=" + JumpHelper.PARAM_MAC_KEY + "&user_id=" + JumpHelper.PARAM_UID);
            ItemInfoList.add(mine);

            // Setting
            PageCategoryItem setting = new PageCategoryItem();
            setting.setItemName("设置");
            setting.setItemLevel(PageCategoryItem.ItemLevel.END);
            setting.setTargetType(PageCategoryItem.TargetType.CMP);
            setting.setWhat(what++);
            setting.setTargetUri("cmp://com.nd.social.appsetting/appsetting");
            ItemInfoList.add(setting);
        } else {
            PageCategoryItem other = new PageCategoryItem();
            other.setItemName("Ta的资料");
            other.setItemLevel(PageCategoryItem.ItemLevel.FIRST);
            other.setTargetType(PageCategoryItem.TargetType.WEB);
            other.setWhat(what++);
            other.setTargetUri(baseUrl + "others/index.html?access_token=" + JumpHelper.PARAM_ACCESS_TOKEN + "&mac_key=" + JumpHelper.PARAM_MAC_KEY + "&user_id=" + JumpHelper.PARAM_UID);
            ItemInfoList.add(other);
        }
        return ItemInfoList;
    }

    /**
     * Replaces the header's items with six fixed entries holding a name and value, four of them
     * with an icon URL; a null header is ignored.
     */
    public static void createLocalData(PageHeaderInfo pageHeaderInfo) {
        if (pageHeaderInfo != null) {
            List<PageHeaderItem> items = new ArrayList<>();

            PageHeaderItem item1 = new PageHeaderItem();
            item1.setName("微博");
            item1.setValue("18");
            item1.setIcon("https://ss0.bdstatic.com/5aV1bjqh_Q23odCf/static/superplus/img/logo_white.png");
            items.add(item1);

            PageHeaderItem item2 = new PageHeaderItem();
            item2.setName("关注");
            item2.setValue("108");
            items.add(item2);

            PageHeaderItem item3 = new PageHeaderItem();
            item3.setName("粉丝");
            item3.setValue("88");
            item3.setIcon("http://www.google.cn/landing/cnexp/google-search.png");
            items.add(item3);

            PageHeaderItem item4 = new PageHeaderItem();
            item4.setName("收藏");
            item4.setValue("168");
            item4.setIcon("http://www.google.cn/landing/cnexp/google-search.png");
            items.add(item4);

            PageHeaderItem item5 = new PageHeaderItem();
            item5.setName("兴趣");
            item5.setValue("9");
            items.add(item5);

            PageHeaderItem item6 = new PageHeaderItem();
            item6.setName("音乐台");
            item6.setIcon("https://ss0.bdstatic.com/5aV1bjqh_Q23odCf/static/superplus/img/logo_white.png");
            item6.setValue("1288");
            items.add(item6);

            pageHeaderInfo.setItems(items);
        }
    }

    /**
     * Returns null when the lookup returns null or throws DaoException. An empty result gives a
     * new User whose nickname is the uid as text.
     */
    public static User getUserFromNet(long uid) {
        User user = null;
        try {
            List<User> users = User.getUserInfo(new long[]{ uid }, "");
            if (users == null){
                return user;
            }
            if (users.size() == 0) {
                user = new User();
                user.setUid(uid);
                user.setNickName("" + uid);
            } else {
                user = users.get(0);
            }
        } catch (DaoException e) {
            e.printStackTrace();
        }

        return user;
    }

    /**
     * Unlike getUserFromNet, this never returns null: an exception or a missing user yields a User
     * whose nickname is the uid text.
     */
    public static User getUser(long uid, String realm) {
        User user = null;
        try {
            user = UCManager.getInstance().getUserById(uid, realm);
        } catch (DaoException e) {
            e.printStackTrace();
        }

        if (user == null){
            user = new User();
            user.setUid(uid);
            user.setNickName("" + uid);
        }
        return user;
    }

    /**
     * A null user gives ""; an empty nickname falls back to the uid digits, so uid 1001 becomes
     * "1001".
     */
    public static String getUserName(User user) {
        String userName = "";
        if (user == null) {
            return userName;
        } else {
            userName = user.getNickName();
            if (TextUtils.isEmpty(userName)) {
                userName = Long.toString(user.getUid());
            }
        }
        return userName;
    }

    /**
     * Returns 0 when there is no current user or no user object.
     */
    public static long getUid(){
        long uid = 0;
        if((UCManager.getInstance().getCurrentUser() != null)
                && (UCManager.getInstance().getCurrentUser().getUser() != null)){
            uid = UCManager.getInstance().getCurrentUser().getUser().getUid();
        }

        return uid;
    }
    /**
     * Falls back to the uid text, which is "0" when no one is logged in.
     */
    public static String getNickname(){
        String nickName = "";

        if(UCManager.getInstance().getCurrentUser() != null
                && UCManager.getInstance().getCurrentUser().getUser() != null){
            if(!TextUtils.isEmpty(UCManager.getInstance().getCurrentUser().getUser().getNickName())){
                nickName = UCManager.getInstance().getCurrentUser().getUser().getNickName();
            } else
                nickName = "" + getUid();
        } else {
            nickName = "" + getUid();
        }

        return nickName;
    }

    /**
     * Cuts the query before asking for MAC content, so a URL ending in /p?a=1 is signed as /p. A
     * non-empty JSON result is read into MACContent with Jackson; an empty result or a parse
     * failure gives null. url must not be null, and URI.create throws IllegalArgumentException for
     * a malformed URL.
     */
    public static MACContent getMACContent(String url){
        String resultJsonStr ="";
        UCManager uc = UCManager.getInstance();
        if (url.contains("?")){
            int index = url.indexOf('?');
            url = url.substring(0, index);
        }
        // Method 0 is passed as the request method.
        IRequestDelegate requestDelegate = new WebRequestDelegate(0, url);
        resultJsonStr = uc.getMACContent(requestDelegate, false);

        MACContent macContent = null;
        if (!TextUtils.isEmpty(resultJsonStr)){
            ObjectMapper mapper = new ObjectMapper();
            try {
                macContent =mapper.readValue(resultJsonStr, MACContent.class) ;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return macContent;
    }

    /**
     * Minimal request description handed to the account client for MAC signing. The host comes
     * from the URL, the path is always File.separator, which is "/" on Android, and header writes
     * do nothing.
     */
    private static class WebRequestDelegate implements IRequestDelegate {
        private URI mURI;
        private int mMethod;

        public WebRequestDelegate(int method, String url) {
            mURI = URI.create(url);
            mMethod = method;
        }

        @Override
        public int getMethod() {
            return mMethod;
        }

        @Override
        public String getHost() {
            String host = "";
            try {
                // URI.getHost returns null, without throwing, for a URI with no host, and that
                // null is returned.
                host = mURI.getHost();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return host;
        }

        @Override
        public String getURI() {
            return File.separator;
        }

        @Override
        public void setRequestHead(String key, String value) {
        }

    }


    /**
     * Never returns null: a missing user, token or key gives "".
     */
    public static String getMacKey(){
        String macKey = null;
        if(UCManager.getInstance().getCurrentUser() != null
                && UCManager.getInstance().getCurrentUser().getMacToken() != null){
            macKey = UCManager.getInstance().getCurrentUser().getMacToken().getMacKey();
        }
        if (macKey == null) {
            macKey = "";
        }
        return macKey;
    }




    /**
     * Delay in milliseconds before a debounced message is delivered.
     */
    private static final int DELAY_MILLIS = 200;
    /**
     * Debounce: removes pending messages with the same what before posting this one 200 ms later,
     * so a burst of sends ends in one delivery, the last one.
     */
    public static void sendMessageDelayClearOld(Message msg, Handler handler) {
        if(msg!=null && handler!=null) {
            final int what = msg.what;
            handler.removeMessages(what);
            handler.sendMessageDelayed(msg, DELAY_MILLIS);
        }
    }

    /**
     * Returns false for a null context or when there is no active network.
     */
    public static boolean isNetWorkAvailable(Context context) {
        boolean bRet = false;
        if (context != null) {
            ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = conManager.getActiveNetworkInfo();
            if(info != null){
                bRet = info.isAvailable();
            }
        }
        return bRet;
    }

    public static void showToast(Context context, String msg){
        if(context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Turns the resource id into a string and delegates to the String overload.
     */
    public static void showToast(Context context, int messageId){
        if (context != null) {
            showToast(context, context.getString(messageId));
        }
    }
}
