/*
 * Holds one registered app's fields and turns them into and out of a pipe-separated line of seven
 * items.
 */
package com.bytedance.push.self.impl.app;

/**
 * A registered app as the self push service keeps it. toString writes it as
 * "id|appId|packageName|deviceId|installId|channel|pushEnabled", the form parse reads.
 */
public class PushAppEntry implements PushAppRecord {
    public long id;
    public int appId;
    /**
     * Strings start empty, so a fresh entry writes empty items rather than null.
     */
    public String packageName = "";
    public String deviceId = "";
    public String installId = "";
    public String channel = "";
    public boolean pushEnabled;

    /** Reads the toString form; text in another form leaves the entry as it is. */
    public void parse(String text) {
        if (text == null) {
            return;
        }
        // The -1 limit keeps trailing empty items: "1|2|p|d|i|c|" gives seven items, the last one
        // empty, which parseBoolean reads as false; without the limit only six would remain.
        String[] items = text.split("\\|", -1);
        // A field that holds "|" adds items, so such text is ignored.
        if (items.length != 7) {
            return;
        }
        // A non-number in either of the first two items throws NumberFormatException.
        this.id = Long.parseLong(items[0]);
        this.appId = Integer.parseInt(items[1]);
        this.packageName = items[2];
        this.deviceId = items[3];
        this.installId = items[4];
        this.channel = items[5];
        this.pushEnabled = Boolean.parseBoolean(items[6]);
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public long getAppId() {
        return appId;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public String getInstallId() {
        return installId;
    }

    @Override
    public String getChannel() {
        return channel;
    }

    @Override
    public boolean isPushEnabled() {
        return pushEnabled;
    }

    @Override
    public String toString() {
        return id + "|" + appId + "|" + packageName + "|" + deviceId + "|" + installId + "|" + channel + "|" + pushEnabled;
    }
}
