/*
 * Keeps, per bridge name, the methods that subscriber objects expose, and picks the one a call
 * should reach. register walks a subscriber's class chain for annotated methods, wraps each in a
 * MethodInfo and appends a subscription under its bridge name. unregister removes every entry of
 * that subscriber, and a lifecycle given at registration calls unregister on destroy.
 * findSubscription prefers a method registered for the caller's lifecycle over a global one. Both
 * collections are static and guarded by the lock on the subscriptions map, so every thread sees
 * them change together.
 */
package com.bytedance.sdk.bridge;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.model.MethodSubscription;
import com.bytedance.sdk.bridge.model.SubscriberRecord;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds the bridge config and every registered bridge method by name. A subscriber registered with
 * a lifecycle is dropped when that lifecycle is destroyed; one registered without stays for the
 * process.
 */
public final class BridgeManager {

    private static final String TAG = "BridgeManager";

    /**
     * The only instance; it serves getBridgeConfig, while registration and lookup are static.
     */
    public static final BridgeManager instance = new BridgeManager();

    /**
     * Set by the host app (BridgeService.initBridgeSDK) before pages call the bridge.
     */
    public static BridgeConfig bridgeConfig;

    /**
     * Bridge name to its subscriptions in registration order; the order matters because
     * findSubscription scans from the end, so the newest wins.
     */
    private static final Map<String, List<MethodSubscription>> subscriptions = new HashMap<>();
    /**
     * One record per register call; a subscriber registered twice has two records, and one
     * unregister removes both.
     */
    private static final List<SubscriberRecord> subscribers = new ArrayList<>();

    private BridgeManager() {
    }

    public BridgeConfig getBridgeConfig() {
        return bridgeConfig;
    }

    /**
     * Registers every @BridgeMethod of the subscriber's class and its superclasses; a method
     * declared lower in the hierarchy wins over one of the same bridge name above it.
     */
    public static void register(Object subscriber, Lifecycle lifecycle) {
        // A null subscriber registers nothing and attaches no observer.
        if (subscriber == null) {
            return;
        }
        synchronized (subscriptions) {
            // Bridge names taken so far in this call. The walk starts at the subscriber's own
            // class, so its methods claim a name before any superclass method of the same name.
            // Within one class, the first method getDeclaredMethods yields for a name wins.
            Set<String> names = new HashSet<>();
            for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method method : c.getDeclaredMethods()) {
                    BridgeMethod annotation = method.getAnnotation(BridgeMethod.class);
                    if (annotation == null || !names.add(annotation.value())) {
                        continue;
                    }
                    MethodInfo info = new MethodInfo(method, annotation);
                    List<MethodSubscription> list = subscriptions.get(info.getName());
                    if (list == null) {
                        list = new ArrayList<>();
                        subscriptions.put(info.getName(), list);
                    }
                    // Each entry starts enabled and carries the lifecycle, so findSubscription can
                    // match it to the calling page.
                    list.add(new MethodSubscription(subscriber, info, true, lifecycle));
                }
            }
            subscribers.add(new SubscriberRecord(subscriber, true, lifecycle));
        }
        BridgeLogger.INSTANCE.logDebug(TAG, "register " + subscriber.getClass().getName());
        // The observer removes itself before unregistering, so a destroyed lifecycle keeps no
        // reference to the subscriber. Without a lifecycle the entries stay until unregister is
        // called.
        if (lifecycle != null) {
            lifecycle.addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        source.getLifecycle().removeObserver(this);
                        unregister(subscriber);
                    }
                }
            });
        }
    }

    public static void register(Object subscriber) {
        register(subscriber, null);
    }

    /**
     * Matches by identity, not equals, and removes every subscription and record of that
     * subscriber. A name whose list becomes empty keeps its empty list, which findSubscription
     * treats like a missing name.
     */
    public static void unregister(Object subscriber) {
        synchronized (subscriptions) {
            for (List<MethodSubscription> list : subscriptions.values()) {
                Iterator<MethodSubscription> it = list.iterator();
                while (it.hasNext()) {
                    if (it.next().getSubscriber() == subscriber) {
                        it.remove();
                    }
                }
            }
            Iterator<SubscriberRecord> it = subscribers.iterator();
            while (it.hasNext()) {
                if (it.next().getSubscriber() == subscriber) {
                    it.remove();
                }
            }
        }
    }

    /**
     * The enabled subscription of this name registered with the given lifecycle, else the latest
     * one registered without a lifecycle; null when there is neither.
     */
    public static MethodSubscription findSubscription(String name, Lifecycle lifecycle) {
        synchronized (subscriptions) {
            List<MethodSubscription> list = subscriptions.get(name);
            if (list == null) {
                return null;
            }
            MethodSubscription global = null;
            // Walks from newest to oldest. Example: entries [A global, B for lifecycle L, C
            // global] with lifecycle L: C is remembered as global, then B matches and is returned.
            // With any other lifecycle, C is returned. An entry tied to a different lifecycle is
            // never returned.
            for (int i = list.size() - 1; i >= 0; i--) {
                MethodSubscription subscription = list.get(i);
                // Disabled entries are skipped as if absent.
                if (!subscription.isEnabled()) {
                    continue;
                }
                if (lifecycle != null && subscription.getLifecycleOwner() == lifecycle) {
                    return subscription;
                }
                if (global == null && subscription.getLifecycleOwner() == null) {
                    global = subscription;
                }
            }
            return global;
        }
    }
}
