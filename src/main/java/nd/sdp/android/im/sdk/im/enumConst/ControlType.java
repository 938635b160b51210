/*
 * Maps the cmd string of a control message's JSON to a type, and each type to a factory for its
 * message implementation. Callers look the type up with getControlType and then call createMessage
 * on the result. Each constant overrides the abstract createMessage with its own ControlMessage
 * subclass.
 */
package nd.sdp.android.im.sdk.im.enumConst;

import nd.sdp.android.im.core.im.messageImpl.ControlMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.controlMessage.ControlMessage_Burn;
import nd.sdp.android.im.core.im.messageImpl.controlMessage.ControlMessage_ForceOffline;
import nd.sdp.android.im.core.im.messageImpl.controlMessage.ControlMessage_Recall;
import nd.sdp.android.im.core.im.messageImpl.controlMessage.ControlMessage_Shake;
import nd.sdp.android.im.core.im.messageImpl.controlMessage.ControlMessage_UploadToServer;
import nd.sdp.android.im.core.im.messageImpl.controlMessage.ControlMessage_UploadToServerResponse;

/**
 * 控制消息类型（json中的cmd）
 */
public enum ControlType {
    /**
     * Every constant body must override createMessage because it is abstract; a new constant
     * without one does not compile.
     */
    RECALL_MESSAGE("recall") {
        @Override
        public ControlMessageImpl createMessage() {
            // A fresh instance is built on every call, so callers never share one message object.
            return new ControlMessage_Recall();
        }
    },
    BURN("burn") {
        @Override
        public ControlMessageImpl createMessage() {
            return new ControlMessage_Burn();
        }
    },
    FORCE_OFF_LINE("force_offline") {
        @Override
        public ControlMessageImpl createMessage() {
            return new ControlMessage_ForceOffline();
        }
    },
    SHAKING("shake") {
        @Override
        public ControlMessageImpl createMessage() {
            return new ControlMessage_Shake();
        }
    },
    UPLOAD_TO_SERVER("upload_to_server") {
        @Override
        public ControlMessageImpl createMessage() {
            return new ControlMessage_UploadToServer();
        }
    },
    UPLOAD_TO_SERVER_RESPONSE("upload_to_server_response") {
        @Override
        public ControlMessageImpl createMessage() {
            return new ControlMessage_UploadToServerResponse();
        }
    };

    private final String mCmd;

    ControlType(String cmd) {
        mCmd = cmd;
    }

    public String getCmd() {
        return mCmd;
    }

    /**
     * @return 新建的该类型控制消息
     */
    public abstract ControlMessageImpl createMessage();

    /**
     * @return cmd对应的类型，未知cmd为null
     */
    public static ControlType getControlType(String cmd) {
        // Scans the constants in order and compares each cmd with the argument, e.g. "burn" gives
        // BURN; a null or unknown cmd matches nothing and the method returns null, so callers must
        // check for null.
        for (ControlType type : values()) {
            if (type.mCmd.equals(cmd)) {
                return type;
            }
        }
        return null;
    }
}
