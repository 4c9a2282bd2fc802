package com.bytedance.xplay.core.hmy;

import com.bytedance.xplay.common.message.MessageChannel;

/**
 * Only holds the player. It declares no methods of its own.
 */
class PlayerEventSink implements MessageChannel {
    private HmcpPlayView player;

    public PlayerEventSink(HmcpPlayView player) {
        this.player = player;
    }
}
