package com.bytedance.mpaas.im;

import com.bytedance.article.common.network.ICommonApi;
import com.bytedance.bdoligame.common.model.IntHolder;
import com.bytedance.bdoligame.common.util.ApiConstants;
import com.bytedance.im.core.bridge.IMClient;
import com.bytedance.im.core.conversation.BaseConversationObserver;
import com.bytedance.im.core.conversation.Conversation2;
import com.bytedance.im.core.conversation.ConversationManager;
import com.bytedance.mpaas.app.IAccount;
import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.mpaas.applog.IBdtrackerService;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.Response;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.ttnet.utils.RetrofitUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

import app.core.base.log.AppLogger;

/**
 * The IM session of the signed-in user: gets the user's IM token from the app backend, logs the IM
 * core in with it, opens the IM socket, and posts the total unread count (muted conversations left
 * out) as an IntHolder whenever the conversations change.
 */
public final class IMStateCenter {
    private static final String TAG = "IMStateCenter";
    private static final String TOKEN_PATH = "/aoligame/im/token";
    private static volatile boolean tokenLoading;
    private static final UnreadObserver unreadObserver = new UnreadObserver();

    private IMStateCenter() {
    }

    /** Starts the IM session for the signed-in user, unless it runs already or nobody is signed in. */
    public static void initUser() {
        IAccount account = ServiceManager.getService(IAccount.class);
        if (account == null || !account.isLogin(LaunchApplication.getAppContext())) {
            AppLogger.info(TAG, "initUser: not signed in");
            return;
        }
        if (IMClient.getInstance().isLoggedIn() && ImConfig.userId == account.getUserId()) {
            return;
        }
        ImConfig.userId = account.getUserId();
        fetchImToken();
    }

    /** Gets a new IM token; with it the IM core logs in (again) and the socket opens. */
    public static void fetchImToken() {
        if (tokenLoading) {
            return;
        }
        tokenLoading = true;
        String url = ApiConstants.getBaseUrl() + TOKEN_PATH;
        RetrofitUtils.createService(ApiConstants.getBaseUrl(), ICommonApi.class)
                .get(-1, url, new ArrayList<Header>(), true)
                .enqueue(new TokenCallback());
    }

    /** Opens the IM socket of the logged-in session. */
    public static void connectWebSocket() {
        if (!IMClient.getInstance().isLoggedIn()) {
            return;
        }
        IBdtrackerService tracker = ServiceManager.getService(IBdtrackerService.class);
        String deviceId = tracker != null ? tracker.getDeviceId() : null;
        com.bytedance.im.sugar.wsclient.b_2.b().a(ImConfig.appId, deviceId, ImConfig.userId);
    }

    /** The IM core is logged in and has the user's conversations. */
    public static boolean isImConnected() {
        return IMClient.getInstance().isLoggedIn() && ConversationManager.getInstance().isLoaded();
    }

    static void onToken(String token) {
        ImConfig.sessionKey = token;
        ConversationManager.getInstance().registerObserver(unreadObserver);
        IMClient.getInstance().login();
        connectWebSocket();
    }

    private static final class TokenCallback implements Callback<String> {
        @Override
        public void onResponse(Call<String> call, Response<String> response) {
            tokenLoading = false;
            try {
                JSONObject data = new JSONObject(response.body()).getJSONObject("data");
                onToken(data.getString("token"));
            } catch (Exception e) {
                AppLogger.error(TAG, "fetchImToken bad answer: " + e);
            }
        }

        @Override
        public void onFailure(Call<String> call, Throwable t) {
            tokenLoading = false;
            AppLogger.error(TAG, "fetchImToken failed: " + t);
        }
    }

    private static final class UnreadObserver extends BaseConversationObserver {
        @Override
        public void onQueryConversation2(Map<String, Conversation2> map) {
            postUnread();
        }

        @Override
        public void onUpdateConversation2(Conversation2 conversation) {
            postUnread();
        }

        @Override
        public void onDeleteConversation2(Conversation2 conversation) {
            postUnread();
        }

        private void postUnread() {
            int unread = 0;
            for (Conversation2 conversation : ImConversationList.getConversations()) {
                if (!conversation.isMute()) {
                    unread += conversation.getUnreadCount();
                }
            }
            EventBus.getDefault().post(new IntHolder(unread));
        }
    }
}
