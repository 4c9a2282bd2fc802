/*
 * Static checks on member roles and parsed user ids; the role codes match GroupMember's role
 * field.
 */
package com.bytedance.bdoligame.im.util;

/**
 * Rules about conversations the chat screens share.
 */
public final class ConversationUtils {
    private static final int ROLE_OWNER = 1;
    private static final int ROLE_ADMIN = 2;

    private ConversationUtils() {
    }

    /** The group's owner and admins may change its name, notice and silence. */
    public static boolean canManage(int role) {
        return role == ROLE_OWNER || role == ROLE_ADMIN;
    }

    /** A user id parsed from a conversation id; -1 (not parsed) and 0 are not users. */
    public static boolean isValidUserId(long userId) {
        // Any positive id passes: -1 and 0 fail, 7 passes.
        return userId > 0;
    }
}
