/*
 * A user with userId, token, uLevel and userType; request bodies such as RequestSaveGame and
 * RequestUpdataUID carry it.
 */
package com.privilin.hmcp.beans;

public class UserInfo2 {
    public String userId;
    public String token;
    public int uLevel;
    public int userType;
}
