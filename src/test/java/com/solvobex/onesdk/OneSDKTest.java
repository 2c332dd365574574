/*
 * Robolectric tests of OneSDK's static entry points: how lifecycle events reach the ad, analytics
 * and payment managers, how runs and messages pass through the game listener, and the store,
 * screen, device, vibration, GDPR and review helpers. setUp re-initializes OneSDK with a new
 * activity and a listener that records instead of running, so runnables can be compared by
 * identity and messages land in seen as target:data.
 */
package com.solvobex.onesdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.Display;

import com.anythink.core.api.ATSDK;
import com.solvobex.ads.OneAdChannel;
import com.solvobex.analytics.OneBuglyAnalytics;
import com.solvobex.payment.IOnePaymentChannel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * OneSDK keeps its managers in static fields, which live on from test to test, so each test
 * registers channels of its own and looks only at what they saw.
 */
@RunWith(RobolectricTestRunner.class)
public class OneSDKTest {
    private Activity activity;
    /**
     * JUnit builds a new test object per test, so this list starts empty each time; Channel and
     * the listener write into it.
     */
    private final List<String> seen = new ArrayList<>();
    private final List<Runnable> listenerRuns = new ArrayList<>();

    /** Records each lifecycle event as "name:event"; usable as an ad or a payment channel. */
    class Channel extends OneAdChannel implements IOnePaymentChannel {
        final String name;
        /**
         * What onBackPressed returns, so a test picks whether this channel claims the press.
         */
        final boolean consumesBack;

        Channel(String name, boolean consumesBack) {
            this.name = name;
            this.consumesBack = consumesBack;
        }

