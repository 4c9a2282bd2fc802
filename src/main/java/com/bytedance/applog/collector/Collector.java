/*
 * Broadcast receiver that hands the event strings in the intent's "K_DATA" extra to
 * EventDispatcher.enqueueRawEvents.
 */
package com.bytedance.applog.collector;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bytedance.applog.activator.EventDispatcher;

/** Receives the events that other processes of the app forward (extra "K_DATA", JSON strings). */
public class Collector extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String[] events = intent.getStringArrayExtra("K_DATA");
        // A broadcast with no array, or an empty one, is ignored.
        if (events != null && events.length > 0) {
            EventDispatcher.enqueueRawEvents(events);
        }
    }
}
