/*
 * Tracks live activities in a static list in creation order, fed by a lifecycle tracker registered
 * on the Application. It counts started activities to sense foreground and background. On the
 * first start it connects the IM WebSocket and shows the player's floating view. When the count
 * falls back to zero it disconnects and removes the view. finishAllActivities empties the list,
 * finishing each activity, then resets the login.
 */
package app.ui.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.bytedance.mpaas.app.IAccount;
import com.bytedance.mpaas.im.IImService;
import com.bytedance.mpaas.play.IPlayService;
import com.bytedance.news.common.service.manager.ServiceManager;

import app.core.base.log.AppLogger;

import java.util.LinkedList;

public final class ActivityStack {

    /**
     * Ordered oldest to newest by creation, so the last entry is the newest activity still alive,
     * not necessarily the one shown in front.
     */
    private static LinkedList<Activity> activities = new LinkedList<>();
    /**
     * Counts activities started but not yet stopped, so zero means the app is in the background.
     */
    private static int startedCount = 0;

    // 获取栈顶的Activity
    public static Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.getLast();
    }

    // 结束所有Activity
    public static void finishAllActivities() {
        while (activities.size() > 0) {
            // pop takes from the head, so activities finish oldest first.
            Activity act = activities.pop();
            act.finish();
        }
        // Login is reset only after every listed activity has been asked to finish.
        IAccount account = ServiceManager.getService(IAccount.class);
        if (account != null) {
            account.resetLogin();
        }
    }

    public static void registerActivityTracker(Application  application) {
        // Each call adds another tracker, and every tracker updates the same static list and
        // counter. One registration per Application keeps the count right; two would add 2 per
        // start.
        registerActivityCallbacks(application, new ActivityStack.ActivityLifecycleTracker());
    }

    public static void registerActivityCallbacks(Application application, ActivityStack.ActivityLifecycleTracker tracker){
        application.registerActivityLifecycleCallbacks(tracker);
    }

    public static class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Removing first means a repeated create for the same instance moves it to the end
            // instead of listing it twice.
            activities.remove(activity);
            activities.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedCount++;
            // Only the step from 0 to 1 counts as entering the foreground. When moving between
            // activities, Android starts the new one before stopping the old, so the count goes 1,
            // 2, 1 and neither branch fires.
            if (ActivityStack.startedCount == 1) {
                // app enter into foreground
                IImService im = ServiceManager.getService(IImService.class);
                // A connect is skipped while one is already in progress. On failure, the log
                // records the connecting state after the attempt.
                if (im != null && !im.isConnecting()) {
                    try {
                        im.connectWS();
                    } catch (Exception e) {
                        AppLogger.error("ActivityStack", e.toString() + "connectWS error, now isConnecting: " + im.isConnecting());
                    }
                }
                IPlayService playService = ServiceManager.getService(IPlayService.class);
                if (playService != null && playService.inQueue()) {
                    playService.showFloatingView();
                    AppLogger.info("ActivityStack", "showFloatingView");
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            ActivityStack.startedCount--;
            // Reaching 0 means the last started activity has stopped, so the app is treated as
            // backgrounded.
            if (ActivityStack.startedCount == 0) {
                // app enter into background
                IImService im = ServiceManager.getService(IImService.class);
                if (im != null && im.isConnecting()) {
                    try {
                        im.disConnectWS();
                    } catch (Exception e) {
                        AppLogger.error("ActivityStack", e.toString() + ", disConnectWS error, now isConnecting: " + im.isConnecting());
                    }
                }
                IPlayService playService = ServiceManager.getService(IPlayService.class);
                if (playService != null && playService.inQueue()) {
                    playService.removeFloatingView();
                    AppLogger.info("ActivityStack", "removeFloatingView");
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // After finishAllActivities has popped an activity, this remove finds nothing and
            // leaves the list unchanged.
            activities.remove(activity);
        }
    }
}
