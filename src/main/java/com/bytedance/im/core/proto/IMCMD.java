/*
 * Lists the command numbers exchanged with the IM server and maps them in both directions.
 * getValue gives the number written on the wire, and fromValue turns a received number back into a
 * constant. ADAPTER lets Wire messages carry an IMCMD field.
 */
package com.bytedance.im.core.proto;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * Commands of the IM server; a Request and its Response carry the same one.
 */
public enum IMCMD implements WireEnum {
    /**
     * The numbers are not contiguous, so they are matched by an explicit switch rather than by
     * ordinal. Reordering the constants leaves the wire values unchanged, but editing a number
     * here needs the same change in fromValue.
     */
    SEND_MESSAGE(100),
    GET_MESSAGES_BY_USER(200),
    NEW_MSG_NOTIFY(500),
    STRANGER_NEW_MSG_NOTIFY(501),
    DELETE_CONVERSATION(604),
    MARK_CONVERSATION_READ(605),
    GET_CONVERSATION_PARTICIPANTS_MIN_INDEX_V3(620),
    GET_CONVERSATION_INFO_LIST_V2(621),
    SET_CONVERSATION_CORE_INFO(650),
    SET_CONVERSATION_SETTING_INFO(651),
    BLOCK_CONVERSATION(652),
    DELETE_MESSAGE(701),
    GET_UPLOAD_TOKEN(2000),
    GET_MEDIA_URLS(2001),
    REPORT_UNREAD_COUNT(2002);

    public static final ProtoAdapter<IMCMD> ADAPTER = ProtoAdapter.newEnumAdapter(IMCMD.class);

    private final int value;

    IMCMD(int value) {
        this.value = value;
    }

    /**
     * Returns null for a value this enum does not know.
     */
    public static IMCMD fromValue(int value) {
        // For example, 2001 gives GET_MEDIA_URLS, while 300 has no case and yields null, which
        // callers have to check for.
        switch (value) {
            case 100: return SEND_MESSAGE;
            case 200: return GET_MESSAGES_BY_USER;
            case 500: return NEW_MSG_NOTIFY;
            case 501: return STRANGER_NEW_MSG_NOTIFY;
            case 604: return DELETE_CONVERSATION;
            case 605: return MARK_CONVERSATION_READ;
            case 620: return GET_CONVERSATION_PARTICIPANTS_MIN_INDEX_V3;
            case 621: return GET_CONVERSATION_INFO_LIST_V2;
            case 650: return SET_CONVERSATION_CORE_INFO;
            case 651: return SET_CONVERSATION_SETTING_INFO;
            case 652: return BLOCK_CONVERSATION;
            case 701: return DELETE_MESSAGE;
            case 2000: return GET_UPLOAD_TOKEN;
            case 2001: return GET_MEDIA_URLS;
            case 2002: return REPORT_UNREAD_COUNT;
            default: return null;
        }
    }

    @Override
    public int getValue() {
        return value;
    }
}
