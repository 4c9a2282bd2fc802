/*
 * Tracks this client's game queue entries and drives them over a websocket channel on the queue
 * topic. joinQueue stores a QueueToken under its queue-and-tag key and sends inqueue, and
 * quitQueue sends dequeue for a tracked token. Server commands and acks come back through
 * onMessage, are matched to a token by the queue name in extras and the tag in common params, and
 * update its state, queue info and payload before the single listener is notified. Expired and
 * dequeued entries leave the map, while a channel drop marks every entry as an error.
 */
package com.bytedance.xplay.queue;

import com.bytedance.common.wschannel.model.ConnectionState;
import com.bytedance.xplay.base.GameInfo;
import com.bytedance.xplay.common.monitor.EventTracker;
import com.bytedance.xplay.common.monitor.MonitorLogger;
import com.bytedance.xplay.ws.Ack;
import com.bytedance.xplay.ws.BaseCmd;
import com.bytedance.xplay.ws.WsChannelCmd;
import com.bytedance.xplay.ws.WsChannelListener;
import com.bytedance.xplay.ws.WsChannelManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueueManager implements WsChannelListener {
    private static QueueManager instance;
    private QueueListener listener;
    /**
     * Keyed by queue name and tag joined with an underscore, for example queue "q1" and tag "t"
     * give "q1_t", so there is at most one entry per pair.
     */
    private Map<String, QueueToken> queues = new HashMap<>();

    /**
     * Registering here means every new instance, including one built after reset, subscribes to
     * the channel.
     */
    private QueueManager() {
        WsChannelManager.getInstance().registerListener(this);
    }

    public static QueueManager getInstance() {
        if (instance == null) {
            synchronized (QueueManager.class) {
                if (instance == null) {
                    instance = new QueueManager();
                }
            }
        }
        return instance;
    }

    public void joinQueue(UserToken userToken, GameInfo gameInfo) {
        MonitorLogger.logDebug("QueueManager", "------joinGameQueue------");
        if (userToken == null || gameInfo == null || gameInfo.getQueueInfo() == null) {
            MonitorLogger.logError("QueueManager", "Add game queue fail, userToken or queueInfo is null");
            return;
        }
        // A second join for the same queue and tag is refused while the first entry is tracked,
        // even if that entry is in ERROR.
        if (queues.get(QueueToken.formatQueueKey(gameInfo.getQueueInfo().getQueue(), gameInfo.getTag())) != null) {
            MonitorLogger.logInfo("QueueManager", "Add game queue fail, has been in current Queue");
            return;
        }
        QueueToken token = new QueueToken(userToken, gameInfo);
        // The token is stored before sending so that the ack and later server commands can be
        // matched to it.
        queues.put(token.getQueueKey(), token);
        WsChannelCmd create = WsChannelCmd.create("queue", "inqueue");
        // Common params carry the ids and tag, and the extra carries the queue name; onMessage
        // reads the match key back from these same two places.
        create.putComm(token.buildParams());
        create.putExtra("queue", token.getQueue());
        EventTracker.putCommonParam("queue", token.getQueue());
        WsChannelManager.getInstance().send(token.getWsTarget(), create);
    }

    /**
     * After reset the next getInstance builds a fresh manager that registers again, and its
     * listener must be set anew.
     */
    public void reset() {
        WsChannelManager.getInstance().unregisterListener(this);
        listener = null;
        queues.clear();
        synchronized (QueueManager.class) {
            instance = null;
        }
    }

    private void notifyListener(QueueToken token) {
        if (listener != null) {
            listener.onQueueUpdate(token);
        }
    }

    /**
     * Only a QueueToken still held in the map sends dequeue. Since QueueToken does not override
     * equals, it must be the same object joinQueue stored. The entry stays tracked until the
     * dequeue ack arrives and handleAckCmd removes it.
     */
    public void quitQueue(QueueTicket queueTicket) {
        MonitorLogger.logDebug("QueueManager", "------quitGameQueue------");
        if (queueTicket instanceof QueueToken) {
            if (queues.containsValue(queueTicket)) {
                WsChannelCmd create = WsChannelCmd.create("queue", "dequeue");
                create.putComm(((QueueToken) queueTicket).buildParams());
                create.putExtra("queue", queueTicket.getQueue());
                EventTracker.reportQueueQuit();
                WsChannelManager.getInstance().send(((QueueToken) queueTicket).getWsTarget(), create);
                return;
            }
            MonitorLogger.logInfo("QueueManager", "has exit game queue.");
            return;
        }
        MonitorLogger.logInfo("QueueManager", "no game queue token");
    }

    @Override
    public List<String> getTopics() {
        return Collections.singletonList("queue");
    }

    @Override
    public void onMessage(BaseCmd baseCmd) {
        // Server pushes are matched with the join's queue extra and tag param. Unmatched ones are
        // logged and left without an ack, while matched ones are acked before their inst is
        // checked.
        if (baseCmd instanceof WsChannelCmd) {
            WsChannelCmd wsChannelCmd = (WsChannelCmd) baseCmd;
            QueueToken token = queues.get(QueueToken.formatQueueKey(wsChannelCmd.getExtraString("queue"), wsChannelCmd.getCommString("tag")));
            if (token == null) {
                MonitorLogger.logError("QueueManager", "cmd [" + wsChannelCmd.getInst() + "] not match any game queue, ignore.");
                return;
            }
            WsChannelManager.getInstance().sendAck(token.getWsTarget(), wsChannelCmd.genAck(), null);
            handleServerCmd(token, wsChannelCmd);
        } else if (baseCmd instanceof Ack) {
            Ack ack = (Ack) baseCmd;
            // An ack is matched through the request it answers and is dropped without one; a null
            // token is passed on and handled in handleAckCmd.
            if (ack.getReq() != null) {
                WsChannelCmd req = ack.getReq();
                handleAckCmd(ack, queues.get(QueueToken.formatQueueKey(req.getExtraString("queue"), req.getCommString("tag"))), req);
            }
        }
    }

    @Override
    public void onConnectionStateChanged(ConnectionState currentState, ConnectionState previousState) {

        // Runs when a connected channel drops or fails. All tracked entries are put in ERROR
        // with code 2173, but they stay in the map.
        if (previousState == ConnectionState.CONNECTED && previousState != currentState) {
            // Because entries stay tracked, joinQueue refuses the same queue and tag until
            // removeQueue or reset drops them.
            for (QueueToken token : queues.values()) {
                token.setState(QueueState.ERROR);
                token.setPayload(QueueToken.errorJson(2173, "queue error because of channel exception."));
                notifyListener(token);
            }
        }
    }

    private void handleServerCmd(QueueToken token, WsChannelCmd wsChannelCmd) {
        String inst = wsChannelCmd.getInst();
        if (inst == null || inst.length() == 0) {
            MonitorLogger.logError("QueueManager", "invalid cmd from server.");
            return;
        }
        // The value 65535 serves as a no-match marker. Each case compares the string hash and then
        // confirms the text with equals, so text whose hash matches but whose words differ stays
        // unmatched and is logged below.
        char which = 65535;
        switch (inst.hashCode()) {
            case -1289159393:
                if (inst.equals("expire")) {
                    which = 2;
                    break;
                }
                break;
            case 969034518:
                if (inst.equals("game_ready")) {
                    which = 1;
                    break;
                }
                break;
            case 978111542:
                if (inst.equals("ranking")) {
                    which = 0;
                    break;
                }
                break;
        }
        if (which == 0) {
            // Values arrive as doubles and are truncated toward zero, so 3.9 becomes rank 3. A
            // missing field defaults to -1, and the update is skipped unless both values are
            // non-negative.
            int ranking = (int) wsChannelCmd.getExtraDouble("ranking", -1.0d);
            long waitTime = (long) wsChannelCmd.getExtraDouble("wait_time", -1.0d);
            if (ranking >= 0 && waitTime >= 0) {
                token.getQueueInfo().setRanking(ranking);
                token.getQueueInfo().setWaitTime(waitTime);
                token.setState(QueueState.RANKING);
                EventTracker.reportQueueUpdate(ranking, waitTime);
                notifyListener(token);
            }
        } else if (which == 1) {
            String xToken = wsChannelCmd.getExtraString("x_token");
            // Readiness always zeroes rank and wait time and stores x_token in the game info; a
            // missing expire_time becomes 0.
            long expireTime = (long) wsChannelCmd.getExtraDouble("expire_time", 0.0d);
            token.getQueueInfo().setRanking(0);
            token.getQueueInfo().setWaitTime(0L);
            token.getQueueInfo().setExpireTime(expireTime);
            token.setState(QueueState.READY);
            token.getGameInfo().setToken(xToken);
            EventTracker.reportQueueComplete(expireTime);
            notifyListener(token);
        } else if (which != 2) {
            MonitorLogger.logError("QueueManager", "invalid cmd from server. cmd=" + inst);
        } else {
            // The listener sees EXPIRE before the entry is removed, and the payload keeps whatever
            // was set last.
            token.setState(QueueState.EXPIRE);
            EventTracker.reportQueueExpire();
            notifyListener(token);
            removeQueue(token);
        }
    }

    /**
     * The ack's code is truncated from a double, and a missing or negative code ends handling.
     * Only acks for inqueue and dequeue requests change state, and others are ignored without
     * logging.
     */
    private void handleAckCmd(Ack ack, QueueToken token, WsChannelCmd wsChannelCmd) {
        int code = (int) ack.getExtraDouble("code", -1.0d);
        if (code < 0) {
            MonitorLogger.logInfo("QueueManager", "ack not carry code, ignore.");
        } else if (token == null) {
            MonitorLogger.logInfo("QueueManager", "ack not match any game queue, ignore.");
        } else {
            String message = ack.getExtraString("message");
            String inst = wsChannelCmd.getInst();
            char which = 65535;
            int hashCode = inst.hashCode();
            if (hashCode != 1555543344) {
                if (hashCode == 1955756812 && inst.equals("inqueue")) {
                    which = 0;
                }
            } else if (inst.equals("dequeue")) {
                which = 1;
            }
            if (which == 0) {
                EventTracker.reportQueueEnter(code, message);
                // Code 0 means the join was accepted, while any positive code sets ERROR but keeps
                // the entry tracked. Code 5 with message "full" yields a payload holding both.
                token.setState(code == 0 ? QueueState.INQUEUE : QueueState.ERROR);
                token.setPayload(QueueToken.errorJson(code, message));
                notifyListener(token);
            } else if (which == 1) {
                EventTracker.reportQueueQuit();
                token.setState(QueueState.DEQUEUE);
                token.setPayload(QueueToken.errorJson(code, message));
                notifyListener(token);
                // The entry is dropped after notifying whatever the code, so even a non-zero
                // dequeue ack ends local tracking.
                removeQueue(token);
            }
        }
    }

    /**
     * Removal goes by key rather than identity; it returns the token's game info, or null for a
     * null token.
     */
    public GameInfo removeQueue(QueueToken token) {
        if (token != null) {
            queues.remove(token.getQueueKey());
            return token.getGameInfo();
        }
        return null;
    }

    /**
     * Only one listener is held at a time; a later call replaces it, and null stops notifications.
     */
    public void setListener(QueueListener queueListener) {
        listener = queueListener;
    }
}
