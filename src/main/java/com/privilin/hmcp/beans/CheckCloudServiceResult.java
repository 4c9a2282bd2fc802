/*
 * Result of the cloud service check: BaseResult's codes plus a list of channel entries.
 */
package com.privilin.hmcp.beans;

import java.util.List;

public class CheckCloudServiceResult extends BaseResult {
    public List<CheckCloudServiceResult.ChannelInfo> channelInfoList;

    /**
     * One channel entry, holding its numeric cid, package name, app channel and game name.
     */
    public static class ChannelInfo {
        public long cid;
        public String pkgName;
        public String appChannel;
        public String gameName;
    }
}
