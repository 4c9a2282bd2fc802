// Stand-in for the APM SDK's activity observer: follows the app's activities, knows the one in
// front, and makes each shown activity a monitor scene (CollectorManager).
package com.bytedance.apm.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.bytedance.monitor.collector.CollectorManager;

public final class ActivityLifeObserver implements Application.ActivityLifecycleCallbacks {
    private static final ActivityLifeObserver instance = new ActivityLifeObserver();

    private volatile String topActivity;
    private volatile boolean resumed;
    private volatile boolean registered;

    private ActivityLifeObserver() {
    }

    public static ActivityLifeObserver getInstance() {
        return instance;
    }

    public synchronized void init(Application application) {
        if (!registered) {
            registered = true;
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    public String getTopActivityClassName() {
        return topActivity;
    }

    public boolean isResumed() {
        return resumed;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topActivity = activity.getClass().getName();
        resumed = true;
        CollectorManager.sceneStart(topActivity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        resumed = false;
        CollectorManager.sceneEnd(activity.getClass().getName());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
