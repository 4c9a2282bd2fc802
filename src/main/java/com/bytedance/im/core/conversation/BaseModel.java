package com.bytedance.im.core.conversation;

/**
 * Base of the per-conversation models; release() is where a model lets go of what it holds.
 */
public abstract class BaseModel {
    public void release() {
    }
}
