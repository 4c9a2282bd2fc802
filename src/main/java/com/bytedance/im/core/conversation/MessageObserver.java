/*
 * Every method is abstract, so an implementer must handle all twelve events. MessageSource passes
 * its lists newest first, the reverse of its window. Status ints come from the sender, for example
 * 1 while a message shows as sending. Property events carry the message's property map before and
 * after the change.
 */
package com.bytedance.im.core.conversation;

import java.util.List;
import java.util.Map;

/**
 * What a MessageSource tells its screen: pages it loaded (direction 1 older, 2 newer), messages
 * that arrived, were sent, changed, deleted or recalled.
 */
public interface MessageObserver {
    void onQueryMessage(List<Conversation> list, int direction);

    void onLoadMore(List<Conversation> list);

    void onGetMessage(List<Conversation> list);

    void onAddMessage(int status, Conversation message);

    void onSendMessage(int status, Conversation message);

    void onUpdateMessage(List<Conversation> list);

    void onDelMessage(Conversation message);

    void onRecallMessage(Conversation message);

    void onClearMessage(String conversationId, boolean local);

    void onGetPropertyMsg(List<PropertyMsg> list);

    void onSendModifyPropertyMsg(int status, ModifyPropertyMsg msg);

    void onGetModifyPropertyMsg(Conversation message, Map<String, List<PropertyItem>> before, Map<String, List<PropertyItem>> after);
}
