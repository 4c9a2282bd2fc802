/*
 * Root of the message content types; each subclass supplies its own hint, and the media ones
 * return a fixed label.
 */
package com.bytedance.bdoligame.im.message.content;

/**
 * Content of an IM message, read from the message's JSON content; the hint is the one-line text
 * the conversation list shows for it.
 */
public abstract class BaseMessage {
    public abstract String getMsgHint();
}
