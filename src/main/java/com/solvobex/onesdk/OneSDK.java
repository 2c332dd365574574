/*
 * A static facade that the game's host Activity sets up once through initialize and then calls
 * into from its own lifecycle callbacks; each callback is forwarded, in a fixed order, to the ad,
 * analytics, payment, remote-config and Facebook managers held in managerList. The rest offers
 * services that read the same static state: thread dispatch through the game listener, store and
 * in-app review launching, screen-shape checks, memory and version queries, vibration, a GDPR
 * consent dialog and a hashed device identifier. Many methods dereference mActivity, mContext,
 * mListener or sVibrateService without a check, so initialize must run before them.
 */
package com.solvobex.onesdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;

import com.anythink.core.api.ATSDK;
import com.anythink.core.api.NetTrafficeCallback;
import com.solvobex.ads.OneAdChannel;
import com.solvobex.ads.OneAdManager;
import com.solvobex.analytics.IOneAnalytics;
import com.solvobex.analytics.OneAnalyticsManager;
import com.solvobex.config.RemoteConfigManager;
import com.solvobex.notification.NotificationInterface;
import com.solvobex.payment.IOnePaymentChannel;
import com.solvobex.payment.OnePaymentChannelManager;
import com.solvobex.rater.OneAppRater;
import com.solvobex.share.ShareManager;
import com.solvobex.social.FacebookMan;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.Task;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class OneSDK {

    private static String          TAG             = "OneSDK";
    /**
     * Set by initialize and null until then; mActivity is also used as a Context for manager
     * setup, dialogs and started intents.
     */
    private static Context         mContext;
    private static Activity        mActivity;
    private static OneGameListener mListener;
    private static Vibrator        sVibrateService;
    /**
     * Lifecycle dispatch follows insertion order: ads, analytics, payment, remote config, then
     * Facebook. It is appended to on each initialize call and never cleared.
     */
    private static List<IOneLifeCycle> managerList     = new ArrayList<>();
    /**
     * Null until setChannelName is called; in this class it is only read back by getChannelName.
     */
    private static String          mChannelName    = null;

    /**
     * Stored as passed to initialize and handed out unchanged by the getter, so it may be null.
     */
    private static NotificationInterface mNotificationInterface;

    public static NotificationInterface getNotificationInterface() {
        return mNotificationInterface;
    }

    public static Activity getActivity() {
        return mActivity;
    }

    /**
     * Returns "" before initialize, whereas getAndroidID further down reads mContext without this
     * null check.
     */
    public static String GetAndroidId() {
        if (null != mContext) {
            return Settings.Secure.getString(mContext.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        return "";
    }

    /**
     * Returns the named application meta-data string, or null when the package lookup fails or
     * when mActivity or the manifest metaData bundle is null, because the resulting
     * NullPointerException is caught and logged.
     */
    private static String getManifestMetaDataString(String name) {
        try {
            ApplicationInfo ai      = mActivity.getPackageManager().getApplicationInfo(mActivity.getPackageName(), PackageManager.GET_META_DATA);
            Bundle          aBundle = ai.metaData;
            return aBundle.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Failed to load meta-data, NameNotFound: " + e.getMessage());
        } catch (NullPointerException e) {
            Log.e(TAG, "Failed to load meta-data, NullPointer: " + e.getMessage());
        }
        return null;
    }

    /**
     * The fields are assigned before initManagerList because that method passes mActivity to every
     * manager. The vibrator is taken from the activity, and the method returns true on every path
     * that does not throw.
     */
    public static boolean initialize(Context context,
                                     Activity activity,
                                     OneGameListener listener,
                                     NotificationInterface notificationInterface) {
        mContext  = context;
        mActivity = activity;
        mListener = listener;
        initManagerList();

        mNotificationInterface = notificationInterface;

        sVibrateService = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
        return true;
    }

    /**
     * Each manager receives the activity before it is listed. OneAppRater and ShareManager are set
     * up here but are not added to managerList, so they get no lifecycle callbacks;
     * OneAnalyticsManager is listed without being given the activity.
     */
    private static void initManagerList() {
        OneAppRater.initAppRater(mActivity);
        OnePaymentChannelManager.getInstance().initChannelManager(mActivity);
        OneAdManager.getInstance().initContext(mActivity);
        ShareManager.getInstance().initContext(mActivity);
        FacebookMan.getInstance().initContext(mActivity);
        RemoteConfigManager.getInstance().initContext(mActivity);

        managerList.add(OneAdManager.getInstance());
        managerList.add(OneAnalyticsManager.getInstance());
        managerList.add(OnePaymentChannelManager.getInstance());
        managerList.add(RemoteConfigManager.getInstance());
        managerList.add(FacebookMan.getInstance());
    }

    /**
     * Analytics are registered in list order; a null list throws a NullPointerException from the
     * loop.
     */
    public static void AddAnalyticses(List<IOneAnalytics> analyticsList) {
        for (IOneAnalytics analytics : analyticsList) {
            OneAnalyticsManager.getInstance().registerAnalystics(analytics);
        }
    }

    public static void AddPaymentChannels(List<IOnePaymentChannel> channelList) {
        for (IOnePaymentChannel channel : channelList) {
            OnePaymentChannelManager.getInstance().registerNewPaymentChannel(channel);
        }
    }

    public static void SetSelectPaymentChannel(String channelName){
        OnePaymentChannelManager.getInstance().setSelectPaymentChannel(channelName);
    }

    /**
     * Each channel is registered under the key returned by its own getName().
     */
    public static void AddAdChannels(List<OneAdChannel> channelList) {
        for (OneAdChannel channel : channelList) {
            OneAdManager.getInstance().registerChannel(channel.getName(), channel);
        }
    }

    /**
     * Without a listener the runnable is logged as dropped and never run; the listener chooses the
     * Java thread.
     */
    public static void AsyncRun(Runnable runnable) {
        if (mListener == null) {
            Log.e(TAG, "OneSDK is not initialized correctly, no OneGameListener exist!");
            return;
        }
        mListener.runOnJavaThread(runnable);
    }

    public static void AsyncRunOnGLThread(Runnable runnable) {
        if (mListener == null) {
            Log.e(TAG, "OneSDK is not initialized correctly, no OneGameListener exist!");
            return;
        }
        mListener.runOnGLThread(runnable);
    }

    public static void SendMessage(String target, String data) {
        if (mListener == null) {
            Log.e(TAG, "OneSDK is not initialized correctly, no OneGameListener exist!");
            return;
        }
        mListener.sendMessage(target, data);
    }

    /**
     * Needs no initialization: the runnable is posted to the main looper's queue after
     * delayMillis.
     */
    public static void AsyncRunOnUiThreadDelayed(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    public static void onCreate(Bundle savedInstanceState) {
        for (IOneLifeCycle manager : managerList) {
            manager.onCreate(savedInstanceState);
        }
    }

    public static void onDestroy() {
        for (IOneLifeCycle manager : managerList) {
            manager.onDestroy();
        }
    }

    public static void onPause() {
        for (IOneLifeCycle manager : managerList) {
            manager.onPause();
        }
    }

    public static void onResume() {
        for (IOneLifeCycle manager : managerList) {
            manager.onResume();
        }
    }

    public static void onStart() {
        for (IOneLifeCycle manager : managerList) {
            manager.onStart();
        }
    }

    public static void onStop() {
        for (IOneLifeCycle manager : managerList) {
            manager.onStop();
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (IOneLifeCycle manager : managerList) {
            manager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Every manager is asked, even after one has consumed the event, so all of them observe it.
     * For example, if payment returns true and Facebook returns false, the result is still true.
     */
    public static boolean onBackPressed() {
        boolean consumed = false;
        for (IOneLifeCycle manager : managerList) {
            if (manager.onBackPressed())
                consumed = true;
        }

        return consumed;
    }

    public static void onNewIntent(Intent intent) {
        for (IOneLifeCycle manager : managerList) {
            manager.onNewIntent(intent);
        }
    }

    public static void openApplicationMarket(String appPkg) {
        try {
            if (appPkg == null || appPkg.equals("")) {
                appPkg = mActivity.getApplicationContext().getPackageName();
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + appPkg));
            mActivity.startActivity(intent);
            return;
        } catch (Exception e) {
            e.printStackTrace();
            openLinkBySystem("https://play.google.com/store/apps/details?id=" + appPkg);
        }
        return;
    }

    private static void openLinkBySystem(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        mActivity.startActivity(intent);
    }

    /**
     * From API 17, getRealSize reports the full panel including system bars; older versions report
     * only the area available to the app, so the ratio checks below can differ across versions.
     */
    public static Point getScreenSize() {
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        Point dispSize = new Point();
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealSize(dispSize);
        }
        else {
            display.getSize(dispSize);
        }
        return dispSize;
    }

    /**
     * Takes the long side over the short side, so orientation does not matter. For example,
     * 2048x1536 gives 1.333 and counts as a pad, while 1920x1080 gives 1.778 and does not.
     */
    public static boolean isPad() {
        Point dispSize = getScreenSize();
        double rate = 0.0;
        if (dispSize.y > dispSize.x) {
            rate = dispSize.y * 1.0 / dispSize.x;
        }
        else {
            rate = dispSize.x * 1.0 / dispSize.y;
        }

        return rate < 1.5;
    }

    /**
     * The design width follows isPad: 768 on pad-shaped screens, 640 otherwise.
     */
    public static float getGameDesignWidth() {
        if (isPad()) {
            return 768.0f;
        }
        else {
            return 640.0f;
        }
    }

    /**
     * Uses the same long-over-short ratio as isPad with a threshold of 2.0. For example, 2340x1080
     * gives about 2.17 and returns true, while 1920x1080 gives 1.78 and returns false.
     */
    public static boolean isNotchScreen() {
        Point dispSize = getScreenSize();
        double rate = 0.0;
        if (dispSize.y > dispSize.x) {
            rate = dispSize.y * 1.0 / dispSize.x;
        }
        else {
            rate = dispSize.x * 1.0 / dispSize.y;
        }

        return rate >= 2.0;
    }

    /**
     * Returns "" when the package lookup fails; otherwise it returns whatever versionName holds.
     */
    public static String getVersion() {
        PackageManager manager = mContext.getPackageManager();
        String version = "";
        try {
            PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
            version = info.versionName;

        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }


    public static String getChannelName() {
        return mChannelName;
    }

    public static void setChannelName(String channelName) {
        OneSDK.mChannelName = channelName;
    }

    public static String getAndroidID() {
        return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    // total memory in MB
    public static long getTotalMemory() {
        int sdkVersion = 0;
        try {
            sdkVersion = Build.VERSION.SDK_INT;
        } catch (NumberFormatException e) {
        }
        // From API 16 the system's totalMem is read in bytes and divided down to MB. For example,
        // 4,294,967,296 bytes gives 4096.
        if (sdkVersion > 15) {
            ActivityManager        activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo      = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            return memoryInfo.totalMem / (1024*1024);
        } else {
            FileReader fr = null;
            BufferedReader bufferedReader = null;
            String       str = "";
            try {
                // Older devices parse the first /proc/meminfo line, such as "MemTotal: 2048000
                // kB", where fields[1] is the kB value. That value is multiplied by 1024 and
                // divided by 1048576, giving 2048000 / 1024 = 2000 MB. The product is computed in
                // int, so it stays exact only up to 2,097,151 kB.
                fr = new FileReader("/proc/meminfo");
                bufferedReader = new BufferedReader(fr);
                str = bufferedReader.readLine();
                String[] fields = str.split("\\s+");
                return Integer.parseInt(fields[1]) * 1024 / (1024*1024);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    fr.close();
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Reached only when reading the file threw one of the caught exceptions.
            return 0L;
        }
    }

    /**
     * The four public variants differ only in duration: 20, 50, 10 and 5 ms.
     */
    public static void vibrateShort(){
        Log.d(TAG, "vibrateShort");
        vibrate(20);
    }

    public static void vibrateLong(){
        Log.d(TAG, "vibrateLong");
        vibrate(50);
    }

    public static void vibrateLight(){
        Log.d(TAG, "vibrateLight");
        vibrate(10);
    }

    public static void vibrateMoreLight(){
        Log.d(TAG, "vibrateMoreLight");
        vibrate(5);
    }

    /**
     * From API 26 a one-shot effect at the default amplitude is used; older versions use the plain
     * duration call. It needs sVibrateService from initialize.
     */
    private static void vibrate(long milliseconds){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            sVibrateService.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            sVibrateService.vibrate(milliseconds);
        }
    }

    // for GDPR.
    public static void checkGDPR(){
        // The EU check runs asynchronously inside ATSDK; the dialog is shown only when the traffic
        // is from the EU and the stored level is 2. An error only logs, so no dialog appears.
        ATSDK.checkIsEuTraffic(mActivity, new NetTrafficeCallback() {
            @Override
            public void onResultCallback(boolean isEU) {
                Log.i(TAG, "onResultCallback isEU:" + isEU);
                // level 2: user has not yet been asked for consent
                if (isEU && ATSDK.getGDPRDataLevel(mActivity) == 2) {
                    showGDPR();
                }
            }

            @Override
            public void onErrorCallback(String msg) {
                Log.i(TAG, "onErrorCallback:" + msg);
            }
        });
    }

    /**
     * Tapping an AlertDialog button dismisses the dialog, so after opening the policy page the
     * privacy button calls showGDPR again to keep the choice pending. Only "I AGREE" changes the
     * stored level. Touches outside the dialog do not close it.
     */
    static void showGDPR() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mActivity);
        alertDialog.setTitle("Accept Privacy Policy")
                .setMessage("By tapping \"I Agree\", you agree to the Privacy Policy.")
                .setNeutralButton("PRIVACY POLICY", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A browser selector intent is used so that the policy URL opens in a
                        // browser app.
                        Intent intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER);

                        intent.setData(Uri.parse("https://privacy.example/privacy_lite.html"));
                        mActivity.startActivity(intent);
                        showGDPR();
                    }
                })

                .setNegativeButton("I AGREE", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // level 0: personalized
                        ATSDK.setGDPRUploadDataLevel(mActivity, 0);
                    }
                });

        AlertDialog alert = alertDialog.create();
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }

    /**
     * The review flow is requested first, and only a successful request launches it. The second
     * completion listener logs whether or not a review form was actually shown. A failed request
     * is logged by both the else branch and the failure listener.
     */
    public static void launchAppReview(){
        ReviewManager manager = ReviewManagerFactory.create(mContext);

        final Activity activity = mActivity;

        Task<ReviewInfo> request = manager.requestReviewFlow();

        // A one-element array lets the anonymous listener store the result in a captured local
        // variable.
        final ReviewInfo[] reviewInfo = {null};
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>(){
            @Override
            public void onComplete(Task<ReviewInfo> task) {
                if (task.isSuccessful()){
                    reviewInfo[0] = task.getResult();
                    Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo[0]);
                    flow.addOnCompleteListener(new OnCompleteListener<Void>(){
                        @Override
                        public void onComplete(Task<Void> task) {
                            Log.e(TAG, "app review onComplete");
                        }
                    });
                } else {
                    Log.e(TAG, "app review onComplete: " + task.getException().getMessage());
                }
            }
        });

        request.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.e(TAG, "app review onFailure:" + e.getMessage());
            }
        });
    }

    /**
     * Builds "35" followed by 13 digits, each being the length of a Build field modulo 10, so the
     * result always has 15 characters. For example, a BRAND of "google" contributes the digit 6.
     */
    public static String getDevIDShort(){
        return "35" + (Build.BOARD.length()%10) + (Build.BRAND.length()%10) + (Build.CPU_ABI.length()%10) + (Build.DEVICE.length()%10) + (Build.DISPLAY.length()%10) + (Build.HOST.length()%10) + (Build.ID.length()%10) + (Build.MANUFACTURER.length()%10) + (Build.MODEL.length()%10) + (Build.PRODUCT.length()%10) + (Build.TAGS.length()%10) + (Build.TYPE.length()%10) + (Build.USER.length()%10);
    }
    /**
     * The short ID is joined with ANDROID_ID and hashed with MD5. The 16 digest bytes become 32
     * uppercase hex characters.
     */
    public static String getDeviceId() {
        String deviceId = getDevIDShort() + getAndroidID();

        MessageDigest m = null;
        try {
            m = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        }
        m.update(deviceId.getBytes(), 0, deviceId.length());
        byte byte_data[] = m.digest();

        // create a string from the 16 byte array
        StringBuffer md5StrBuff = new StringBuffer();

        for (int i = 0; i < byte_data.length; i++) {
            // Masking with 0xFF turns the signed byte into 0–255. Values up to 15 get a leading
            // zero so that each byte yields two characters; for example, 0x0A becomes "0a" and,
            // after uppercasing, "0A".
            int value = byte_data[i] & 0xFF;
            if (value <= 15) {
                md5StrBuff.append("0");
            }
            md5StrBuff.append(Integer.toHexString(value));
        }

        return md5StrBuff.toString().toUpperCase();
    }
}
