/*
 * Mirrors protocol StatusCode values as int constants read once at class initialization. They
 * cover success, invalid or expired tokens, invalid tickets, requests and commands, server errors,
 * and a missing target conversation.
 */
package com.bytedance.im.core.bridge;

import com.bytedance.im.core.proto.StatusCode;

public abstract class StatusCodes {
public static final int OK = StatusCode.OK.getValue();
public static final int INVALID_TOKEN = StatusCode.INVALID_TOKEN.getValue();
public static final int EXPIRED_TOKEN = StatusCode.EXPIRED_TOKEN.getValue();
public static final int INVALID_TICKET = StatusCode.INVALID_TICKET.getValue();
public static final int INVALID_REQUEST = StatusCode.INVALID_REQUEST.getValue();
public static final int INVALID_CMD = StatusCode.INVALID_CMD.getValue();
public static final int SERVER_ERR = StatusCode.SERVER_ERR.getValue();
public static final int MESSAGE_TARGET_CONVERSATION_NOT_EXIST = StatusCode.MESSAGE_TARGET_CONVERSATION_NOT_EXIST.getValue();
}
