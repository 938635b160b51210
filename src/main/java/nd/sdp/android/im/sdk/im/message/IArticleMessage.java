/*
 * A message carrying a list of articles, each an ArticleItem.
 */
package nd.sdp.android.im.sdk.im.message;

import java.util.ArrayList;

/**
 * 图文消息（服务号推送的文章列表）
 */
public interface IArticleMessage extends ISDPMessage {
    ArrayList<ArticleItem> getItems();
}
