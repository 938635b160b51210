/*
 * One page of mass-sent messages. The list starts empty, so a response without an items field
 * still gives a non-null list.
 */
package nd.sdp.android.im.contact.psp.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * 公众号群发消息的一页
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PspGroupMsgs {
    @JsonProperty("items")
    public List<PspGroupMsg> pspGroupMsgs = new ArrayList<>();
}
