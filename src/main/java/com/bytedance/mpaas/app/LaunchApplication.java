/*
 * Application subclass that runs startup during attachBaseContext and onCreate. It stores the
 * context, application and process details in static fields for other classes such as AppInfo,
 * sets up ExecutorHolder and runs its tasks, and installs multidex on old platforms. It also sets
 * up SmartRouter and registers activity tracking, with paired AppAgent.onTrace calls and
 * ExecutorHolder launch-stage markers bracketing each phase.
 */
package com.bytedance.mpaas.app;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.bytedance.apm.agent.v2.instrumentation.AppAgent;
import com.bytedance.boost_multidex.BoostMultiDex;
import com.bytedance.lego.init.ExecutorHolder;
import com.bytedance.lego.init.a.ExecutorConfig;
import com.bytedance.lego.init.c.LaunchTimer;
import com.bytedance.lego.init.model.LaunchStage;
import com.bytedance.router.SmartRouter;
import app.ui.lifecycle.ActivityStack;

import java.util.List;

public class LaunchApplication extends Application {
    @SuppressLint("CI_StaticFieldLeak")
    private static Context appContext;
    public static Application application;
    public static String processName;
    /**
     * True when the process name equals the package name, which Android uses as the default main
     * process name.
     */
    public static boolean isMainProcess;
    public static boolean isAppStarted;

    public LaunchApplication() {
        // The true and false trace calls mark the start and end of the constructor.
        AppAgent.onTrace("<init>", true);
        AppAgent.onTrace("<init>", false);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Application getApplication() {
        return application;
    }

    @Override
    protected void attachBaseContext(Context base) {
        AppAgent.onTrace("attachBaseContext", true);
        LaunchTimer.INSTANCE.markLaunchStart();
        appContext = base;
        application = this;
        processName = getProcessName(base);
        // A null or empty process name makes this false.
        isMainProcess = base.getPackageName().equals(processName);
        ExecutorConfig.Builder builder = new ExecutorConfig.Builder(base, isMainProcess, processName);
        builder.setEnabled(true);
        ExecutorHolder.init(builder.build());
        // run() is called directly, so ExecutorHolder.initTasks runs on this thread after
        // ExecutorHolder.init and before super.attachBaseContext.
        new InitRunnable().run();
        ExecutorHolder.onPeriodStart(LaunchStage.APP_ATTACHBASE2SUPER);
        ExecutorHolder.onPeriodEnd(LaunchStage.APP_ATTACHBASE2SUPER);
        super.attachBaseContext(base);
        // At API level 19 or lower, the platform does not load secondary dex files itself, so
        // BoostMultiDex installs them after the base context is attached.
        if (Build.VERSION.SDK_INT <= 19) {
            BoostMultiDex.install(base);
        }
        ExecutorHolder.onPeriodStart(LaunchStage.APP_SUPER2ATTACHBASEEND);
        SmartRouter.init(this);
        // Registers "snssdk3239" as the router scheme, with "sslocal" as an alias.
        SmartRouter.setScheme("snssdk3239").addSchemeAlias(new String[]{"sslocal"});
        ExecutorHolder.onPeriodEnd(LaunchStage.APP_SUPER2ATTACHBASEEND);
        AppAgent.onTrace("attachBaseContext", false);
    }

    @Override
    public void onCreate() {
        AppAgent.onTrace("onCreate", true);
        // Activity tracking is registered before super.onCreate.
        ActivityStack.registerActivityTracker(this);
        ExecutorHolder.onPeriodStart(LaunchStage.APP_ONCREATE2SUPER);
        ExecutorHolder.onPeriodEnd(LaunchStage.APP_ONCREATE2SUPER);
        super.onCreate();
        ExecutorHolder.onPeriodStart(LaunchStage.APP_SUPER2ONCREATEEND);
        ExecutorHolder.onPeriodEnd(LaunchStage.APP_SUPER2ONCREATEEND);
        AppAgent.onTrace("onCreate", false);
    }


    /**
     * Finds this process's name by matching its pid in the running process list. Returns null if
     * the list is null, or "" if no entry matches.
     */
    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> ps = am
                .getRunningAppProcesses();
        if (ps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo p : ps) {
            if (p.pid == pid) {
                return p.processName;
            }
        }
        return "";
    }

    /**
     * Inner class, so it keeps a reference to the enclosing application.
     */
    class InitRunnable implements Runnable {

        @Override
        public void run() {
            ExecutorHolder.initTasks();

        }
    }

}
