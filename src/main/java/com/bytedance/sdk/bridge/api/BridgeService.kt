/*
 * Service contract, obtained through the IService mechanism, that initializes the bridge SDK,
 * supplies its eager and lazy configs, and reports named errors.
 */
package com.bytedance.sdk.bridge.api

import com.bytedance.news.common.service.manager.IService
import com.bytedance.sdk.bridge.BridgeConfig
import com.bytedance.sdk.bridge.BridgeLazyConfig

/**
 * Bridge service
 */
interface BridgeService : IService {

  fun initBridgeSDK()

  fun initBridgeConfig(): BridgeConfig

  fun initBridgeLazyConfig(): BridgeLazyConfig

  fun reportErrorInfo(name: String, message: String)

}
