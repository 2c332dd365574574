// Stand-in for the GameAnalytics SDK's ad type: only the constants OneGAAnalytics uses.
package com.gameanalytics.sdk;

public enum GAAdType {
    RewardedVideo,
    Interstitial
}
