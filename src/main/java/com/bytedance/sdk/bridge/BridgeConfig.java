package com.bytedance.sdk.bridge;

/**
 * Switches of the bridge that the host app supplies through BridgeService.initBridgeConfig.
 */
public interface BridgeConfig {

    /**
     * Bridge logs are written only when this is true.
     */
    Boolean isDebug();

    /**
     * When true, a call list entry "ns.foo" also allows the method "foo".
     */
    boolean isIgnoreNamespace();

    /**
     * When true, the time of each successful SYNC call is reported.
     */
    boolean jsCallSuccessCostEnable();

    /**
     * When false, no auth rules are fetched and every method is allowed.
     */
    boolean isAuthEnabled();
}
