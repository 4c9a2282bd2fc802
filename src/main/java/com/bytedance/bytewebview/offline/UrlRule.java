/*
 * Pairs a channel with URL regex patterns. WebOfflineManager needs a non-empty channel and a
 * non-null list to build its loader.
 */
package com.bytedance.bytewebview.offline;

import java.util.List;
import java.util.regex.Pattern;

public class UrlRule {

    public String channel;
    public List<Pattern> patterns;

    public UrlRule(String channel, List<Pattern> patterns) {
        this.channel = channel;
        this.patterns = patterns;
    }

}
