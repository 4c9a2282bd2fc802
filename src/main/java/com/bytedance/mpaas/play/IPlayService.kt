/*
 * Service contract for queue membership, quitting, showing or removing a floating view, and game
 * test name.
 */
package com.bytedance.mpaas.play

import com.bytedance.news.common.service.manager.IService

interface IPlayService : IService {
    fun inQueue(): Boolean
    fun quitQueue()
    fun showFloatingView()
    fun removeFloatingView()
    fun getGameTestName(): String?
}
