/*
 * Pairs a duration with its TimeUnit; GeckoManager passes both parts to the client builder.
 */
package com.bytedance.bytewebview.offline;

import java.util.concurrent.TimeUnit;

public class Timeout {
    public long timeout;
    public TimeUnit unit;

    public Timeout(long time, TimeUnit unit) {
        this.timeout = time;
        this.unit = unit;
    }

}
