/*
 * Tests the forward creators. Each one builds a single kind of outgoing message from a JSON object
 * that describes the message being forwarded. The create helper wraps the JSON and calls
 * createMessage. Each test checks that valid input gives a message with the expected fields, and
 * that input missing a required field, or with a zero size, width or duration, gives null. A user
 * is signed in before each test and logged out after it.
 */
package com.nd.module_im.im.forward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nd.module_im.im.forward.impl.ForwardMsgCreator_Audio;
import com.nd.module_im.im.forward.impl.ForwardMsgCreator_Box;
import com.nd.module_im.im.forward.impl.ForwardMsgCreator_Event;
import com.nd.module_im.im.forward.impl.ForwardMsgCreator_File;
import com.nd.module_im.im.forward.impl.ForwardMsgCreator_Link;
import com.nd.module_im.im.forward.impl.ForwardMsgCreator_Picture;
import com.nd.module_im.im.forward.impl.ForwardMsgCreator_Rich;
import com.nd.module_im.im.forward.impl.ForwardMsgCreator_Smiley;
import com.nd.module_im.im.forward.impl.ForwardMsgCreator_Text;
import com.nd.module_im.im.forward.impl.ForwardMsgCreator_Video;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.CloudStoreRule;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nd.sdp.android.im.IMLogin;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.IEventMessage;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.ILinkMessage;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ISmileyMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;
import nd.sdp.android.im.sdk.im.message.IVideoMessage;

@RunWith(RobolectricTestRunner.class)
public class ForwardMsgCreatorTest {
    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    @Before
    public void setUp() {
        IMLogin.signIn("3107");
    }

    @After
    public void tearDown() {
        UCManager.getInstance().logout();
    }

    private static ISDPMessage create(IForwardMsgCreator creator, String json) throws Exception {
        return creator.createMessage(new JSONObject(json));
    }

    @Test
    public void textRichAndBoxMakeTheirMessagesAndEmptyOrNullTextGivesNone() throws Exception {
        assertEquals("hello", ((ITextMessage) create(new ForwardMsgCreator_Text(), "{\"text\":\"hello\"}")).getText());
        // An empty string and a JSON null both give no message.
        assertNull(create(new ForwardMsgCreator_Text(), "{\"text\":\"\"}"));
        assertNull(create(new ForwardMsgCreator_Text(), "{\"text\":null}"));
        assertEquals("rich/xml", create(new ForwardMsgCreator_Rich(), "{\"rich\":\"<b>x</b>\"}").getContentType());
        // The rich creator also treats the literal string "null" as no content.
        assertNull(create(new ForwardMsgCreator_Rich(), "{\"rich\":\"null\"}"));
        assertEquals("<box/>", create(new ForwardMsgCreator_Box(), "{\"box\":\"<box/>\"}").getRawMessage());
    }

    @Test
    public void filesAreForwardedByTheirMd5AndIncompleteOnesGiveNone() throws Exception {
        // The picture is referenced by the md5 of an already uploaded file. The result must carry
        // no "upload" extra.
        IPictureMessage picture = (IPictureMessage) create(new ForwardMsgCreator_Picture(),
                "{\"image\":{\"md5\":\"m1\"},\"mime\":\"jpg\",\"width\":100,\"height\":80}");
        assertEquals("m1|100", picture.getOriPicture().getMd5() + "|" + picture.getOriPicture().getWidth());
        assertNull(picture.getExtraValue("upload"));
        // This is the same picture with width 0, and it gives null.
        assertNull(create(new ForwardMsgCreator_Picture(), "{\"image\":{\"md5\":\"m1\"},\"mime\":\"jpg\",\"width\":0,\"height\":80}"));

        IAudioMessage audio = (IAudioMessage) create(new ForwardMsgCreator_Audio(),
                "{\"audio\":{\"md5\":\"m2\"},\"size\":10,\"dura\":3,\"filename\":\"v.amr\"}");
        assertEquals("m2|3", audio.getAudioFile().getMd5() + "|" + audio.getAudioFile().getDuration());
        // This input has dura 0 and no filename, and it gives null.
        assertNull(create(new ForwardMsgCreator_Audio(), "{\"audio\":{\"md5\":\"m2\"},\"size\":10,\"dura\":0}"));

        IFileMessage file = (IFileMessage) create(new ForwardMsgCreator_File(), "{\"file\":{\"md5\":\"m3\"},\"size\":20,\"filename\":\"a.pdf\"}");
        assertEquals("a.pdf", file.getFile().getName());
        // This file has size 0 and no filename, and it gives null.
        assertNull(create(new ForwardMsgCreator_File(), "{\"file\":{\"md5\":\"m3\"},\"size\":0}"));

        String video = "{\"md5\":\"m4\",\"mime\":\"mp4\",\"width\":10,\"height\":10,\"size\":5,\"dura\":2}";
        String img = "{\"md5\":\"m5\",\"mime\":\"jpg\",\"width\":10,\"height\":10,\"size\":5}";
        IVideoMessage videoMessage = (IVideoMessage) create(new ForwardMsgCreator_Video(), "{\"video\":" + video + ",\"img\":" + img + "}");
        assertEquals(2, videoMessage.getVideoFile().getDuration());
        // A video without its img thumbnail gives null, even though the video part is complete.
        assertNull(create(new ForwardMsgCreator_Video(), "{\"video\":" + video + "}"));
    }

    @Test
    public void linksSmileysAndEventsKeepTheirFields() throws Exception {
        ILinkMessage link = (ILinkMessage) create(new ForwardMsgCreator_Link(),
                "{\"link\":\"http://a\",\"title\":\"Old title\",\"image\":{\"src\":\"d1\",\"width\":10,\"height\":8}}");
        assertEquals("http://a||Old title|d1", link.getUrl() + "|" + link.getTitle() + "|" + link.getSummary() + "|" + link.getPictureFile().getUrl());
        // Without a link field the creator gives null, even when a title is present.
        assertNull(create(new ForwardMsgCreator_Link(), "{\"title\":\"t\"}"));

        ISmileyMessage smiley = (ISmileyMessage) create(new ForwardMsgCreator_Smiley(), "{\"original\":{\"src\":\"o\",\"mime\":\"gif\"},"
                + "\"thumb\":{\"src\":\"t\",\"mime\":\"gif\",\"width\":\"60\",\"height\":\"60\"},\"summary\":\"Wave\"}");
        assertEquals("Wave", smiley.getSummary());
        // A smiley without a thumb gives null.
        assertNull(create(new ForwardMsgCreator_Smiley(), "{\"original\":{\"src\":\"o\",\"mime\":\"gif\"}}"));

        ISDPMessage event = create(new ForwardMsgCreator_Event(), "{\"body\":\"{}\",\"header\":{\"Event-Dispatch\":\"psp\",\"X\":\"1\"}}");
        assertTrue(event instanceof IEventMessage);
        // The send content starts with the Content-Type line, then the header entries in the given
        // order, each ending in CRLF, then a blank line, then the body.
        assertEquals("Content-Type: dispatch-event/json\r\nEvent-Dispatch: psp\r\nX: 1\r\n\r\n{}", ((SDPMessageImpl) event).getSendContent());
        // An empty header gives null.
        assertNull(create(new ForwardMsgCreator_Event(), "{\"body\":\"{}\",\"header\":{}}"));
    }
}
