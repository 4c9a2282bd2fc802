/*
 * Holds a subscribe request made off the main thread; EventBus posts it to the main looper, where
 * run replays it with the same owner.
 */
package com.ss.android.ug.bus;

import androidx.lifecycle.LifecycleOwner;

final class EventDispatchRunnable implements Runnable {

    final LifecycleOwner owner;
    final EventBus.Subscriber subscriber;

    EventDispatchRunnable(LifecycleOwner owner, EventBus.Subscriber subscriber) {
        this.owner = owner;
        this.subscriber = subscriber;
    }

    @Override
    public void run() {
        EventBus.subscribe(owner, subscriber);
    }
}
