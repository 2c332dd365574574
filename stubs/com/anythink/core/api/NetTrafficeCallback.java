// Stand-in for the AnyThink (TopOn) ad SDK's traffic callback, as OneSDK.checkGDPR implements it.
package com.anythink.core.api;

public interface NetTrafficeCallback {
    void onResultCallback(boolean isEU);

    void onErrorCallback(String msg);
}
