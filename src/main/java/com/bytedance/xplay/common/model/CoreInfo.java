/*
 * Read-only data holder for a session's settings. Its fields carry snake_case names, have no
 * setters and are read through camelCase getters; the nested settings come as DataConfig and
 * ResolutionConfig objects.
 */
package com.bytedance.xplay.common.model;

public class CoreInfo implements BaseModel {
    private String core;
    private int game_orientation;
    /**
     * These are the only explicit defaults: preload starts as 2101 and pod_type as 0, while the
     * other fields start at the Java defaults of 0 or null.
     */
    private int preload = 2101;
    private int pod_type = 0;
    private long request_id;
    private DataConfig data_config;
    private String params;
    private ResolutionConfig resolution_config;
    private int platform_type;
    private int play_time;

    public String getCore() {
        return core;
    }

    public DataConfig getDataConfig() {
        return data_config;
    }

    public int getGameOrientation() {
        return game_orientation;
    }

    public String getParams() {
        return params;
    }

    public int getPlatformType() {
        return platform_type;
    }

    public int getPlayTime() {
        return play_time;
    }

    public int getPodType() {
        return pod_type;
    }

    public int getPreload() {
        return preload;
    }

    public long getRequestId() {
        return request_id;
    }

    public ResolutionConfig getResolutionConfig() {
        return resolution_config;
    }

    /**
     * The nested configs print through their own toString, and a missing one prints as null, for
     * example data_config=null.
     */
    @Override
    public String toString() {
        return "{" +
                "play_time=" + play_time +
                ", game_orientation=" + game_orientation +
                ", core='" + core + '\'' +
                ", preload=" + preload +
                ", platform_type='" + platform_type + '\'' +
                ", pod_type=" + pod_type +
                ", request_id=" + request_id +
                ", params='" + params + '\'' +
                ", data_config=" + data_config +
                ", resolution_config=" + resolution_config +
                '}';
    }
}
