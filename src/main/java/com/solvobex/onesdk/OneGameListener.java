/*
 * Hooks the game supplies so OneSDK can run work on the game's threads and pass messages to it.
 */
package com.solvobex.onesdk;

/**
 * Handed in by the game: runs work on its threads and takes messages for its scripts.
 */
public interface OneGameListener {
    void runOnJavaThread(Runnable runnable);

    void runOnGLThread(Runnable runnable);

    void sendMessage(String target, String data);
}
