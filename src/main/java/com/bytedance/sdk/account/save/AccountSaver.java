/*
 * Turns a login response into a LoginRecord and hands saving, fetching and secUid updates to
 * background tasks whose callbacks run on the main thread. Callers first call setPending with the
 * login type and platform string, then buildRecord, which reads that static pair and clears it.
 * Each setPending therefore serves exactly one build. Built records go to SaveLoginTask through
 * saveRecord, while fetchUser and updateSecUid start FetchUserTask and UpdateSecUidTask.
 */
package com.bytedance.sdk.account.save;

import android.content.Context;

import account.sdk.base.core.AccountConfig;
import account.sdk.base.core.model.PlatformProfile;

import com.bytedance.sdk.account.response.UserResponse;
import com.bytedance.sdk.account.save.callback.FetchCallback;
import com.bytedance.sdk.account.save.callback.SaveCallback;
import com.bytedance.sdk.account.save.callback.SimpleCallback;
import com.bytedance.sdk.account.save.model.LoginRecord;

import java.util.Date;
import java.util.Map;

public class AccountSaver {

    /**
     * 暂存该平台当前登陆的类型
     */
    private static Integer pendingType;

    /**
     * 暂存该平台当前登陆的用户名
     */
    private static String userName;

    /**
     * 设置需要本地存储的登陆信息
     */
    public static void setPending(Integer type, String platform) {
        pendingType = type;
        userName = platform;
    }

    //根据setPending暂存的信息生成登陆数据，之后清空暂存信息
    public static LoginRecord buildRecord(UserResponse response) {
        LoginRecord record = null;
        // Without a prior setPending this returns null, and the pending pair is still reset below.
        if (pendingType != null) {
            //数据填充
            LoginRecord.Builder builder = new LoginRecord.Builder();
            builder.setTime(new Date().getTime());
            //添加统一数据
            if (response != null && response.getData() != null) {

                builder.setUserId(response.getUserId());
                builder.setNickname(response.getNickname());

                //基础数据
                String userNickName = response.getData().optString("screen_name");
                builder.setNickname(response.getNickname());
                String userAvatarUrl = response.getData().optString("avatar_url");
                builder.setScreenName(userNickName);
                builder.setAvatarUrl(userAvatarUrl);

                //各个平台自定义数据
                if (pendingType == 6) {
                    Map<String, PlatformProfile> profiles = response.getProfiles();
                    if (profiles != null) {
                        for (String type : profiles.keySet()) {
                            if (type.contains(userName)) {
                                userName = type;

                                //获取数据
                                PlatformProfile profile = profiles.get(type);
                                if (profile != null) {
                                    String key = profile.key;
                                    String value = profile.value;
                                    builder.setValue(value);
                                    builder.setKey(key);
                                }
                            }
                        }
                    }
                } else if (pendingType == 1) {
                    // For type 1, the user name becomes the response's platform user id instead of
                    // the platform string.
                    userName = response.platformUserId;
                }
            }

            builder.setType(pendingType);
            builder.setUserName(userName);
            record = builder.build();

        }
        // The reset runs on every call, so values from one setPending cannot carry into a later
        // build.
        pendingType = null;
        userName = null;
        return record;
    }

    /**
     * 存储一条登陆数据
     */
    public static void saveRecord(LoginRecord loginRecord, SimpleCallback callback) {
        // When saving is disabled, or the record has type 7, the method returns before any task
        // starts and the callback is never called. A null record still goes on and is reported as
        // -6 by SaveLoginTask.
        if (!AccountConfig.getInstance().isSaveEnabled()) {
            return ;
        }
        if (loginRecord != null && loginRecord.getType() == 7) {
            return;
        }
        new SaveLoginTask(loginRecord, callback).execute();
    }

    public static void fetchUser(FetchCallback callback) {
        // Passes type 1 and null for every other filter to SaveDb.query.
        fetch(1, null, null, null, null, callback);
    }

    private static void fetch(int type, Long userId, Integer platform, String token, Long expireTime, FetchCallback callback) {
        new FetchUserTask(type, userId, platform, token, expireTime, callback).execute();
    }

    public static void updateSecUid(Context context, String userId, String secUid, SaveCallback callback) {
        new UpdateSecUidTask(userId, secUid, context, callback).execute();
    }

    /**
     * Moves a status from the background thread to onPostExecute, with code 0 for success. The
     * fields are mutable so SaveRecordTask can write a failure into an instance that already
     * exists.
     */
    static class SaveResult {
        public int code;
        public String message;

        SaveResult(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }
}
