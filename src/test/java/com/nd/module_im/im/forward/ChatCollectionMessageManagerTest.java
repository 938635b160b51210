/*
 * Tests saving chat messages to the user's favorites and building the favorite content for each
 * message kind. The first test delivers a text from 4001 into c1, saves it and waits for the
 * toast. It then reads the stored favorite from the fake cloud under a key built from the
 * conversation and message id. The second test builds messages of each kind through MessageFactory
 * and checks the fields getCollectionContent maps them to, along with two inputs that give null.
 */
package com.nd.module_im.im.forward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nd.module_im.im.ChatTestSupport;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.util.CloudHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import nd.sdp.android.im.IMLogin;
import nd.sdp.android.im.core.im.messageImpl.ArticleMessageImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageAudioInfo;
import nd.sdp.android.im.sdk.im.message.MessageFactory;
import nd.sdp.android.im.sdk.im.message.MessageFileInfo;
import nd.sdp.android.im.sdk.im.message.MessagePictureInfo;
import nd.sdp.android.im.sdk.im.message.MessageVideoInfo;

@RunWith(RobolectricTestRunner.class)
public class ChatCollectionMessageManagerTest {
    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();
    /**
     * A shared singleton, so both tests use the same instance.
     */
    private final ChatCollectionMessageManager mManager = ChatCollectionMessageManager.INSTANCE;

    @Before
    public void setUp() throws Exception {
        // The user record gives sender 4001 the nickname Alice, which the saved favorite must use
        // as its title.
        cloud.store.put("/v0.93/users/4001", "{\"user_id\":4001,\"nick_name\":\"Alice\"}");
        cloud.store.put("/v0.2/api/conversations/c1", "{\"convid\":\"c1\",\"members\":[\"3106\",\"4001\"]}");
        IMLogin.signIn("3106");
    }

    @After
    public void tearDown() {
        UCManager.getInstance().logout();
    }

    @Test
    public void aReceivedTextIsSavedToTheCollectionUnderItsSenderAndSource() throws Exception {
        ChatTestSupport.receive("c1", "4001", 0, "keep this", 0);
        // Waits until the delivered text is stored as the conversation's last message, so it can
        // be read back as an ISDPMessage.
        CloudStoreRule.await(() -> _IMManager.instance.getConversation("c1") != null
                && _IMManager.instance.getConversation("c1").getLastMessage() != null);
        ISDPMessage text = _IMManager.instance.getConversation("c1").getLastMessage();

        mManager.saveToCollection(RuntimeEnvironment.getApplication(), text);
        // Saving finishes asynchronously. The toast with this exact text marks that it is done, so
        // it is awaited before the store is read.
        CloudStoreRule.await(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast()));
        // The key ends in the conversation id and message id. For a msgId of 101 in c1, it ends in
        // com.nd.social.im_c1_101.
        String saved = CloudHost.get("/v0.1/users/3106/favorites/com.nd.social.im/com.nd.social.im_c1_" + text.getMsgId());
        // The saved JSON is also the failure message, so a mismatch shows what was stored.
        assertTrue(saved, saved.contains("\"content_type\":\"TEXT\"") && saved.contains("\"text\":\"keep this\"")
                && saved.contains("\"title\":\"Alice\""));
    }

    @Test
    public void eachCollectableKindGivesItsContentAndAnEmptyOneIsRefused() throws Exception {
        MessagePictureInfo picture = new MessagePictureInfo();
        picture.md5 = "m1";
        picture.width = 100;
        picture.height = 80;
        MapScriptable image = mManager.getCollectionContent(MessageFactory.createPictureMessageByMd5(picture).create());
        // Pictures map to IMAGE with their md5 and width, giving "IMAGE|m1|100". Audio maps to
        // AUDIO and keeps its duration under dura.
        assertEquals("IMAGE|m1|100", image.get("content_type") + "|" + image.get("md5") + "|" + image.get("width"));

        MessageAudioInfo audio = new MessageAudioInfo();
        audio.md5 = "m2";
        audio.duration = 5;
        MapScriptable voice = mManager.getCollectionContent(MessageFactory.createAudioMessageByMd5(audio).create());
        assertEquals("AUDIO|5", voice.get("content_type") + "|" + voice.get("dura"));

        MessageVideoInfo video = new MessageVideoInfo();
        video.md5 = "m3";
        video.duration = 7;
        MessagePictureInfo thumb = new MessagePictureInfo();
        thumb.md5 = "m4";
        assertEquals("VIDEO", mManager.getCollectionContent(MessageFactory.createVideoMessage(video, thumb).create()).get("content_type"));

        MessageFileInfo file = new MessageFileInfo();
        file.md5 = "m5";
        file.name = "a.pdf";
        assertEquals("FILE", mManager.getCollectionContent(MessageFactory.createFileMessageByMd5(file).create()).get("content_type"));

        // A link message maps its title to text and its URL to link.
        MapScriptable link = mManager.getCollectionContent(MessageFactory.createLinkMessage("http://a", "", null, "Title", "", "").create());
        assertEquals("LINK|Title|http://a", link.get("content_type") + "|" + link.get("text") + "|" + link.get("link"));

        ArticleMessageImpl article = new ArticleMessageImpl();
        article.setRawMessage("<articles><article title=\"News\" summary=\"Sum\" href=\"http://n\"/></articles>");
        // An article also maps to LINK, but text comes from summary, link_title from title and
        // link_web from href.
        MapScriptable articleContent = mManager.getCollectionContent(article);
        assertEquals("LINK|Sum|News|http://n", articleContent.get("content_type") + "|" + articleContent.get("text")
                + "|" + articleContent.get("link_title") + "|" + articleContent.get("link_web"));

        // A link with an empty URL and title gives null, and so does a box message.
        assertNull(mManager.getCollectionContent(MessageFactory.createLinkMessage("", "", null, "", "", "").create()));
        assertNull(mManager.getCollectionContent(MessageFactory.createBoxMessage("<box/>").create()));
    }
}
