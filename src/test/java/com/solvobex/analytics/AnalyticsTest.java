/*
 * Robolectric tests that call each analytics adapter as a game would and check, from the messages
 * ShadowLog captures under each SDK's tag, which calls reached that SDK. setUp builds a started
 * activity, sets the app's version name and initializes OneSDK before every test, so adapters that
 * read the version find it. Each test creates its adapter, calls initAppInfo first and then
 * compares the logged messages.
 */
package com.solvobex.analytics;

import android.app.Activity;

import com.solvobex.onesdk.OneSDK;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The adapters as a game calls them; the stand-ins in stubs/ log what reached each SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The version set on Robolectric's package info here is what GameAnalytics logs as
        // configureBuild 3.1.
        shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).versionName = "3.1";
        // No game listener is passed, since these tests look only at what the adapters log.
        OneSDK.initialize(activity, activity, null, null);
    }

    /**
     * Message text only, in logging order, so a test can compare the full list with assertEquals.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void buglyGetsTheAppId() {
        new OneBuglyAnalytics().initAppInfo(activity, "900001", "unused");
        // The id read back from CrashReport is the first argument given to initAppInfo.
        assertEquals("900001", CrashReport.getAppID());
    }

    @Test
    public void firebaseEventCarriesEachEntry() {
        OneFirebaseAnalytics firebase = new OneFirebaseAnalytics();
        firebase.initAppInfo(activity, "", "");
        Map<String, String> params = new LinkedHashMap<>();
        params.put("level", "3");
        params.put("score", "120");
        firebase.trackEvent("level_end", params);
        assertEquals(Collections.singletonList("logEvent level_end level=3 score=120"), logs("FirebaseAnalytics"));
    }

    @Test
    public void gameAnalyticsBuildAdAndBusinessEvents() {
        OneGAAnalytics ga = new OneGAAnalytics();
        ga.initAppInfo(activity, "game-key", "secret-key");
        ga.trackEvent("WatchRVSource", Collections.singletonMap("name", "revive"));
        ga.trackEvent("WatchISSourceEnd", Collections.singletonMap("name", "level_end"));
        ga.trackEvent("LevelStart", Collections.singletonMap("name", "level_2"));
        ga.trackPurchase("Gem Pack", 1, "gems", "gem_pack_1", "receipt-data");
        // Traced: initAppInfo logs configureBuild with the version, then the key and secret;
        // WatchRVSource becomes a RewardedVideo show and WatchISSourceEnd an Interstitial show,
        // both with TopOn and the name entry as the last field; LevelStart logs nothing; the
        // purchase logs USD, the 1 as given, the third and fourth arguments, None, the payload and
        // google_play.
        assertEquals(Arrays.asList(
                "configureBuild 3.1",
                "initialize game-key secret-key",
                "addAdEvent Show RewardedVideo TopOn revive",
                "addAdEvent Show Interstitial TopOn level_end",
                "addBusinessEvent USD 1 gems gem_pack_1 None receipt-data google_play "), logs("GameAnalytics"));
    }

    @Test
    public void talkingDataEventsAndPurchaseNames() {
        OneTalkingDataAnalytics talkingData = new OneTalkingDataAnalytics();
        talkingData.initAppInfo(activity, "td-app", "gp");
        talkingData.trackEvent("level_end", Collections.singletonMap("level", "3"));
        talkingData.trackPurchase("Gem Pack", 2, "gems", "gem_pack_1", "");
        talkingData.trackPurchase("abcdefghijklmnopqrstuvwxyz0123456789", 1, "gems", "gem_pack_9", "");
        // The event logs 0.0 before its map; each purchase logs user1, the name, the amount, USD,
        // GooglePlay, the order id and 1, and the 36-character name comes out cut to its first 30
        // characters.
        assertEquals(Arrays.asList(
                "onEvent level_end 0.0 {level=3}",
                "onPay user1 Gem Pack 2 USD GooglePlay gem_pack_1 1",
                "onPay user1 abcdefghijklmnopqrstuvwxyz0123 1 USD GooglePlay gem_pack_9 1"), logs("TalkingData"));
    }
}
