/*
 * Reports ad impressions and purchases to GameAnalytics. initAppInfo sets the build from the SDK
 * version and then initializes GameAnalytics with the given id and key, and the tracking calls
 * depend on that setup. trackEvent turns two named events into ad events and ignores all other
 * ids, and trackPurchase sends a business event. Every other method is empty or returns false.
 */
package com.solvobex.analytics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solvobex.onesdk.OneSDK;
import com.gameanalytics.sdk.GAAdAction;
import com.gameanalytics.sdk.GAAdType;
import com.gameanalytics.sdk.GameAnalytics;

import java.util.Map;

public class OneGAAnalytics implements IOneAnalytics {
    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onCreate(Bundle bundle) {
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
    public void initAppInfo(Activity activity, String appId, String appKey) {
        // 初始化版本号
        GameAnalytics.configureBuild(OneSDK.getVersion());
        // configureBuild comes before initialize because GameAnalytics reads its configuration
        // when it initializes.
        GameAnalytics.initialize(activity, appId, appKey);
    }

    @Override
    public void setTrackValue(String key, String value) {

    }

    @Override
    public void trackEvent(String eventId, Map<String, String> table) {
        // Ids must match exactly and a null eventId throws. For example, "WatchRVSource" with
        // {"name":"main_menu"} records a Show of a RewardedVideo on network "TopOn" with placement
        // "main_menu". A missing "name" key passes null as the placement.
        if (eventId.equals("WatchRVSource")) {
            GameAnalytics.addAdEvent(GAAdAction.Show, GAAdType.RewardedVideo, "TopOn", table.get("name"));
        } else if (eventId.equals("WatchISSourceEnd")) {
            // Works the same way for interstitials, keyed on "WatchISSourceEnd".
            GameAnalytics.addAdEvent(GAAdAction.Show, GAAdType.Interstitial, "TopOn", table.get("name"));
        }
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
        // The arguments fill currency, amount, item type, item id, cart type, receipt, store and
        // signature in that order. iapCount becomes the amount, the currency and store are fixed
        // literals, and iapName is not sent.
        GameAnalytics.addBusinessEvent("USD", iapCount, iapType, iapId, "None",
                iapReceipt, "google_play", "");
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
