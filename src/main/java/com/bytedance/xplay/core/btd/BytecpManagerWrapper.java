/*
 * Adapts CloudPlaySdk to the PlatformWrapper interface. init copies the caller's Bundle entries
 * into a new Bundle under the key names the SDK reads, adds fields parsed from the JSON string
 * under core_params, then initializes the SDK and reports the outcome to the callback. destroy
 * tears the SDK down, and createPlayView builds a new BytecpPlayView on every call.
 */
package com.bytedance.xplay.core.btd;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.cloudplay.base.CloudPlaySdk;
import com.bytedance.cloudplay.base.Result;
import com.bytedance.xplay.common.api.IJsonConverter;
import com.bytedance.xplay.common.api.IPlayView;
import com.bytedance.xplay.common.api.InitCallBack;
import com.bytedance.xplay.common.manager.ComponentProvider;
import com.bytedance.xplay.common.manager.PlatformWrapper;
import com.bytedance.xplay.common.monitor.MonitorLogger;
import com.bytedance.xplay.core.btd.model.ByteParams;

public class BytecpManagerWrapper implements PlatformWrapper{

  private CloudPlaySdk core;
  private Context appContext;

  public BytecpManagerWrapper() {
    core = CloudPlaySdk.getInstance();
  }

  @Override
  public void init(Context context, Bundle params, InitCallBack callback) {
    appContext = context.getApplicationContext();
    // Absent string keys read as null, absent numeric keys as 0 and absent booleans as false, so a
    // sparse Bundle still yields a fully populated injectParams.
    String userId = params.getString("user_id");
    String deviceId = params.getString("device_id");
    long userExpiredTime = params.getLong("expire_time", 0L);
    int orientationType = params.getInt("game_orientation", 0);
    int width = params.getInt("display_width", 0);
    int height = params.getInt("display_height", 0);
    boolean orientationSwitch = params.getBoolean("follow_game_orientation");
    boolean vibrator = params.getBoolean("vibrator");
    boolean accelerometer = params.getBoolean("accel_sensor");
    String channelInfo = params.getString("channel");
    int platform = params.getInt("platform");

    // Several keys are renamed on the way in, for example expire_time becomes user_expire_time and
    // follow_game_orientation becomes orientation_switch.
    final Bundle injectParams = new Bundle();
    injectParams.putString("user_id", userId);
    injectParams.putString("device_id", deviceId);
    injectParams.putLong("user_expire_time", userExpiredTime);
    injectParams.putInt("game_orientation", orientationType);
    injectParams.putInt("display_width", width);
    injectParams.putInt("display_height", height);
    injectParams.putBoolean("orientation_switch", orientationSwitch);
    injectParams.putBoolean("vibrator", vibrator);
    injectParams.putBoolean("accelerometer", accelerometer);
    injectParams.putString("game_channel", channelInfo);
    injectParams.putInt("game_platform", platform);

    IJsonConverter converter = ComponentProvider.getInstance().getConverter();
    // In this case init returns without calling either success or fail, so the caller is never
    // told that init ended.
    if (converter == null) {
      MonitorLogger.logInfo("BytecpManagerWrapper", "Json Converter is null");
      return;
    }
    String coreParams = params.getString("core_params");
    ByteParams byteParams = converter.fromJson(coreParams, ByteParams.class);
    // ByteParams writes its own entries into the same Bundle, so they are included in what the SDK
    // receives.
    byteParams.toBundle(injectParams);

    Result result = core.init(appContext, injectParams);
    if (result == Result.SUCCESS) {
      if (callback != null) {
        // Exceptions thrown by the callback are printed and swallowed, so they cannot escape init
        // or skip the teardown on failure.
        try {
          callback.success();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    } else {
      if (callback != null) {
        try {
          callback.fail(result.code, result.message);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      // After failure has been reported, the SDK is torn down before init returns.
      core.destroy();
    }
  }

  @Override
  public void destroy() {
    core.destroy();
    appContext = null;
  }

  @Override
  public IPlayView createPlayView(Context context) {
    return new BytecpPlayView(context);
  }
}
