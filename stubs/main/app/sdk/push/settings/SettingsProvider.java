// Stand-in for the push SDK's settings provider: the parameters the host app last handed to push.
package app.sdk.push.settings;

import java.util.Map;

public interface SettingsProvider {
    Map<String, String> getSettings();
}
