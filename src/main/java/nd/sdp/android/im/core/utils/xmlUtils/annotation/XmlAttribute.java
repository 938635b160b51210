/*
 * Runtime-kept field annotation that XmlParser checks first and routes to its attribute decoder;
 * tag and parent are required, name defaults to empty and isUrlEncode to false.
 */
package nd.sdp.android.im.core.utils.xmlUtils.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段取自parent节点下tag子节点的name属性，或其文本
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface XmlAttribute {
    String tag();

    String parent();

    String name() default "";

    boolean isUrlEncode() default false;
}
