// Stand-in for the account SDK's saved-login record (one row of the save module's table).
package com.bytedance.sdk.account.save.model;

public class LoginRecord {
    public long id;
    public int type;
    public long userId;
    public String userName;
    public String nickname;
    public String screenName;
    public String avatarUrl;
    public long time;
    public String key;
    public String value;
    public String secUid;

    public int getType() {
        return type;
    }

    public String getUserName() {
        return userName;
    }

    public long getTime() {
        return time;
    }

    /** For a mobile login (type 1) the login name is the phone number. */
    public String getMobile() {
        return type == 1 ? userName : null;
    }

    public static class Builder {
        private final LoginRecord record = new LoginRecord();

        public Builder setTime(long time) { record.time = time; return this; }
        public Builder setUserId(long userId) { record.userId = userId; return this; }
        public Builder setNickname(String nickname) { record.nickname = nickname; return this; }
        public Builder setScreenName(String screenName) { record.screenName = screenName; return this; }
        public Builder setAvatarUrl(String avatarUrl) { record.avatarUrl = avatarUrl; return this; }
        public Builder setValue(String value) { record.value = value; return this; }
        public Builder setKey(String key) { record.key = key; return this; }
        public Builder setType(int type) { record.type = type; return this; }
        public Builder setUserName(String userName) { record.userName = userName; return this; }

        public LoginRecord build() {
            return record;
        }
    }
}
