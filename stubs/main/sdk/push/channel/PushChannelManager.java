// Stand-in for the push SDK's channel table: the push channels this build has, each an id and the
// adapter class that serves it. A channel whose adapter class is not in the build is left out.
package sdk.push.channel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PushChannelManager {
    public static final int CHANNEL_SELF = 1;
    public static final int CHANNEL_HUAWEI = 2;

    private static final PushChannelManager instance = new PushChannelManager();

    /** One push channel: its id, name and adapter class. */
    public static final class Channel {
        public final int id;
        public final String name;
        public final String adapterClass;

        Channel(int id, String name, String adapterClass) {
            this.id = id;
            this.name = name;
            this.adapterClass = adapterClass;
        }
    }

    private final Map<Integer, Channel> channels = new LinkedHashMap<>();

    private PushChannelManager() {
        add(CHANNEL_SELF, "self", "com.bytedance.push.self.SelfPushAdapter");
        add(CHANNEL_HUAWEI, "huawei", "com.hw.HWPushAdapter");
    }

    private void add(int id, String name, String adapterClass) {
        try {
            Class.forName(adapterClass, false, PushChannelManager.class.getClassLoader());
            channels.put(id, new Channel(id, name, adapterClass));
        } catch (ClassNotFoundException e) {
            // the channel is not in this build
        }
    }

    public static PushChannelManager getInstance() {
        return instance;
    }

    public Channel getChannel(int id) {
        return channels.get(id);
    }

    public List<Channel> getChannels() {
        return new ArrayList<>(channels.values());
    }
}
