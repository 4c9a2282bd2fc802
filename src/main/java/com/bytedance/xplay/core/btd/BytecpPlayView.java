/*
 * Wraps a CloudPlayView as an IPlayView: control calls and input events pass straight through to
 * the player, and the view registers itself as the player's listener so that player callbacks are
 * translated into PlayListener calls. init stores the PlayListener and starts a session, play
 * starts streaming and creates the EventReporter used for orientation changes, and stop detaches
 * the listener. Resolution queries read the player's StreamInfo and wrap each item in a
 * ResolutionInfoWrapper, and getTransfer lazily creates a BytecpTransfer that receives the
 * player's messages.
 */
package com.bytedance.xplay.core.btd;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import com.bytedance.cloudplay.base.CloudPlayView;
import com.bytedance.cloudplay.base.PlayerListener;
import com.bytedance.cloudplay.events.StreamInfo;
import com.bytedance.xplay.common.PlayListener;
import com.bytedance.xplay.common.api.IJsonConverter;
import com.bytedance.xplay.common.api.IPlayView;
import com.bytedance.xplay.common.api.IResolutionInfo;
import com.bytedance.xplay.common.manager.ComponentProvider;
import com.bytedance.xplay.common.model.CoreInfo;
import com.bytedance.xplay.common.model.ErrorInfo;
import com.bytedance.xplay.common.model.GamePadAxisEvent;
import com.bytedance.xplay.common.model.PlayEvent;
import com.bytedance.xplay.common.monitor.MonitorLogger;
import com.bytedance.xplay.common.report.EventReporter;
import com.bytedance.xplay.common.task.TaskCallbacks;
import com.bytedance.xplay.core.btd.model.ByteParams;
import com.bytedance.xplay.core.btd.model.ResolutionInfoWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BytecpPlayView implements IPlayView, PlayerListener {
  private final CloudPlayView player;
  /**
   * Set in init; every player callback first checks it for null, so callbacks arriving before
   * init, or after null is passed, are dropped.
   */
  private PlayListener playerListener;
  private BytecpTransfer transfer;
  /**
   * Replaced with a new reporter each time play is called.
   */
  private EventReporter eventReporter;

  public BytecpPlayView(Context context) {
    player = new CloudPlayView(context);
  }

  @Override
  public View getView() {
    return player;
  }

  @Override
  public void init(Bundle params, PlayListener callback) {
    this.playerListener = callback;

    // Registering first means any callback raised while the session starts can already be routed
    // to playerListener.
    player.setPlayerListener(this);
    player.startSession();
  }

  @Override
  public void play() {
    // start runs only when the player is not already playing; otherwise the call only logs a
    // warning.
    if (!player.isPlaying()) {
      player.start();
    } else {
      MonitorLogger.logWarning("BytecpPlayViewImpl", "need to invoke method init().");
    }
    // The reporter is created even when start was skipped; before play, onStateChanged has none
    // and reports nothing.
    eventReporter = EventReporter.create(this);
  }

  @Override
  public void reset() {
    player.stop();
  }

  @Override
  public void pausePlay() {
    player.pause();
  }

  @Override
  public void resumePlay() {
    player.resume();
  }

  @Override
  public void stop() {
    // stop is issued only once the player has joined, but the player's listener is cleared in both
    // cases, so this view stops receiving callbacks after stop.
    if (!player.isNotJoined()) {
      player.stop();
    } else {
      MonitorLogger.logInfo("BytecpPlayViewImpl", "not playing, skip stop call");
    }
    player.setPlayerListener(null);
  }

  @Override
  public void updateDisplaySize(int width, int height, int dpi) {
    player.updateDisplaySize(width, height, dpi);
  }

  @Override
  public void sendKeyMouseEvent(int painterId, int deviceId, int action, int hidAction, float buttonState, float x, float y,
                                float pressure, float majorArea, float minorArea, float angle) {
    // The float buttonState is truncated toward zero to the int the player takes, so 1.9f is sent
    // as 1.
    player.sendNormalizedTouch(painterId, deviceId, action, hidAction, (int) buttonState, x, y, pressure, majorArea, minorArea, angle);
  }

  @Override
  public void sendKeyBoardEvent(int code, int modifier, int action) {
    player.sendInputEvent(code, modifier, action);
  }

  @Override
  public void sendGamePadKeyEvent(int gamepadId, int keyCode, int keyAct) {
    player.sendPointerEvent(gamepadId, keyCode, keyAct);
  }

  @Override
  public void sendGamePadGenericMotionEvent(int gamepadId, GamePadAxisEvent axisEvent) {
    player.sendGamePadAxis(gamepadId, axisEvent);
  }

  @Override
  public boolean sendKeyEvent(int keyCode) {
    // A key press is sent as two key events, down (0) then up (1), and always reports success.
    player.sendKeyEvent(0, keyCode);
    player.sendKeyEvent(1, keyCode);
    return true;
  }

  @Override
  public int getGameMouseState() {
    return player.getGameMouseState();
  }

  @Override
  public boolean isPlaying() {
    return player.isPlaying();
  }

  @Override
  public List<IResolutionInfo> getSupportResolutionInfos() {
    // Returns null rather than an empty list while the player has no StreamInfo; otherwise one
    // wrapper per video description, in the player's order.
    StreamInfo info = player.getStreamInfo();
    if (info != null) {
      List<IResolutionInfo> list = new ArrayList<>();
      for (StreamInfo.StreamItem item : info.videoDescriptions) {
        list.add(new ResolutionInfoWrapper(item));
      }
      return list;
    }
    return null;
  }

  @Override
  public void switchResolution(IResolutionInfo resolutionInfo) {
    // Only wrappers built by this class carry the StreamItem the player subscribes to; any other
    // IResolutionInfo, including null, throws.
    if (!(resolutionInfo instanceof ResolutionInfoWrapper)) {
      throw new IllegalArgumentException("resolutionInfo must be a inst of " + ResolutionInfoWrapper.class.getCanonicalName());
    }
    StreamInfo.StreamItem item = ((ResolutionInfoWrapper) resolutionInfo).getStreamItem();
    player.subscribeStream(item);
  }

  @Override
  public IResolutionInfo getCurrentResolutionInfo() {
    StreamInfo info = player.getStreamInfo();
    if (info != null) {
      // The first enabled video description is treated as current; the method returns null when
      // none is enabled or there is no StreamInfo.
      for (StreamInfo.StreamItem item : info.videoDescriptions) {
        if (item.enabled) {
          return new ResolutionInfoWrapper(item);
        }
      }
    }
    return null;
  }

  @Override
  public String getDebugInfo() {
    return "{}";
  }

  @Override
  public void enableAudio(boolean enable) {
    player.setAudioEnabled(enable);
  }

  @Override
  public void enableRecordAudio(boolean enable) {
    player.setSessionAudio(enable);
  }

  @Override
  public boolean isAudioEnable() {
    return player.isSessionReady();
  }

  @Override
  public TaskCallbacks getTransfer() {
    // The first call creates the transfer and registers it as the player's message listener; later
    // calls return that same instance.
    if (transfer == null) {
      transfer = new BytecpTransfer(this);
      player.setMessageListener(transfer);
    }
    return transfer;
  }

  @Override
  public Map<String, Object> getLiveParams(CoreInfo coreInfo) {
    // With no converter registered, the result is an empty map.
    Map<String, Object> map = new HashMap<>();
    IJsonConverter converter = ComponentProvider.getInstance().getConverter();
    if (converter != null) {
      ByteParams byteParams = converter.fromJson(coreInfo.getParams(), ByteParams.class);
      map.put("rtc_app_id", byteParams.getRtcAppId());
      map.put("rtc_room_id", byteParams.getRoomId());
      map.put("rtc_user_id", byteParams.getPodUserId());
      map.put("live_user_id", byteParams.getRtcUserId());
      Rect rect = player.getGameRectInFrame();
      Rect rect2 = player.getRectOfFrame();
      map.put("game_width", rect.width());
      map.put("game_height", rect.height());
      map.put("frame_width", rect2.width());
      map.put("frame_height", rect2.height());
      // Game orientation 1 maps to rotation 0, and any other value, including 0, maps to 270.
      map.put("rotation", coreInfo.getGameOrientation() == 1 ? 0 : 270);
    }
    return map;
  }

  @Override
  public void detectDelay() {
    player.checkDelay();
  }

  @Override
  public Bitmap getScreenshot() {
    return player.getScreenshot();
  }

  @Override
  public void onReady() {
    if (playerListener != null) {
      playerListener.onReady();
    }
  }

  @Override
  public void onStop() {
    if (playerListener != null) {
      playerListener.onStop();
    }
  }

  @Override
  public void onError(int error, String str) {
    if (playerListener != null) {
      // The numeric error becomes the message type string and the text is wrapped as JSON under
      // the error key; for example, error 5 is delivered as onMessage("5", json).
      ErrorInfo info = ErrorInfo.create()
          .put("error", str);
      String msg = info.toJson();
      playerListener.onMessage(String.valueOf(error), msg);
    }
  }

  @Override
  public void onNotify(int code, String msg) {
    if (playerListener != null) {
      ErrorInfo info = ErrorInfo.create();
      info.put("error", msg);
      // Notifications are passed on as warnings, with the code kept numeric, unlike onError, which
      // turns it into a string.
      playerListener.onWarn(code, info.toJson());
    }
  }

  @Override
  public void onEvent(int event, JSONObject json) {
    if (playerListener != null) {
      // Every event except 18 is forwarded as a PlayEvent carrying the player's raw JSON.
      if (event != 18) {
        PlayEvent playEvent = new PlayEvent(event);
        playEvent.data = json;
        playerListener.onEvent(playEvent);
      } else {
        // event 18 carries a "result" code and a "current" value
        try {
          // A missing or non-integer result or current field throws JSONException, which is
          // printed and the event dropped; current is passed on as text, so 30 becomes "30".
          int resultCode = json.getInt("result");
          int currentSeconds = json.getInt("current");
          playerListener.onError(resultCode, String.valueOf(currentSeconds));
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }
  }

  @Override
  public void onStateChanged(int orientation) {
    if (eventReporter != null) {
      eventReporter.reportOrientation(orientation);
    }
  }
}
