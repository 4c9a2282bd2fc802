/*
 * Holds the init scheduler's settings and lazily supplies the thread pool that runs init tasks.
 * Builder collects the values, with defaults for all but the flag set through setEnabled, and
 * build hands them to the private constructor. Callers then read the flags and call getExecutor.
 * getExecutor prefers a pool it already created, then a pool passed in, and only otherwise builds
 * a fixed-size pool whose threads come from the supplied factory or a NamedThreadFactory.
 */
package com.bytedance.lego.init.a

import android.content.Context
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class ExecutorConfig private constructor(
        /**
         * Whether init feature is enabled, see [Builder.setEnabled].
         */
        val isEnabled: Boolean,
        private val context: Context,
        /**
         * [ProcessMatchMode] means what mode is used when matching the processes in runInProcess of a task.
         */
        val processMatchMode: ProcessMatchMode,
        private val executor: ThreadPoolExecutor?,
        private val threadFactory: ThreadFactory?,
        private val corePoolSize: Int,
        /**
         * When set, only tasks that list the "main" process are run, apart from those
         * running in all processes or in this process by name.
         */
        val isSerial: Boolean,
        val processName: String,
        val timeout: Int,
        val isMainOnly: Boolean) {

    /**
     * Set only by getExecutor after it creates a pool; a supplied executor is returned directly
     * and never stored here.
     */
    private var cachedExecutor: ThreadPoolExecutor? = null

    class Builder(
            private val context: Context,
            private val isMainOnly: Boolean,
            private val processName: String) {
        private var enabled = false

        private var processMatchMode = ProcessMatchMode.CONTAIN

        private var executor: ThreadPoolExecutor? = null

        private var threadFactory: ThreadFactory? = null

        /**
         * Defaults to the processor count, so on an 8-core device the created pool has 8 threads.
         */
        private var corePoolSize = Runtime.getRuntime().availableProcessors()

        private var timeout = 8000

        private var serial = false

        fun setEnabled(enabled: Boolean): Builder {
            this.enabled = enabled
            return this
        }

        fun build(): ExecutorConfig {
            return ExecutorConfig(enabled, context, processMatchMode, executor, threadFactory, corePoolSize, isMainOnly, processName, timeout, serial)
        }
    }

    fun getExecutor(): ThreadPoolExecutor {
        return cachedExecutor ?: executor ?: createExecutor().also { cachedExecutor = it }
    }

    private fun createExecutor(): ThreadPoolExecutor {
        // Core and maximum size are equal and the queue is unbounded, so the pool never grows past
        // corePoolSize: with 8 threads busy, a ninth task waits in the queue.
        return ThreadPoolExecutor(corePoolSize, corePoolSize, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue(),
                resolveThreadFactory())
    }

    private fun createThreadFactory(): ThreadFactory {
        return NamedThreadFactory()
    }

    private fun resolveThreadFactory(): ThreadFactory {
        return this.threadFactory ?: createThreadFactory()
    }
}
