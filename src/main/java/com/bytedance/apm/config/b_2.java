/*
 * a() gives a builder whose setters each return it for chaining. The builder's a() copies the four
 * fields into a new immutable b_2, and an unset field stays false or 0.
 */
package com.bytedance.apm.config;

/** The block (lag) detection config: its switches and the threshold, in ms. */
public final class b_2 {
    public final boolean stackEnabled;
    public final boolean blockEnabled;
    public final long threshold;
    public final boolean reportEnabled;

    private b_2(a_2 builder) {
        stackEnabled = builder.stackEnabled;
        blockEnabled = builder.blockEnabled;
        threshold = builder.threshold;
        reportEnabled = builder.reportEnabled;
    }

    public static a_2 a() {
        return new a_2();
    }

    public static final class a_2 {
        boolean stackEnabled;
        boolean blockEnabled;
        long threshold;
        boolean reportEnabled;

        a_2() {
        }

        /**
         * Overloads pick the field by type: a(boolean) sets stackEnabled and a(long) sets the
         * threshold, so a(500) sets the threshold because int widens to long.
         */
        public a_2 a(boolean value) {
            stackEnabled = value;
            return this;
        }

        public a_2 b(boolean value) {
            blockEnabled = value;
            return this;
        }

        public a_2 a(long value) {
            threshold = value;
            return this;
        }

        public a_2 c(boolean value) {
            reportEnabled = value;
            return this;
        }

        public b_2 a() {
            return new b_2(this);
        }
    }
}
