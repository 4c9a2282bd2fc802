/*
 * Callbacks from the request managers to the player view. notifySaasListenerResponse reaches
 * onSaasResponse only when a listener was passed to the constructor.
 */
package com.privilin.hmcp.business;

import com.privilin.hmcp.beans.quantum.RtmpAddressInfo;

/** What the requests tell the player view about the instance and its streams. */
public interface OnHmcpSaasRequestListener {
    /** The instance's stream addresses are known; type 2 is a quantum instance. */
    void playPreparation(int type, RtmpAddressInfo rtmpAddressInfo);

    /** The instance is being prepared; its stream addresses come later. */
    void waitStreamUrl(String reason);

    /**
     * Called when a cloud instance is granted, with its cloud id, whether the request is queued,
     * and the resolution id.
     */
    void onGetCloudServiceSuccess(String cloudId, boolean isQueue, String resolutionId);

    /** A request of the instance failed with this code. */
    void onSaasResponse(int code, String data);
}
