/*
 * Owns the app's single websocket channel: builds its connection config, connects, queues packets
 * sent while offline, and routes incoming traffic to listeners by topic. Each sent WsChannelCmd is
 * recorded by seq in pendingCmds; an incoming ack whose seq matches goes to that command's event
 * listeners and removes the entry. ConnectionCallback and SendResultCallback feed events back,
 * which handleMessage processes from the handler. The expected order is init, then connect (which
 * also creates the handler), then send; disconnect sets a flag that blocks further connects and
 * queuing until init runs again.
 */
package com.bytedance.xplay.ws;

import android.content.Context;
import android.os.Message;

import com.bytedance.common.wschannel.a_2;
import com.bytedance.common.wschannel.model.ConnectionState;
import com.bytedance.common.wschannel.g_2;
import com.bytedance.common.wschannel.i_2;
import com.bytedance.common.wschannel.model.h_2;
import com.bytedance.common.wschannel.n;
import com.bytedance.xplay.base.AppInfo;
import com.bytedance.xplay.common.api.IJsonConverter;
import com.bytedance.xplay.common.manager.ComponentProvider;
import com.bytedance.xplay.common.monitor.EventTracker;
import com.bytedance.xplay.common.monitor.MonitorLogger;
import com.bytedance.xplay.common.util.WeakHandler2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

public class WsChannelManager implements WeakHandler2.MessageCallback {
    private static WsChannelManager instance;
    private a_2 connectConfig;
    /**
     * Last state seen by handleMessage; connect sets CONNECTING itself so a second call does not
     * open another channel while one is in progress.
     */
    private ConnectionState connectState = ConnectionState.CONNECT_CLOSED;
    i_2 channel;
    private Context context;
    /**
     * Set by disconnect and cleared by init; while set, connect opens no channel, send neither
     * sends nor queues, and canSend is false.
     */
    private boolean disconnected;
    /**
     * Commands sent and not yet answered, keyed by seq; entries leave only when a matching ack is
     * dispatched.
     */
    private Map<String, WsChannelCmd> pendingCmds = new HashMap<>();
    /**
     * Packets sent while not connected, drained in FIFO order on CONNECTED or before the next live
     * send.
     */
    private Queue<h_2> pendingMessages = new LinkedBlockingQueue<>();
    WeakHandler2 handler;
    /**
     * Topic to subscribers; CopyOnWriteArrayList iterates a snapshot, so listeners may unregister
     * during dispatch without breaking the loop.
     */
    private Map<String, List<WsChannelListener>> listeners = new HashMap<>();
    long lastConnectedTime;
    private final g_2 sendCallback = new SendResultCallback(this);

    final void flushPendingMessages() {
        h_2 msg = this.pendingMessages.poll();
        while (msg != null) {
            MonitorLogger.logDebug("WsChannelManager", "emit queue msg:" + new String(msg.d()));
            // Queued packets go out without a result callback, so unlike live sends their failures
            // are not retried.
            this.channel.a(msg, null);
            msg = this.pendingMessages.poll();
        }
    }

    final boolean canSend() {
        return !this.disconnected && isConnected();
    }

    @Override
    public void handleMessage(Message message) {
        // what 0 carries a received text frame from ConnectionCallback; what 1 carries a
        // connection event.
        if (message.what == 0) {
            dispatchMessage((String) message.obj);
        } else if (message.what == 1) {
            com.bytedance.common.wschannel.b.b_2 event = (com.bytedance.common.wschannel.b.b_2) message.obj;
            // Listeners are notified before connectState is updated, so they get the stored state
            // as the previous one: going from CONNECTING to CONNECTED they receive (CONNECTED,
            // CONNECTING).
            notifyConnectionState(event);
            this.connectState = event.b;
        }
    }

    public static WsChannelManager getInstance() {
        if (instance == null) {
            synchronized (WsChannelManager.class) {
                if (instance == null) {
                    instance = new WsChannelManager();
                }
            }
        }
        return instance;
    }

    public boolean isConnected() {
        return this.channel != null && this.channel.isConnected();
    }

