/*
 * Reads values from message XML with jsoup's XML parser, always looking only at the first element
 * with the given tag. getAttributeValueByTag and getValueByTag both build on getFirstElement,
 * which returns null for an empty XML string or tag.
 */
package nd.sdp.android.im.core.im.messageCodec;

import android.text.TextUtils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;

/**
 * 消息xml内容的读取
 */
public class ChatXmlUtils {

    /**
     * 取第一个tag节点的若干属性值
     *
     * @return 与attrs一一对应的值（缺少的属性为null），没有该节点时为null
     */
    public static String[] getAttributeValueByTag(String xml, String tag, String[] attrs) {
        Element element = getFirstElement(xml, tag);
        if (element == null || attrs == null) {
            return null;
        }
        String[] values = new String[attrs.length];
        for (int i = 0; i < attrs.length; i++) {
            // hasAttr separates a missing attribute, which gives null, from one that is present
            // but empty, which gives an empty string. attr alone returns an empty string for both.
            values[i] = element.hasAttr(attrs[i]) ? element.attr(attrs[i]) : null;
        }
        return values;
    }

    /**
     * @return 第一个tag节点的文本，没有该节点时为null
     */
    public static String getValueByTag(String xml, String tag) {
        Element element = getFirstElement(xml, tag);
        return element == null ? null : element.text();
    }

    /**
     * @return 第一个tag节点，没有时为null
     */
    public static Element getFirstElement(String xml, String tag) {
        if (TextUtils.isEmpty(xml) || TextUtils.isEmpty(tag)) {
            return null;
        }
        // Each call parses the whole string again, so repeated lookups on one message cost one
        // parse each.
        Document document = Jsoup.parse(xml, "", Parser.xmlParser());
        return document.getElementsByTag(tag).first();
    }
}
