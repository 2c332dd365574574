/*
 * Sets up crash reporting through the Bugly CrashReport library and gives the rest of the
 * analytics interface empty bodies. initAppInfo is the one method that does any work: it keeps the
 * activity and starts crash reporting with the given app id, and it does not read appKey. Every
 * lifecycle callback and tracking call is empty, and the two boolean callbacks return false, so
 * events sent here are dropped and only crashes are reported.
 */
package com.solvobex.analytics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;

public class OneBuglyAnalytics implements IOneAnalytics {

    /**
     * Holds the activity passed to initAppInfo and is null before that call.
     */
    private Activity mActivity;

    @Override
    public void initAppInfo(Activity activity, String appId, String appKey) {
        mActivity = activity;
        // The application context is passed instead of the activity itself, and the false argument
        // keeps the library's debug mode off.
        CrashReport.initCrashReport(activity.getApplicationContext(), appId, false);
    }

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

    /**
     * Returns false without reading the request codes or the intent.
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public boolean onBackPressed() {
        // Returns false on every back press, in the same way as onActivityResult.
        return false;
    }

    @Override
    public void setTrackValue(String key, String value) {
    }

    @Override
    public void trackEvent(String eventId, Map<String, String> table) {
    }

    @Override
    public void setPlayerLevel(int level) {
    }

    @Override
    public void trackStartProgression(String levelId, int score) {
    }

    @Override
    public void trackFailProgression(String levelId, int score) {
    }

    @Override
    public void trackCompletedProgression(String levelId, int score) {
    }

    @Override
    public void missionBegan(String missionId) {
    }

    @Override
    public void missionCompleted(String missionId) {
    }

    @Override
    public void missionFailed(String missionId, String cause) {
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
    public void consumeVirtualCurrency(String itemName, int itemCount, double itemPrice) {
    }

    @Override
    public void consumeItem(String itemName, int itemCount) {
    }

    @Override
    public void trackPurchase(String iapName, int priceCent, String currency, String orderId,
                              String payloadJsonStr) {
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
