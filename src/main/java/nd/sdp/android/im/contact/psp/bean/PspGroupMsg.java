/*
 * JSON model of one mass-sent official account message: id, text content and creation time.
 * Jackson fills it, and it is read through getters only.
 */
package nd.sdp.android.im.contact.psp.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 公众号群发的一条消息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PspGroupMsg {
    @JsonProperty("msg_id")
    private long mesageId;

    @JsonProperty("content")
    private String content;

    /**
     * 毫秒
     */
    @JsonProperty("create_time")
    private long createTime;

    public long getMesageId() {
        return mesageId;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }
}
