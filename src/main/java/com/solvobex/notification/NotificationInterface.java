package com.solvobex.notification;

/**
 * Handed in by the game; OneSDK only keeps it and hands it back.
 */
public interface NotificationInterface {
}
