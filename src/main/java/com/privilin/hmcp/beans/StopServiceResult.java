/*
 * A BaseResult that adds an int status.
 */
package com.privilin.hmcp.beans;

public class StopServiceResult extends BaseResult {
    public int status;
}
