/*
 * A BaseResult with an int status, a result id and the stream addresses as PlayStreamPayloadData.
 */
package com.privilin.hmcp.beans;

public class GetCloudServiceResult extends BaseResult {
    public int status;
    public String resultId;
    public PlayStreamPayloadData addressInfo;
}
