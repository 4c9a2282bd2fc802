/*
 * Makes plain threads, each named replace-default-thread, for the IM executor pool built by
 * ImInitializer.
 */
package com.bytedance.mpaas.im;

import java.util.concurrent.ThreadFactory;

final class ImThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(final Runnable r) {
        Thread thread = new Thread(r);
        thread.setName("replace-default-thread");
        return thread;
    }
}
