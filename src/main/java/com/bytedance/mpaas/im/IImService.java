/*
 * Contract for opening, closing and checking the IM WebSocket, and for IM login and logout.
 */
package com.bytedance.mpaas.im;

import com.bytedance.news.common.service.manager.IService;

public interface IImService extends IService {
    void connectWS();

    void disConnectWS();

    boolean isConnecting();

    void toLogin();

    void toLoginOut();
}
