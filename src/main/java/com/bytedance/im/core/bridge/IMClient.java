/*
 * Singleton entry point holding the application Context, the options, the host bridge and the
 * logged-in flag, and driving the session lifecycle. init and setBridge configure it. login sets
 * the flag, clears all cached state through release, then starts conversation loading; logout
 * clears the flag, refreshes requests and releases state. recover reports a database crash event
 * and queues FlushTask, which logs out, resets and logs back in. resendPending requests items by
 * configured ids, either directly or after a server id list arrives through ResendCallback.
 */
package com.bytedance.im.core.bridge;

import android.annotation.SuppressLint;
import android.content.Context;

import com.bytedance.im.core.conversation.Conversation;
import com.bytedance.im.core.conversation.Conversation2;
import com.bytedance.im.core.conversation.ConversationManager;
import com.bytedance.im.core.conversation.StrangerConversationManager;
import com.bytedance.im.core.internal.channel.ChannelManager;
import com.bytedance.im.core.internal.channel.packet.ChannelCallback;
import com.bytedance.im.core.internal.channel.packet.ChannelRequest;
import com.bytedance.im.core.internal.model.store.ModelStore;
import com.bytedance.im.core.message.MessageCache;
import com.bytedance.im.core.request.handler.RequestManager;
import com.bytedance.im.core.internal.state.StateHolder;
import com.bytedance.im.core.internal.utils.ConfigValueParser;
import com.bytedance.im.core.internal.utils.DbResetHelper;
import com.bytedance.im.core.internal.utils.ErrorLogger;
import com.bytedance.im.core.monitor.EventTracker;
import com.bytedance.im.core.monitor.MonitorCache;
import com.bytedance.im.core.plugin.PluginManager;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

public final class IMClient {
    /**
     * Created lazily. The only Context it stores is the application context taken in init.
     */
    @SuppressLint({"CI_StaticFieldLeak"})
    private static IMClient instance;
    private Comparator<Conversation2> comparator;
    private IMBridge bridge;
    private Context context;
    private MonitorCache cache;
    private ClientOptions options;
    /**
     * Volatile, so sendData and isLoggedIn read the current value without taking the lock that
     * login and logout hold.
     */
    private volatile boolean loggedIn;

    /**
     * Starting with NoOpBridge means getBridge never returns null, since setBridge also ignores
     * null.
     */
    private IMClient() {
        this.bridge = new NoOpBridge();
    }

    /**
     * Checks again under the class lock so that concurrent first calls create one instance.
     */
    public static IMClient getInstance() {
        if (instance == null) {
            synchronized (IMClient.class) {
                if (instance == null) {
                    instance = new IMClient();
                }
            }
        }
        return instance;
    }

    public IMBridge getBridge() {
        return this.bridge;
    }

    public Context getContext() {
        return this.context;
    }

    public Comparator<Conversation2> getComparator() {
        return this.comparator;
    }

    public MonitorCache getCache() {
        return this.cache;
    }

    public ClientOptions getOptions() {
        // Before init, each call returns a fresh default ClientOptions, so changes made to the
        // returned object are not kept.
        return this.options == null ? ClientOptions.create() : this.options;
    }

    public boolean isLoggedIn() {
        return this.loggedIn;
    }

    /**
     * release runs before ConversationManager starts, so loading begins from emptied caches and
     * stores.
     */
    public synchronized void login() {
        ErrorLogger.log("IMClient login");
        this.loggedIn = true;
        this.release();
        ConversationManager.getInstance().start();
        RequestManager.getInstance().refreshBadges();
    }

    /**
     * The flag is cleared first, which makes sendData and resendPending do nothing from this
     * point.
     */
    public synchronized void logout() {
        ErrorLogger.log("IMClient logout");
        this.loggedIn = false;
        RequestManager.getInstance().refreshAll();
        this.release();
    }

    /**
     * Not synchronized; the restart itself runs later as a task posted to RequestManager.
     */
    public void recover() {
        ErrorLogger.log("IMClient recover");
        EventTracker tracker = EventTracker.getInstance();
        tracker.setCategory("core");
        tracker.setEvent("db_crash");
        tracker.put("last_reset_time", DbResetHelper.getInstance().getLastResetTime());
        tracker.put("reset_count", DbResetHelper.getInstance().getResetCount());
        tracker.send();
        RequestManager.getInstance().postTask(new FlushTask(this));
    }

    public synchronized void resendFailed() {
        this.resendPending(6);
    }

