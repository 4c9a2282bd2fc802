/*
 * Implements the IM SDK bridge that ImInitializer installs on IMClient. User and device ids come
 * from services found in ServiceManager, while uid, token and app id are read from the static
 * ImConfig. HTTP requests go through ImHttpClient with an ImCallbackAdapter that turns each reply
 * back into the SDK's response via toResponse. WebSocket sends and online checks go to the
 * wsclient singleton, and pull progress is posted on the default EventBus.
 */
package com.bytedance.mpaas.im;

import com.bytedance.news.common.service.manager.ServiceManager;

import android.util.Log;

import com.bytedance.bdoligame.common.event.PullMessageEvent;
import com.bytedance.im.core.bridge.ConversationBridge;
import com.bytedance.im.core.bridge.IMBridge;
import com.bytedance.im.core.bridge.MessageBridge;
import com.bytedance.im.core.conversation.Conversation;
import com.bytedance.im.core.conversation.Conversation2;
import com.bytedance.im.core.internal.channel.packet.ChannelCallback;
import com.bytedance.im.core.internal.channel.packet.ChannelRequest;
import com.bytedance.mpaas.app.IAccount;
import com.bytedance.mpaas.applog.IBdtrackerService;
import com.bytedance.mpaas.im.base.network.ImHttpClient;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ImClientBridge implements IMBridge {
    private static final String TAG = "d";
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    /**
     * Shared by every onRequest call, so an entry put once, such as X-Tt-Env, stays in the map for
     * later requests.
     */
    private HashMap<String, String> headers = new HashMap<>();

    @Override
    public String getUserId() {
        // The account service is looked up on each call, so one registered later is still found.
        IAccount accountService = ServiceManager.getService(IAccount.class);
        if (accountService != null) {
            return accountService.getSecUserId();
        } else {
            // Without an account service, the literal sec_uid is returned instead of null.
            f.d.g.c.a_2.b("ImClientBridget", "getSecUid meet IAccount = null");
            return "sec_uid";
        }
    }

    @Override
    public String getDeviceId() {
        // Returns null while no tracker service is registered, for example before
        // BdtrackerInitializer.init has run.
        IBdtrackerService bds = ServiceManager.getService(IBdtrackerService.class);
        if (bds != null) {
            return bds.getDeviceId();
        }
        return null;
    }

    @Override
    public void onMessagesLoaded(List<Conversation> list) {

    }

    @Override
    public boolean shouldHandle(Conversation2 conversation) {
        // Single chats count only once they have a last message; other chats need their info
        // loaded and current membership. Example: a group with isWaitingInfo false but isMember
        // false returns false.
        if (conversation.isSingleChat()) {
            if (conversation.getLastMessage() == null) {
                return false;
            }
        } else {
            if (conversation.isWaitingInfo()) {
                return false;
            }
            if (!conversation.isMember()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public ConversationBridge getConversationBridge() {
        // Each call builds a new converter, and likewise a new message handler below, both holding
        // this bridge.
        return new ImMessageConverter(this);
    }

    @Override
    public MessageBridge getMessageBridge() {
        return new ImMessageHandler(this);
    }

    @Override
    public void onAck(int inboxType, int errorType) {
        // Error type 0 is logged as the start of a pull for that inbox; any other value is logged
        // as its end, with the result.
        if (errorType == 0) {
            Log.i(TAG, "Start global pull inbox " + inboxType);
        } else {
            Log.i(TAG, "End global pull inbox " + inboxType + ", result " + errorType);
        }
    }

    @Override
    public void onUpdate(int reason, int state) {
        // State 5 is logged as completion, and every update, whatever its state, is also posted as
        // a PullMessageEvent.
        if (state == 5) {
            Log.i(TAG, "Pull Msg Completed");
        } else {
            Log.i(TAG, "Pulling Msg reason=" + state);
        }
        EventBus.getDefault().post(new PullMessageEvent(reason, state));
    }

    @Override
    public long getUid() {
        return ImConfig.userId;
    }

    @Override
    public String getToken() {
        return ImConfig.sessionKey;
    }

    @Override
    public int getAppId() {
        return ImConfig.appId;
    }

    @Override
    public void onMessage(int eventType, long uid, String secToken, byte[] bytes) {
        com.bytedance.im.sugar.wsclient.a.b_2 msgBuilder;
        // Only the last argument differs: the boe environment name when isBoe is set, otherwise
        // null.
        if (ImConfig.isBoe) {
            msgBuilder = new com.bytedance.im.sugar.wsclient.a.b_2(uid, 0l, 2, 1, secToken, secToken, bytes, eventType, ImConfig.boeEnv);
        } else {
            msgBuilder = new com.bytedance.im.sugar.wsclient.a.b_2(uid, 0l, 2, 1, secToken, secToken, bytes, eventType, null);
        }
        com.bytedance.im.sugar.wsclient.b_2.b().a(msgBuilder);
    }

    @Override
    public boolean isOnline() {
        return com.bytedance.im.sugar.wsclient.b_2.b().c();
    }

    @Override
    public void onError(int imState, int errorType) {
        String state = "";
        // Error types 0 to 3 pick the log word; any other value leaves state empty, so only Init
        // IM is logged.
        switch (errorType) {
            case 0:
                state = "start";
                break;
            case 1:
                state = "error";
                break;
            case 2:
            case 3:
                state = "already inited";
                break;
        }
        Log.i(TAG, "Init IM " + state);
    }

    @Override
    public void onSync(int errorType, long beginTime, long endTime) {
        Log.i(TAG, "onIMInitPageResult:(" + errorType + ") from " + dateFormat.format(beginTime) + " to " + dateFormat.format(endTime));
    }

    @Override
    public void onStateChanged(int errorType) {
        Log.i(TAG, "onTokenInvalid " + errorType);
        // Every state change triggers a new token fetch, whatever the error type.
        IMStateCenter.fetchImToken();
    }

    @Override
    public void onRequest(ChannelRequest request, ChannelCallback callback) {
        // Accept is overwritten with this request's content type before each call.
        headers.put("Accept", request.getContentType());
        if (ImConfig.isBoe) {
            headers.put("X-Tt-Env", ImConfig.boeEnv);
        }
        ImHttpClient.getInstance().request(request.getUrl(), headers, request.getContentType(), request.getData(), new ImCallbackAdapter(this, callback));
    }

    // Converts an HTTP response into the IM SDK's response model; an unreadable body is passed on as null.
    com.bytedance.im.core.internal.channel.packet.ChannelResponse toResponse(final Response response) {
        byte[] data = null;
        try {
            // Catching Exception also covers a null body, so the code and message are still passed
            // on.
            data = response.body().bytes();
        } catch (Exception e) {
        }
        com.bytedance.im.core.internal.channel.packet.ChannelResponse.Builder builder = new com.bytedance.im.core.internal.channel.packet.ChannelResponse.Builder();
        builder.code(response.code());
        builder.message(response.message());
        builder.body(data);
        return builder.build();
    }

    @Override
    public Map<String, String> getExtras() {
        return null;
    }

    @Override
    public void onReset() {

    }
}
