/*
 * JSON model of one menu entry of an official account, read through getters only; getMenuByPspUri
 * returns lists of these.
 */
package nd.sdp.android.im.contact.psp.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 公众号菜单栏的一项
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OfficialAccountMenu {
    @JsonProperty("name")
    private String name;
    /**
     * 菜单打开的页面地址
     */
    @JsonProperty("url")
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
