/*
 * Merges server protobuf data into local ConversationSettings and ConversationInfo field by field,
 * updating the object passed in when there is one. A null field in the server message means the
 * server did not send it, and the local value is kept. The file also turns string maps into JSON
 * object text and back.
 */
package com.bytedance.im.core.internal.utils;

import com.bytedance.im.core.conversation.ConversationInfo;
import com.bytedance.im.core.conversation.ConversationSettings;
import com.bytedance.im.core.proto.ConversationCoreInfo;
import com.bytedance.im.core.proto.ConversationSettingInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Turns what the server sent into the local models, keeping what the server left out.
 */
public final class ConversationConverter {
    private ConversationConverter() {
    }

    /** The settings after the server's answer; a field the server did not send stays as it was. */
    public static ConversationSettings convert(ConversationSettings source, ConversationSettingInfo info) {
        // A non-null source is changed in place and returned, so holders of it see the update; a
        // null source gets a fresh object.
        ConversationSettings target = source != null ? source : new ConversationSettings();
        // The conversation id is always overwritten, even with null if the server sent none.
        target.setConversationId(info.conversation_id);
        // A null mute keeps the old value; any sent value, 0 included, replaces it.
        if (info.mute != null) {
            target.setMute(info.mute);
        }
        if (info.stick_on_top != null) {
            target.setStickTop(info.stick_on_top);
        }
        return target;
    }

    /** The core info after the server's answer; a field the server did not send stays as it was. */
    public static ConversationInfo convert(String conversationId, ConversationInfo source, ConversationCoreInfo info) {
        ConversationInfo target = source != null ? source : new ConversationInfo();
        // The id comes from the caller, not from info.
        target.setConversationId(conversationId);
        if (info.name != null) {
            target.setName(info.name);
        }
        if (info.icon != null) {
            target.setIcon(info.icon);
        }
        if (info.desc != null) {
            target.setDesc(info.desc);
        }
        if (info.notice != null) {
            target.setNotice(info.notice);
        }
        if (info.owner != null) {
            target.setOwner(info.owner);
        }
        // Server entries are added into the map getExt returns: sent keys win, unsent keys stay,
        // and no key is removed here. For example, local {a:1, b:2} with server {b:3} becomes
        // {a:1, b:3}.
        if (!info.ext.isEmpty()) {
            target.getExt().putAll(info.ext);
        }
        if (info.silent != null) {
            target.setSilent(info.silent);
        }
        return target;
    }

    /** The map as a JSON object's text; null for a null map. */
    public static String mapToString(Map<String, String> map) {
        // An empty map gives the text {}.
        return map == null ? null : new JSONObject(map).toString();
    }

    /** The entries of a JSON object's text; empty for null or unreadable text. */
    public static Map<String, String> stringToMap(String text) {
        Map<String, String> map = new HashMap<>();
        // Null gives an empty mutable map, never null.
        if (text == null) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(text);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.getString(key));
            }
        } catch (JSONException e) {
            ErrorLogger.logException("ConversationConverter stringToMap", e);
        }
        return map;
    }
}
