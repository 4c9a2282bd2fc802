/*
 * Lets the request manager open and close an instance's access link without knowing how it is
 * done; HmcpRequestManager.connect2Access passes the access URL and the operation type.
 */
package com.privilin.hmcp.business;

/** The access link of a cloud instance, over which input and control messages go. */
public interface IWebSocket {
    void connect2Access(String accessUrl, int opType);

    void disconnect2Access();

    void disconnect();
}
