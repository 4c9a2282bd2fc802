/*
 * Immutable value with three public final fields that name where a channel command goes.
 */
package com.bytedance.xplay.ws;

/**
 * Where a command goes on the channel: the queue it belongs to and the service and method ids the
 * packet is stamped with.
 */
public class WsTarget {
    public final String queue;
    public final int service;
    public final int method;

    public WsTarget(String queue, int service, int method) {
        this.queue = queue;
        this.service = service;
        this.method = method;
    }
}
