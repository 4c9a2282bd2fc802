// Stand-in for the account SDK's security hook: the host's handler sets up the security SDK that
// guards the sign-in requests; AccountSdk.init runs it.
package lib.account.sdk.api.security;

import android.content.Context;

public interface SecurityHandler {
    boolean init(Context context);
}
