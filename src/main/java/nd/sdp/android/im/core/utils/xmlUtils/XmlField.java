/*
 * Pairs a reflected field with the XML annotation found on it, and carries a consumed flag that
 * stays false until setIsConsumed changes it.
 */
package nd.sdp.android.im.core.utils.xmlUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

/**
 * 带xml注解的字段
 */
public class XmlField {
    private Field mField;
    private Annotation mAnnotation;
    private boolean mIsConsumed;

    public XmlField(Field field, Annotation annotation) {
        mField = field;
        mAnnotation = annotation;
    }

    public Field getField() {
        return mField;
    }

    public Annotation getAnnotation() {
        return mAnnotation;
    }

    public boolean isConsumed() {
        return mIsConsumed;
    }

    public void setIsConsumed(boolean isConsumed) {
        mIsConsumed = isConsumed;
    }
}
