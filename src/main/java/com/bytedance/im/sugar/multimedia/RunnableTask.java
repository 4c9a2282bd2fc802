/*
 * Adapts a Runnable to ResultSupplier<Boolean>: get runs it on the calling thread and returns true
 * once it finishes. An exception from the Runnable propagates instead of producing false.
 */
package com.bytedance.im.sugar.multimedia;

import com.bytedance.im.core.internal.task.ResultSupplier;

class RunnableTask implements ResultSupplier<Boolean> {
    final MediaUploader owner;
    final Runnable runnable;

    RunnableTask(MediaUploader owner, Runnable runnable) {
        this.owner = owner;
        this.runnable = runnable;
    }

    @Override
    public Boolean get() {
        this.runnable.run();
        return true;
    }
}
