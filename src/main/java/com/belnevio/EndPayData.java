package com.belnevio;

/**
 * Description : 支付结束数据
 */
public class EndPayData {
    //订单id
    public String orderId;
    //错误信息
    public String errorMessage;
    //是否由服务器发货
    public boolean isDelivery;
}
