/*
 * Builds an object of a given class from XML text by reflection. decode creates the instance,
 * parses the text with jsoup's XML parser, takes the first top-level element as the root, and
 * passes every declared field of the class and its superclasses to decodeField. decodeField
 * chooses the shared attribute decoder for XmlAttribute fields, otherwise the object decoder for
 * XmlObject fields, and skips fields with neither annotation. Reflection and encoding failures are
 * printed and turn the result into null.
 */
package nd.sdp.android.im.core.utils.xmlUtils;

import android.text.TextUtils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

import nd.sdp.android.im.core.utils.xmlUtils.annotation.XmlAttribute;
import nd.sdp.android.im.core.utils.xmlUtils.annotation.XmlObject;
import nd.sdp.android.im.core.utils.xmlUtils.parser.impl.XmlAttributeDecoder;
import nd.sdp.android.im.core.utils.xmlUtils.parser.impl.XmlObjectDecoder;
import nd.sdp.android.im.core.utils.xmlUtils.parser.interfaceDeclare.IXmlDecoder;

/**
 * 按字段注解把xml解析成对象
 */
public class XmlParser {
    /**
     * One decoder instance of each kind is shared by every decode call.
     */
    private static final XmlAttributeDecoder sAttributeDecoder = new XmlAttributeDecoder();
    private static final XmlObjectDecoder sObjectDecoder = new XmlObjectDecoder();

    /**
     * @param clazz 目标类型（需有无参构造）
     * @param xml   xml文本
     * @return 解析出的对象，xml为空或无法实例化时为null
     */
    public static <T> T decode(Class<T> clazz, String xml) {
        if (clazz == null || TextUtils.isEmpty(xml)) {
            return null;
        }
        try {
            // Needs an accessible no-argument constructor; otherwise the exception is caught below
            // and decode returns null.
            T result = clazz.newInstance();
            Document document = Jsoup.parse(xml, "", Parser.xmlParser());
            Element root = null;
            // Only the first top-level element becomes the root; any later top-level elements are
            // ignored.
            for (Element child : document.children()) {
                root = child;
                break;
            }
            if (root == null) {
                // With no root element, the new object is returned with its default field values.
                return result;
            }
            // Walks from clazz up to, but not including, Object, so inherited annotated fields are
            // filled too, with subclass fields handled first.
            for (Class c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    decodeField(root, result, field);
                }
            }
            return result;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.io.UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void decodeField(Element root, Object src, Field field)
            throws IllegalAccessException, java.io.UnsupportedEncodingException {
        Annotation annotation = field.getAnnotation(XmlAttribute.class);
        // If a field carries both annotations, XmlAttribute takes priority and the object decoder
        // is never used for it.
        IXmlDecoder decoder = sAttributeDecoder;
        if (annotation == null) {
            annotation = field.getAnnotation(XmlObject.class);
            decoder = sObjectDecoder;
        }
        if (annotation == null) {
            return;
        }
        // The document root is passed as the parent element for every field.
        decoder.decode(root, src, new XmlField(field, annotation));
    }
}
