package utils.wbAtUtils;

import java.util.regex.Pattern;

/**
 * 微博正文中的 @：正文里一个 @ 记为 &lt;m id="用户id"&gt;@名字&lt;/m&gt;
 */
public final class WbAtView {

    private static final Pattern AT = Pattern.compile("<m\\b[^>]*>(.*?)</m>", Pattern.DOTALL);

    private WbAtView() {
    }

    /**
     * @return 只留 @ 的文字（@名字）的正文，null 时为 null
     */
    public static String getOnlyAtContent(String content) {
        return content == null ? null : AT.matcher(content).replaceAll("$1");
    }
}
