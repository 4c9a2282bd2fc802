/*
 * Lets executor creation be passed as a function, returning
 * ExecutorHolder.instance.createExecutor() on each invoke.
 */
package com.bytedance.lego.init

import java.util.concurrent.ThreadPoolExecutor

internal object ExecutorProvider : () -> ThreadPoolExecutor {

    override fun invoke(): ThreadPoolExecutor {
        return ExecutorHolder.instance.createExecutor()
    }

}
