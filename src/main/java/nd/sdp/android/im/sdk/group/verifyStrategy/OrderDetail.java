/*
 * Plain public fields describing an order for display; money is a string.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy;

/**
 * 支付界面展示的订单内容
 */
public class OrderDetail {
    public String pic;
    public String money;
    public String name;
    public String desc;
}
