/*
 * Server reply after a no-disturb change, adding update_time; unknown JSON fields are ignored.
 */
package nd.sdp.android.im.core.noDisturb;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 设置免打扰后服务端返回的设置
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NoDisturbDetail extends NoDisturbSimple {
    public long update_time;
}
