/*
 * Fans every Activity lifecycle event out to the registered analytics adapters through one shared
 * instance. They are kept in an ArrayList and called in registration order, and nothing removes or
 * deduplicates entries, so an adapter registered twice gets each event twice. The two boolean
 * events return true when any adapter returns true, and all adapters are still called.
 */
package com.solvobex.analytics;

import android.content.Intent;
import android.os.Bundle;

import com.solvobex.onesdk.IOneLifeCycle;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands each lifecycle event to every registered analytics, in registration order.
 */
public class OneAnalyticsManager implements IOneLifeCycle {
    /**
     * Built at class load; getInstance always hands back this one object, so registrations last as
     * long as the class stays loaded.
     */
    private static OneAnalyticsManager sInstance = new OneAnalyticsManager();
    private List<IOneAnalytics> mAnalyticsList = new ArrayList<>();

    public static OneAnalyticsManager getInstance() {
        return sInstance;
    }

    /**
     * No null or duplicate check is made here; each entry is later called exactly as stored.
     */
    public void registerAnalystics(IOneAnalytics analytics) {
        mAnalyticsList.add(analytics);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        for (IOneAnalytics analytics : mAnalyticsList) {
            analytics.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        for (IOneAnalytics analytics : mAnalyticsList) {
            analytics.onStart();
        }
    }

    @Override
    public void onResume() {
        for (IOneAnalytics analytics : mAnalyticsList) {
            analytics.onResume();
        }
    }

    @Override
    public void onPause() {
        for (IOneAnalytics analytics : mAnalyticsList) {
            analytics.onPause();
        }
    }

    @Override
    public void onStop() {
        for (IOneAnalytics analytics : mAnalyticsList) {
            analytics.onStop();
        }
    }

    @Override
    public void onDestroy() {
        for (IOneAnalytics analytics : mAnalyticsList) {
            analytics.onDestroy();
        }
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean handled = false;
        for (IOneAnalytics analytics : mAnalyticsList) {
            // A plain if keeps every adapter called, where handled = handled || ... would stop
            // calling the rest once one returned true.
            if (analytics.onActivityResult(requestCode, resultCode, data))
                handled = true;
        }
        return handled;
    }

    @Override
    public void onNewIntent(Intent intent) {
        for (IOneAnalytics analytics : mAnalyticsList) {
            analytics.onNewIntent(intent);
        }
    }

    @Override
    public boolean onBackPressed() {
        boolean consumed = false;
        for (IOneAnalytics analytics : mAnalyticsList) {
            if (analytics.onBackPressed())
                consumed = true;
        }
        return consumed;
    }
}
