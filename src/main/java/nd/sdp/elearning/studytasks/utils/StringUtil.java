/*
 * Blank checks delegated to the certificate SDK's StringUtil; isNotBlank is its exact negation, so
 * the two agree on null and whitespace.
 */
package nd.sdp.elearning.studytasks.utils;

public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isBlank(String value) {
        return com.nd.hy.elearnig.certificate.sdk.utils.StringUtil.isBlank(value);
    }

    public static boolean isNotBlank(String value) {
        return !isBlank(value);
    }
}
