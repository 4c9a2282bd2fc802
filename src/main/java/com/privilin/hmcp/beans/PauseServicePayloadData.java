/*
 * Data of a pause payload; ready is a string rather than a boolean, and timeStr is text.
 */
package com.privilin.hmcp.beans;

public class PauseServicePayloadData {
    public String ready;
    public String timeStr;
}
