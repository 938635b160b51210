/*
 * Contract for filling one annotated field of src from XML below parent; XmlParser always passes
 * the document root as parent.
 */
package nd.sdp.android.im.core.utils.xmlUtils.parser.interfaceDeclare;

import org.jsoup.nodes.Element;

import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;

import nd.sdp.android.im.core.utils.xmlUtils.XmlField;

/**
 * 按注解类型解析字段
 */
public interface IXmlDecoder<T extends Annotation> {
    void decode(Element parent, Object src, XmlField xmlField) throws IllegalAccessException, UnsupportedEncodingException;
}
