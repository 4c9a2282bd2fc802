/*
 * Callback that sets up AppProvider once a context is reported to it.
 */
package app.push.bridge;

import android.content.Context;

import com.ss.android.message.AppProvider;

import app.lib.message.host.callback.PushCallbacks;
import app.sdk.push.PushConfig;

final class ContextInitListener implements PushCallbacks.ContextListener {
    final PushConfig config;

    ContextInitListener(PushConfig config) {
        this.config = config;
    }

    @Override
    public void onContextAvailable(Context context) {
        // The app is set up from the config's context; the context argument is not read here.
        AppProvider.initApp(config.context);
    }
}
