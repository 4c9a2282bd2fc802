/*
 * A mutable entry with public fields. PropertyOperation.apply matches entries by uid alone, so uid
 * identifies a user's entry under a key.
 */
package com.bytedance.im.core.conversation;

import java.io.Serializable;

/** One user's entry under a message property key (for example an emoji reaction). */
public class PropertyItem implements Serializable {
    public long uid;
    public String key;
    public String value;

    public PropertyItem(long uid, String key, String value) {
        this.uid = uid;
        this.key = key;
        this.value = value;
    }

    @Override
    public String toString() {
        return key + ":" + value + "@" + uid;
    }
}
