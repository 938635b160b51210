/*
 * Drives AppboxActivity against a fake cloud store to check how the app box lists, searches and
 * launches apps. Fixtures are put into cloud.store by path, a user signs in, then open builds the
 * activity and loaded waits for its loading view to go. The helpers read back what the list
 * adapter holds, tap grid items and type searches the way a user would. The tests change static
 * flags on AppboxComponent and the signed-in user, and reset restores both after each test.
 */
package com.nd.android.sdp.extend.appbox_ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.appbox.model.AppCategory;
import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.android.sdp.extend.appbox_ui.AppboxComponent;
import com.nd.android.sdp.extend.appbox_ui.R;
import com.nd.android.sdp.extend.appbox_ui.adapter.AppGroupListAdapter;
import com.nd.hy.elearnig.certificate.sdk.view.certificate.CertificatesSignIn;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.appfactory.HeldComponents;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The Chinese locale makes the toast and tip texts asserted below come out in that language.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class AppboxActivityTest {

    /** The app box service of the config's env (https://appbox.env8.example/). */
    static final String APPS = "/applists/Android";

    /**
     * Supplies the fake store that the activity's requests are answered from.
     */
    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    /**
     * AppboxComponent's flags are static and the user session is global, so both must be put back
     * or they would carry into the next test.
     */
    @After
    public void reset() {
        UCManager.getInstance().logout();
        AppboxComponent.sShowSearchBar = false;
        AppboxComponent.sGetRolesUrl = null;
    }

    /**
     * Lets fixtures be written with single quotes; every single quote becomes a double quote,
     * including any inside a value.
     */
    static String json(String text) {
        return text.replace('\'', '"');
    }

    /**
     * Reads the adapter straight from the list, so it returns what is bound even when the list is
     * hidden.
     */
    static AppGroupListAdapter groups(AppboxActivity box, int list) {
        return (AppGroupListAdapter) ((ListView) box.findViewById(list)).getAdapter();
    }

    /** The shown groups as name:app,app. */
    static List<String> shown(AppboxActivity box, int list) {
        // For a category "A" with apps x and y the row is "A:x,y": the comma is skipped only when
        // the last character so far is the colon.
        List<String> rows = new ArrayList<>();
        for (AppCategory category : groups(box, list).getAppCategoryList()) {
            StringBuilder row = new StringBuilder(category.getCategoryName()).append(':');
            for (AppCategoryItem app : category.getCategoryItemList()) {
                row.append(row.charAt(row.length() - 1) == ':' ? "" : ",").append(app.getName());
            }
            rows.add(row.toString());
        }
        return rows;
    }

    /**
     * The back-button extra is set so back has a page to leave; setup runs the whole
     * create-start-resume cycle.
     */
    static AppboxActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppboxActivity.class)
                .putExtra(AppboxActivity.PARAM_SHOW_BACK_BUTTON, true);
        return Robolectric.buildActivity(AppboxActivity.class, intent).setup().get();
    }

    /**
     * The loading frame going to GONE marks the end of a load, whether it succeeded or failed.
     */
    static void loaded(AppboxActivity box) throws InterruptedException {
        CloudStoreRule.await(() -> box.findViewById(R.id.flLoading).getVisibility() == View.GONE);
    }

    /** Taps an app in a group's grid, as the user does. */
    static void tap(AppboxActivity box, int group, int app) {
        // The row is built through the adapter's getView, not taken from the laid-out list, so it
        // works without measuring the list.
        ListView list = box.findViewById(R.id.app_list);
        View row = groups(box, R.id.app_list).getView(group, null, list);
        GridView grid = row.findViewById(R.id.appList);
        // The app index is used as both position and id of the click.
        grid.performItemClick(grid.getAdapter().getView(app, null, grid), app, app);
    }

    static void search(AppboxActivity box, String keyword) {
        ((EditText) box.findViewById(R.id.appbox_search_edit)).setText(keyword);
        box.findViewById(R.id.appbox_search_btn).performClick();
    }

    /**
     * With the roles URL set, the roles are fetched first and the app list is then asked for per
     * role code with a cache key made from the user id.
     */
    @Test
    public void listsTheUsersAppsByCategoryForItsRoleAndSearchesThemByName() throws Exception {
        AppboxComponent.sShowSearchBar = true;
        AppboxComponent.sGetRolesUrl = "https://roles.example/v1/roles";
        cloud.store.put("/v1/roles", json("{'items':[{'code':'teacher'},{'code':'parent'}]}"));
        // only the teacher's list of this user is stored
        cloud.store.put(APPS + "?code=teacher&cache_key=cache_uid%3D3401", json("{'items':["
                + "{'category_name':'学习','apps':[{'id':'a1','name':'考试'},{'id':'a2','name':'课程'}]},"
                + "{'category_name':'工具','apps':[{'id':'a3','name':'考勤'}]}]}"));
        CertificatesSignIn.signIn("3401");
        AppboxActivity box = open();
        loaded(box);
        assertEquals(Arrays.asList("学习:考试,课程", "工具:考勤"), shown(box, R.id.app_list));
        assertEquals(View.VISIBLE, box.findViewById(R.id.appbox_search_layout).getVisibility());

        search(box, "考");
        // Search keeps only the apps whose names match inside each group and shows them in a
        // separate list, hiding the main one.
        assertEquals(Arrays.asList("学习:考试", "工具:考勤"), shown(box, R.id.app_search_list));
        assertEquals(View.GONE, box.findViewById(R.id.app_list).getVisibility());

        search(box, "直播");
        // A keyword with no match shows the no-data layout with a tip that quotes the keyword.
        assertEquals(View.VISIBLE, box.findViewById(R.id.layout_app_no_data).getVisibility());
        assertEquals("没有找到 \"直播\" 相关的应用",
                ((TextView) box.findViewById(R.id.app_search_tip_view)).getText().toString());
        // back leaves the search for the list
        box.onBackPressed();
        assertEquals(View.VISIBLE, box.findViewById(R.id.app_list).getVisibility());
        // Back from the search only returns to the list; the activity must not finish.
        assertTrue(!box.isFinishing());
    }

    @Test
    public void withoutNetworkItSaysSoAndAFailedLoadShowsTheRetryTip() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // With no active network, nothing is loaded; the toast and the failure tip are both shown.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        CertificatesSignIn.signIn("3402");
        AppboxActivity box = open();
        loaded(box);
        assertTrue(ShadowToast.showedToast("网络不可用，请检查网络设置"));
        assertEquals(View.VISIBLE, box.findViewById(R.id.layout_app_no_data).getVisibility());
        assertEquals("获取应用失败，请稍后重试", ((TextView) box.findViewById(R.id.app_search_tip_view)).getText().toString());
        // The search bar stays hidden here because reset left sShowSearchBar false.
        assertEquals(View.GONE, box.findViewById(R.id.appbox_search_layout).getVisibility());
    }

    @Test
    public void tappingAnAppLaunchesItByItsKindWithTheUserFilledIn() throws Exception {
        // The user record supplies the nick name that fills ${nickname} in an app's uri.
        cloud.store.put("/v0.93/users/3403", json("{'user_id':3403,'nick_name':'小红'}"));
        // With no roles URL the app list is read from the bare APPS path; the three apps cover a
        // component page, a web page and an external package.
        cloud.store.put(APPS, json("{'items':[{'category_name':'应用','apps':["
                + "{'id':'p','name':'主页','uri':'cmp://com.nd.test.box/home?uid=#uid#&nick=${nickname}&to=${touid}'},"
                + "{'id':'w','name':'网页','uri':'https://web.example/app?uid=${uid}&key=#uckey#'},"
                + "{'id':'e','name':'外部','android_package':'com.example.outer','version':5,"
                + "'app_ver_info':{'note_url':'https://appbox.env8.example/notes/${version}'}}]}]}"));
        cloud.store.put("/notes/5", json("{'note':'修复了打卡问题'}"));
        // Holding the component records the pages sent to it in pages.pages instead of opening
        // them.
        HeldComponents.Recorder pages = HeldComponents.hold("com.nd.test.box", null);
        CertificatesSignIn.signIn("3403");
        AppboxActivity box = open();
        loaded(box);

        // a page through AppFactory
        tap(box, 0, 0);
        // The placeholders #uid#, ${nickname} and ${touid} are all filled for the signed-in user,
        // so uid and to both become 3403.
        assertEquals(Arrays.asList("cmp://com.nd.test.box/home?uid=3403&nick=小红&to=3403"), pages.pages);

        // a web page, signed for its host
        tap(box, 0, 1);
        Intent web = shadowOf(box).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        String url = web.getDataString();
        assertTrue(url, url.startsWith("https://web.example/app?uid=3403&key="));
        // The key parameter is Base64 of a MAC Authorization header built from the user's access
        // token, a nonce, request_uri "/" and the page's host.
        String key = new String(Base64.decode(Uri.parse(url).getQueryParameter("key"), Base64.DEFAULT), "UTF-8");
        String token = UCManager.getInstance().getCurrentUser().getMacToken().getAccessToken();
        assertTrue(key, key.startsWith("Authorization:MAC id=\"" + token + "\",nonce=\"") && key.endsWith(",request_uri=\"/\",host=\"web.example\""));

        // an older install of an external app: the upgrade dialog with its version note
        PackageInfo outer = new PackageInfo();
        outer.packageName = "com.example.outer";
        // An installed versionCode of 3 is below the app's version 5, which triggers the upgrade
        // path.
        outer.versionCode = 3;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(outer);
        tap(box, 0, 2);
        // The note is fetched from note_url with ${version} replaced by 5, so it comes from
        // /notes/5 and shows up in the dialog only after that load.
        CloudStoreRule.await(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("修复了打卡问题"));

        // a start that fails shows the launch error
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(box, 0, 1);
        assertEquals("应用启动失败", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Collects every TextView text under a view, depth first, so the dialog's content can be
     * searched whatever its layout.
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
