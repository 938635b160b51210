/*
 * Maps the string value of each content type to the parser for that type, and builds the map once
 * when the enum singleton is first used. Most types share RawMessageParser, which creates an empty
 * instance of the given message class and stores the raw text on it. Stream and control content
 * get their own parsers. Callers look up a parser by the content-type string, such as the one
 * taken from a message header, and must handle a null result for types not registered here.
 */
package nd.sdp.android.im.core.im.imCore.messageParser;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.core.im.messageImpl.ArticleMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.AssociateMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.AudioMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.BoxMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.DispatchMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.FileMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.LinkMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.ModuleEventMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.PictureMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.RichMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SmileyMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.TelMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.TextMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.VideoMessageImpl;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;

/**
 * 按内容类型取消息解析器
 */
public enum MessageParserFactory {
    instance;

    /**
     * Keyed by the ContentType string value rather than the enum, so a lookup can use header text
     * directly. A plain HashMap that only the constructor fills.
     */
    private final Map<String, IMessageParser> mParserMap = new HashMap<String, IMessageParser>();

    MessageParserFactory() {
        mParserMap.put(ContentType.TEXT.getStringValue(), new RawMessageParser<>(TextMessageImpl.class));
        mParserMap.put(ContentType.FILE.getStringValue(), new RawMessageParser<>(FileMessageImpl.class));
        mParserMap.put(ContentType.PICTURE.getStringValue(), new RawMessageParser<>(PictureMessageImpl.class));
        mParserMap.put(ContentType.AUDIO.getStringValue(), new RawMessageParser<>(AudioMessageImpl.class));
        mParserMap.put(ContentType.VIDEO.getStringValue(), new RawMessageParser<>(VideoMessageImpl.class));
        mParserMap.put(ContentType.LINK.getStringValue(), new RawMessageParser<>(LinkMessageImpl.class));
        mParserMap.put(ContentType.RICH.getStringValue(), new RawMessageParser<>(RichMessageImpl.class));
        mParserMap.put(ContentType.BOX.getStringValue(), new RawMessageParser<>(BoxMessageImpl.class));
        mParserMap.put(ContentType.SMILEY.getStringValue(), new RawMessageParser<>(SmileyMessageImpl.class));
        mParserMap.put(ContentType.ARTICLE.getStringValue(), new RawMessageParser<>(ArticleMessageImpl.class));
        mParserMap.put(ContentType.ASSOCIATE.getStringValue(), new RawMessageParser<>(AssociateMessageImpl.class));
        // Stream and control are the only two content types here not handled by RawMessageParser,
        // so their decoding is not a simple store of the raw text.
        mParserMap.put(ContentType.STREAM.getStringValue(), new StreamMessageParser());
        mParserMap.put(ContentType.CONTROL.getStringValue(), new ControlMessageParser());
        mParserMap.put(ContentType.SYSTEM.getStringValue(), new RawMessageParser<>(SystemMessageImpl.class));
        mParserMap.put(ContentType.DISPATCH_EVENT.getStringValue(), new RawMessageParser<>(DispatchMessageImpl.class));
        mParserMap.put(ContentType.MODULE_EVENT.getStringValue(), new RawMessageParser<>(ModuleEventMessageImpl.class));
        mParserMap.put(ContentType.TEL.getStringValue(), new RawMessageParser<>(TelMessageImpl.class));
    }

    /**
     * @return 内容类型对应的解析器，未知类型为null
     */
    public IMessageParser getParser(String contentType) {
        // A null content type returns null before the map is touched. A string with no entry, such
        // as a type left out of the list above, also gives null, so callers must check the result.
        return contentType == null ? null : mParserMap.get(contentType);
    }
}
