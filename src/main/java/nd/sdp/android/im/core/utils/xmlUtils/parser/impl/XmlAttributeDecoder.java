/*
 * Fills one @XmlAttribute field of a target object from XML by reflection. decode acts only when
 * the current element's tag equals the annotation's parent. It then scans that element and its
 * descendants with the annotation's tag and uses the first one that supplies a value, taken either
 * from a named attribute or from a lone text child. The string may be URL-decoded, is converted to
 * the field's type, is stored in the field, and the XmlField is marked consumed.
 */
package nd.sdp.android.im.core.utils.xmlUtils.parser.impl;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.List;

import nd.sdp.android.im.core.utils.xmlUtils.XmlField;
import nd.sdp.android.im.core.utils.xmlUtils.annotation.XmlAttribute;
import nd.sdp.android.im.core.utils.xmlUtils.parser.interfaceDeclare.IXmlDecoder;
import nd.sdp.android.im.core.utils.xmlUtils.valueCaster.ValueCasterFactory;

import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Attributes;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.Elements;

/**
 * XmlAttribute标注的字段解析器
 */
public class XmlAttributeDecoder implements IXmlDecoder<XmlAttribute> {
    @Override
    public void decode(Element parent, Object src, XmlField xmlField) throws IllegalAccessException, UnsupportedEncodingException {
        if(parent == null || src == null || xmlField == null || xmlField.getField() == null || xmlField.getAnnotation() == null) {
            return;
        }
        Field field = xmlField.getField();
        XmlAttribute annotation = (XmlAttribute)xmlField.getAnnotation();

        String tag = annotation.tag();//获取需要处理的子节点名
        if(TextUtils.isEmpty(tag)) {
            return;
        }

        String parentTag = annotation.parent();
        if(TextUtils.isEmpty(parentTag) || !parentTag.equals(parent.tagName())) {
            return;
        }

        // jsoup's getElementsByTag includes the parent itself and matches at any depth, in
        // document order.
        Elements subElements = parent.getElementsByTag(tag);//寻找所有的子指定节点
        for (Element subElement : subElements) {
            Attributes attributes = subElement.attributes();
            if(attributes != null && attributes.size() != 0) {//取其attribute
                for (Attribute attribute : subElement.attributes()) {
                    // Attribute keys are matched to the annotation's name ignoring case. The first
                    // match wins and ends the whole decode.
                    if(attribute.getKey().equalsIgnoreCase(annotation.name())) {
                        field.setAccessible(true);
                        //强转成String
                        String value = attribute.getValue();
                        if(annotation.isUrlEncode()) {
                            value = URLDecoder.decode(value, "UTF-8");
                        }
                        // The caster is chosen by the field type's simple name, such as "int" or
                        // "String". With isUrlEncode set, "a%20b" becomes "a b" first.
                        field.set(src, ValueCasterFactory.INSTANCE.castValue(field.getType().getSimpleName(), value));
                        xmlField.setIsConsumed(true);
                        return;
                    }
                }
                // An element that has attributes but none with the wanted name is skipped, even if
                // it also holds text.
                continue;
            }

            List<Node> nodes = subElement.childNodes();
            // Text is used only when the element has exactly one child node and that node is text.
            // For example, <id>42</id> gives "42", while <id>4<b/>2</id> is skipped.
            if(nodes.size() == 1) {
                Node node = nodes.get(0);
                if(node instanceof TextNode) {
                    field.setAccessible(true);

                    //强转成String
                    String wholeText = ((TextNode)node).getWholeText();
                    if(annotation.isUrlEncode()) {
                        wholeText = URLDecoder.decode(wholeText, "UTF-8");
                    }
                    field.set(src, ValueCasterFactory.INSTANCE.castValue(field.getType().getSimpleName(), wholeText));
                    xmlField.setIsConsumed(true);
                    return;
                }
            }
        }
    }
}
