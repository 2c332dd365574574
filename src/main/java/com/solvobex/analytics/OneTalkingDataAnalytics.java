/*
 * Sends custom events and purchases to TalkingData. initAppInfo only stores the activity, app id
 * and channel name, and the SDK is started in onCreate, so initAppInfo must be called before
 * onCreate. trackEvent and trackPurchase are the only other methods that call the SDK; the rest
 * are empty or return false.
 */
package com.solvobex.analytics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solvobex.onesdk.OneSDK;
import com.tendcloud.tenddata.TalkingDataSDK;

import java.util.HashMap;
import java.util.Map;

public class OneTalkingDataAnalytics implements IOneAnalytics {
    /**
     * Set by initAppInfo. onCreate reads all three fields, and trackEvent reads mActivity.
     */
    private Activity mActivity = null;
    private String mAppId = null;
    private String mChannelName = null;

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The channel is the stored name with the SDK version appended, so "store" and "1.2.0"
        // give "store1.2.0". If initAppInfo has not run, Java concatenation gives "null" followed
        // by the version.
        TalkingDataSDK.init(mActivity, mAppId, mChannelName + OneSDK.getVersion(), "");
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void initAppInfo(Activity activity, String appId, String channelName) {
        mActivity = activity;
        mAppId = appId;
        mChannelName = channelName;

    }

    @Override
    public void setTrackValue(String key, String value) {

    }

    @Override
    public void trackEvent(String eventId, Map<String, String> table) {
        // The values are copied into a Map with Object values, the type onEvent takes. Keys and
        // values are kept unchanged, and a null table throws.
        Map<String, Object> data = new HashMap<>();
        for (Map.Entry<String, String> ent : table.entrySet()) {
            data.put(ent.getKey(), ent.getValue());
        }
        TalkingDataSDK.onEvent(mActivity, eventId, 0.0, data);
    }

    @Override
    public void setPlayerLevel(int level) {

    }

    @Override
    public void trackStartProgression(String progressionName, int attempt) {

    }

    @Override
    public void trackFailProgression(String progressionName, int attempt) {

    }

    @Override
    public void trackCompletedProgression(String progressionName, int attempt) {

    }

    @Override
    public void missionBegan(String missionId) {

    }

    @Override
    public void missionCompleted(String missionId) {

    }

    @Override
    public void missionFailed(String missionId, String failReason) {

    }

    @Override
    public void trackError(String cause) {

    }

    @Override
    public void trackLogin() {

    }

    @Override
    public void addVirtualCurrency(String virtualCurrencyName, double virtualCurrencyAmount) {

    }

    @Override
    public void consumeVirtualCurrency(String itemId, int amount, double itemPrice) {

    }

    @Override
    public void consumeItem(String itemName, int itemCount) {

    }

    @Override
    public void trackPurchase(String iapName, int iapCount, String iapType, String iapId, String iapReceipt) {
        // Names longer than 30 characters are cut to their first 30, so a 35-character name keeps
        // characters 0 to 29. Shorter names pass through unchanged, and a null name throws.
        if (iapName.length() > 30) {
            iapName = iapName.substring(0, 30);
        }
        // Apart from the name, count and id, every argument is a fixed literal, so every purchase
        // is reported with the same user, currency and channel.
        TalkingDataSDK.onPay("user1", iapName, iapCount, "USD", "GooglePlay", iapId, 1);
    }

    @Override
    public void trackChargeRequest(String accountId, String orderId, double iapRmb, String iapId, double coinA, String payChannel) {

    }

    @Override
    public void trackChargeSuccess(String order_id) {

    }

    @Override
    public void trackJSError(String url, String error, String stack) {

    }
}
