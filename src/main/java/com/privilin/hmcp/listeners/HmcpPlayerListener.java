/*
 * The callbacks an app implements to follow a cloud game. HmcpVideoView passes its listener to the
 * request manager. It fires onSuccess only once per play, on the first successful cloud-service
 * answer.
 */
package com.privilin.hmcp.listeners;

import com.privilin.hmcp.beans.Message;
import com.privilin.hmcp.enums.ErrorType;
import com.privilin.hmcp.enums.NetWorkState;

/** What the player view tells the app while a cloud game plays. */
public interface HmcpPlayerListener {
    void HmcpPlayerStatusCallback(String msg);

    void onError(ErrorType errorType, String msg);

    void onExitQueue();

    void onInputDevice(int virtualDeviceCode, int status);

    void onInputMessage(String msg);

    void onMessage(Message message);

    void onNetworkChanged(NetWorkState newState);

    void onPlayStatus(int statusCode, long time, String msg);

    void onPlayerError(String errCode, String msg);

    void onSceneChanged(String jsonStr);

    void onSuccess();
}
