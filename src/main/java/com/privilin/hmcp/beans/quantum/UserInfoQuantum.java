/*
 * User fields shared by many requests: a token, the user id, the user type and a priority. Nothing
 * here restricts userType to the documented 0 and 1, and priority has no checked range. toString
 * lists priority first, then token, userId and userType.
 */
package com.privilin.hmcp.beans.quantum;

/**
 * 用户信息结构体
 */

public class UserInfoQuantum {
    /**
     * token
     */
    public String token;
    /**
     * 用户Id
     */
    public String userId;
    /**
     * 用户类型  0表示普通用户（游客用），1表示会员用户
     */
    public int userType;
    public int priority;

    @Override
    public String toString() {
        return "UserInfoQuantum{" +
                "priority=" + priority +
                ", token='" + token + '\'' +
                ", userId='" + userId + '\'' +
                ", userType=" + userType +
                '}';
    }



}
