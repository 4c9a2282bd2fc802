/*
 * Process-wide holder for a network client and a task executor, created lazily with double-checked
 * locking; the executor is the MonitorExecutor assigned when the instance is created.
 */
package com.bytedance.xplay.common.manager;

import com.bytedance.xplay.common.api.AbsNetClient;

import java.util.concurrent.Executor;

public class ThreadPools {

    private static ThreadPools instance;

    private AbsNetClient netClient;
    private java.util.concurrent.Executor executor;

    private ThreadPools() {

    }

    public static ThreadPools getInstance() {
        if (instance == null) {
            synchronized (ThreadPools.class) {
                if (instance == null) {
                    instance = new ThreadPools();
                    instance.executor = new MonitorExecutor();
                }
            }
        }
        return instance;
    }

    public void setNetClient(AbsNetClient client) {
        // A null client is ignored and the previous client stays; only release clears it.
        if (client != null) {
            this.netClient = client;
        }
    }

    public AbsNetClient getNetClient() {
        return netClient;
    }

    /**
     * After release, getInstance builds a new instance with a fresh MonitorExecutor but no network
     * client.
     */
    public void release() {
        netClient = null;
        executor = null;
        instance = null;
    }

    public java.util.concurrent.Executor getExecutor() {
        return executor;
    }
}
