package com.bytedance.sdk.bridge.model

/**
 * 桥接方法被调用时的上下文，方法通过它应答页面
 */
interface BridgeContext : ResultCallback
