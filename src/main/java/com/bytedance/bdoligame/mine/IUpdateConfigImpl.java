/*
 * Feeds the app updater its configuration. An anonymous AppCommonContext answers identity
 * questions from AppInfo and the tracker service. getUpdateConfig bundles that context with the
 * file provider authority, the notification icon, a ForceExitListener and a weak reference to the
 * current top activity. The context and the listener are created once per instance and reused by
 * every config it builds.
 */
package com.bytedance.bdoligame.mine;

import android.app.Activity;
import android.content.Context;

import com.bytedance.mpaas.app.AppInfo;
import com.bytedance.mpaas.applog.IBdtrackerService;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.ss.android.update.ActivityReference;
import com.ss.android.update.IUpdateConfig;
import com.ss.android.update.IUpdateForceExit;
import com.ss.android.update.UpdateConfig;

import app.ui.lifecycle.ActivityStack;

import java.lang.ref.WeakReference;

public class IUpdateConfigImpl implements IUpdateConfig {

    /**
     * The numeric getters parse AppInfo strings with Integer.parseInt, which throws
     * NumberFormatException when a value isn't a decimal int; the AB, manifest, feedback and SDK
     * app id getters answer null or 0.
     */
    private AppCommonContext mContext = new AppCommonContext() {

        @Override
        public int getAid() {
            return Integer.parseInt(AppInfo.getInstatnce().getAid());
        }

        @Override
        public String getAppName() {
            return AppInfo.getInstatnce().getAppName();
        }

        @Override
        public String getChannel() {
            return AppInfo.getInstatnce().getChannel();
        }

        @Override
        public Context getContext() {
            // Returns the application of whichever activity is on top at call time, and null when
            // the stack holds no activity.
            return ActivityStack.getTopActivity() != null ? ActivityStack.getTopActivity().getApplication() : null;
        }

        @Override
        public String getDeviceId() {

            // The device id comes from the tracker service; when no such service is registered,
            // the answer is null.
            IBdtrackerService iDidService = ServiceManager.getService(IBdtrackerService.class);
            if (iDidService != null) {
                return iDidService.getDeviceId();
            } return null;
        }

        @Override
        public String getAbClient() {
            return null;
        }

        @Override
        public String getAbFeature() {
            return null;
        }

        @Override
        public long getAbFlag() {
            return 0;
        }

        @Override
        public String getAbGroup() {
            return null;
        }

        @Override
        public String getAbVersion() {
            return null;
        }

        @Override
        public int getManifestVersionCode() {
            return 0;
        }

        @Override
        public String getManifestVersion() {
            return null;
        }

        @Override
        public String getStringAppName() {
            return AppInfo.getInstatnce().getAppName();
        }

        @Override
        public String getTweakedChannel() {
            return AppInfo.getInstatnce().getChannel();
        }

        @Override
        public int getUpdateVersionCode() {
            return Integer.parseInt(AppInfo.getInstatnce().getUpdateVersionCode());
        }

        @Override
        public String getVersion() {
            return AppInfo.getInstatnce().getVersionName();
        }

        @Override
        public int getVersionCode() {
            return Integer.parseInt(AppInfo.getInstatnce().getVersionCode());
        }

        @Override
        public String getFeedbackAppKey() {
            return null;
        }

        @Override
        public String getSdkAppId() {
            return null;
        }

    };

    /**
     * One listener per instance, reused by every config; it receives this instance as its owner.
     */
    private IUpdateForceExit mUpdateForceExit = new ForceExitListener(this);

    @Override
    public UpdateConfig getUpdateConfig() {

        ActivityReference activityReference = new ActivityReference();
        // Held weakly so the config does not keep the activity alive; if no activity is on top,
        // the reference holds null from the start.
        WeakReference<Activity> activityWeakReference = new WeakReference<Activity>(ActivityStack.getTopActivity());

        activityReference.activityRef = activityWeakReference;

        UpdateConfig.Builder builder = new UpdateConfig.Builder();
        builder.appCommonContext(mContext);
        builder.fileProviderAuthority("com.bytedance.bdoligame.fileprovider");
        builder.notifyIcon(R.mipmap.app_logo);
        builder.forceExit(mUpdateForceExit);
        builder.activityReference(activityReference);
        builder.customValue("null");
        return builder.build();
    }
}
