/*
 * Forwards custom events to Firebase Analytics by turning each string map into a Bundle.
 * initAppInfo has to run first, because it stores the activity and gets the FirebaseAnalytics
 * instance that trackEvent uses later. trackEvent is the only tracking call with a body; the
 * lifecycle hooks and the other tracking methods do nothing, and the boolean callbacks return
 * false.
 */
package com.solvobex.analytics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

public class OneFirebaseAnalytics implements IOneAnalytics {
    private static final String TAG = "OneFirebaseAnalytics";
    private Activity mActivity = null;
    /**
     * Stays null until initAppInfo runs, so an event logged before initialization throws a
     * NullPointerException in trackEvent.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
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
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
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
        mActivity = activity;
        // getInstance returns the app's shared FirebaseAnalytics object, so calling initAppInfo
        // more than once reuses that object.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
    }

    @Override
    public void setTrackValue(String key, String value) {
    }

    /**
     * Copies each entry in as a string parameter and then logs the event; for example, "level_up"
     * with {"level":"3"} logs one event carrying level="3". An empty map logs an event with no
     * parameters, and a null map throws on keySet.
     */
    @Override
    public void trackEvent(String eventName, Map<String, String> parmMap) {
        Bundle bundle = new Bundle();
        for (String key : parmMap.keySet()) {
            // Each value is looked up again by its key, and a null value is stored as a null
            // string.
            bundle.putString(key, parmMap.get(key));
        }
        mFirebaseAnalytics.logEvent(eventName, bundle);
    }

    @Override
    public void setPlayerLevel(int level) {
    }

    @Override
    public void trackStartProgression(String levelName, int type) {
    }

    @Override
    public void trackFailProgression(String levelName, int type) {
    }

    @Override
    public void trackCompletedProgression(String levelName, int type) {
    }

    @Override
    public void missionBegan(String missionId) {
    }

    @Override
    public void missionCompleted(String missionId) {
    }

    @Override
    public void missionFailed(String missionId, String reason) {
    }

    @Override
    public void trackError(String errorMsg) {
    }

    @Override
    public void trackLogin() {
    }

    @Override
    public void addVirtualCurrency(String virtualCurrencyName, double virtualCurrencyAmount) {
    }

    @Override
    public void consumeVirtualCurrency(String itemID, int amount, double itemPrice) {
    }

    @Override
    public void consumeItem(String itemID, int amount) {
    }

    @Override
    public void trackPurchase(String itemID, int amount, String currencyType, String purchaseType, String receipt) {
    }

    @Override
    public void trackChargeRequest(String accountId, String orderId, double iapRmb, String iapid, double coinA, String payChannel) {
    }

    @Override
    public void trackChargeSuccess(String orderId) {
    }

    @Override
    public void trackJSError(String url, String error, String stack) {
    }

}
