// Stand-in for the SN SDK's event types.
package com.sntech.event;

public class SNEvent {
    public enum AdPlatform {MTG, YLH, CSJ, BQT, KUAISHOU, SIGMOB}

    public enum AdType {SPLASH, INTERSTITIAL, BANNER, NATIVE, FULL_SCREEN_VIDEO, REWARD_VIDEO}

    public enum AdEvent {SHOW, CLICK}

    public enum WithdrawChannel {WECHAT}
}
