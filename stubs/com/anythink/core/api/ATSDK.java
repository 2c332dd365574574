// Stand-in for the AnyThink (TopOn) ad SDK: only its GDPR calls that OneSDK makes. EU traffic is
// told from the device's country (its default Locale); the data level is kept in the app's
// SharedPreferences, 2 (not asked yet) until one is set. Logs under the tag "ATSDK".
package com.anythink.core.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ATSDK {
    private static final String TAG = "ATSDK";
    private static final List<String> EU = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE",
            "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK",
            "SI", "ES", "SE");

    /**
     * Always calls back at once with the locale result and never calls onErrorCallback, unlike the
     * AnyThink SDK, which asks its server and can report an error.
     */
    public static void checkIsEuTraffic(Context context, NetTrafficeCallback callback) {
        String country = Locale.getDefault().getCountry();
        Log.i(TAG, "checkIsEuTraffic " + country);
        callback.onResultCallback(EU.contains(country));
    }

    public static int getGDPRDataLevel(Context context) {
        return prefs(context).getInt("level", 2);
    }

    public static void setGDPRUploadDataLevel(Context context, int level) {
        Log.i(TAG, "setGDPRUploadDataLevel " + level);
        prefs(context).edit().putInt("level", level).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("anythink_gdpr", Context.MODE_PRIVATE);
    }
}
