package com.bytedance.im.core.bridge;

import android.os.Looper;

import com.bytedance.im.core.internal.utils.ConfigValueParser;

import java.util.concurrent.ExecutorService;

/**
 * Public mutable settings with defaults; IMClient falls back to a fresh instance when none is
 * given.
 */
public final class ClientOptions {
    public String accessKey;
    public String httpBaseUrl;
    public int mode;
    public int[] priorities;
    public int[] excludedTypes;

    public int bizId;
    public String appName;

    public boolean debugMode = false;
    public int logLevel = 0;
    public boolean enableMonitor = false;
    public boolean enableRetry = true;
    public int bufferSize = 6144;
    public int chunkSize = 1024;
    public int connectTimeout = 0;
    public int readTimeout = 0;
    public int maxRetry = 3;
    public int retryIntervalMs = 5000;
    public int maxRequests = 3;
    public int requestTimeoutMs = 5000;
    public int pingIntervalMs = 30000;
    public boolean multiSource = false;
    public int sendRetryCount = 0;
    /** A stick-on-top change also moves the conversation up in the list right away. */
    public boolean optimisticStickOnTop = false;
    public int receiveRetryCount = 0;
    public int threadPriority = 1;
    public boolean encrypted = false;
    public boolean compressed = false;
    public boolean autoReconnect = true;
    public String region = null;
    public boolean syncEnabled = false;
    public boolean cacheEnabled = false;
    public boolean strictMode = false;
    public boolean verbose = false;
    public int pageSize = 20;
    public boolean dropOld = false;
    public int batchSize = 10;
    public long flushIntervalMs = 5000;
    public ExecutorService executor = null;
    public Looper looper = null;
    public String userAgent = "";
    public boolean sortAscending = true;
    public boolean skipDuplicates = false;
    public int timeoutMs = 2000;
    public int maxCacheSize = -1;
    /** How the conversation list loads; 1 marks the message cache initialized from cached loads too. */
    public int loadMode = 0;
    /** When a conversation-info request fails, build temporary conversations from the messages. */
    public boolean useTempConversations = false;

    public ClientOptions() {
        // The default priority list holds a single 0, and no types are excluded.
        this.priorities = new int[]{0};
        this.excludedTypes = null;
    }

    public static ClientOptions create() {
        return new ClientOptions();
    }

    /**
     * Needs both the flag and more than one configured id; e.g. multiSource true with ids {5}
     * still gives false, so resends take the direct path.
     */
    public boolean hasMultipleSources() {
        if (!multiSource) {
            return false;
        }
        int[] ids = ConfigValueParser.getIds();
        return ids != null && ids.length > 1;
    }

    /** The app's id in the IM service (the business id). */
    public int getAppId() {
        return bizId;
    }
}
