// Stand-in for Xiaomi's ad mediation SDK (an ad service, not rebuilt): nothing reads the reward.
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}
