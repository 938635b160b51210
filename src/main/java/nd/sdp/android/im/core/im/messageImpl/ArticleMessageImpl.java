/*
 * Parses the raw XML afresh on every getItems call. It makes one ArticleItem per article element,
 * with its title, summary and href attributes and an optional picture taken from the first img
 * inside that article.
 */
package nd.sdp.android.im.core.im.messageImpl;

import android.text.TextUtils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;

import java.util.ArrayList;

import nd.sdp.android.im.core.im.fileImpl.PictureFileImpl;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.ArticleItem;
import nd.sdp.android.im.sdk.im.message.IArticleMessage;

/**
 * 图文消息（服务号推送）：内容为 {@code <articles><article title=.. summary=.. href=..><img ../></article>..</articles>}
 */
public class ArticleMessageImpl extends SDPMessageImpl implements IArticleMessage {
    public ArticleMessageImpl() {
        super(ContentType.ARTICLE.getStringValue());
    }

    @Override
    public ArrayList<ArticleItem> getItems() {
        ArrayList<ArticleItem> items = new ArrayList<>();
        if (TextUtils.isEmpty(mRawMessage)) {
            return items;
        }
        // Empty raw content gives an empty list rather than null, and nothing is cached between
        // calls.
        for (Element article : Jsoup.parse(mRawMessage, "", Parser.xmlParser()).getElementsByTag("article")) {
            PictureFileImpl img = null;
            Element imgElement = article.getElementsByTag("img").first();
            if (imgElement != null) {
                img = new PictureFileImpl();
                img.readAttributes(imgElement);
            }
            // Missing attributes become empty strings through jsoup's attr, and an article without
            // an img gets a null picture.
            items.add(new ArticleItem(article.attr("title"), article.attr("summary"), article.attr("href"), img));
        }
        return items;
    }
}
