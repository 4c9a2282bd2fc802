/*
 * Keeps a process-wide registry of subscribers, grouped by the event type each one declares
 * through its Subscriber type argument. Registration only runs on the main thread, so a call from
 * another thread is re-posted to the main looper and repeated there. When a LifecycleOwner is
 * given, the subscriber is dropped on ON_DESTROY, and the type's entry is removed once its last
 * subscriber is gone.
 */
package com.ss.android.ug.bus;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.ConcurrentHashMap;

public class EventBus {

    /**
     * A shared dummy value, so the inner maps act as concurrent sets of subscribers.
     */
    private static final Object PRESENT = new Object();
    private static final ConcurrentHashMap<Type, ConcurrentHashMap<Subscriber, Object>>
            subscribersByType = new ConcurrentHashMap<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    
    public interface Subscriber<T> {
    }

    public static <EVENT> void subscribe(Subscriber<EVENT> subscriber) {
        subscribe(null, subscriber);
    }

    public static <EVENT> void subscribe(final LifecycleOwner owner,
            final Subscriber<EVENT> subscriber) {
        if (subscriber == null) {
            return;
        }

        // Because of this hop, the get-then-put on subscribersByType below only runs on the main
        // thread, so two calls cannot create separate maps for one type.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new EventDispatchRunnable(owner, subscriber));
            return;
        }

        // The event type is the type argument of the subscriber's first generic interface
        Type genericInterface = subscriber.getClass().getGenericInterfaces()[0];

        // A subscriber whose first interface is raw Subscriber, with no type argument, makes this
        // cast throw ClassCastException.
        Type[] actualTypeArguments = ((ParameterizedType) genericInterface)
                .getActualTypeArguments();
        Type eventType = actualTypeArguments[0];

        ConcurrentHashMap<Subscriber, Object> cs = subscribersByType.get(eventType);
        if (cs == null) {
            cs = new ConcurrentHashMap<>();
            subscribersByType.put(eventType, cs);
        }
        cs.put(subscriber, PRESENT);

        if (owner != null) {
            final ConcurrentHashMap subscribers = cs;
            owner.getLifecycle().addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY) void onDestroy() {
                    subscribers.remove(subscriber);
                    if (subscribers.isEmpty()) {
                        subscribersByType.remove(eventType);
                    }
                }
            });
        }
    }

}
