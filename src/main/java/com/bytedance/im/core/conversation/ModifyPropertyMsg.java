/*
 * Wraps the operation so that onSendModifyPropertyMsg can report it. toString uses the operation's
 * own toString.
 */
package com.bytedance.im.core.conversation;

/** A property change the user made to a message. */
public class ModifyPropertyMsg {
    public final PropertyOperation operation;

    public ModifyPropertyMsg(PropertyOperation operation) {
        this.operation = operation;
    }

    @Override
    public String toString() {
        return "ModifyPropertyMsg{" + operation + "}";
    }
}
