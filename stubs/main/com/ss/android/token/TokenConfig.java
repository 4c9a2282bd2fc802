package com.ss.android.token;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the session-token SDK's settings: whether tokens are used, how often they are
 * renewed (ms; the stand-in renews from answers only, so it keeps the value unread) and the hosts
 * (with their subdomains) whose requests carry them.
 */
public class TokenConfig {

    private long updateInterval;

    private boolean enabled;

    private List<String> hosts = new ArrayList<>();

    public void setUpdateInterval(long updateInterval) {
        this.updateInterval = updateInterval;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setHosts(List<String> hosts) {
        this.hosts = hosts != null ? new ArrayList<>(hosts) : new ArrayList<>();
    }

    public List<String> getHosts() {
        return hosts;
    }
}
