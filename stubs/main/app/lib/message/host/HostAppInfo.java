// Stand-in for the push message library's view of the host app.
package app.lib.message.host;

import android.content.Context;

public interface HostAppInfo {
    int getAid();

    int getVersionCode();

    Context getContext();
}
