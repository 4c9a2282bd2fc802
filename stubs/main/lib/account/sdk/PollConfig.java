// Stand-in for the account SDK's polling settings: how often (ms) the signed-in account is
// reloaded from the account host.
package lib.account.sdk;

public class PollConfig {
    private long interval;

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public long getInterval() {
        return interval;
    }
}