        public String getName() { return name; }
        public void onCreate(Bundle savedInstanceState) { seen.add(name + ":onCreate"); }
        public void onStart() { seen.add(name + ":onStart"); }
        public void onResume() { seen.add(name + ":onResume"); }
        public void onPause() { seen.add(name + ":onPause"); }
        public void onStop() { seen.add(name + ":onStop"); }
        public void onDestroy() { seen.add(name + ":onDestroy"); }
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) { return false; }
        public void onNewIntent(Intent intent) { seen.add(name + ":onNewIntent"); }
        public boolean onBackPressed() { seen.add(name + ":onBackPressed"); return consumesBack; }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The listener stores runnables rather than running them and records messages, giving the
        // tests something to inspect.
        OneSDK.initialize(activity, activity, new OneGameListener() {
            public void runOnJavaThread(Runnable runnable) { listenerRuns.add(runnable); }
            public void runOnGLThread(Runnable runnable) { listenerRuns.add(runnable); }
            public void sendMessage(String target, String data) { seen.add(target + ":" + data); }
        }, null);
    }

    @Test
    public void lifecycleReachesManagersInOrderAndAnyConsumesBack() {
        // This channel claims the back press, yet the managers after it are still called.
        OneSDK.AddAdChannels(Collections.singletonList(new Channel("ad", true)));
        // Overrides only the two events checked; the adapter's other lifecycle methods run
        // unchanged.
        OneSDK.AddAnalyticses(Collections.singletonList(new OneBuglyAnalytics() {
            public void onStart() { seen.add("analytics:onStart"); }
            public boolean onBackPressed() { seen.add("analytics:onBackPressed"); return false; }
        }));
        OneSDK.AddPaymentChannels(Collections.singletonList(new Channel("pay", false)));
        OneSDK.SetSelectPaymentChannel("pay");

        OneSDK.onStart();
        // Order is ad, analytics, payment; channels left by earlier tests are inner objects bound
        // to their own test's seen, so they add nothing here.
        assertEquals(Arrays.asList("ad:onStart", "analytics:onStart", "pay:onStart"), seen.subList(0, 3));

        seen.clear();
        // true because the ad channel claimed it, while analytics and pay were still asked.
        assertTrue(OneSDK.onBackPressed());
        assertEquals(Arrays.asList("ad:onBackPressed", "analytics:onBackPressed", "pay:onBackPressed"),
                seen.subList(0, 3));
    }

    @Test
    public void onlyTheSelectedPaymentChannelGetsTheLifecycle() {
        OneSDK.AddPaymentChannels(Arrays.asList(new Channel("google", false), new Channel("huawei", false)));
        OneSDK.SetSelectPaymentChannel("huawei");
        OneSDK.SetSelectPaymentChannel("unknown");
        OneSDK.onPause();

        assertTrue(seen.contains("huawei:onPause"));
        // google is registered but not selected, so no lifecycle event reaches it.
        assertFalse(seen.contains("google:onPause"));
        // ShadowLog is emptied between Robolectric tests, so the unknown name's error is the first
        // line under this tag.
        assertEquals("No payment channel named unknown",
                ShadowLog.getLogsForTag("OnePaymentChannelManager").get(0).msg);
    }

    @Test
    public void everyAdChannelGetsTheLifecycle() {
        OneSDK.AddAdChannels(Arrays.asList(new Channel("admob", false), new Channel("unity", false)));
        // Unlike payment, every registered ad channel is called.
        OneSDK.onNewIntent(new Intent());

        assertTrue(seen.contains("admob:onNewIntent"));
        assertTrue(seen.contains("unity:onNewIntent"));
    }

    @Test
    public void runsGoThroughTheListenerAndAreDroppedWithoutOne() {
        Runnable task = () -> seen.add("ran");
        OneSDK.AsyncRun(task);
        OneSDK.AsyncRunOnGLThread(task);
        OneSDK.SendMessage("GameManager", "hello");
        // The same lambda twice, compared by identity: the listener got the runnable itself, and
        // nothing ran it.
        assertEquals(Arrays.asList(task, task), listenerRuns);
        assertEquals(Collections.singletonList("GameManager:hello"), seen);

        // Bypasses the listener: the runnable is posted to the main looper with a 100 ms delay.
        OneSDK.AsyncRunOnUiThreadDelayed(task, 100);
        // At 99 ms of looper time it has not run; one more millisecond reaches the delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(99));
        assertFalse(seen.contains("ran"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(seen.contains("ran"));

        // With no listener the run and the message are dropped, each logging one line under
        // OneSDK, so listenerRuns stays at 2.
        OneSDK.initialize(activity, activity, null, null);
        OneSDK.AsyncRun(task);
        OneSDK.SendMessage("GameManager", "lost");
        assertEquals(2, listenerRuns.size());
        assertEquals(2, ShadowLog.getLogsForTag("OneSDK").size());
    }

    @Test
    public void marketOpensThePackageOrFallsBackToTheWebPage() {
        // A package name gives the market details intent for that package, and an empty name below
        // falls back to the app's own package.
        OneSDK.openApplicationMarket("com.example.game");
        assertEquals(Uri.parse("market://details?id=com.example.game"),
                shadowOf(activity).getNextStartedActivity().getData());

        OneSDK.openApplicationMarket("");
        assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()),
                shadowOf(activity).getNextStartedActivity().getData());

        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=com.example.game");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        // Checking activities makes starting an intent with no handler throw; only the web URL has
        // one, so the market intent fails and the store web page is opened instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        OneSDK.openApplicationMarket("com.example.game");
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void screenShapeComesFromTheRealSize() {
        Display display = activity.getWindowManager().getDefaultDisplay();
        // A 2048x1536 real size counts as a pad with design width 768; 1080x1920 below is not a
        // pad and gives 640.
        shadowOf(display).setRealWidth(2048);
        shadowOf(display).setRealHeight(1536);
        assertTrue(OneSDK.isPad());
        assertEquals(768f, OneSDK.getGameDesignWidth(), 0f);

        shadowOf(display).setRealWidth(1080);
        shadowOf(display).setRealHeight(1920);
        assertFalse(OneSDK.isPad());
        assertEquals(640f, OneSDK.getGameDesignWidth(), 0f);
        assertFalse(OneSDK.isNotchScreen());

        // Raising only the height from 1920 to 2340 at width 1080 makes it count as a notch
        // screen.
        shadowOf(display).setRealHeight(2340);
        assertTrue(OneSDK.isNotchScreen());
    }

    @Test
    public void deviceValues() throws Exception {
        shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).versionName = "2.5";
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // 4294967296 bytes is 4 GiB; getTotalMemory gives 4096, the byte count divided by 1024
        // twice.
        memoryInfo.totalMem = 4294967296L;
        shadowOf((ActivityManager) activity.getSystemService(Activity.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);

        assertEquals("2.5", OneSDK.getVersion());
        assertEquals("a1b2c3", OneSDK.GetAndroidId());
        assertEquals("a1b2c3", OneSDK.getAndroidID());
        assertEquals(4096, OneSDK.getTotalMemory());
        String shortId = OneSDK.getDevIDShort();
        assertTrue(shortId.matches("35[0-9]{13}"));
        byte[] md5 = MessageDigest.getInstance("MD5").digest((shortId + "a1b2c3").getBytes());
        // The device id is the MD5 of the short id followed by the Android id, written as 32
        // uppercase hex digits; %032X keeps leading zeros.
        assertEquals(String.format("%032X", new BigInteger(1, md5)), OneSDK.getDeviceId());
    }

    @Test
    public void vibrationLengths() {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Activity.VIBRATOR_SERVICE);
        OneSDK.vibrateShort();
        // getMilliseconds reports only the latest duration, so each check sees the call just
        // before it: 20, 50, 10, then 5 ms.
        assertEquals(20, shadowOf(vibrator).getMilliseconds());
        OneSDK.vibrateLong();
        assertEquals(50, shadowOf(vibrator).getMilliseconds());
        OneSDK.vibrateLight();
        assertEquals(10, shadowOf(vibrator).getMilliseconds());
        OneSDK.vibrateMoreLight();
        assertEquals(5, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void gdprDialogInTheEuUntilAgreed() {
        // The default locale decides: GERMANY brings up the dialog, while US in the next test gets
        // none.
        Locale.setDefault(Locale.GERMANY);
        OneSDK.checkGDPR();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());

        // idle runs what the click posted: the neutral button opens a page through a
        // browser-category selector and a new dialog is shown in place of the old.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertTrue(browser.getSelector().hasCategory(Intent.CATEGORY_APP_BROWSER));
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(dialog, again);
        assertTrue(again.isShowing());

        // After the negative button ATSDK's GDPR level is 0, and a second checkGDPR shows nothing
        // new: the latest dialog is still the same one.
        again.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ATSDK.getGDPRDataLevel(activity));
        OneSDK.checkGDPR();
        assertEquals(again, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void noGdprDialogOutsideTheEu() {
        Locale.setDefault(Locale.US);
        OneSDK.checkGDPR();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void failedReviewRequestIsLogged() throws Exception {
        // Making the review service unbindable forces launchAppReview down its failure path.
        shadowOf(activity.getApplication()).declareActionUnbindable("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE");
        OneSDK.launchAppReview();
        // The result arrives asynchronously, so the loop idles the main looper and sleeps 10 ms up
        // to 500 times, about 5 s, until OneSDK has logged two lines.
        for (int i = 0; i < 500 && ShadowLog.getLogsForTag("OneSDK").size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(ShadowLog.getLogsForTag("PlayCore").get(0).msg.contains("requestInAppReview"));
        // The failure's message is what OneSDK logs after app review onComplete.
        assertEquals("app review onComplete: Failed to bind to the service.",
                ShadowLog.getLogsForTag("OneSDK").get(0).msg);
    }
}
