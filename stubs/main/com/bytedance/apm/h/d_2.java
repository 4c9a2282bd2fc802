// Stand-in for the APM SDK's collector config (obfuscated name): which periodic collectors run
// (switched on by b(), c() and d()) and how often they collect, in ms.
package com.bytedance.apm.h;

public final class d_2 {
    public final boolean first;
    public final boolean second;
    public final boolean third;
    public final long interval;

    d_2(a_2 builder) {
        first = builder.first;
        second = builder.second;
        third = builder.third;
        interval = builder.interval;
    }

    public static final class a_2 {
        boolean first;
        boolean second;
        boolean third;
        long interval;

        public a_2 b() {
            first = true;
            return this;
        }

        public a_2 c() {
            second = true;
            return this;
        }

        public a_2 d() {
            third = true;
            return this;
        }

        public a_2 a(long value) {
            interval = value;
            return this;
        }

        public d_2 a() {
            return new d_2(this);
        }
    }
}
