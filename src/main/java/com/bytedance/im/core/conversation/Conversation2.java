package com.bytedance.im.core.conversation;

/**
 * One conversation of the user (its content comes with the IM core).
 */
public class Conversation2 {
}
