/*
 * A BaseResult whose only added field is a sign string.
 */
package com.privilin.hmcp.beans;

public class RequestUpdataUIDResult extends BaseResult {
    public String sign;
}
