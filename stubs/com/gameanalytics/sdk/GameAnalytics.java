// Stand-in for the GameAnalytics SDK: only the members OneGAAnalytics calls. It sends nothing
// anywhere; it logs each call and its values under the tag "GameAnalytics".
package com.gameanalytics.sdk;

import android.app.Activity;
import android.util.Log;

public class GameAnalytics {
    private static final String TAG = "GameAnalytics";

    public static void configureBuild(String build) {
        Log.i(TAG, "configureBuild " + build);
    }

    public static void initialize(Activity activity, String gameKey, String secretKey) {
        Log.i(TAG, "initialize " + gameKey + " " + secretKey);
    }

    public static void addAdEvent(GAAdAction action, GAAdType type, String network, String placement) {
        Log.i(TAG, "addAdEvent " + action + " " + type + " " + network + " " + placement);
    }

    public static void addBusinessEvent(String currency, int amount, String itemType, String itemId,
                                        String cartType, String receipt, String store, String signature) {
        Log.i(TAG, "addBusinessEvent " + currency + " " + amount + " " + itemType + " " + itemId + " "
                + cartType + " " + receipt + " " + store + " " + signature);
    }
}
