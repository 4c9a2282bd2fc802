/*
 * Builds one monitoring event through chained calls and hands it to EventReporter as JSON. The
 * three maps are created lazily on first put, and each put with an existing key replaces the
 * earlier value, so the order of calls decides which value wins. send() turns categories, metrics
 * and extras into JSONObjects and passes them with the name to EventReporter. A map never touched
 * is sent as an empty object.
 */
package com.bytedance.xplay.common.monitor;

import com.bytedance.xplay.common.manager.EventReporter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Monitor 事件映射类
 */
public class MonitorEvent {

    private String name;

    private Map<String, Object> metrics;

    private Map<String, Object> categories;

    private Map<String, Object> extras;

    /**
     * Private, so events are made only through create().
     */
    private MonitorEvent(String name) {
        this.name = name;
    }

    /**
     * 创建一个 Monitor 事件，传入的事件名称未做检查
     *
     * @param name Monitor 事件名称
     * @return 创建的事件对象
     */
    public static MonitorEvent create(String name) {
        return new MonitorEvent(name);
    }

    /**
     * Builds a JSONObject from a map, or an empty one when the map is null. An entry that
     * JSONObject rejects, such as a NaN or infinite number, is logged through MonitorLogger and
     * left out, while the other entries are kept.
     */
    private static JSONObject toJsonObject(Map<String, Object> map) {
        JSONObject jsonObject = new JSONObject();
        if (map != null) {
            for (Map.Entry entry : map.entrySet()) {
                // Keys are cast to String; the maps passed here are declared with String keys.
                String key = (String) entry.getKey();
                Object value = entry.getValue();
                try {
                    jsonObject.put(key, value);
                } catch (Exception e) {
                    MonitorLogger.logError("MonitorEvent", "map2JObj: (" + key + "," + value + ") is not report");
                }
            }
        }

        return jsonObject;
    }

    /**
     * 增加一条 metric
     *
     * @param key   key值
     * @param value value值
     */
    public MonitorEvent putMetric(String key, Object value) {
        if (metrics == null) {
            metrics = new HashMap<>();
        }
        metrics.put(key, value);
        return this;
    }

    /**
     * 增加一条 extra
     *
     * @param key   key值
     * @param value value值
     */
    public MonitorEvent putExtra(String key, Object value) {
        if (extras == null) {
            extras = new HashMap<>();
        }
        extras.put(key, value);
        return this;
    }

    /**
     * 获取字符串表示形式，方便调试
     *
     * @return 字符串表示形式
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("MonitorEvent:[name:").append(name);
        if (metrics != null) {
            builder.append(", metric:").append(metrics);
        }
        if (categories != null) {
            builder.append(", category:").append(categories);
        }
        if (extras != null) {
            builder.append(", extra:").append(extras);
        }
        builder.append("]");
        return builder.toString();
    }

    /**
     * 增加一条 category
     *
     * @param key   key值
     * @param value value值
     */
    public MonitorEvent putCategory(String key, Object value) {
        if (categories == null) {
            categories = new HashMap<>();
        }
        categories.put(key, value);
        return this;
    }

    /**
     * Gives the same result as toJsonObject, which already returns an empty object for null.
     */
    private static JSONObject toJsonObjectOrEmpty(Map<String, Object> map) {
        return toJsonObject(map == null ? new HashMap<String, Object>() : map);
    }

    /**
     * 增加一组 extras
     *
     * @param extras extras值
     */
    public MonitorEvent putExtras(Map<String, Object> extras) {
        // Copies the entries into this event's own map, so later changes to the passed map, such
        // as the shared extraParams, do not alter this event.
        if (extras == null || extras.isEmpty()) {
            return this;
        }
        if (this.extras == null) {
            this.extras = new HashMap<>();
        }
        for (Map.Entry<String, Object> entry : extras.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            this.extras.put(key, value);
        }
        return this;
    }

    /**
     * 发送事件
     */
    public void send() {
        // Each call sends again with the current maps; the event keeps no record of having been
        // sent.
        EventReporter.getInstance().report(name, toJsonObject(categories), toJsonObject(metrics), toJsonObjectOrEmpty(extras));
    }

    /**
     * 增加一组 category
     *
     * @param categories category值
     */
    public MonitorEvent putCategories(Map<String, String> categories) {
        if (categories == null || categories.isEmpty()) {
            return this;
        }
        // Each entry goes through putCategory, so a key that is already set is replaced by the
        // value from this map.
        for (Map.Entry<String, String> category : categories.entrySet()) {
            putCategory(category.getKey(), category.getValue());
        }
        return this;
    }
}
