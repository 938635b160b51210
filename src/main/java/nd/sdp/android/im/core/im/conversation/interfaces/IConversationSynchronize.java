/*
 * Contract for syncing one kind of conversation from the server, with a completion flag.
 */
package nd.sdp.android.im.core.im.conversation.interfaces;

/**
 * 从服务端同步一类会话
 */
public interface IConversationSynchronize {
    /**
     * 同步（阻塞，在工作线程调用）
     *
     * @return 是否同步成功
     */
    boolean synchronize();

    boolean isSynchronizeFinished();
}
