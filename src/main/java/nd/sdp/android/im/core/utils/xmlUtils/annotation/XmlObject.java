/*
 * Runtime-kept field annotation that XmlParser checks when XmlAttribute is absent, routing the
 * field to its object decoder; tag and parent are both required.
 */
package nd.sdp.android.im.core.utils.xmlUtils.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段为parent节点下tag子节点解析出的对象（或对象列表）
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface XmlObject {
    String tag();

    String parent();
}
