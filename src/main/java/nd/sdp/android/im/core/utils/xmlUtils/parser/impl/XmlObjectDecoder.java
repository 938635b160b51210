/*
 * Fills one @XmlObject field of a target object from the direct children of the current element.
 * After checking that the element's tag equals the annotation's parent, it re-serializes each
 * child whose name matches the annotation's tag and passes that text to XmlParser.decode, which
 * builds the nested object. A plain class field gets the first matching child. A List or ArrayList
 * field with one type argument gets every matching child, decoded into a new ArrayList.
 */
package nd.sdp.android.im.core.utils.xmlUtils.parser.impl;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.utils.xmlUtils.XmlField;
import nd.sdp.android.im.core.utils.xmlUtils.XmlParser;
import nd.sdp.android.im.core.utils.xmlUtils.annotation.XmlObject;
import nd.sdp.android.im.core.utils.xmlUtils.parser.interfaceDeclare.IXmlDecoder;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;

/**
 * XmlObject标注的字段解析器
 */
public class XmlObjectDecoder implements IXmlDecoder<XmlObject> {
    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public void decode(Element parent, Object src, XmlField xmlField) throws IllegalAccessException {
        if(parent == null || src == null || xmlField == null || xmlField.getField() == null || xmlField.getAnnotation() == null) {
            return;
        }
        Field field = xmlField.getField();
        XmlObject annotation = (XmlObject)xmlField.getAnnotation();

        String tag = annotation.tag();//获取需要处理的子节点名
        if(TextUtils.isEmpty(tag)) {
            return;
        }
        String parentTag = annotation.parent();
        if(TextUtils.isEmpty(parentTag) || !parentTag.equals(parent.tagName())) {
            return;
        }
        List<Node> nodes = parent.childNodes();
        if(nodes.isEmpty()) {
            return;
        }
        Type type = field.getGenericType();//不能直接用field.getType(), 符号变量在运行时会被擦除
        if(type instanceof Class) {//Object类型，不会有泛型（除非是多重泛型）
            // Only direct child nodes are searched, not deeper descendants. The first child whose
            // name matches the tag, ignoring case, is decoded as the field's class and assigned.
            for (Node node : nodes) {
                if (node.nodeName().equalsIgnoreCase(annotation.tag())) {
                    String value = node.outerHtml();
                    Object object = XmlParser.decode(field.getType(), value);
                    field.setAccessible(true);
                    field.set(src, object);
                    return;
                }
            }
        } else if(type instanceof ParameterizedType) {//Object类型为List,会有一泛型
            Type rawType = ((ParameterizedType)type).getRawType();//去除泛型尖括号
            // Only a single type argument with a plain class as the raw type goes on, so a
            // Map<String, Item> field is skipped.
            Type[] paraTypes = ((ParameterizedType)type).getActualTypeArguments();//或取泛型的具体类型

            //当前仅支持1个泛型的list
            if(paraTypes.length > 1 || !(rawType instanceof  Class)) {
                return;
            }
            //当前仅支持list，其它数据类型不支持
            String typeName = ((Class)rawType).getSimpleName();
            // A Set<Item> field has the right shape, but its name is neither List nor ArrayList,
            // so it is left untouched.
            if(!typeName.equalsIgnoreCase("list") && !typeName.equalsIgnoreCase("arraylist"))  {
                return;
            }
            // This branch replaces the field with a fresh ArrayList even when no child matches.
            // For example, two <item> children give a two-element list, and no such children give
            // an empty one.
            ArrayList objList = new ArrayList();
            for (Node node : nodes) {
                if (node.nodeName().equalsIgnoreCase(annotation.tag())) {
                    String value = node.outerHtml();
                    Object object = XmlParser.decode((Class)paraTypes[0], value);
                    objList.add(object);
                }
            }
            field.setAccessible(true);
            field.set(src, objList);
        }
    }
}
