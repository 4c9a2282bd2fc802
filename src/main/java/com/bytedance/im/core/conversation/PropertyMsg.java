/*
 * An immutable pair of a message uuid and its property map, keyed by property key. The map is kept
 * as given, not copied, so later changes to it show through.
 */
package com.bytedance.im.core.conversation;

import java.util.List;
import java.util.Map;

/** The properties of one message, as a change of them reports. */
public class PropertyMsg {
    public final String messageUuid;
    public final Map<String, List<PropertyItem>> properties;

    public PropertyMsg(String messageUuid, Map<String, List<PropertyItem>> properties) {
        this.messageUuid = messageUuid;
        this.properties = properties;
    }

    @Override
    public String toString() {
        return "PropertyMsg{" + messageUuid + ", " + properties + "}";
    }
}
