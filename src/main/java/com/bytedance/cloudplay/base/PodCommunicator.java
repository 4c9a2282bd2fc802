/*
 * Connects the data channel to the player view. onMessage reads each incoming JSON command by its
 * "command" number and sends it to the controller, to the vibrator, or, for wrapped user messages,
 * to the MessageCallback. The send methods wrap input events in a pooled DataPacket, serialize it
 * with the JSON converter, send it, and return the pooled objects. FeatureFlags, read once in the
 * constructor, decide which commands take effect. Once release() has run, dataChannel is null, so
 * every send becomes a no-op.
 */
package com.bytedance.cloudplay.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bytedance.cloudplay.events.DataChannel;
import com.bytedance.cloudplay.util.Logger2;
import com.bytedance.cloudplay.message.model.DataPacket;
import com.bytedance.cloudplay.message.model.MessagePacket;
import com.bytedance.cloudplay.message.model.event.BriefAccelerometerEvent;
import com.bytedance.cloudplay.message.model.event.BriefKeyEvent;
import com.bytedance.cloudplay.message.model.event.BriefMotionEvent;
import com.bytedance.xplay.common.api.IJsonConverter;
import com.bytedance.xplay.common.manager.ComponentProvider;
import com.bytedance.xplay.common.manager.VibrateManager;
import com.bytedance.xplay.common.model.GamePadAxisEvent;
import com.bytedance.xplay.common.model.MouseEvent;
import com.bytedance.xplay.common.util.ModelPool;
import com.bytedance.xplay.common.util.Preconditions;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class PodCommunicator implements DataChannel.DataChannelListener, Handler.Callback {

    /**
     * Must be non-null; the constructor fails through Preconditions otherwise.
     */
    private IJsonConverter jsonConverter;
    private DataChannel dataChannel;
    private MessageCallback messageListener;
    /**
     * Runs on the main looper. A message with what 0 carries an ack id, and handling it reports
     * that send as failed.
     */
    private Handler handler;
    private FeatureFlags flags;

    // 用于缓存最新值, 进行去重
    BriefAccelerometerEvent lastAccelerometer = new BriefAccelerometerEvent();
    private CloudPlayView controller;

    /**
     * The data channel may be null. Then no commands arrive and every send method returns without
     * doing anything.
     */
    public PodCommunicator(CloudPlayView controller, DataChannel dataChannel) {
        this.controller = controller;
        this.dataChannel = dataChannel;
        this.jsonConverter = ComponentProvider.getInstance().getConverter();
        Preconditions.requireNonNull(this.jsonConverter);
        handler = new Handler(Looper.getMainLooper(), this);
        if (this.dataChannel != null) {
            this.dataChannel.setMessageCallback(this);
        } else {
            Logger2.error("PodCommunicator", "create pod communicator, data channel is null.");
        }
        flags = CloudPlaySdk.getInstance().getConfig();
    }

    private void onMessageReceived(String message) {
        MessagePacket messagePacket = ComponentProvider.getInstance().getConverter().fromJson(message, MessagePacket.class);
        if (messagePacket != null) {
            Logger2.debug("PodCommunicator", "receiveMsg:" + messagePacket);
            // Type 0 is an incoming message. It is acknowledged first, using this client's
            // configured userId and the message's mid, and then delivered to the listener.
            if (messagePacket.getType() == 0) {
                sendAck(CloudPlaySdk.getInstance().getConfig().userId, messagePacket.getMessage().mid);
                if (this.messageListener != null) {
                    this.messageListener.onMessage(messagePacket.getUserId(),
                            messagePacket.getMessage());
                }
            } else if (messagePacket.getType() == 1) {
                // Type 1 is an acknowledgement. It cancels the pending failure report for that ack
                // id before reporting success. A null ack id would remove every pending message
                // with what 0.
                handler.removeMessages(0, messagePacket.getAckId());
                if (this.messageListener != null) {
                    this.messageListener.onAck(true, messagePacket.getAckId());
                }
            }
        }
    }

    public void setMessageListener(MessageCallback messageListener) {
        this.messageListener = messageListener;
    }

    public void sendHeartbeat() {
        if (dataChannel != null) {
            // Type 11 with an empty JSON object, "{}", as its data.
            DataPacket heartbeatEvent = DataPacket.obtain(
                    11, new JSONObject().toString());
            String jsonData = jsonConverter.toJson(heartbeatEvent);
            dataChannel.sendMessage(jsonData);
            // 执行释放操作
            ModelPool.release(heartbeatEvent);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only what 0 is handled here. Returning false for anything else leaves it to the
        // Handler's default handling.
        switch (msg.what) {
            case 0:
                String message = (String) msg.obj;
                if (messageListener != null) {
                    messageListener.onAck(false, message);
                }
                return true;
        }
        return false;
    }

    @Override
    public void onMessage(String label, String message) {
        // The label is not used. A missing or non-integer "command", or a missing required field
        // below, throws JSONException, which is caught, and the whole message is dropped.
        try {
            JSONObject json = new JSONObject(message);
            int command = json.getInt("command");
            switch (command) {
                case 1: {
                    if (flags.localKeyboard) {
                        // optString gives "" when "currentText" is missing, so the selection
                        // defaults to 0. With "abc" and no selection fields, both ends default to
                        // 3, which puts the cursor at the end.
                        String content = json.optString("currentText");
                        int textLength = content.length();
                        int selectionStart = json.optInt("selectionStart", textLength);
                        int selectionEnd = json.optInt("selectionEnd", textLength);
                        // 开始执行设置
                        controller.updateTextInput(content, selectionStart, selectionEnd);
                    }
                    break;
                }
                case 0: {
                    // "data" is required. A missing "version" counts as 1, and only version 2 also
                    // carries the current text and selection.
                    if (flags.localKeyboard) {
                        // 版本控制
                        int versionId = json.optInt("version", 1);

                        JSONObject data = json.getJSONObject("data");
                        int inputType = data.optInt("inputType");
                        int imeOptions = data.optInt("imeOptions");
                        String hintText = data.optString("hintText");
                        String actionLabel = data.optString("actionLabel", "");
                        int actionId = data.optInt("actionId", 0);
                        controller.sendTextInput(inputType, imeOptions, hintText, actionLabel, actionId);
                        if (versionId == 2) {
                            String content = json.optString("currentText");
                            int textLength = content.length();
                            int selectionStart = json.optInt("selectionStart", textLength);
                            int selectionEnd = json.optInt("selectionEnd", textLength);
                            // 开始执行设置
                            controller.updateTextInput(content, selectionStart, selectionEnd);
                        }
                    }
                    break;
                }
                case 2: {
                    if (flags.localKeyboard) {
                        controller.hideTextInput();
                    }
                    break;
                }
                case 3: {
                    // When local keyboard is on and "tempt" is true, it replies with an empty
                    // type-4 packet. Orientation defaults to 0 when missing.
                    boolean tempt = json.optBoolean("tempt", false);
                    if (flags.localKeyboard && tempt) {
                        DataPacket dataPacket = DataPacket.obtain(4);
                        sendPacket(dataPacket);
                        ModelPool.release(dataPacket);
                    }
                    if (flags.orientationSwitch) {
                        int viewOrientation = json.optInt("orientation");
                        controller.setOrientation(viewOrientation);
                    }
                    break;
                }
                case 6: {
                    // Vibration is applied only while playing. "type" and "data" are read only
                    // then, so a message without them is ignored rather than rejected when not
                    // playing.
                    if (controller.isPlaying() && flags.vibrator) {
                        int type = json.getInt("type");
                        JSONObject data = json.getJSONObject("data");
                        handleVibration(type, data);
                    }
                    break;
                }
                case 7: {
                    if (flags.vibrator) {
                        VibrateManager.getInstance().cancel();
                    }
                    break;
                }
                case 8: {
                    // A missing "data" object or "reason" drops the message. Otherwise the session
                    // is stopped with that reason.
                    int reason = json.getJSONObject("data")
                            .getInt("reason");
                    controller.stopSession(false, reason);
                    break;
                }
                case 11: {
                    // "command" is removed so that only the payload fields, including "state", are
                    // passed on as event 21.
                    json.remove("command");
                    // 设置状态
                    int state = json.optInt("state", 0);
                    controller.setGameMouseState(state);
                    controller.notifyEvent(21,
                            json);
                    break;
                }
                case 5:
                    // 如果收到了消息回调
                    onMessageReceived(json.getString("data"));
                    break;
                default:
                    break;
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Nests the acknowledgement: the MessagePacket is serialized into the data of a type-5 packet,
     * and that packet is serialized again.
     */
    public void sendAck(String userId, String mid) {
        /// ACK消息
        if (this.dataChannel != null) {
            MessagePacket messagePacket = new MessagePacket();
            messagePacket.setUserId(userId);
            messagePacket.setType(1);
            messagePacket.setAckId(mid);
            DataPacket dataPacket = DataPacket
                    .obtain(5, jsonConverter.toJson(messagePacket));
            String jsonData = jsonConverter.toJson(dataPacket);
            dataChannel.sendMessage(jsonData);
            // 执行释放操作
            ModelPool.release(dataPacket);
        }
    }

    /**
     * Must be the last call. After it, all sends are no-ops, and clearAll empties the ModelPool
     * pools that obtain and release use.
     */
    public void release() {
        if (this.dataChannel != null) {
            this.dataChannel.release();
            this.dataChannel = null;
        }

        // 执行缓池的释放
        ModelPool.clearAll();
    }

    /**
     * Type 13. sendKeyEvent and sendKeyEventDirect send the same key event as type 1.
     */
    public void sendKeyEventPacket(int deviceId, int keyCode, int action) {
        if (this.dataChannel != null) {
            // 发送键盘事件
            BriefKeyEvent keyEvent = BriefKeyEvent.obtain(action, keyCode);
            DataPacket dataPacket = DataPacket.obtain(13, jsonConverter.toJson(keyEvent));
            dataChannel.sendMessage(jsonConverter.toJson(dataPacket));
            // 执行释放操作
            ModelPool.release(keyEvent);
            ModelPool.release(dataPacket);
        }
    }

    /**
     * Sends a heartbeat, then an empty input state with action 0 and the cursor at 0.
     */
    public void reset() {
        this.sendHeartbeat();
        this.sendInputState("", 0, 0, 0);
    }

    private void handleVibration(int type, JSONObject data) throws JSONException {
        // Type 1 is a single pulse of the given length and amplitude. Type 2 is a pattern. Any
        // other type does nothing.
        if (type == 1) {
            long timing = data.getLong("timing");
            int amplitude = data.getInt("amplitude");
            // 执行振动
            VibrateManager.getInstance().vibrate(timing, amplitude);
        }

        if (type == 2) {
            // Comma-separated values, e.g. "100,200" gives {100, 200}. A non-numeric part throws
            // NumberFormatException, which onMessage catches, dropping the message.
            String[] timestr = data.getString("timing").split(",");
            long[] timing = new long[timestr.length];
            for (int i = 0; i < timestr.length; i++) {
                timing[i] = Long.parseLong(timestr[i]);
            }

            String[] amplitudestr = data.getString("amplitude").split(",");
            int[] amplitude = new int[amplitudestr.length];
            for (int i = 0; i < amplitudestr.length; i++) {
                amplitude[i] = Integer.parseInt(amplitudestr[i]);
            }

            // Passed through as the pattern's repeat setting, along with the parsed arrays.
            int repeat = data.getInt("repeat");
            // 执行振动
            VibrateManager.getInstance().vibrate(timing, amplitude, repeat);
        }
    }

    /**
     * Does not return the packet to the pool, so the caller must release it after this call.
     */
    private void sendPacket(DataPacket packet) {
        if (dataChannel != null && packet != null) {
            String jsonData = jsonConverter.toJson(packet);
            dataChannel.sendMessage(jsonData);
        }
    }

    public void sendKeyEvent(int keyCode, int action) {
        if (dataChannel != null) {
            // 发送键盘事件
            BriefKeyEvent keyEvent = BriefKeyEvent.obtain(action, keyCode);
            DataPacket dataPacket = DataPacket.obtain(1, jsonConverter.toJson(keyEvent));
            String jsonData = jsonConverter.toJson(dataPacket);
            dataChannel.sendMessage(jsonData);
            // 执行释放操作
            ModelPool.release(keyEvent);
            ModelPool.release(dataPacket);
        }
    }

    public void sendMotionEvents(List<BriefMotionEvent> events) {
        // An empty list sends nothing. Otherwise the events are sent as one JSON array in a type-0
        // packet and then all returned to the pool, so callers must not use them after this call.
        if (dataChannel != null && !events.isEmpty()) {
            // 事件数据
            String eventData = jsonConverter.toJson(events);
            DataPacket dataPacket = DataPacket.obtain(0);
            dataPacket.event_data = eventData;
            // jsonObject序列化
            String jsonData = jsonConverter.toJson(dataPacket);
            dataChannel.sendMessage(jsonData);
            // 执行释放操作
            ModelPool.release(dataPacket);
            ModelPool.releaseAll(events);
        }
    }

    public void sendAccelerometer(float x, float y, float z) {
        if (dataChannel != null) {
            BriefAccelerometerEvent report = BriefAccelerometerEvent.obtain(x, y, z);
            // 进行去重
            if (!lastAccelerometer.equals(report)) {
                lastAccelerometer.set(report.x, report.y, report.z);
                DataPacket dataPacket = DataPacket.obtain(2,
                        jsonConverter.toJson(report));
                // 序列化
                String jsonData = jsonConverter.toJson(dataPacket);
                dataChannel.sendMessage(jsonData);
                // 释放
                ModelPool.release(dataPacket);
            }
            ModelPool.release(report);
        }
    }

    public void sendText(String content) {
        // Same as a text update with action 0 and the cursor at the end.
        sendEditorAction(content, 0);
    }

    public void sendEditorAction(String content, int actionId) {
        // For example, "hello" is sent with selection 5 to 5.
        sendInputState(content, actionId, content.length(), content.length());
    }

    public void sendInputState(String content, int actionId, int selectionStart, int selectionEnd) {
        sendInputStateWithKey(content, actionId, selectionStart, selectionEnd, -1, -1);
    }

    public void sendInputStateWithKey(String content, int actionId, int selectionStart, int selectionEnd, int keyCode, int keyAction) {
        if (dataChannel != null) {
            // Type 3, with version 2 in the payload. keyCode and keyAction are left out when
            // negative, which is what the -1 values from sendInputState produce.
            DataPacket dataPacket = DataPacket.obtain(3);
            JSONObject textEvent = new JSONObject();
            try {
                textEvent.put("version", 2);
                textEvent.put("charSequence", content);
                textEvent.put("actionId", actionId);
                textEvent.put("selectionStart", selectionStart);
                textEvent.put("selectionEnd", selectionEnd);
                if (keyCode >= 0) {
                    textEvent.put("keyCode", keyCode);
                }
                if (keyAction >= 0) {
                    textEvent.put("keyAction", keyAction);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            dataPacket.event_data = textEvent.toString();
            String jsonData = jsonConverter.toJson(dataPacket);
            dataChannel.sendMessage(jsonData);
            // 执行释放操作
            ModelPool.release(dataPacket);
        }
    }

    public void sendFocusChanged(boolean focusState) {
        if (dataChannel != null) {
            DataPacket dataPacket = DataPacket.obtain(7);
            JSONObject textEvent = new JSONObject();
            try {
                // 0 means focus was gained and 1 means it was lost. Type 7.
                textEvent.put("reason", focusState ? 0 : 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            dataPacket.event_data = textEvent.toString();
            String jsonData = jsonConverter.toJson(dataPacket);
            dataChannel.sendMessage(jsonData);
            // 执行释放操作
            ModelPool.release(dataPacket);
        }
    }

    public void sendKeyEventDirect(int deviceId, int keyCode, int action) {
        if (this.dataChannel != null) {
            BriefKeyEvent keyEvent = BriefKeyEvent.obtain(action, keyCode);
            DataPacket dataPacket = DataPacket.obtain(1, jsonConverter.toJson(keyEvent));
            dataChannel.sendMessage(jsonConverter.toJson(dataPacket));
            // 执行释放操作
            ModelPool.release(keyEvent);
            ModelPool.release(dataPacket);
        }
    }

    public void sendGamePadAxis(int deviceId, GamePadAxisEvent axisEventModel) {
        if (this.dataChannel != null) {
            // Type 10. The axis event is not released here, so it stays with the caller.
            DataPacket dataPacket = DataPacket.obtain(10,
                    jsonConverter.toJson(axisEventModel));
            dataChannel.sendMessage(jsonConverter.toJson(dataPacket));
            // 执行释放操作
            ModelPool.release(dataPacket);
        }
    }

    public void sendMouseEvent(int deviceId, int action, int isGame,int buttonState,
                               int type, float offsetX, float offsetY, float scrollX, float scrollY) {
        if (this.dataChannel != null) {
            MouseEvent mouseEvent = MouseEvent.obtain(action, isGame,buttonState, type, offsetX, offsetY, scrollX, scrollY);
            // Type 14. Both the pooled mouse event and the packet are released after sending.
            DataPacket dataPacket = DataPacket.obtain(14,
                    jsonConverter.toJson(mouseEvent));
            dataChannel.sendMessage(jsonConverter.toJson(dataPacket));
            // 鼠标事件
            ModelPool.release(mouseEvent);
            // 执行释放操作
            ModelPool.release(dataPacket);
        }
    }
}
