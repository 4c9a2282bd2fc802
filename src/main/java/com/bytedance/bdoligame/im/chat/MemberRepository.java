/*
 * Static entry point to user data. It lazily builds one UserRepository from a Room database file,
 * a web service and a UserCache, and forwards user lookups, member-list lookups and clearing to
 * it. It also formats display names: the official account gets a fixed official name, and everyone
 * else gets a fixed prefix plus the first three characters of the id.
 */
package com.bytedance.bdoligame.im.chat;

import androidx.lifecycle.LiveData;

import com.bytedance.bdoligame.common.util.ApiConstants;
import com.bytedance.bdoligame.im.data.UserCache;
import com.bytedance.bdoligame.im.data.UserRepository;
import com.bytedance.bdoligame.im.user.model.UserInfo;
import com.bytedance.bdoligame.im.model.GroupMember;
import com.bytedance.bdoligame.im.user.db.UserDB;
import com.bytedance.bdoligame.im.user.service.UserWebservice;
import com.bytedance.im.core.conversation.Member;
import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.ttnet.utils.RetrofitUtils;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberRepository {
    private static UserRepository userRepository;
    /**
     * Assigned only while getRepository builds the repository.
     */
    private static UserDB userDb;

    /**
     * Read by getCachedMember; an id with no entry yields null.
     */
    private static Map<String, GroupMember> members = new HashMap<>();

    public static LiveData<UserInfo> getUser(String id) {
        return getRepository().getUser(id);
    }

    public static void clear() {
        getRepository().clear();
    }

    public static GroupMember getCachedMember(String id) {
        return members.get(id);
    }

    public static LiveData<List<GroupMember>> getMemberList(String requestId, List<? extends Member> list, List<String> memberIds) {
        return getRepository().getUserList(requestId, list, memberIds);
    }

    public static UserRepository getRepository() {
        // Built once on first use; later calls return the same instance.
        if (userRepository == null) {
            RoomDatabase.Builder<UserDB> builder = Room.databaseBuilder(LaunchApplication.getApplication(), UserDB.class, "im_user.db");
            // On a schema change the local user tables are dropped and recreated instead of
            // migrated.
            builder.fallbackToDestructiveMigration();
            userDb = (UserDB) builder.build();

            // The service base URL is read from ApiConstants when the repository is first created
            // and stays fixed afterwards.
            UserWebservice userWebservice = RetrofitUtils.createService(ApiConstants.getBaseUrl(), UserWebservice.class);

            userRepository = new UserRepository(userWebservice, userDb, new UserCache());
        }

        return userRepository;
    }

    public static String getDisplayName(String id) {
        // id must be numeric text, since Long.parseLong throws NumberFormatException otherwise.
        boolean isOfficial = ConversationManager.isOfficialUser(Long.parseLong(id));
        if (isOfficial) {
            return getOfficialName();
        }
        // For example, id "123456" gives the prefix followed by "123".
        return String.format("%s%s", "嗷哩玩家", id.substring(0, 3));
    }

    public static String getOfficialName() {
        return "AOLIGAME官方";
    }
}
