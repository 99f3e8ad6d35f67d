package com.belnevio;

/**
 * Description : 开始支付数据
 */
public class BeginPayData {
    //订单id
    public String orderId;
    //商品id
    public String productId;
    //购买数量
    public int count;
}
