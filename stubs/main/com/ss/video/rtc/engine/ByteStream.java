// Stand-in for the ByteRTC engine (com.ss.video.rtc.engine): a stream a remote user publishes in
// the room, with the video layers it offers.
package com.ss.video.rtc.engine;

import java.util.ArrayList;
import java.util.List;

public class ByteStream {
    public String streamId;
    public String userId;
    public boolean isScreen;
    public boolean hasVideo;
    public boolean hasAudio;
    public List<VideoStreamDescription> videoStreamDescriptions = new ArrayList<>();

    @Override
    public String toString() {
        return "ByteStream{streamId='" + streamId + "', userId='" + userId + "', videoStreamDescriptions=" + videoStreamDescriptions + "}";
    }
}
