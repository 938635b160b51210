/*
 * Visible at runtime on classes, so DbUtils and MessageDbOperator read the table name and
 * statements by reflection.
 */
package nd.sdp.android.im.core.orm.frame.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 实体对应的表
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
    String name();

    String createTable() default "";

    String execAfterTableCreated() default "";
}
