/*
 * Receives a queue entry whenever the queue manager changes its state.
 */
package com.bytedance.xplay.queue;

public interface QueueListener {
  void onQueueUpdate(QueueTicket ticket);
}
