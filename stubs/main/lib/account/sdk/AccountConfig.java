// Stand-in for the account SDK's host settings: the app hands one to AccountSdk.init; the SDK
// reaches the account host through its network and asks it for its hooks (security, verifier,
// monitor, tracker).
package lib.account.sdk;

import android.content.Context;

import com.bytedance.sdk.account.AccountNetwork;
import com.bytedance.sdk.account.m.b_2;
import com.bytedance.sdk.account.monitor.AccountMonitor;

import lib.account.sdk.api.security.SecurityHandler;
import lib.account.sdk.api.verify.Verifier;

public interface AccountConfig {
    /** The account host, without scheme. */
    String getHost();

    boolean isFeatureEnabled();

    SecurityHandler getSecurityHandler();

    Verifier getVerifier();

    boolean isSupported();

    AccountMonitor getMonitor();

    AccountNetwork getNetwork();

    /** The hook told the signed-in user (and 0 when signed out) and the SDK's own events. */
    b_2 getTrackerSync();

    Context getContext();
}
