/*
 * Wraps an HmcpPlayView as a TaskCallbacks; adds no methods of its own.
 */
package com.bytedance.xplay.core.hmy;

import com.bytedance.xplay.common.task.TaskCallbacks;

class PlayerEventSink implements TaskCallbacks {
    private HmcpPlayView player;

    public PlayerEventSink(HmcpPlayView player) {
        this.player = player;
    }
}
