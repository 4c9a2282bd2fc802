package com.bytedance.mpaas.im;

import com.bytedance.im.core.conversation.D;
import com.bytedance.im.core.conversation.F;
import com.bytedance.im.core.d.a.a_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns IM objects into a_2 records, using type codes 2 for F, 1 for b_2 and 3 for D.
 */
class ImMessageConverter implements com.bytedance.im.core.a.c_2 {
    final ImClientBridge client;

    ImMessageConverter(ImClientBridge client) {
        this.client = client;
    }

    @Override
    public List<a_2> a(Object obj) {
        List<a_2> list = new ArrayList<a_2>();
        // A null input returns null instead of an empty list, so callers must check for both.
        if (obj == null) {
            return null;
        }
        if (obj instanceof F) {
            F conversation = (F) obj;
            a_2 message = new a_2();
            message.a(2);
            message.b(conversation.getUuid());
            message.a(conversation.getConversationId());
            message.c(conversation.getContent());
            list.add(message);
        } else if (obj instanceof com.bytedance.im.core.d.b_2) {
            com.bytedance.im.core.d.b_2 conversation2 = (com.bytedance.im.core.d.b_2) obj;
            a_2 message = new a_2();
            message.a(conversation2.getConversationId());
            // The conversation id is also placed in the c field, where F input puts the content.
            message.c(conversation2.getConversationId());
            message.a(1);
            list.add(message);
        } else if (obj instanceof D) {
            D memberChange = (D) obj;
            a_2 message = new a_2();
            message.a(3);
            // The member uid is written to both the d and c fields as a string.
            message.d(String.valueOf(memberChange.getUid()));
            message.a(memberChange.getConversationId());
            message.c(String.valueOf(memberChange.getUid()));
            list.add(message);
        }
        // An object of any other type gives an empty list.
        return list;
    }

    @Override
    public boolean a() {
        return true;
    }

    @Override
    public boolean b() {
        return true;
    }
}