    public void disconnect() {
        if (this.channel != null) {
            if (this.channel.isConnected()) {
                MonitorLogger.logInfo("WsChannelManager", "Ws Channel is connected, and is about to disconnect.");
            }
            // Before dropping the channel, reports the inst of each command still awaiting an ack;
            // pendingCmds itself is left as is.
            Collection<WsChannelCmd> values = this.pendingCmds.values();
            List<String> pendingInsts = new ArrayList<>(values.size());
            Iterator<WsChannelCmd> it = values.iterator();
            while (it.hasNext()) {
                pendingInsts.add(it.next().getInst());
            }
            EventTracker.reportSocketOverstock(pendingInsts);
            this.channel.unregister();
            // With the channel null and disconnected set, later sends are dropped instead of
            // queued.
            this.channel = null;
            this.disconnected = true;
        }
    }

    public void init(Context context, String str, String str2) {
        // Resets the stop flag and state so a manager disconnected earlier can connect again; the
        // two strings go to the config builder with values from AppInfo, and the next connect uses
        // the result.
        this.disconnected = false;
        this.context = context.getApplicationContext();
        this.connectState = ConnectionState.CONNECT_CLOSED;
        a_2.a_3 builder = a_2.a_3.a(10005);
        builder.d(AppInfo.getAppId());
        builder.b(AppInfo.getChannel());
        builder.a(AppInfo.getDeviceId());
        builder.c(103011721);
        builder.b(str);
        builder.c(str2);
        builder.a(AppInfo.getUserId());
        this.connectConfig = builder.a();
    }

    public void unregisterListener(WsChannelListener wsChannelListener) {
        if (wsChannelListener != null) {
            MonitorLogger.logDebug("WsChannelManager", "unregister ws listener:" + Arrays.toString(wsChannelListener.getTopics().toArray()));
            for (String topic : wsChannelListener.getTopics()) {
                List<WsChannelListener> list = this.listeners.get(topic);
                if (list != null) {
                    // Emptied lists stay in the map and count as no subscribers at dispatch.
                    list.remove(wsChannelListener);
                }
            }
        }
    }

    public void connect() {
        // Skips opening a channel when stopped or already connected, yet still recreates the
        // handler below.
        if (!(this.disconnected || (this.channel != null && this.channel.isConnected()))) {
            // Enum compareTo follows declaration order, so this returns for CONNECTING and any
            // state declared before it, and in that case the handler is not replaced.
            if (this.connectState.compareTo(ConnectionState.CONNECTING) <= 0) {
                return;
            }
            MonitorLogger.logDebug("WsChannelManager", "------start ws connect------");
            this.connectState = ConnectionState.CONNECTING;
            this.channel = n.a(this.context, this.connectConfig, new ConnectionCallback(this));
        }
        // ConnectionCallback posts every event and frame through this handler, so connect must
        // have run before those arrive.
        this.handler = new WeakHandler2(this);
    }

    public void registerListener(WsChannelListener wsChannelListener) {
        if (wsChannelListener != null) {
            MonitorLogger.logDebug("WsChannelManager", "register ws listener:" + Arrays.toString(wsChannelListener.getTopics().toArray()));
            for (String topic : wsChannelListener.getTopics()) {
                List<WsChannelListener> list = this.listeners.get(topic);
                if (list == null) {
                    // A listener naming a topic twice is added twice and so receives each of its
                    // messages twice.
                    list = new CopyOnWriteArrayList<>();
                    this.listeners.put(topic, list);
                }
                list.add(wsChannelListener);
            }
        }
    }

