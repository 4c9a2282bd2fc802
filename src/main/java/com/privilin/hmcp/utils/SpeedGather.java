/*
 * Holds per-read speed samples written by the download thread and read later. Every method is
 * synchronized. myStd and getSpeed together give a mean that leaves out outliers.
 */
package com.privilin.hmcp.utils;

import java.util.ArrayList;
import java.util.List;

/** The speed samples (kbps) a download test took, one per read. */
public class SpeedGather {
    private final List<Float> samples = new ArrayList<>();

    public synchronized void add(float speed) {
        samples.add(speed);
    }

    /** The standard deviation of the samples around the given mean speed. */
    public synchronized float myStd(float mean) {
        if (samples.isEmpty()) {
            return 0;
        }
        double sum = 0;
        for (float s : samples) {
            sum += (s - mean) * (s - mean);
        }
        // Divides by the sample count, not count minus one.
        return (float) Math.sqrt(sum / samples.size());
    }

    /** The mean of the samples within one deviation of the mean, or the mean when none are. */
    public synchronized float getSpeed(float mean, float std) {
        double sum = 0;
        int count = 0;
        for (float s : samples) {
            if (Math.abs(s - mean) <= std) {
                sum += s;
                count++;
            }
        }
        // For example, samples 10, 12, 14 and 40 with mean 19 give std ≈ 12.2, since
        // (81+49+25+441)/4 = 149. Only 40 lies further out, so the result is 12.
        return count == 0 ? mean : (float) (sum / count);
    }
}
