/*
 * Runs each submitted task by handing it to b_2.b().a rather than to a thread it owns.
 */
package com.bytedance.xplay.common.manager;

import java.util.concurrent.Executor;

final class MonitorExecutor implements Executor {

    @Override
    public void execute(Runnable command) {
        f.d.e.a.b.d.b_2.b().a(command);
    }
}
