/*
 * Jackson-bound no-disturb flag of one conversation; JSON fields not declared here are dropped.
 */
package nd.sdp.android.im.core.noDisturb;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 一个会话的免打扰设置
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NoDisturbSimple {
    public String convid;
    /**
     * 1为免打扰，0为否
     */
    public int no_disturb;
}
