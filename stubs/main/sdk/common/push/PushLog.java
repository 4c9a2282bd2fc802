// Stand-in for the push SDK's shared log, monitor and message handler (the one class the app's code
// names under sdk.common.push, push.sdk.support and app.sdk.push). Until push starts, lines go to
// the push log helper and the monitor only logs.
package sdk.common.push;

import app.sdk.push.PushLogBase;
import app.sdk.push.utils.Logger2;

public final class PushLog {
    private static volatile PushLogBase logger = new PushLogBase() {
        @Override
        public void d(String tag, String msg) {
            Logger2.d(tag, msg);
        }

        @Override
        public void i(String tag, String msg) {
            Logger2.i(tag, msg);
        }

        @Override
        public void e(String tag, String msg) {
            Logger2.e(tag, msg);
        }
    };
    private static volatile PushMonitor monitor = new PushMonitor(null);
    private static final MessageHandler messageHandler = new MessageHandler();

    private PushLog() {
    }

    public static void init(PushLogBase pushLogger, PushMonitor pushMonitor) {
        logger = pushLogger;
        monitor = pushMonitor;
    }

    public static PushLogBase getLogger() {
        return logger;
    }

    public static PushMonitor getMonitor() {
        return monitor;
    }

    public static MessageHandler getMessageHandler() {
        return messageHandler;
    }

    private static final PushLog instance = new PushLog();

    public static PushLog getInstance() {
        return instance;
    }

    /** The host app push runs for, as the push manager was configured (id 0 before that). */
    public Environment getEnvironment() {
        app.sdk.push.PushConfig config = sdk.core.push.PushManager.getInstance().getConfig();
        return new Environment(config == null ? 0 : config.aid);
    }

    public static final class Environment {
        private final long identifier;

        Environment(long identifier) {
            this.identifier = identifier;
        }

        /** The host app's id. */
        public long getIdentifier() {
            return identifier;
        }
    }
}
