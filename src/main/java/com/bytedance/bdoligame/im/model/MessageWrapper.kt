/*
 * Wraps a single Conversation in a holder with no other behaviour.
 */
package com.bytedance.bdoligame.im.model

import com.bytedance.im.core.conversation.Conversation

class MessageWrapper(val message: Conversation) {}
