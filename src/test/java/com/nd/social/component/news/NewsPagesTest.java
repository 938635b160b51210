/*
 * Robolectric tests of the news sub-screens (detail, topic, comment, praisers and browser), each
 * showing a page in a WebView, in the zh-CN locale. start builds an activity from an intent and
 * records its controller so closeScreens destroys it. open routes an address through
 * AppFactory.goPage and returns the URL the opened screen loaded. The comment tests fill the reply
 * box, press send, and read what the page was told from the WebView's last loaded URL, with
 * ShadowToast holding the refusal messages. The page side is driven through NewsActivityTest.exec.
 */
package com.nd.social.component.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.EditText;

import com.nd.social.component.news.activity.NewsBrowerActivity;
import com.nd.social.component.news.activity.NewsCommentActivity;
import com.nd.social.component.news.activity.NewsDetailAcitivity;
import com.nd.social.component.news.activity.NewsPraisersActivity;
import com.nd.social.component.news.activity.NewsTopicActivity;
import com.nd.social.component.news.events.NewsFinishActivityEvent;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.social.news.R;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class NewsPagesTest {

    /**
     * Controllers of the screens start built, destroyed after each test.
     */
    private final List<ActivityController<?>> mOpened = new ArrayList<ActivityController<?>>();

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : mOpened) {
            controller.destroy();
        }
    }

    <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        mOpened.add(controller);
        return controller.get();
    }

    /** Opens a page address through the framework; gives the screen's page, null when nothing opened. */
    String open(String page, Class<? extends Activity> type) {
        Application app = RuntimeEnvironment.getApplication();
        // goPage is called from the application context, so the started intent is read from the
        // application's shadow.
        AppFactory.instance().goPage(app, page);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // An address with no matching page starts no activity, and open then returns null.
        if (intent == null) {
            return null;
        }
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The screen is built from the intent and recorded through start, and its page WebView's
        // last URL is returned.
        return shadowOf((WebView) start(type, intent).findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void detailAndTopicOpenWithTheirIdsAndAnUnknownPageOpensNothing() {
        // On the detail page, the page's own id comes first and the shared query follows, unlike
        // the home page where PARAMS comes first.
        assertEquals(NewsActivityTest.HOME + "newsDetail.html?newsid=n7&env=8&uid=0&commentable=false&hasSocialShare=false",
                open("cmp://com.nd.social.news/newsDetail?newsid=n7", NewsDetailAcitivity.class));
        // The address's topicId is passed on as topicid in the page query.
        assertEquals(NewsActivityTest.HOME + "topicDetail.html?topicid=t3&env=8&uid=0&commentable=false&hasSocialShare=false",
                open("cmp://com.nd.social.news/newsTopic?topicId=t3", NewsTopicActivity.class));
        assertNull(open("react://com.nd.sdp.component.rnnews/newsUnknown", NewsTopicActivity.class));
    }

    NewsCommentActivity comment() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsCommentActivity.class);
        intent.putExtra("url", NewsActivityTest.HOME + "commentList.html?newsid=n7");
        // The type extra set to "comment" selects the comment mode.
        intent.putExtra(NewsCommentActivity.PARAM_TYPE, "comment");
        return start(NewsCommentActivity.class, intent);
    }

    static String send(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.editReply)).setText(text);
        // The returned URL is the posted comment when the text is accepted, and unchanged when it
        // is refused.
        activity.findViewById(R.id.btnSend).performClick();
        return shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void commentSendsTheTrimmedTextToThePage() {
        NewsCommentActivity activity = comment();
        assertEquals(NewsActivityTest.HOME + "commentList.html?newsid=n7", shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
        // The ends are trimmed, the line break does not reach the page, and the apostrophe is
        // escaped as \' inside the single-quoted JavaScript string.
        assertEquals("javascript:window.postCommentFromOutside('说得好 it\\'s')", send(activity, "  说得好\n it's  "));
    }

    @Test
    public void blankLongOrOfflineCommentsAreRefusedWithTheirMessage() {
        NewsCommentActivity activity = comment();
        String page = send(activity, "   ");
        // Blank text posts nothing and shows the no-blank message.
        assertEquals(activity.getString(R.string.news_comment_no_blank), ShadowToast.getTextOfLatestToast());
        // the page asks to reply: the reply's title alone is no comment
        NewsActivityTest.exec((WebView) activity.findViewById(R.id.webview), "action_inputText", "[{\"replyTitle\":\"回复 张三：\"}]");
        // action_inputText puts the page's reply title into the box.
        assertEquals("回复 张三：", ((EditText) activity.findViewById(R.id.editReply)).getText().toString());
        page = shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
        // Toasts are cleared so the next check sees only toasts shown after this point.
        ShadowToast.reset();
        activity.findViewById(R.id.btnSend).performClick();
        // not sent, and the message comes once a second at most
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(page, shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());

        StringBuilder text = new StringBuilder();
        // 141 characters draws the input-limit message.
        for (int i = 0; i < 141; i++) {
            text.append('字');
        }
        send(activity, text.toString());
        assertEquals(activity.getString(R.string.news_input_limit_tip), ShadowToast.getTextOfLatestToast());

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the comment is not posted, and the network message is shown.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The page URL is still the one recorded before, so this comment never reached the page.
        assertEquals(page, send(activity, "好"));
        assertEquals(activity.getString(R.string.news_network_tip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReplyTitleWithAQuoteIsNoCommentAloneAndUpGivesTheCommentResult() {
        NewsCommentActivity activity = comment();
        WebView web = activity.findViewById(R.id.webview);
        // A reply title holding a quote must still count as no comment.
        NewsActivityTest.exec(web, "action_inputText", "[{\"replyTitle\":\"回复 O'Neil：\"}]");
        String page = shadowOf(web).getLastLoadedUrl();
        activity.findViewById(R.id.btnSend).performClick();
        assertEquals(page, shadowOf(web).getLastLoadedUrl());

        activity.onSupportNavigateUp();
        // Navigating up finishes with RESULT_OK for the calling screen.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void theFinishActionHandsItsTextToTheTopicPageAsItCame() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsTopicActivity.class)
                .putExtra("url", NewsActivityTest.HOME + "topicDetail.html?topicid=t1");
        WebView web = start(NewsTopicActivity.class, intent).findViewById(R.id.webview);
        // what the next page's finish action posts
        EventBus.getDefault().post(new NewsFinishActivityEvent("it's C:\\news"));
        // The text reaches the page as a double-quoted JavaScript string: the backslash is doubled
        // and the apostrophe is left as it came.
        assertEquals("javascript:window.onPageBack(\"it's C:\\\\news\");", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void praisersAndTopicLoadTheirPagesAndTheBrowserOnlyWebLinks() {
        String praisers = NewsActivityTest.HOME + "praiseList.html?id=p1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsPraisersActivity.class).putExtra("url", praisers);
        // The praisers and topic screens load their url extra unchanged.
        assertEquals(praisers, shadowOf((WebView) start(NewsPraisersActivity.class, intent).findViewById(R.id.webview)).getLastLoadedUrl());
        String topic = NewsActivityTest.HOME + "topicDetail.html?topicid=t1";
        intent = new Intent(RuntimeEnvironment.getApplication(), NewsTopicActivity.class).putExtra("url", topic);
        assertEquals(topic, shadowOf((WebView) start(NewsTopicActivity.class, intent).findViewById(R.id.webview)).getLastLoadedUrl());

        intent = new Intent(RuntimeEnvironment.getApplication(), NewsBrowerActivity.class).putExtra("url", "https://news.example/a");
        WebView browser = start(NewsBrowerActivity.class, intent).findViewById(R.id.news_brower_webview);
        // The browser loads an https address as given.
        assertEquals("https://news.example/a", shadowOf(browser).getLastLoadedUrl());
        intent = new Intent(RuntimeEnvironment.getApplication(), NewsBrowerActivity.class).putExtra("url", "file:///data/secret.html");
        browser = start(NewsBrowerActivity.class, intent).findViewById(R.id.news_brower_webview);
        assertNull(shadowOf(browser).getLastLoadedUrl());
    }
}
