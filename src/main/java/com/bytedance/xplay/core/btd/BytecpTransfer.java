/*
 * Bridges player messages and acknowledgements to the task layer: each incoming ByteMessage
 * becomes a TaskItem passed to the registered TaskResultCallback, and an acknowledgement completes
 * the pending TaskItem stored under the acknowledged string, then removes it.
 */
package com.bytedance.xplay.core.btd;

import com.bytedance.cloudplay.base.MessageCallback;
import com.bytedance.cloudplay.message.model.ByteMessage;
import com.bytedance.xplay.common.task.TaskCallbacks;
import com.bytedance.xplay.common.task.TaskItem;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BytecpTransfer implements TaskCallbacks, MessageCallback {
  private BytecpPlayView playView;
  private TaskResultCallback listener;
  private Map<String, TaskItem> pendingCallbacks;

  public BytecpTransfer(BytecpPlayView byteCpView) {
    this.playView = byteCpView;
    this.pendingCallbacks = new ConcurrentHashMap<>();
  }

  @Override
  public void onMessage(String type, ByteMessage msg) {
    // Messages that arrive while no listener is set are dropped.
    if(listener != null){
      TaskItem item = TaskItem.create(msg.mid, msg.time, type, msg.text);
      listener.onTask(item);
    }
  }

  @Override
  public void onAck(boolean b, String s) {
    // Removing the item before calling back means each pending item completes at most once;
    // acknowledgements for unknown keys are ignored.
    TaskItem item = pendingCallbacks.remove(s);
    if (item != null && item.getCallback() != null) {
      item.getCallback().onResult(b, s);
    }
  }
}
