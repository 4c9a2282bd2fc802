// Stand-in for the account SDK's account interface (login state and the signed-in user).
package com.bytedance.sdk.account.api;

public interface BDAccount {
    boolean isLogin();

    void setLogin(boolean login);

    long getUserId();

    String getSecUserId();

    String getUserName();

    int getUserGender();

    String getMobile();

    String getScreenName();

    String getAvatarUrl();

    UserInfo getUserInfo();

    void refresh(String scene);

    class UserInfo {
        public long userId;
        public String secUid;
        public String name;
        public int gender;
        public String mobile;
        public String avatarUrl;
        public String screenName;
        public boolean isNewUser;
    }
}
