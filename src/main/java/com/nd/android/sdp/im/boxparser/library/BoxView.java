/*
 * Reads the summary attribute of the first box element from box XML using jsoup's XML parser. A
 * null input or a missing box gives an empty string, as does a missing attribute.
 */
package com.nd.android.sdp.im.boxparser.library;


import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;

/**
 * 盒子消息（box/xml）的视图
 */
public class BoxView {
    /**
     * @return 盒子消息的摘要（box的summary属性），没有时为空
     */
    public static String parseMsgSummary(String boxXml) {
        if (boxXml == null) {
            return "";
        }
        Document document = Jsoup.parse(boxXml, "", Parser.xmlParser());
        Element box = document.selectFirst("box");
        return box == null ? "" : box.attr("summary");
    }
}
