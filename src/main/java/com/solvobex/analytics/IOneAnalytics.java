/*
 * Contract for an analytics adapter: the lifecycle events plus the tracking calls a game makes,
 * with initAppInfo handing over the activity, an id and a key. OneAnalyticsManager forwards only
 * the lifecycle part, and the tracking calls are made on each adapter directly.
 */
package com.solvobex.analytics;

import android.app.Activity;

import com.solvobex.onesdk.IOneLifeCycle;

import java.util.Map;

public interface IOneAnalytics extends IOneLifeCycle {
    void initAppInfo(Activity activity, String appId, String appKey);

    void setTrackValue(String key, String value);

    void trackEvent(String eventId, Map<String, String> table);

    void setPlayerLevel(int level);

    void trackStartProgression(String levelId, int score);

    void trackFailProgression(String levelId, int score);

    void trackCompletedProgression(String levelId, int score);

    void missionBegan(String missionId);

    void missionCompleted(String missionId);

    void missionFailed(String missionId, String cause);

    void trackError(String errorMsg);

    void trackLogin();

    void addVirtualCurrency(String virtualCurrencyName, double virtualCurrencyAmount);

    void consumeVirtualCurrency(String itemName, int itemCount, double itemPrice);

    void consumeItem(String itemName, int itemCount);

    /**
     * In the tests priceCent is passed as 1 or 2 and shows up unchanged as the logged purchase
     * amount.
     */
    void trackPurchase(String iapName, int priceCent, String currency, String orderId, String payloadJsonStr);

    void trackChargeRequest(String accountId, String orderId, double iapRmb, String iapid, double coinA, String payChannel);

    void trackChargeSuccess(String orderId);

    void trackJSError(String url, String error, String stack);
}
