// Stand-in for the push SDK's core state: the configuration push was started with (the app id,
// channel, and the device and install ids once the device is registered).
package framework.data.push;

public final class PushCore {
    private static final PushCore instance = new PushCore();

    /** The app and device push runs for. */
    public static final class Configuration {
        public long appId;
        public String channel = "";
        public String deviceId = "";
        public String installId = "";
    }

    private final Configuration configuration = new Configuration();

    private PushCore() {
    }

    public static PushCore getInstance() {
        return instance;
    }

    public Configuration getConfiguration() {
        return configuration;
    }
}
