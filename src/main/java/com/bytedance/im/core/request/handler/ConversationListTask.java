/*
 * Holds an inbox type, a cursor and an optional follow-up Runnable; complete() runs the follow-up
 * when one was given and does nothing when it is null, so callers may pass none.
 */
package com.bytedance.im.core.request.handler;

/**
 * One load of an inbox's conversation list: nextCursor is where the next page starts (0 when the
 * list is loaded to its end); complete runs the caller's follow-up once the remote page is in.
 */
final class ConversationListTask {

    final int inboxType;
    final long nextCursor;
    private final Runnable onComplete;

    ConversationListTask(int inboxType, long nextCursor, Runnable onComplete) {
        this.inboxType = inboxType;
        this.nextCursor = nextCursor;
        this.onComplete = onComplete;
    }

    void complete() {
        if (onComplete != null) {
            onComplete.run();
        }
    }
}
