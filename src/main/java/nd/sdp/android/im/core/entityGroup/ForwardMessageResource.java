/*
 * Holds the rid of a stored merge-forward resource; unknown JSON fields are ignored when it is
 * deserialized.
 */
package nd.sdp.android.im.core.entityGroup;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 服务端保存的合并转发资源
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ForwardMessageResource {
    @JsonProperty("rid")
    public String rid;
}
