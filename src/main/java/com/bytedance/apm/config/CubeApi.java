/*
 * register subscribes a ProcessNameReceiver holding the one CubeApi instance. notifyRefreshed
 * broadcasts ACTION_REFRESH within the app's package, carrying the sender's process name, and
 * refresh asks AppMonitor to fetch the settings. A process hears only broadcasts sent after it
 * registered, as these broadcasts are not sticky.
 */
package com.bytedance.apm.config;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.bytedance.apm.monitor.AppMonitor;
import com.bytedance.apm.util.ProcessUtils;

/**
 * The monitor settings that the app's processes share. A process that fetched new settings tells
 * the others with a broadcast of ACTION_REFRESH naming itself (PROCESS_NAME); each other process
 * then fetches them again (ProcessNameReceiver).
 */
public class CubeApi {
    public static final String ACTION_REFRESH = "com.bytedance.apm.action.CONFIG_REFRESH";

    private static final CubeApi instance = new CubeApi();

    /** Starts listening for other processes' refresh broadcasts. */
    public static void register(Context context) {
        IntentFilter filter = new IntentFilter(ACTION_REFRESH);
        // From API 33 a runtime receiver must say whether it is exported, so the overload that
        // takes the flag is used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The app's own processes share its uid, so a not-exported receiver still hears them.
            context.registerReceiver(new ProcessNameReceiver(instance), filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(new ProcessNameReceiver(instance), filter);
        }
    }

    /** Tells the app's other processes that the settings changed. */
    public static void notifyRefreshed(Context context) {
        Intent intent = new Intent(ACTION_REFRESH);
        // setPackage limits the broadcast to the app's own package.
        intent.setPackage(context.getPackageName());
        intent.putExtra("PROCESS_NAME", ProcessUtils.getProcessName(context));
        context.sendBroadcast(intent);
    }

    /** Fetches the monitor settings again. */
    public void refresh() {
        AppMonitor.getInstance().refreshSettings();
    }
}
