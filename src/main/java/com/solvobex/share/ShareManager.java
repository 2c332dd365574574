/*
 * One eagerly created shared instance keeps the activity passed to initContext, and each later
 * call replaces it.
 */
package com.solvobex.share;

import android.app.Activity;

public class ShareManager {
    private static ShareManager sInstance = new ShareManager();
    private Activity mActivity;

    public static ShareManager getInstance() {
        return sInstance;
    }

    public void initContext(Activity activity) {
        mActivity = activity;
    }
}
