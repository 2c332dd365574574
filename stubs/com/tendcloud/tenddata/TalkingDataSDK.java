// Stand-in for the TalkingData SDK: only the members OneTalkingDataAnalytics calls. It sends
// nothing anywhere; it logs each call and its values under the tag "TalkingData".
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class TalkingDataSDK {
    private static final String TAG = "TalkingData";

    public static void init(Context context, String appId, String channel, String custom) {
        Log.i(TAG, "init " + appId + " " + channel + " " + custom);
    }

    public static void onEvent(Context context, String eventId, double value, Map<String, Object> data) {
        Log.i(TAG, "onEvent " + eventId + " " + value + " " + data);
    }

    public static void onPay(String userId, String name, int amount, String currency, String payType,
                             String itemId, int itemCount) {
        Log.i(TAG, "onPay " + userId + " " + name + " " + amount + " " + currency + " " + payType + " "
                + itemId + " " + itemCount);
    }
}
