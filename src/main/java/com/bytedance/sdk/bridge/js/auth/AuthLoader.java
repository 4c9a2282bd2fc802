/*
 * Sends at most one auth-rule request at a time and stops sending once rules have loaded.
 * requestAuth builds a JSON body from the app's lazy config and posts it asynchronously.
 * AuthRequestCallback parses the reply into AuthRuleManager's rule map and clears or sets the two
 * volatile flags here. A single instance comes from a lazily initialised holder class, and
 * DomainAuthChecker.refresh is what calls requestAuth.
 */
package com.bytedance.sdk.bridge.js.auth;

import com.bytedance.common.utility.JsonUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.sdk.bridge.BridgeLazyConfig;
import com.bytedance.sdk.bridge.BridgeLogger;
import com.bytedance.sdk.bridge.api.BridgeService;
import com.bytedance.sdk.bridge.auth.common.AuthRuleManager;
import com.bytedance.sdk.bridge.monitor.BridgeMonitor;
import com.bytedance.ttnet.utils.RetrofitUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.json.JSONObject;

public class AuthLoader
{

    static final String logTag = "l";

    /**
     * Set to true only by AuthRequestCallback after a well-formed rule package arrives; once true,
     * requestAuth returns at once for the life of the process.
     */
    volatile boolean authSucceeded = false;
    /**
     * Marks an in-flight request; every early exit below and both callback paths reset it to
     * false, so a later call can try again.
     */
    volatile boolean requesting = false;

    public void requestAuth() {
        if (authSucceeded) {
            // 判断是否已经请求到鉴权了
            return;
        }
        if (requesting) {
            // 判断是否正在请求鉴权
            return;
        }
        requesting = true;
        long startTimeMillis = System.currentTimeMillis();
        try {
            BridgeService bridgeService = ServiceManager.getService(BridgeService.class);
            if (bridgeService != null) {
                BridgeLazyConfig bridgeLazyConfig = bridgeService.initBridgeLazyConfig();
                if (bridgeLazyConfig != null) {
                    // When rules are disabled the flag is reset and nothing is sent, so
                    // authSucceeded stays false and a later call checks again.
                    if (!AuthRuleManager.getInstance().isAuthEnabled()) {
                        requesting = false;
                        return;
                    }
                    NewAuthRequestApi authRequestApi = RetrofitUtils.createService("https://auth-host.example/", NewAuthRequestApi.class);

                    String deploymentKey = bridgeLazyConfig.getDeploymentKey();

                    // Body shape: {"common":{aid, app_version, device_id, "os":0},
                    // "deployment":{<deploymentKey>:[{"local_version":0,"channel":"_jsb_auth"}]}};
                    // the reply is read back under the same deploymentKey and channel.
                    JsonObject content = new JsonObject();
                    JsonObject deployment = new JsonObject();
                    JsonObject packages = new JsonObject();
                    JsonArray packageList = new JsonArray();
                    JsonObject common = new JsonObject();
                    common.addProperty("aid", bridgeLazyConfig.getAid());
                    common.addProperty("app_version", bridgeLazyConfig.getAppVersion());
                    common.addProperty("device_id", bridgeLazyConfig.getDeviceId());
                    common.addProperty("os", 0);
                    content.add("common", common);
                    packages.addProperty("local_version", 0);
                    packages.addProperty("channel", "_jsb_auth");
                    packageList.add(packages);
                    deployment.add(deploymentKey, packageList);
                    content.add("deployment", deployment);
                    // Asynchronous, so requesting stays true until AuthRequestCallback handles the
                    // response or the failure.
                    authRequestApi.requesAuthInfo(content).enqueue(new AuthRequestCallback(this, deploymentKey));
                } else {
                    requesting = false;
                    BridgeLogger.INSTANCE.logError(logTag, "bridgeLazyConfig == null");
                }
            } else {
                requesting = false;
                BridgeLogger.INSTANCE.logError(logTag, "bridgeService == null");
            }
        } catch (Throwable e) {
            requesting = false;
            BridgeLogger.INSTANCE.logError(logTag, "auth 请求异常: " + e.getMessage());
            JSONObject metric = new JSONObject();
            JsonUtils.safePut(metric, "auth_error_time_cost", System
                    .currentTimeMillis() - startTimeMillis);
            JSONObject category = new JSONObject();
            JsonUtils.safePut(category, "error_msg", "auth 请求异常: " + e.getMessage());
            BridgeMonitor.INSTANCE.reportStatus(1, "requestAuth", metric, category);
        }
    }

    public static AuthLoader getInstance() {
        return AuthLoaderHolder.instance;
    }

    /**
     * A missing status defaults to -1, so only an explicit status of 0 counts; for example
     * {"status":1} and {} both give false.
     */
    static boolean isSuccess(JSONObject jsonObject) {
        return jsonObject != null && jsonObject.optInt("status", -1) == 0;
    }

    /**
     * The holder defers creating the instance until getInstance is first called, relying on class
     * initialisation for one-time construction.
     */
    private static class AuthLoaderHolder {
        private final static AuthLoader instance = new AuthLoader();
    }

    private AuthLoader() {
    }
}
