/*
 * Keeps payment channels keyed by their own getName() and forwards lifecycle events only to the
 * one picked with setSelectPaymentChannel. A channel has to be registered before it can be picked,
 * since selection looks the name up in the map. Until a pick succeeds every event is dropped and
 * both boolean events return false. The manager is one shared instance, so the channels and the
 * selection outlive any single activity.
 */
package com.solvobex.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.solvobex.onesdk.IOneLifeCycle;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the game's payment channels by name. Lifecycle events go to the selected channel alone.
 */
public class OnePaymentChannelManager implements IOneLifeCycle {
    private static final String TAG = "OnePaymentChannelManager";
    private static OnePaymentChannelManager sInstance = new OnePaymentChannelManager();
    private Activity mActivity;
    /**
     * A second channel with the same name replaces the first, and HashMap's unordered iteration
     * never matters because only the selected channel is ever called.
     */
    private Map<String, IOnePaymentChannel> mChannels = new HashMap<>();
    private IOnePaymentChannel mSelectedChannel;

    public static OnePaymentChannelManager getInstance() {
        return sInstance;
    }

    public void initChannelManager(Activity activity) {
        mActivity = activity;
    }

    public void registerNewPaymentChannel(IOnePaymentChannel channel) {
        // Replacing the entry of a selected channel does not move the selection; mSelectedChannel
        // keeps the old object until a name is selected again.
        mChannels.put(channel.getName(), channel);
    }

    /**
     * An unknown name is logged and leaves the selection as it was.
     */
    public void setSelectPaymentChannel(String channelName) {
        IOnePaymentChannel channel = mChannels.get(channelName);
        if (channel == null) {
            Log.e(TAG, "No payment channel named " + channelName);
            return;
        }
        mSelectedChannel = channel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (mSelectedChannel != null) {
            mSelectedChannel.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        if (mSelectedChannel != null) {
            mSelectedChannel.onStart();
        }
    }

    @Override
    public void onResume() {
        if (mSelectedChannel != null) {
            mSelectedChannel.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mSelectedChannel != null) {
            mSelectedChannel.onPause();
        }
    }

    @Override
    public void onStop() {
        if (mSelectedChannel != null) {
            mSelectedChannel.onStop();
        }
    }

    @Override
    public void onDestroy() {
        if (mSelectedChannel != null) {
            mSelectedChannel.onDestroy();
        }
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Short-circuits: with nothing selected the answer is false and no channel is called.
        return mSelectedChannel != null && mSelectedChannel.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (mSelectedChannel != null) {
            mSelectedChannel.onNewIntent(intent);
        }
    }

    @Override
    public boolean onBackPressed() {
        return mSelectedChannel != null && mSelectedChannel.onBackPressed();
    }
}
