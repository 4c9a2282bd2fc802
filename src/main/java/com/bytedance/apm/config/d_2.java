/*
 * Built like b_2: d_2.a() gives a builder, its setters return it, and its a() copies every field
 * into the final object. Unset fields keep 0, false or null, and blockConfig and collectorConfig
 * are held by reference.
 */
package com.bytedance.apm.config;


/**
 * The APM init config the app sets up before the monitor starts: its cache and report sizes and
 * intervals, the block (lag) detection config and the periodic collectors' config.
 */
public final class d_2 {
    public final int cacheSize;
    public final int reportCount;
    public final long reportInterval;
    public final boolean reportEnabled;
    public final long flushDelay;
    public final b_2 blockConfig;
    public final long startDelay;
    public final boolean launchEnabled;
    public final com.bytedance.apm.h.d_2 collectorConfig;

    private d_2(d_2.a_2 builder) {
        cacheSize = builder.cacheSize;
        reportCount = builder.reportCount;
        reportInterval = builder.reportInterval;
        reportEnabled = builder.reportEnabled;
        flushDelay = builder.flushDelay;
        blockConfig = builder.blockConfig;
        startDelay = builder.startDelay;
        launchEnabled = builder.launchEnabled;
        collectorConfig = builder.collectorConfig;
    }

    public static a_2 a() {
        return new a_2();
    }

    /**
     * The builder's fields are package-private and read directly by d_2's constructor. One builder
     * can build several d_2 objects, each a snapshot of its fields at that moment.
     */
    public static final class a_2 {
        int cacheSize;
        int reportCount;
        long reportInterval;
        boolean reportEnabled;
        long flushDelay;
        b_2 blockConfig;
        long startDelay;
        boolean launchEnabled;
        com.bytedance.apm.h.d_2 collectorConfig;

        a_2() {
        }

        /**
         * Setters differ only by parameter type, so a literal's type picks the field: a(5) sets
         * cacheSize and a(5L) sets flushDelay, b(5) sets reportCount and b(5L) sets startDelay,
         * while c(5) widens to reportInterval.
         */
        public a_2 a(int value) {
            cacheSize = value;
            return this;
        }

        public a_2 b(int value) {
            reportCount = value;
            return this;
        }

        public a_2 c(long value) {
            reportInterval = value;
            return this;
        }

        /**
         * b(boolean) sets reportEnabled and a(boolean) sets launchEnabled.
         */
        public a_2 b(boolean value) {
            reportEnabled = value;
            return this;
        }

        public a_2 a(long value) {
            flushDelay = value;
            return this;
        }

        public a_2 a(b_2 value) {
            blockConfig = value;
            return this;
        }

        public a_2 b(long value) {
            startDelay = value;
            return this;
        }

        public a_2 a(boolean value) {
            launchEnabled = value;
            return this;
        }

        public a_2 a(com.bytedance.apm.h.d_2 value) {
            collectorConfig = value;
            return this;
        }

        public d_2 a() {
            return new d_2(this);
        }
    }
}
