package nd.sdp.android.im.core.entityGroup;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 合并转发的消息列表
 */
public class ForwardMessageBeanList {
    /**
     * 每条消息：sender、time、content_type、content
     */
    @JsonProperty("messages")
    public List<Map<String, Object>> messages = new ArrayList<Map<String, Object>>();
}
