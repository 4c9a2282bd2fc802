/*
 * Stream addresses and play settings of an instance: video, audio, input and screen URLs with a
 * token and host, finish and countdown flags and texts, play, remind and countdown times, trace
 * and ping counts, and a ResolutionInfo. GetCloudServiceResult and GetCloudServiceResult2 both
 * carry it as addressInfo.
 */
package com.privilin.hmcp.beans;

public class PlayStreamPayloadData {
    public String videoUrl;
    public String audioUrl;
    public String inputUrl;
    public String screenUrl;
    public String sToken;
    public String resolution;
    public String encryption;
    public String finishTip;
    public String formatter;
    public String tip;
    public String host;
    public boolean finishByServer;
    public boolean countDown;
    public boolean enable;
    public int ahead;
    public int playingTime;
    public int remindTime;
    public int countdownTime;
    public int traceTimes;
    public int pingTimes;
    public int pingSize;
    public ResolutionInfo resolutionInfo;
}
