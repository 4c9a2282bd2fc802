// Stand-in for the AppLog SDK's batch settings: how many events a batch holds.
package com.bytedance.applog.util;

public final class BatchConfig {
    private static final BatchConfig INSTANCE = new BatchConfig();

    // as many as the event store packs into one batch
    private volatile int batchSize = 200;

    private BatchConfig() {
    }

    public static BatchConfig getInstance() {
        return INSTANCE;
    }

    public int getBatchSize() {
        return batchSize;
    }
}
