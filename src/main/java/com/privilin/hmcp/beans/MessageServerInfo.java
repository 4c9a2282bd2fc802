/*
 * Where a message server is: IP, port kept as a string, and a socket URL.
 */
package com.privilin.hmcp.beans;

public class MessageServerInfo {
    public String serverIp;
    public String serverPort;
    public String socketUrl;
}
