/*
 * A BaseResult that adds a single url string.
 */
package com.privilin.hmcp.beans;

public class ResponseSpecialInfo extends BaseResult {
    public String url;
}
