// Stand-in for the Slardar SDK's task runner (APM): runs posted work on one background thread.
package f.d.e.a.b.d;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class b_2 {
    private static final b_2 INSTANCE = new b_2();

    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "slardar-task");
        thread.setDaemon(true);
        return thread;
    });

    private b_2() {
    }

    public static b_2 b() {
        return INSTANCE;
    }

    /** Runs the task later on the runner's thread. */
    public void a(Runnable task) {
        executor.execute(task);
    }
}
