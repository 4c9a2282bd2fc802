/*
 * Plain Java enum with no wire numbers; the constants differ only by name and by ordinal, 0 or 1.
 */
package com.bytedance.im.core.proto;

/** What a property operation does to a message's property key. */
public enum OPERATION_TYPE {
    ADD_PROPERTY_ITEM,
    REMOVE_PROPERTY_ITEM
}
