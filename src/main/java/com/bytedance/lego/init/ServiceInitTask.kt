/*
 * Adapts an InitHandler to InitTask; run passes it, as current, to InitRegistry.runInitTask
 * together with InitRegistry.instance.
 */
package com.bytedance.lego.init

import com.bytedance.lego.init.model.InitHandler

class ServiceInitTask internal constructor(internal val source: InitHandler) :
    InitTask {

    override val current: InitHandler = source


    override fun run() {
        InitRegistry.runInitTask(InitRegistry.instance, current)
    }


}
