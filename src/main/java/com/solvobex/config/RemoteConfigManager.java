/*
 * Singleton that meets the lifecycle contract with empty bodies, so it can be handed the same
 * events as the other managers without reacting.
 */
package com.solvobex.config;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solvobex.onesdk.IOneLifeCycle;

/**
 * Holds the activity; it takes the lifecycle events and does nothing with them.
 */
public class RemoteConfigManager implements IOneLifeCycle {
    /**
     * Created at class load; initContext overwrites the stored activity, so the last one given is
     * kept.
     */
    private static RemoteConfigManager sInstance = new RemoteConfigManager();
    private Activity mActivity;

    public static RemoteConfigManager getInstance() {
        return sInstance;
    }

    public void initContext(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // false leaves the result to other receivers.
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public boolean onBackPressed() {
        // false never claims the back press, so default back handling is not held up by it.
        return false;
    }
}
