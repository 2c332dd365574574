/*
 * Fans every Activity lifecycle event out to the registered ad channels through one shared
 * instance. Channels live in a LinkedHashMap keyed by the name given at registration, so they are
 * called in the order their names were first registered. The two boolean events return true when
 * any channel returns true, and every channel is still called after one has.
 */
package com.solvobex.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solvobex.onesdk.IOneLifeCycle;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Hands each lifecycle event to every registered ad channel, in registration order.
 */
public class OneAdManager implements IOneLifeCycle {
    /**
     * Built at class load, so getInstance never returns null and every caller shares one channel
     * map.
     */
    private static OneAdManager sInstance = new OneAdManager();
    private Activity mActivity;
    private Map<String, OneAdChannel> mChannels = new LinkedHashMap<>();

    public static OneAdManager getInstance() {
        return sInstance;
    }

    public void initContext(Activity activity) {
        mActivity = activity;
    }

    public void registerChannel(String name, OneAdChannel channel) {
        // A name already present gets the new channel but keeps its old place in the calling
        // order.
        mChannels.put(name, channel);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        for (OneAdChannel channel : mChannels.values()) {
            channel.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        for (OneAdChannel channel : mChannels.values()) {
            channel.onStart();
        }
    }

    @Override
    public void onResume() {
        for (OneAdChannel channel : mChannels.values()) {
            channel.onResume();
        }
    }

    @Override
    public void onPause() {
        for (OneAdChannel channel : mChannels.values()) {
            channel.onPause();
        }
    }

    @Override
    public void onStop() {
        for (OneAdChannel channel : mChannels.values()) {
            channel.onStop();
        }
    }

    @Override
    public void onDestroy() {
        for (OneAdChannel channel : mChannels.values()) {
            channel.onDestroy();
        }
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean handled = false;
        for (OneAdChannel channel : mChannels.values()) {
            // No short-circuit: if the first channel returns true and the second false, both run
            // and the result is true.
            if (channel.onActivityResult(requestCode, resultCode, data))
                handled = true;
        }
        return handled;
    }

    @Override
    public void onNewIntent(Intent intent) {
        for (OneAdChannel channel : mChannels.values()) {
            channel.onNewIntent(intent);
        }
    }

    @Override
    public boolean onBackPressed() {
        boolean consumed = false;
        for (OneAdChannel channel : mChannels.values()) {
            if (channel.onBackPressed())
                consumed = true;
        }
        return consumed;
    }
}
