/*
 * Carries a login event's id, user, device details and channel number.
 */
package com.belnevio;

/**
 * Description : 登录事件数据
 */
public class LoginEventData {
    //事件id
    public String eventId;
    public String userId;
    public String deviceId;
    public String deviceName;
    public String deviceModel;
    public int channelId;
}
