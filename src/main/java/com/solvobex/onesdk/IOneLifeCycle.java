/*
 * Mirrors the Activity callbacks; the two boolean methods report whether the receiver handled the
 * event, and the managers combine those answers for their callers.
 */
package com.solvobex.onesdk;

import android.content.Intent;
import android.os.Bundle;

/**
 * The Activity lifecycle events that OneSDK passes on to its managers.
 */
public interface IOneLifeCycle {
    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    boolean onBackPressed();
}
