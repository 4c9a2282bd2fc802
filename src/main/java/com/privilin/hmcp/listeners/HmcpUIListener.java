/*
 * Three UI callbacks: an integer service state, a status message and a scene message.
 */
package com.privilin.hmcp.listeners;

/** What the player view shows of the cloud service's state to the app's own UI. */
public interface HmcpUIListener {
    void CloudServiceState(int state);

    void HmcpPlayerStatus(String message);

    void onSceneChanged(String sceneMessage);
}
