/*
 * The order returned by MyGroups.createJoinOrder. Its order_info object is kept as an untyped map
 * and is null when absent.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

/**
 * 付费入群的订单，orderInfo为交给支付组件的支付参数
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class JoinOrderInfo {
    @JsonProperty("order_info")
    public Map<String, Object> orderInfo;
}
