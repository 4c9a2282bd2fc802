package com.bytedance.lego.init

import com.bytedance.lego.init.model.InitHandler

/** A runnable task of the start-up graph and the entry it stands for. */
interface InitTask : Runnable {
    val current: InitHandler
}
