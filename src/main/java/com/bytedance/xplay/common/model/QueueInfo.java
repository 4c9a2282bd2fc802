/*
 * Queue position record. The queue name and the service and method ids are read-only, while the
 * expire time, ranking and wait time also have setters and can be updated in place.
 */
package com.bytedance.xplay.common.model;

public class QueueInfo implements BaseModel {
    private String queue;
    private int service_id;
    private int method_id;
    private long expire_time;
    private int ranking;
    private long wait_time;

    public long getExpireTime() {
        return expire_time;
    }

    public int getMethodId() {
        return method_id;
    }

    public String getQueue() {
        return queue;
    }

    public int getRanking() {
        return ranking;
    }

    public int getServiceId() {
        return service_id;
    }

    public long getWaitTime() {
        return wait_time;
    }

    public void setExpireTime(long expire_time) {
        this.expire_time = expire_time;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public void setWaitTime(long wait_time) {
        this.wait_time = wait_time;
    }

    /**
     * expire_time is left out of toString, so logs show the ranking and wait_time but not the
     * expiry.
     */
    @Override
    public String toString() {
        return "{" +
                "queue='" + queue + '\'' +
                ", service_id=" + service_id +
                ", method_id=" + method_id +
                ", ranking=" + ranking +
                ", wait_time=" + wait_time +
                '}';
    }
}
