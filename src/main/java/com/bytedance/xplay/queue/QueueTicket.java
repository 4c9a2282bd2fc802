/*
 * Read-only view of one queue entry, as passed to queue listeners.
 */
package com.bytedance.xplay.queue;

public interface QueueTicket {

  String getPayload();

  long getWaitTime();

  String getQueue();

  long getExpireTime();

  int getRanking();

  QueueState getState();
}
