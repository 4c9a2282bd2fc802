/*
 * Handler that forwards each message to a MessageCallback held only through a weak reference, so
 * the handler does not keep the callback reachable; once the callback is collected, incoming
 * messages are dropped.
 */
package com.bytedance.xplay.common.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler2 extends Handler {

  private WeakReference<MessageCallback> listenerRef;

  public WeakHandler2(MessageCallback callback) {
    // On a thread with no looper, messages are handled on the main looper instead.
    this(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper(), callback);
  }

  public interface MessageCallback {
    void handleMessage(Message msg);
  }

  public WeakHandler2(Looper looper, MessageCallback callback) {
    super(looper);
    this.listenerRef = new WeakReference<>(callback);
  }

  @Override
  public final void handleMessage(Message message) {
    if (listenerRef != null && listenerRef.get() != null) {
      listenerRef.get().handleMessage(message);
    }
  }
}
