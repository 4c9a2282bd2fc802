/*
 * Bucket for frames that share a scene and index. It keeps a frame count, a summed duration and a
 * timestamp, and prints them as one comma-separated line.
 */
package com.bytedance.apm.fps;

public class FrameRecord {

    public int scene;
    public int totalDuration;
    public int count = 1;
    public int index;
    public long timestamp;

    public FrameRecord(int scene, int totalDuration, long timestamp, int index) {
        this.scene = scene;
        this.totalDuration = totalDuration;
        this.index = index;
        this.timestamp = timestamp;
    }

    /**
     * Count starts at 1 for the constructing frame. For example, a record made with 16 followed by
     * accumulate(17) has count 2 and total 33.
     */
    public void accumulate(long duration) {
        count++;
        this.totalDuration += duration;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj instanceof FrameRecord) {
            FrameRecord fr = (FrameRecord) obj;
            // Equality uses only scene and index and ignores count, duration and timestamp.
            return fr.scene == scene && fr.index == index;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public String toString() {
        return index + "," + scene + "," + count + "," + totalDuration + "," + timestamp;
    }
}
