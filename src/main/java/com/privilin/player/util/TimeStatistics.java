/*
 * Accumulates nanosecond durations and reports their mean in milliseconds, folding the running
 * total into a single averaged sample whenever the count passes maxSamples.
 */
package com.privilin.player.util;

public class TimeStatistics {
    private int count;
    private long max;
    private long min;
    private long total;
    private int maxSamples;
    private String tag;

    // maxSamples: maximum samples
    public TimeStatistics(String tag, int maxSamples) {
        this.tag = String.format("HmLog::JavaStatistics::%s", tag);
        this.maxSamples = maxSamples;
        // Zero or negative gives 200; 1 to 4 is raised to 5.
        if (this.maxSamples <= 0) {
            this.maxSamples = 200;
        }
        if (this.maxSamples < 5) {
            this.maxSamples = 5;
        }
        this.count = 0;
        this.total = 0;
        this.max = 0;
        this.min = 100000000000L;
    }

    public double getAverage() {
        if (count > 0) {
            double avg = total;
            // For example, 3 samples totalling 6,000,000 ns give 2.0 ms.
            return avg / (count * 1000000);
        }

        return 0.0;
    }

    // add a new sample
    public void addSample(long nanoTime) {
        count++;

        total += nanoTime;

        if (max < nanoTime) {
            max = nanoTime;
        }

        if (min > nanoTime) {
            min = nanoTime;
        }

        // With maxSamples 5, the sixth sample sets total to the mean of all six and count to 1, so
        // the older samples then weigh as one.
        if (count > maxSamples) {
            total /= count;
            count = 1;
        }
    }
}
