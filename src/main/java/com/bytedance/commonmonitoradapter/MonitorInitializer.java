/*
 * Starts the APM SDK for the app only once, holding the start back until a device id exists.
 * initWhenDeviceReady either calls startInner at once or registers this object with AppLog2, so
 * that onIdLoaded calls it later. startInner builds an ApmConfig from AppInfoProvider and
 * IBdtrackerService and attaches the adapter classes of this package. It also passes an
 * AlogCollector to f.j.a.c_2.a. initApm separately builds a second configuration from nested
 * builders and hands it, with the application context, to the same com.bytedance.apm.b_2 instance.
 */
package com.bytedance.commonmonitoradapter;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.applog.AppLog2;
import com.bytedance.applog.AppLogListener;
import com.bytedance.apm.config.ApmConfig;
import com.bytedance.mpaas.app.AppInfoProvider;
import com.bytedance.mpaas.applog.IBdtrackerService;
import com.bytedance.news.common.service.manager.ServiceManager;

import org.json.JSONObject;

public class MonitorInitializer implements AppLogListener {

  /**
   * This flag is checked and set inside the synchronized startInner. A second call from either
   * path, or a repeated onIdLoaded, therefore returns early instead of starting again.
   */
  private volatile boolean started = false;

  /**
   * Holder idiom: INSTANCE is created when getInstance first touches this class, and JVM class
   * initialization makes that happen once.
   */
  private static class InstanceHolder {

    private static final MonitorInitializer INSTANCE = new MonitorInitializer();
  }

  public static MonitorInitializer getInstance() {
    return MonitorInitializer.InstanceHolder.INSTANCE;
  }

  private synchronized void startInner() {
        if (started) {
            f.d.g.c.a_2.c("CommonMonitorInit", "startInner ,apm aleady started");
            return;
        }
        started = true;

        IBdtrackerService bdtrackerService = ServiceManager.getService(IBdtrackerService.class);
        AppInfoProvider appInfoProvider = ServiceManager.getService(AppInfoProvider.class);

        ApmConfig.ApmConfigBuilder builder = ApmConfig.createBuilder();
        // The aid string must be a decimal integer; otherwise Integer.parseInt throws
        // NumberFormatException out of startInner.
        builder.setAid(Integer.parseInt(appInfoProvider.getAid()));
        builder.setAppVersion(appInfoProvider.getVersionCode());
        builder.setChannel(appInfoProvider.getChannel());
        builder.setUpdateVersionCode(appInfoProvider.getUpdateVersionCode());

        builder.setDeviceId(bdtrackerService.getDeviceId());
        builder.setDebugMode(true);
        builder.setLaunchEnabled(true);
        builder.useDefaultTtnet(true);
        builder.setPerformanceEnabled(true);
        builder.setCrashEnabled(true);
        builder.setCustomEnabled(true);
        builder.setTimeoutMillis(2500L);
        builder.addListener(new f.j.a.d_2());

    // Each adapter gets this initializer as owner, and together they supply common params, session
    // callbacks and event callbacks to the config.
    builder.setCoreConfig(new CommonParamsProvider(this));
    builder.setMonitorSampler(new LifecycleListener(this));
    builder.setMonitorFilter(new LogListener(this));

    f.d.g.c.a_2.a("CommonMonitorInit","startApm");
    com.bytedance.apm.b_2.a().a(builder.build());

    f.j.a.c_2.a(new AlogCollector(this));
  }

  public void initWhenDeviceReady() {
    IBdtrackerService bdtrackerService = ServiceManager.getService(IBdtrackerService.class);
    AppInfoProvider appInfoProvider = ServiceManager.getService(AppInfoProvider.class);

    String deviceId = bdtrackerService.getDeviceId();
    // An empty or null device id means the id has not been loaded yet, so the start waits for
    // onIdLoaded.
    if (TextUtils.isEmpty(deviceId)) {
      f.d.g.c.a_2.c("CommonMonitorInit","did is empty,wait for idloader");
      AppLog2.addListener(this);
    } else {
      f.d.g.c.a_2.c("CommonMonitorInit","did is not empty,start apm now");
      startInner();
    }
  }

  /**
   * Of the AppLogListener callbacks, only this one triggers a start; the callbacks below are left
   * empty.
   */
  @Override
  public void onIdLoaded(String did, String iid, String ssid) {
    f.d.g.c.a_2.c("CommonMonitorInit","onIdLoaded did=",did,",iid=",iid,",ssid=",ssid);
    startInner();
  }

  @Override
  public void onIdChanged(String did, String iid) {

  }

  @Override
  public void onRemoteIdGet(boolean saveSucc, String did, String iid, String ssid, String install_id, String device_platform, String cd) {

  }

  @Override
  public void onRemoteConfigGet(boolean send_succ, JSONObject settings) {

  }

  @Override
  public void onRemoteAbConfigGet(boolean send_succ, JSONObject ab_sdk_version) {

  }

  /**
   * The constructor is private, so getInstance is the only way to obtain an instance.
   */
  private MonitorInitializer() {
  }

  public void initApm(Context application) {
    f.d.g.c.a_2.c("CommonMonitorInit", "initApm");
    com.bytedance.apm.config.d_2.a_2 configBuilder = com.bytedance.apm.config.d_2.a();
    configBuilder.a(1000);
    configBuilder.b(1);
    configBuilder.c(30000L);
    configBuilder.b(true);
    configBuilder.a(1000L);

    com.bytedance.apm.config.b_2.a_2 lagBuilder = com.bytedance.apm.config.b_2.a();
    lagBuilder.a(false);
    lagBuilder.b(true);
    lagBuilder.a(100000L);
    lagBuilder.c(true);
    configBuilder.a(lagBuilder.a());

    configBuilder.b(20000L);
    configBuilder.a(true);

    com.bytedance.apm.h.d_2.a_2 monitorBuilder = new com.bytedance.apm.h.d_2.a_2();
    monitorBuilder.b();
    monitorBuilder.c();
    monitorBuilder.d();
    monitorBuilder.a(10000L);
    configBuilder.a(monitorBuilder.a());

    com.bytedance.apm.b_2.a().a(application.getApplicationContext(), configBuilder.a());

  }

}