    private void dispatchMessage(String str) {
        IJsonConverter jsonConverter = ComponentProvider.getInstance().getConverter();
        if (jsonConverter == null) {
            MonitorLogger.logWarning("WsChannelManager", "Json Converter is null, drop msg");
            return;
        }
        BaseCmd baseCmd;
        // A message containing "ack" is parsed as an Ack only when its seq matches a pending
        // command; otherwise it is parsed as a command.
        Ack ack = str.contains(Ack.WS_ACK) ? jsonConverter.fromJson(str, Ack.class) : null;
        // The substring test matches "ack" anywhere in the text, so ordinary commands may be
        // parsed as Ack first; only a seq that maps to a pending command makes it an ack.
        if (ack != null && this.pendingCmds.containsKey(ack.getSeq())) {
            baseCmd = ack;
            // Attaches the pending command so listeners get the request together with its reply.
            ack.setReq(this.pendingCmds.get(baseCmd.getSeq()));
        } else {
            baseCmd = jsonConverter.fromJson(str, WsChannelCmd.class);
        }
        if (baseCmd == null) {
            MonitorLogger.logWarning("WsChannelManager", "parse msg fail, drop msg:" + str);
            return;
        }
        List<WsChannelListener> list = null;
        if (baseCmd instanceof WsChannelCmd) {
            // A command goes to the listeners whose topics include its event, e.g. event "x"
            // reaches those registered under "x".
            list = this.listeners.get(((WsChannelCmd) baseCmd).getEvent());
        } else {
            // An ack consumes its pending entry here, so a second ack with the same seq is parsed
            // as a command instead.
            WsChannelCmd wsChannelCmd = this.pendingCmds.remove(baseCmd.getSeq());
            if (wsChannelCmd != null) {
                list = this.listeners.get(wsChannelCmd.getEvent());
            }
        }
        if (list == null || list.isEmpty()) {
            MonitorLogger.logWarning("WsChannelManager", "can't find any subscribers: " + str);
            return;
        }
        for (WsChannelListener listener : list) {
            // A listener that throws is printed and skipped so the rest still receive the message.
            try {
                listener.onMessage(baseCmd);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void notifyConnectionState(com.bytedance.common.wschannel.b.b_2 event) {
        Collection<List<WsChannelListener>> values = this.listeners.values();
        if (!values.isEmpty()) {
            // Each listener is called once per topic it registered, so one subscribed to two
            // topics hears every state change twice.
            for (List<WsChannelListener> list : values) {
                Iterator<WsChannelListener> iterator = list.iterator();
                while (iterator.hasNext()) {
                    WsChannelListener wsChannelListener = iterator.next();
                    try {
                        wsChannelListener.onConnectionStateChanged(event.b, this.connectState);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public long send(WsTarget sendConfig, BaseCmd baseCmd) {
        if (baseCmd == null) {
            return -1;
        }
        if (baseCmd instanceof WsChannelCmd) {
            // Only commands wait for replies; a plain Ack or other BaseCmd is sent without being
            // recorded.
            this.pendingCmds.put(baseCmd.getSeq(), (WsChannelCmd) baseCmd);
        }
        // Serialized into a packet before the connection check, so the same packet is either
        // queued or sent; getBytes uses the platform default charset.
        h_2 packet = buildPacket(sendConfig, baseCmd.toJson().getBytes());
        if (this.channel == null || !this.channel.isConnected()) {
            if (!this.disconnected) {
                // The packet goes out when ConnectionCallback sees CONNECTED and flushes the
                // queue.
                this.pendingMessages.offer(packet);
                connect();
            }
        } else {
            // Draining the queue first keeps earlier offline sends ahead of this one.
            flushPendingMessages();
            MonitorLogger.logDebug("WsChannelManager", "ws send:" + baseCmd.toJson());
            this.channel.a(packet, this.sendCallback);
        }
        // Returns the packet's h() value whether it was sent, queued or dropped; only a null
        // baseCmd gives -1.
        return packet.h();
    }

    private h_2 buildPacket(WsTarget sendConfig, byte[] payload) {
        int service;
        int method;
        if (sendConfig != null) {
            service = sendConfig.service;
            method = sendConfig.method;
        } else {
            // Defaults used when no WsTarget is given.
            service = 2493;
            method = 1;
        }
        h_2.a_2 builder = h_2.a_2.a(10005);
        // Time of the most recent CONNECTED event, 0 before any.
        builder.a(this.lastConnectedTime);
        builder.c(service);
        builder.b(method);
        builder.a(payload);
        builder.b("pb");
        builder.a("pb");
        return builder.a();
    }

    public void sendAck(WsTarget sendConfig, Ack ack, Map<String, ? extends Object> map) {
        // A non-null map is merged into the ack's extras, overwriting equal keys, before sending.
        if (map != null) {
            ack.putExtra(map);
        }
        send(sendConfig, ack);
    }
}
