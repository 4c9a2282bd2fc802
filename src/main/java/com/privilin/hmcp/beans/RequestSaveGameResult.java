/*
 * A BaseResult with two flags, ifCanPlay and hasArchive, plus a reason text.
 */
package com.privilin.hmcp.beans;

public class RequestSaveGameResult extends BaseResult {
    public boolean ifCanPlay;
    public boolean hasArchive;
    public String reason;
}
