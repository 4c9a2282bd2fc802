// Stand-in for the account SDK's entry point: keeps the host's AccountConfig, through whose
// network all account requests go (AccountHttp), sets up the SDK's settings service, runs the
// host's security handler, sets up its verifier (called when the account host asks for a captcha),
// tells its tracker hook the user signed in from an earlier run, and with a PollConfig reloads the
// signed-in account at that interval.
package lib.account.sdk.api;

import android.util.Log;

import com.bytedance.sdk.account.contract.JsonSettings;
import com.bytedance.sdk.account.impl.AccountDelegate;
import com.bytedance.sdk.account.registry.ServiceRegistry;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import lib.account.sdk.AccountConfig;
import lib.account.sdk.PollConfig;
import lib.account.sdk.api.security.SecurityHandler;
import lib.account.sdk.api.verify.Verifier;

public final class AccountSdk {
    private static volatile AccountConfig config;
    private static volatile Verifier verifier;
    private static ScheduledExecutorService poller;
    private static ScheduledFuture<?> polling;

    private AccountSdk() {
    }

    public static void init(AccountConfig accountConfig) {
        config = accountConfig;
        // The SDK's settings service; without server settings its values are the defaults
        // (for instance how many saved accounts are kept).
        if (ServiceRegistry.get(JsonSettings.class) == null) {
            ServiceRegistry.register(JsonSettings.class, (JsonSettings) () -> null);
        }
        SecurityHandler securityHandler = accountConfig.getSecurityHandler();
        if (securityHandler != null) {
            // A host hook that fails leaves the security SDK without ids; sign-in goes on.
            try {
                securityHandler.init(accountConfig.getContext());
            } catch (RuntimeException e) {
                Log.w("AccountSdk", "security handler init failed: " + e);
            }
        }
        verifier = accountConfig.getVerifier();
        if (verifier != null) {
            verifier.init(accountConfig.getContext());
        }
        AccountDelegate.getInstance(accountConfig.getContext()).syncTracker();
    }

    /** The host's verifier set up by init, or null. */
    public static Verifier getVerifier() {
        return verifier;
    }

    /** The config given to init, or null before it. */
    public static AccountConfig getConfig() {
        return config;
    }

    public static synchronized void setPollConfig(PollConfig pollConfig) {
        if (polling != null) {
            polling.cancel(false);
            polling = null;
        }
        AccountConfig accountConfig = config;
        if (pollConfig == null || pollConfig.getInterval() <= 0 || accountConfig == null) {
            return;
        }
        if (poller == null) {
            poller = Executors.newSingleThreadScheduledExecutor(runnable -> {
                Thread thread = new Thread(runnable, "account-poll");
                thread.setDaemon(true);
                return thread;
            });
        }
        long interval = pollConfig.getInterval();
        polling = poller.scheduleWithFixedDelay(
                () -> AccountDelegate.getInstance(accountConfig.getContext()).refresh("polling"),
                interval, interval, TimeUnit.MILLISECONDS);
    }
}
