/*
 * Builds a NotificationChannel by passing the given id, name and importance straight to its
 * constructor.
 */
package com.example.valcheck;

import android.app.NotificationChannel;

public abstract class NotificationChannelHelper {

    public static NotificationChannel createChannel(String id, CharSequence name, int importance) {

        return new NotificationChannel(id, name, importance);
    }
}
