/*
 * Single-instance enum that turns an XML string into the boxed value for a field type given by its
 * simple name. Numeric and boolean values are parsed after trimming, and any other type gets the
 * string back unchanged.
 */
package nd.sdp.android.im.core.utils.xmlUtils.valueCaster;

/**
 * 把xml中的字符串转成字段类型的值
 */
public enum ValueCasterFactory {
    INSTANCE;

    /**
     * @param typeName 字段类型的简单类名
     * @param value    字符串值
     * @return 转换后的值，无法转换的数字为0
     */
    public Object castValue(String typeName, String value) {
        if (value == null) {
            return null;
        }
        String trimmed = value.trim();
        try {
            // typeName must not be null, because a switch on a null string throws
            // NullPointerException.
            switch (typeName) {
                case "int":
                case "Integer":
                    return Integer.parseInt(trimmed);
                case "long":
                case "Long":
                    return Long.parseLong(trimmed);
                case "float":
                case "Float":
                    return Float.parseFloat(trimmed);
                case "double":
                case "Double":
                    return Double.parseDouble(trimmed);
                case "boolean":
                case "Boolean":
                    // Accepts true in any letter case, or the digit 1; so 1 and TRUE give true,
                    // while 0 and yes give false.
                    return Boolean.parseBoolean(trimmed) || "1".equals(trimmed);
                default:
                    // For any other type the original string is returned, without trimming.
                    return value;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // On a parse failure, returns zero in the matching boxed type; int and Integer fall to
            // the default case, so long with abc gives 0L and int with abc gives 0.
            switch (typeName) {
                case "long":
                case "Long":
                    return 0L;
                case "float":
                case "Float":
                    return 0f;
                case "double":
                case "Double":
                    return 0d;
                default:
                    return 0;
            }
        }
    }
}
