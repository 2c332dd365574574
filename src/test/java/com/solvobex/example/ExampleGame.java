/*
 * A runnable sample game: an Activity that registers four analytics adapters with OneSDK, forwards
 * each lifecycle callback to it and serves as the OneGameListener. The play test sets the app's
 * version name, starts the activity, sends one event to each adapter and a message through OneSDK,
 * then takes the activity down and checks a few logged lines. ShadowLog writes to System.out, so
 * every log line is printed as the test runs.
 */
package com.solvobex.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.solvobex.analytics.IOneAnalytics;
import com.solvobex.analytics.OneBuglyAnalytics;
import com.solvobex.analytics.OneFirebaseAnalytics;
import com.solvobex.analytics.OneGAAnalytics;
import com.solvobex.analytics.OneTalkingDataAnalytics;
import com.solvobex.onesdk.OneGameListener;
import com.solvobex.onesdk.OneSDK;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The example: GameActivity plays a game's part and joins OneSDK as a game would.
 * `mvn -q test -Dtest=ExampleGame` starts it, runs it through its lifecycle and prints the log.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

    /**
     * Static so Robolectric can build it without an ExampleGame instance.
     */
    public static class GameActivity extends Activity implements OneGameListener {
        List<IOneAnalytics> mAnalyticses;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Called first, with this activity in the first three places; the channel name set on
            // the next line is read back for TalkingData.
            OneSDK.initialize(this, this, this, null);
            OneSDK.setChannelName("gp");
            IOneAnalytics bugly = new OneBuglyAnalytics();
            bugly.initAppInfo(this, "bugly-app-id", "");
            IOneAnalytics firebase = new OneFirebaseAnalytics();
            firebase.initAppInfo(this, "", "");
            IOneAnalytics gameAnalytics = new OneGAAnalytics();
            gameAnalytics.initAppInfo(this, "ga-game-key", "ga-secret-key");
            IOneAnalytics talkingData = new OneTalkingDataAnalytics();
            // getChannelName returns the gp just set, and TalkingData logs it joined to the
            // version, as in init td-app-id gp1.2.
            talkingData.initAppInfo(this, "td-app-id", OneSDK.getChannelName());
            mAnalyticses = Arrays.asList(bugly, firebase, gameAnalytics, talkingData);
            // Registered before OneSDK.onCreate is called, so that event has the adapters to go
            // to.
            OneSDK.AddAnalyticses(mAnalyticses);
            OneSDK.onCreate(savedInstanceState);
        }

        @Override
        protected void onStart() {
            super.onStart();
            OneSDK.onStart();
        }

        @Override
        protected void onResume() {
            super.onResume();
            OneSDK.onResume();
        }

        @Override
        protected void onPause() {
            // Teardown tells OneSDK before calling super, the mirror of start-up, where super runs
            // first.
            OneSDK.onPause();
            super.onPause();
        }

        @Override
        protected void onStop() {
            OneSDK.onStop();
            super.onStop();
        }

        @Override
        protected void onDestroy() {
            OneSDK.onDestroy();
            super.onDestroy();
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            OneSDK.onActivityResult(requestCode, resultCode, data);
        }

        @Override
        protected void onNewIntent(Intent intent) {
            super.onNewIntent(intent);
            OneSDK.onNewIntent(intent);
        }

        @Override
        public void onBackPressed() {
            // The activity's default back handling runs only when no receiver claims the press.
            if (!OneSDK.onBackPressed()) {
                super.onBackPressed();
            }
        }

        @Override
        public void runOnJavaThread(Runnable runnable) {
            // Each call starts a new thread; nothing limits how many run at once.
            new Thread(runnable).start();
        }

        @Override
        public void runOnGLThread(Runnable runnable) {
            // The GL thread is the UI thread here; runOnUiThread runs the work at once when
            // already on it and otherwise posts it.
            runOnUiThread(runnable);
        }

        @Override
        public void sendMessage(String target, String data) {
            Log.i("ExampleGame", "sendMessage " + target + " " + data);
        }
    }

    @Test
    public void play() {
        ShadowLog.stream = System.out;
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        // Set before the activity is built, since the adapters read it in onCreate; the checks
        // below expect 1.2 in configureBuild and in gp1.2.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(packageName).versionName = "1.2";

        // setup runs create, start and resume, so onCreate's registration is done by the next
        // line.
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        for (IOneAnalytics analytics : game.get().mAnalyticses) {
            analytics.trackEvent("WatchRVSource", Collections.singletonMap("name", "level_1"));
        }
        OneSDK.SendMessage("GameManager", "ready");
        game.pause().stop().destroy();

        Log.i("ExampleGame", "Bugly app id " + CrashReport.getAppID());
        assertEquals("bugly-app-id", CrashReport.getAppID());
        assertTrue(logged("FirebaseAnalytics", "logEvent WatchRVSource name=level_1"));
        assertTrue(logged("GameAnalytics", "configureBuild 1.2"));
        // The trailing space is part of the logged message, so the exact match needs it.
        assertTrue(logged("TalkingData", "init td-app-id gp1.2 "));
    }

    /**
     * True if any message under the tag matches exactly, ignoring order and other lines.
     */
    private static boolean logged(String tag, String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(msg)) return true;
        }
        return false;
    }
}
