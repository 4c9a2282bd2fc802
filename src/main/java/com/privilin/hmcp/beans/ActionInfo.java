/*
 * Data holder for one action's ids, protocol and SDK type, with public fields only.
 */
package com.privilin.hmcp.beans;

public class ActionInfo {
    public int actId;
    public String protocol;
    public String transId;
    public long did;
    public int sdkType;
    public int random;
    public String clientTransId;
}
