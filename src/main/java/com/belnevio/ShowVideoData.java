package com.belnevio;

//播放视频参数
public class ShowVideoData {
    //奖励类型
    public int rewardType;
}
