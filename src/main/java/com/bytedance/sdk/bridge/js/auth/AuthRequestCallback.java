/*
 * Handles the reply to AuthLoader's rule request, turning it into per-domain AuthRule lists in
 * AuthRuleManager's rule map. It walks status, data, packages, the array under the deployment key
 * and that array's first element, logging and stopping at the first missing level. Only a package
 * with package_type 3 and channel _jsb_auth is applied. On success it sets the loader's
 * authSucceeded flag, and on every response or failure it clears the loader's requesting flag.
 */
package com.bytedance.sdk.bridge.js.auth;

import android.text.TextUtils;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.Response;
import com.bytedance.sdk.bridge.BridgeLogger;
import com.bytedance.sdk.bridge.auth.common.AuthRuleManager;
import com.bytedance.sdk.bridge.auth.rule.AuthRule;
import com.bytedance.sdk.bridge.js.util.JsUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AuthRequestCallback implements Callback<String> {

    final AuthLoader loader;
    /**
     * The key under which the request was sent; the reply's packages object is looked up by the
     * same key.
     */
    final String deploymentKey;

    AuthRequestCallback(AuthLoader loader, String deploymentKey) {
        this.loader = loader;
        this.deploymentKey = deploymentKey;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        BridgeLogger.INSTANCE.logError(AuthLoader.logTag, "auth 请求成功: ");
        // Cleared before any parsing, so a malformed body still lets AuthLoader send a new request
        // later.
        loader.requesting = false;
        String body = response.body();
        if (!JsUtils.isEmpty(body)) {
            try {
                JSONObject responseObject = new JSONObject(body);
                String message = responseObject.optString("message");
                int status = responseObject.optInt("status");
                // Requires status 0; for example
                // {"status":0,"data":{"packages":{K:[{"package_type":3,"channel":"_jsb_auth","content":{...}}]}}}
                // passes every check below when K is the deployment key.
                if (AuthLoader.isSuccess(responseObject)) {
                    JSONObject data = responseObject.optJSONObject("data");
                    if (data != null) {
                        JSONObject packages = data.optJSONObject("packages");
                        if (packages != null) {
                            JSONArray responseContent = packages.optJSONArray(deploymentKey);
                            if (responseContent != null && responseContent.length() > 0) {
                                // Only the first package in the array is read; any further
                                // elements are ignored.
                                JSONObject accessKeys = responseContent.optJSONObject(0);
                                if (accessKeys != null) {
                                    String channel = accessKeys.optString("channel");

                                    int packageType = accessKeys.optInt("package_type");
                                    // Both type and channel must match the values sent in the
                                    // request body; otherwise no rules are stored and
                                    // authSucceeded stays false.
                                    if (packageType == 3 && TextUtils.equals(channel, "_jsb_auth")) {
                                        JSONObject content = accessKeys.optJSONObject("content");
                                        // Each key of content is a domain whose value is an array
                                        // of rule objects; each domain in this reply replaces its
                                        // previous list in the rule map, while domains absent from
                                        // the reply keep whatever entry they had.
                                        Iterator<String> iterator = content.keys();
                                        while (iterator.hasNext()) {
                                            String domain = iterator.next();
                                            JSONArray authRules = content.optJSONArray(domain);
                                            if (authRules != null) {
                                                List<AuthRule> ruleList = new ArrayList<>();
                                                for (int i = 0; i < authRules.length(); i++) {
                                                    AuthRule rule = new AuthRule();
                                                    // A JSONException from here ends the whole loop and
                                                    // is caught below; domains already put into the rule
                                                    // map stay there and authSucceeded is not set.
                                                    JSONObject authItem = (JSONObject) authRules.get(i);
                                                    if (authItem != null) {
                                                        // A missing pattern or group becomes an empty string
                                                        // through optString.
                                                        String pattern = authItem.optString("pattern");
                                                        String group = authItem.optString("group");
                                                        rule.setPattern(pattern);
                                                        rule.setGroup(group);
                                                        JSONArray includedMethodArray = authItem.optJSONArray("included_methods");
                                                        // When included_methods is missing,
                                                        // setIncludedMethods is never called for this rule;
                                                        // excluded_methods below is handled the same way.
                                                        if (includedMethodArray != null) {
                                                            List<String> includedMethods = new ArrayList<>();
                                                            for (int j = 0; j < includedMethodArray.length(); j++) {
                                                                // optString turns each element into a string; for
                                                                // example ["a.b", 3] becomes ["a.b", "3"].
                                                                includedMethods.add(includedMethodArray.optString(j));
                                                            }
                                                            rule.setIncludedMethods(includedMethods);
                                                        } else {
                                                            BridgeLogger.INSTANCE.logError(AuthLoader.logTag, "auth 请求成功，但是 includedMethodArray 为空");
                                                        }

                                                        JSONArray excludedMethodArray = authItem.optJSONArray("excluded_methods");
                                                        if (excludedMethodArray != null) {
                                                            List<String> excludedMethods = new ArrayList<>();
                                                            for (int j = 0; j < excludedMethodArray.length(); j++) {
                                                                excludedMethods.add(excludedMethodArray.optString(j));
                                                            }
                                                            rule.setExcludedMethods(excludedMethods);
                                                        } else {
                                                            BridgeLogger.INSTANCE.logError(AuthLoader.logTag, "auth 请求成功，但是 excludedMethodArray 为空");
                                                        }
                                                        // The rule is added even when both method arrays are
                                                        // missing, carrying only pattern and group.
                                                        ruleList.add(rule);
                                                    }
                                                }
                                                // An empty rules array still stores an empty list
                                                // for the domain.
                                                AuthRuleManager.getInstance().getRuleMap().put(domain, ruleList);
                                            } else {
                                                BridgeLogger.INSTANCE.logError(AuthLoader.logTag, "auth 请求成功，但是 authRules 为空");
                                            }
                                        }
                                        // Set once the content loop finishes, even if content held
                                        // no domains, so AuthLoader will not send another request.
                                        loader.authSucceeded = true;
                                    } else {
                                        BridgeLogger.INSTANCE.logError(AuthLoader.logTag, "auth 请求成功，但不属于鉴权用的域名列表");
                                    }
                                } else {
                                    BridgeLogger.INSTANCE.logError(AuthLoader.logTag, "auth 请求成功，但是 accessKeys 为空");
                                }
                            } else {
                                BridgeLogger.INSTANCE.logError(AuthLoader.logTag, "auth 请求成功，但是 responseContent 为空");
                            }
                        } else {
                            BridgeLogger.INSTANCE.logError(AuthLoader.logTag, "auth 请求成功，但是 packages 为空");
                        }

                    } else {
                        BridgeLogger.INSTANCE.logError(AuthLoader.logTag, "auth 请求成功，但是 data 为空");
                    }
                } else {
                    BridgeLogger.INSTANCE.logError(AuthLoader.logTag, "auth 请求成功，但是返回结果不 success，message = " + message + " status = " + status);
                }
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        } else {
            BridgeLogger.INSTANCE.logError(AuthLoader.logTag, "auth 请求成功，但是内容为空");
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable throwable) {
        // A network failure only clears the in-flight flag and logs the message, leaving any
        // earlier rules in place.
        loader.requesting = false;
        BridgeLogger.INSTANCE.logError(AuthLoader.logTag, "auth 请求异常: " + throwable.getMessage());
    }

}
