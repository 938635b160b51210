/*
 * Writes each parcelable message type of the core AIDL package into an android.os.Parcel and reads
 * it back through its CREATOR, checking that every set value survives. The roundTrip helper does
 * the write, rewind and read, so every case goes through the same path. The cases cover a message
 * parsed from JSON, plain setters and public fields, an int array, three levels of nested
 * parcelables, and a nested parcelable left null.
 */
package com.nd.sdp.core.aidl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AidlParcelTest {

    /**
     * writeToParcel leaves the read position at the end of the data. Rewinding to 0 is what lets
     * the creator read from the start; without it every read would fall past the written bytes.
     * The parcel is recycled in finally even when reading throws.
     */
    private static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    @Test
    public void parcelablesComeBackWithTheirValues() {
        // The message is parsed from snake_case JSON, so this case also covers the fields Gson
        // fills before the parcel round trip.
        BaseSdpMessage message = new Gson().fromJson("{\"send_content\":\"hi\",\"msg_id\":7,\"time\":9,"
                + "\"conv_id\":\"c1\",\"seq\":3,\"inbox_msg_id\":11,\"resend\":1,\"qos_flag\":2,"
                + "\"local_msg_id\":\"L\",\"content_type\":\"text/plain\",\"need_feedback\":true,\"msg_seq\":5}",
                BaseSdpMessage.class);
        // The two type numbers are set after parsing and are not in the JSON; they come back as
        // getMessageType 4 and getConcreteMsgType 6.
        message.setTypeInfo(4, 6);
        BaseSdpMessage m = roundTrip(message, BaseSdpMessage.CREATOR);
        // toString covers msg id, time, conversation, inbox id, local id, content type and
        // content, so one comparison checks seven fields. The other fields are read through
        // getters.
        assertEquals("msgid:7 time:9 convid:c1 inboxid:11 localmsgid:L contenttype:text/plain content:hi", m.toString());
        assertEquals(3, m.getSeq());
        assertEquals(1, m.getResend());
        assertEquals(2, m.getQosFlag());
        assertTrue(m.isNeedFeedback());
        assertEquals(5, m.getMsgSeq());
        assertEquals(4, m.getMessageType());
        assertEquals(6, m.getConcreteMsgType());

        SDPArriveMessage arrive = new SDPArriveMessage();
        arrive.setSenderUri("u1");
        arrive.setContent("body");
        arrive.setMsgId(1);
        arrive.setTime(2);
        arrive.setInboxMsgId(3);
        arrive.setConversationId("c2");
        arrive.setConvType(4);
        arrive.setNeedAck(true);
        arrive.setRecall(true);
        arrive.setPlatformType(5);
        arrive.setOwnerUid(6);
        arrive.setMsgSeq(7);
        arrive.setQosFlag(8);
        arrive.setFlag(9);
        SDPArriveMessage a = roundTrip(arrive, SDPArriveMessage.CREATOR);
        assertEquals(" ConversationID:c2 Sender:u1Content:body", a.toString());
        // All values are joined into one string so that a failure shows every field at once.
        // isRead and isListen are never set, so the expected false in those places shows the
        // parcel keeps their defaults.
        assertEquals("1 2 3 4 false true false true 5 6 7 8 9", a.getMsgId() + " " + a.getTime() + " "
                + a.getInboxMsgId() + " " + a.getConvType() + " " + a.isRead() + " " + a.isNeedAck() + " "
                + a.isListen() + " " + a.isRecall() + " " + a.getPlatformType() + " " + a.getOwnerUid() + " "
                + a.getMsgSeq() + " " + a.getQosFlag() + " " + a.getFlag());

        ConvMsgInfo info = roundTrip(new ConvMsgInfo(12, "s"), ConvMsgInfo.CREATOR);
        assertEquals(12, info.getConvMsgId());
        assertEquals("s", info.getSenderUid());

        ConvReadCursor cursor = roundTrip(new ConvReadCursor("c3", 13, 14), ConvReadCursor.CREATOR);
        // This class exposes public fields instead of getters, and the three are joined for one
        // comparison.
        assertEquals("c3 13 14", cursor.conversationId + " " + cursor.lastReadMsgId + " " + cursor.time);

        IMOnlineInfo online = new IMOnlineInfo();
        online.uid = "u2";
        // The array of two is compared element by element, so both length and order must survive.
        online.platforms = new int[]{1, 4};
        online.isIOsPushing = true;
        IMOnlineInfo o = roundTrip(online, IMOnlineInfo.CREATOR);
        assertEquals("u2", o.uid);
        assertArrayEquals(new int[]{1, 4}, o.platforms);
        assertTrue(o.isIOsPushing);

        ReceiptSummary summary = roundTrip(new ReceiptSummary(15, 16), ReceiptSummary.CREATOR);
        assertEquals(15, summary.getConvMsgId());
        assertEquals(16, summary.getUnreadNum());

        // Item, detail and device are nested three deep, so the round trip has to carry each inner
        // parcelable inside its parent.
        LoginedDeviceInfo device = new LoginedDeviceInfo();
        device.setDeviceName("phone");
        device.setNetworkType("wifi");
        device.setVersion("1.0");
        device.setEncrypt(1);
        device.setIsAgent(1);
        LoginDetail detail = new LoginDetail();
        detail.setLastActiveTime(17);
        detail.setLoginTime(18);
        detail.setLoginAddr("addr");
        detail.setDeviceInfo(device);
        LoginDetailItem item = new LoginDetailItem();
        item.setPlatform(2);
        item.setLoginDetail(detail);
        LoginDetailItem it = roundTrip(item, LoginDetailItem.CREATOR);
        assertEquals(2, it.getPlatform());
        LoginDetail d = it.getLoginDetail();
        assertEquals("17 18 addr", d.getLastActiveTime() + " " + d.getLoginTime() + " " + d.getLoginAddr());
        LoginedDeviceInfo dev = d.getDeviceInfo();
        assertEquals("phone wifi 1.0 1 1", dev.getDeviceName() + " " + dev.getNetworkType() + " "
                + dev.getVersion() + " " + dev.getEncrypt() + " " + dev.getIsAgent());

        LoginDetail noDevice = new LoginDetail();
        // A detail without a device must read back with a null device, so the null case is written
        // in a form its creator reads as null.
        assertNull(roundTrip(noDevice, LoginDetail.CREATOR).getDeviceInfo());
    }
}
