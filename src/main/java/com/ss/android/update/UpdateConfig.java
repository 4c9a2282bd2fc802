/*
 * An immutable value made only through Builder: each setter stores one field and returns the
 * builder for chaining, and build copies all six into a new UpdateConfig. Nothing is checked or
 * defaulted, so an unset field stays null, or 0 for the icon. UpdateController fetches it afresh
 * from IUpdateConfig in ServiceManager on each use.
 */
package com.ss.android.update;

import com.bytedance.services.app.common.context.api.AppCommonContext;

/**
 * What the app hands the update service: its identity, the FileProvider authority the install
 * intent's URI is made with, the notification icon, the force-exit callback, the activity that
 * was on top and a free value.
 */
public class UpdateConfig {
    private final AppCommonContext appCommonContext;
    /**
     * Used only from Android 7.0 on; older versions hand the installer a plain file URI.
     */
    private final String fileProviderAuthority;
    private final int notifyIcon;
    /**
     * UpdateProgressActivity wires this into its cancel callback only for a forced update.
     */
    private final IUpdateForceExit forceExit;
    /**
     * UpdateController opens the progress screen over the activity this reference points to, if it
     * is still there.
     */
    private final ActivityReference activityReference;
    private final String customValue;

    private UpdateConfig(Builder builder) {
        appCommonContext = builder.appCommonContext;
        fileProviderAuthority = builder.fileProviderAuthority;
        notifyIcon = builder.notifyIcon;
        forceExit = builder.forceExit;
        activityReference = builder.activityReference;
        customValue = builder.customValue;
    }

    public AppCommonContext getAppCommonContext() {
        return appCommonContext;
    }

    public String getFileProviderAuthority() {
        return fileProviderAuthority;
    }

    public int getNotifyIcon() {
        return notifyIcon;
    }

    public IUpdateForceExit getForceExit() {
        return forceExit;
    }

    public ActivityReference getActivityReference() {
        return activityReference;
    }

    public String getCustomValue() {
        return customValue;
    }

    public static class Builder {
        private AppCommonContext appCommonContext;
        private String fileProviderAuthority;
        private int notifyIcon;
        private IUpdateForceExit forceExit;
        private ActivityReference activityReference;
        private String customValue;

        public Builder appCommonContext(AppCommonContext context) {
            this.appCommonContext = context;
            return this;
        }

        public Builder fileProviderAuthority(String authority) {
            this.fileProviderAuthority = authority;
            return this;
        }

        public Builder notifyIcon(int icon) {
            this.notifyIcon = icon;
            return this;
        }

        public Builder forceExit(IUpdateForceExit forceExit) {
            this.forceExit = forceExit;
            return this;
        }

        public Builder activityReference(ActivityReference reference) {
            this.activityReference = reference;
            return this;
        }

        public Builder customValue(String value) {
            this.customValue = value;
            return this;
        }

        /**
         * Fields are copied at this call, so changing the builder afterwards leaves a built config
         * as it was.
         */
        public UpdateConfig build() {
            return new UpdateConfig(this);
        }
    }
}
