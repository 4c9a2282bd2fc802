/*
 * Holds process-wide settings for message polling and conversation message repair in static
 * fields, each starting from a built-in default. applyConfigs overwrites these fields from a list
 * of name/value Config entries by matching each conf_name against a fixed set of keys, and the
 * static getters read the current values. Because all state is static, every caller sees the
 * values from the most recent apply. Any setting not named in a later list keeps whatever value it
 * held before.
 */
package com.bytedance.im.core.config;

import com.bytedance.im.core.config.util.ConfigValueParser;
import com.bytedance.im.core.proto.Config;

import java.util.List;

public class ConfigManager {

    /**
     * Entries are applied in list order, so if a name repeats, the later entry wins. A null or
     * empty list changes nothing.
     */
    public static void applyConfigs(List<Config> configs) {
        if (configs == null || configs.isEmpty()) {
            return;
        }
        for (Config config : configs) {
            // An entry with no name or no value is skipped instead of stopping the rest of the
            // batch.
            if (config == null || config.conf_name == null || config.conf_value == null) {
                continue;
            }
            // Names outside these cases fall through the switch with no effect. Each parser
            // receives the field's current value as its second argument.
            switch (config.conf_name) {
                case "autoPollingMsgEnabled" : autoPollingMsgEnabled = ConfigValueParser.parseBoolean(config.conf_value, autoPollingMsgEnabled); break;
                case "triggerPollingMsgEnabled" : triggerPollingMsgEnabled = ConfigValueParser.parseBoolean(config.conf_value, triggerPollingMsgEnabled); break;
                case "defaultPollingMsgInterval" : defaultPollingMsgInterval = ConfigValueParser.parseLong(config.conf_value, defaultPollingMsgInterval); break;
                case "repairEnabled" : repairEnabled = ConfigValueParser.parseBoolean(config.conf_value, repairEnabled); break;
                case "conversationMsgRepairInterval" : conversationMsgRepairInterval = ConfigValueParser.parseLong(config.conf_value, conversationMsgRepairInterval); break;
                case "conversationMsgRepairStart" : conversationMsgRepairStart = ConfigValueParser.parseLong(config.conf_value, conversationMsgRepairStart); break;
                case "conversationMsgRepairCount" : conversationMsgRepairCount = ConfigValueParser.parseInt(config.conf_value, conversationMsgRepairCount); break;
                case "conversationMsgRepairRatio" : conversationMsgRepairRatio = ConfigValueParser.parseFloat(config.conf_value, conversationMsgRepairRatio); break;
            }
        }
    }
    //----------------------------- Config ----------------------------------------
    /* 自动拉取普通消息开关及时间间隔 */
    private static boolean autoPollingMsgEnabled;
    private static long defaultPollingMsgInterval = 60L;
    /* 触发拉取普通消息开关 */
    private static boolean triggerPollingMsgEnabled;

    /* 会话消息补拉开关 */
    private static boolean repairEnabled;
    /**
     * The long product evaluates to 86,400,000 and is returned unchanged by
     * getConversationMsgRepairInterval until a conversationMsgRepairInterval entry is applied.
     */
    private static long conversationMsgRepairInterval = 24L * 60 *  60 * 1000;
    private static long conversationMsgRepairStart = 0L;
    private static int conversationMsgRepairCount = 100;
    private static float conversationMsgRepairRatio = 0.2f;

    public static long getConversationMsgRepairInterval() {
        return conversationMsgRepairInterval;
    }

    public static float getConversationMsgRepairRatio() {
        return conversationMsgRepairRatio;
    }

    public static long getConversationMsgRepairStart() {
        return conversationMsgRepairStart;
    }

    public static long getDefaultPollingMsgInterval() {
        return defaultPollingMsgInterval;
    }

    public static boolean isAutoPollingMsgEnabled() {
        return autoPollingMsgEnabled;
    }

    public static boolean isRepairEnabled() {
        return repairEnabled;
    }

    public static int getConversationMsgRepairCount() {
        return conversationMsgRepairCount;
    }

}
