// Stand-in for the push SDK's channel helper: the id of the channel an adapter class serves, and
// one adapter instance per channel.
package com.bytedance.push.third;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import sdk.push.channel.PushChannelManager;

public final class PushChannelHelper {
    private static volatile PushChannelHelper instance;

    private final Map<Integer, PushAdapter> adapters = new HashMap<>();

    private PushChannelHelper() {
    }

    public static PushChannelHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (PushChannelHelper.class) {
                if (instance == null) {
                    instance = new PushChannelHelper();
                }
            }
        }
        return instance;
    }

    /** The channel id of the adapter class, or -1 when no channel of this build uses it. */
    public int getChannelId(String adapterClass) {
        for (PushChannelManager.Channel channel : PushChannelManager.getInstance().getChannels()) {
            if (channel.adapterClass.equals(adapterClass)) {
                return channel.id;
            }
        }
        return -1;
    }

    /** The adapter of the channel, made on first use; null for an unknown channel. */
    public synchronized PushAdapter getPushAdapter(int channelId) {
        PushAdapter adapter = adapters.get(channelId);
        if (adapter == null) {
            PushChannelManager.Channel channel = PushChannelManager.getInstance().getChannel(channelId);
            if (channel == null) {
                return null;
            }
            try {
                adapter = (PushAdapter) Class.forName(channel.adapterClass).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + channel.adapterClass, e);
            }
            adapters.put(channelId, adapter);
        }
        return adapter;
    }
}
