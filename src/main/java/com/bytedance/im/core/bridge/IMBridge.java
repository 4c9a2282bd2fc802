/*
 * The host app implements this interface to supply identity (app id, uid, user id, token, device
 * id), extras and online state to the IM core. It also supplies the message and conversation
 * bridges and a filter for conversations. In return it receives callbacks for state changes,
 * syncs, errors, acks, incoming messages, channel requests, resets and updates. IMClient holds
 * exactly one and uses a no-op implementation until setBridge supplies a real one.
 */
package com.bytedance.im.core.bridge;

import com.bytedance.im.core.conversation.Conversation;
import com.bytedance.im.core.conversation.Conversation2;
import com.bytedance.im.core.internal.channel.packet.ChannelCallback;
import com.bytedance.im.core.internal.channel.packet.ChannelRequest;

import java.util.List;
import java.util.Map;

public interface IMBridge {
int getAppId();

long getUid();

String getUserId();

String getToken();

String getDeviceId();

MessageBridge getMessageBridge();

Map<String, String> getExtras();

boolean isOnline();

void onReset();

void onStateChanged(int state);

void onSync(int type, long timestamp, long lastMessageId);

void onError(int type, int code);

void onAck(int type, int value);

void onMessage(int reqId, long sortKey, String convId, byte[] data);

void onRequest(ChannelRequest request, ChannelCallback callback);

ConversationBridge getConversationBridge();

void onMessagesLoaded(List<Conversation> conversations);

boolean shouldHandle(Conversation2 conversation);

void onUpdate(int type, int status);
}
