/*
 * Serializable per-conversation settings: mute, favor and stick-top flags stored as ints, an
 * extension map and a version number. The is* accessors count only the value 1 as on, so 0, 2 or
 * -1 all read as off. The extension map can be set directly or parsed from a string by
 * ConversationConverter, and getExtStr converts it back.
 */
package com.bytedance.im.core.conversation;

import com.bytedance.im.core.internal.utils.ConversationConverter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ConversationSettings implements Serializable {
    /**
     * 会话id
     */
    private String conversationId;

    /**
     * 免打扰设置
     */
    private int mute;

    /**
     * 收藏设置
     */
    private int favor;

    /**
     * 置顶设置
     */
    private int stickTop;

    /**
     * 会话扩展字段
     */
    private Map<String, String> ext;

    private long version;

    public String getConversationId() {
        return conversationId;
    }

    /**
     * Lazily creates an empty map so callers can put entries into it. Synchronization keeps two
     * threads from each creating a map in this getter.
     */
    public synchronized Map<String, String> getExt() {
        if (ext == null) {
            ext = new HashMap<>();
        }
        return ext;
    }

    public String getExtStr() {
        // Reads the field directly, so it passes null to the converter when no ext was set and
        // getExt was never called.
        return ConversationConverter.mapToString(ext);
    }

    public int getFavor() {
        return favor;
    }

    public int getMute() {
        return mute;
    }

    public int getStickTop() {
        return stickTop;
    }

    public long getVersion() {
        return version;
    }

    public boolean isFavor() {
        return this.favor == 1;
    }

    public boolean isMute() {
        return mute == 1;
    }

    public boolean isStickTop() {
        return this.stickTop == 1;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setExt(Map<String, String> ext) {
        this.ext = ext;
    }

    public void setExtStr(String ext) {
        this.ext = ConversationConverter.stringToMap(ext);
    }

    public void setFavor(int favor) {
        this.favor = favor;
    }

    public void setMute(int mute) {
        this.mute = mute;
    }

    public void setStickTop(int stickTop) {
        this.stickTop = stickTop;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
