/*
 * IParameter request that carries only user info.
 */
package com.privilin.hmcp.beans.quantum;

import com.privilin.hmcp.beans.IParameter;

public class CommonInfoRequest implements IParameter{
    public UserInfoQuantum userInfo;

    @Override
    public String toString() {
        // userInfo must be set before logging, because its toString is called directly.
        return "CommonInfoRequest{" +
                "userInfo=" + userInfo.toString() +
                '}';
    }
}
