// Stand-in for the push SDK's manager. registerConfig starts push with the host app's
// configuration (logger, monitor, the host bridges on UgBus); updateConfig takes the device's ids
// and registers every push channel of this build that is available (PushAvailabilityChecker); a
// pushed message is shown as a notification, and opening it hands it back to the host app, or,
// without an open URL, starts the app.
package sdk.core.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.push.self.impl.PushEnabledChecker;
import com.bytedance.push.third.PushAdapter;
import com.bytedance.push.third.PushChannelHelper;
import com.bytedance.push.third.availability.AvailabilityFilter;
import com.bytedance.push.third.availability.PushAvailabilityChecker;
import com.ss.android.message.AppProvider;
import com.ss.android.ug.bus.UgBus;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.lib.message.host.callback.PushCallbacks;
import app.push.bridge.BusRegistrar;
import app.push.bridge.PushHostAppInfo;
import app.push.log.DefaultPushLogger;
import app.push.monitor.EmptyPushStateListener;
import app.push.monitor.PushStateListener;
import app.sdk.push.PushConfig;
import app.sdk.push.callback.PushStateCallback;
import framework.data.push.PushCore;
import framework.lib.bus.event.api.ServiceApis;
import sdk.common.push.PushLog;
import sdk.common.push.PushMonitor;
import sdk.push.channel.PushChannelManager;

public final class PushManager {
    private static final String TAG = "PushManager";
    private static final String NOTIFICATION_CHANNEL = "push";

    private static final PushManager instance = new PushManager();

    private volatile PushConfig config;
    private final Map<String, String> params = new ConcurrentHashMap<>();
    private PushStateCallback stateCallback = new EmptyPushStateListener();
    private boolean started;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return instance;
    }

    public PushConfig getConfig() {
        return config;
    }

    public synchronized void registerConfig(PushConfig pushConfig) {
        config = pushConfig;
        PushCore.Configuration core = PushCore.getInstance().getConfiguration();
        core.appId = pushConfig.aid;
        core.channel = pushConfig.appInfo.channel != null ? pushConfig.appInfo.channel : "";
        stateCallback = com.ss.android.message.a.a_2.e(pushConfig.context)
                ? new PushStateListener(pushConfig) : new EmptyPushStateListener();
        PushLog.init(new DefaultPushLogger(), new PushMonitor(stateCallback));
        BusRegistrar.registerBuses(pushConfig, () -> new HashMap<>(params), new PushHostAppInfo(pushConfig));
        UgBus.getService(PushCallbacks.ContextListener.class).onContextAvailable(pushConfig.context);
        UgBus.registerService(ServiceApis.StartModeService.class, () -> !PushEnabledChecker.isSelfPushEnabled());
        PushLog.getLogger().i(TAG, "push config registered, aid=" + pushConfig.aid);
        if (pushConfig.autoRegister) {
            registerChannels();
        }
    }

    /** Takes the host app's parameters (device_id, install_id, ...); with register, registers the channels. */
    public void updateConfig(Map<String, String> newParams, boolean register) {
        for (Map.Entry<String, String> param : newParams.entrySet()) {
            if (param.getKey() != null && param.getValue() != null) {
                params.put(param.getKey(), param.getValue());
            }
        }
        PushCore.Configuration core = PushCore.getInstance().getConfiguration();
        core.deviceId = params.containsKey("device_id") ? params.get("device_id") : "";
        core.installId = params.containsKey("install_id") ? params.get("install_id") : "";
        if (register) {
            registerChannels();
        }
    }

    private synchronized void registerChannels() {
        if (config == null) {
            return;
        }
        if (TextUtils.isEmpty(PushCore.getInstance().getConfiguration().deviceId)) {
            PushLog.getLogger().i(TAG, "no device id yet: push registers once the device is registered");
            return;
        }
        AvailabilityFilter filter = new PushAvailabilityChecker(config.context);
        for (PushChannelManager.Channel channel : PushChannelManager.getInstance().getChannels()) {
            PushAdapter adapter = PushChannelHelper.getInstance(config.context).getPushAdapter(channel.id);
            if (filter.isAvailable(adapter, channel.id)) {
                adapter.registerPush(config.context, channel.id);
            } else {
                PushLog.getLogger().i(TAG, "channel " + channel.name + " is not available");
            }
        }
        if (!started) {
            started = true;
            stateCallback.onStart();
        }
    }

    /** A message pushed through a channel: shown as a notification. */
    public void onMessage(int pushType, PushBody body) {
        Context context = AppProvider.getApp();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && manager.getNotificationChannel(NOTIFICATION_CHANNEL) == null) {
            manager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL, "推送消息",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = new Intent(context, PushOpenActivity.class)
                .putExtra(PushOpenActivity.EXTRA_BODY, body.raw)
                .putExtra(PushOpenActivity.EXTRA_TYPE, pushType)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(context, (int) body.id, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, NOTIFICATION_CHANNEL) : new Notification.Builder(context);
        int icon = context.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(body.title)
                .setContentText(body.text)
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        manager.notify((int) body.id, builder.build());
        sendEvent("push_show", pushType, body, null);
    }

    /** A shown message was opened. */
    public void onNotificationOpened(Context context, int pushType, PushBody body) {
        PushConfig pushConfig = config;
        JSONObject extra = pushConfig != null && pushConfig.configListener != null
                ? pushConfig.configListener.onPushReceived(context, pushType, body) : null;
        if (body.openUrl == null) {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (launch != null) {
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launch);
            }
        }
        sendEvent("push_click", pushType, body, extra);
    }

    private void sendEvent(String event, int pushType, PushBody body, JSONObject extra) {
        PushCallbacks.EventCallback callback = UgBus.getService(PushCallbacks.EventCallback.class);
        if (callback == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("rule_id", body.id);
        bundle.putInt("push_type", pushType);
        if (extra != null) {
            bundle.putString("extra", extra.toString());
        }
        callback.onEventBundle(event, bundle);
    }
}
