/*
 * Holds reward details, a user id and an optional view size for loading a video.
 */
package com.belnevio;

/**
 * Description : 加载视频数据
 */
public class LoadVideoData {
    public int rewardType;
    public String rewardName;
    public int rewardCount;
    public String userId;

    public Integer viewWidth;
    public Integer viewHeight;
}