    /**
     * Package-private so ResendCallback can call it. A null array does nothing and -1 entries are
     * skipped; [3, -1, 5] fetches for 3 and 5 only.
     */
    final void dispatchIds(int[] ids, int type) {
        if (ids == null) {
            return;
        }

        for (int id : ids) {
            if (id != -1) {
                RequestManager.getInstance().fetchItemsByRange(id, type);
            }
        }
    }

    public void init(Context context, ClientOptions options) {
        // Keeps only the application context, so a passed Activity is not held by the singleton; a
        // null context stays null.
        this.context = context == null ? null : context.getApplicationContext();
        // Null options fall back to defaults, and the debug flag goes to ErrorLogger before the
        // first log line.
        this.options = options == null ? new ClientOptions() : options;
        ErrorLogger.setDebug(this.options.debugMode);
        ErrorLogger.log("IMClient init");
    }

    public void setBridge(IMBridge iMBridge) {
        ErrorLogger.log("IMClient setBridge");
        this.bridge = iMBridge == null ? this.bridge : iMBridge;
    }

    /**
     * Clears the state, message caches, conversation managers, model store and channel.
     * PluginManager is released only if it was initialized.
     */
    public synchronized void release() {
        StateHolder.reset();
        MessageCache.clearAll();
        ConversationManager.getInstance().reset();
        ModelStore.getInstance().clear();
        StrangerConversationManager.getInstance().reset();
        ChannelManager.getInstance().reset();
        MessageCache.autoCleanConversations.clear();
        MessageCache.reservedConversations.clear();
        if (PluginManager.initialized) {
            PluginManager.getInstance().release();
        }
    }

    /**
     * When logged out, the data is dropped without notice.
     */
    public void sendData(String channel, byte[] data) {
        if (this.loggedIn) {
            ChannelManager.getInstance().send(channel, data);
        }
    }

    /**
     * Does nothing when logged out or when no ids are configured. With one source the ids are
     * dispatched at once; otherwise the server is asked for an id list first.
     */
    public synchronized void resendPending(int type) {
        if (this.loggedIn) {
            int[] ids = ConfigValueParser.getIds();
            if (ids == null) {
                return;
            }

            // hasMultipleSources is true only when multiSource is set and more than one id is
            // configured.
            if (!getInstance().getOptions().hasMultipleSources()) {
                this.dispatchIds(ids, type);
                return;
            }

            this.sendWithCallback(ids, type);
        }
    }

    private void sendWithCallback(int[] ids, int type) {
        // The callback dispatches the server's list, or the original ids if the list comes back
        // empty.
        RequestManager.getInstance().fetchIdList(ids, new ResendCallback(this, ids, type));
    }

    /**
     * Placeholder bridge: ids are -1, strings are "", the message and conversation bridges and
     * extras are null, isOnline is false, shouldHandle is true, and every callback does nothing.
     * Callers must cope with those nulls until setBridge is called.
     */
    private static class NoOpBridge implements IMBridge {
        NoOpBridge() {
        }

        public int getAppId() {
            return -1;
        }

        @Override
        public String getToken() {
            return "";
        }

        @Override
        public String getDeviceId() {
            return "";
        }

        @Override
        public MessageBridge getMessageBridge() {
            return null;
        }

        @Override
        public Map<String, String> getExtras() {
            return null;
        }

        @Override
        public String getUserId() {
            return "";
        }

        public void onStateChanged(int state) {
        }

        public void onSync(int type, long timestamp, long seq) {
        }

        public void onMessage(int reqId, long sortKey, String convId, byte[] data) {
        }

        public void onRequest(ChannelRequest request, ChannelCallback callback) {
        }

        @Override
        public ConversationBridge getConversationBridge() {
            return null;
        }

        public void onUpdate(int type, int newCount) {
        }

        public void onMessagesLoaded(List<Conversation> conversations) {
        }

        public boolean shouldHandle(Conversation2 conversation) {
            return true;
        }

        public long getUid() {
            return -1;
        }

        public void onAck(int type, int code) {
        }

        public void onError(int type, int code) {
        }

        public boolean isOnline() {
            return false;
        }

        @Override
        public void onReset() {
        }
    }


    /** Pulls what is new from the server now (reason as the pull reports it). */
    public void triggerSync(int reason) {
        // Unlike resendPending, this runs whether or not the client is logged in, and always uses
        // id 0.
        RequestManager.getInstance().fetchItemsByRange(0, reason);
    }

    /** The signed-in user. */
    public Account getAccount() {
        return account;
    }

    /**
     * Account has no state of its own; it reads through to whatever bridge is current.
     */
    private final Account account = new Account();

    /** The signed-in user's IM uid. */
    public final class Account {
        public long getUid() {
            // Returns -1 while the no-op bridge is in place.
            return getBridge().getUid();
        }
    }
}
