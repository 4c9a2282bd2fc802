/*
 * Collects one snapshot of streaming quality figures, set field by field through setters: audio
 * and video bitrate and loss rate, decode and render frame rates, a network quality label,
 * received bytes, a data channel elapse value and audio and video round-trip times. toJsonObj
 * flattens most of them into a JSONObject, and toString builds multi-line readable text. Network
 * quality is stored as a label mapped from an integer code, not as the code itself.
 */
package com.bytedance.cloudplay.message.model;

import org.json.JSONException;
import org.json.JSONObject;

public class PerformanceStats {
    int audioBitrate = 0;
    double audioLostRate = 0D;
    int videoBitrate = 0;
    double videoLostRate = 0D;
    int rendererOutputFrameRate = 0;
    int decoderOutputFrameRate = 0;
    String netQuality;
    long recvByte;
    long dataChannelElapse;
    /**
     * videoRtt and audioRtt have setters but no getters, so they are read only through toJsonObj
     * and toString.
     */
    int videoRtt;
    int audioRtt;

    /**
     * Code 0 falls to the switch's default, so the label starts as UNKNOWN; the numeric fields are
     * already zero.
     */
    public PerformanceStats() {
        setNetQuality(0);
        recvByte = 0L;
    }

    public int getAudioBitrate() {
        return audioBitrate;
    }

    public double getAudioLostRate() {
        return audioLostRate;
    }

    public long getDataChannelElapse() {
        return dataChannelElapse;
    }

    public int getDecoderOutputFrameRate() {
        return decoderOutputFrameRate;
    }

    public String getNetQuality() {
        return netQuality;
    }

    public long getRecvByte() {
        return recvByte;
    }

    public int getRendererOutputFrameRate() {
        return rendererOutputFrameRate;
    }

    public int getVideoBitrate() {
        return videoBitrate;
    }

    public double getVideoLostRate() {
        return videoLostRate;
    }

    public void setAudioBitrate(int audioBitrate) {
        this.audioBitrate = audioBitrate;
    }

    public void setAudioLostRate(double audioLostRate) {
        this.audioLostRate = audioLostRate;
    }

    public void setAudioRtt(int audioRtt) {
        this.audioRtt = audioRtt;
    }

    public void setDataChannelElapse(long dataChannelElapse) {
        this.dataChannelElapse = dataChannelElapse;
    }

    public void setDecoderOutputFrameRate(int decoderOutputFrameRate) {
        this.decoderOutputFrameRate = decoderOutputFrameRate;
    }

    /**
     * Maps codes 1 to 6 to labels from EXCELLENT down to DOWN; any other value, including 0 and
     * negatives, stores UNKNOWN. Example: setNetQuality(3) leaves netQuality as POOR.
     */
    public void setNetQuality(int q) {
        String quality;
        switch (q) {
            case 1:
                quality = "EXCELLENT";
                break;
            case 2:
                quality = "GOOD";
                break;
            case 3:
                quality = "POOR";
                break;
            case 4:
                quality = "BAD";
                break;
            case 5:
                quality = "VBAD";
                break;
            case 6:
                quality = "DOWN";
                break;
            default:
                quality = "UNKNOWN";
                break;
        }
        this.netQuality = quality;
    }

    public void setRecvByte(long recvByte) {
        this.recvByte = recvByte;
    }

    public void setRendererOutputFrameRate(int fps) {
        this.rendererOutputFrameRate = fps;
    }

    public void setVideoBitrate(int videoBitrate) {
        this.videoBitrate = videoBitrate;
    }

    public void setVideoLostRate(double videoLostRate) {
        this.videoLostRate = videoLostRate;
    }

    public void setVideoRtt(int videoRtt) {
        this.videoRtt = videoRtt;
    }

    /**
     * Some keys differ from the field names: audioBitrate is written as audioBitRate,
     * rendererOutputFrameRate as fps and dataChannelElapse as elapse, and decoderOutputFrameRate
     * is not written. If put throws JSONException, as org.json does for a non-finite double such
     * as a NaN loss rate, the trace is printed and the partly filled object is still returned.
     */
    public JSONObject toJsonObj() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("audioBitRate", audioBitrate);
            jsonObject.put("audioLostRate", audioLostRate);
            jsonObject.put("videoBitrate", videoBitrate);
            jsonObject.put("videoLostRate", videoLostRate);
            jsonObject.put("fps", rendererOutputFrameRate);
            jsonObject.put("netQuality", netQuality);
            jsonObject.put("recvByte", recvByte);
            jsonObject.put("elapse", dataChannelElapse);
            jsonObject.put("videoRtt", videoRtt);
            jsonObject.put("audioRtt", audioRtt);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public String toString() {
        // Bitrates are labeled kbps, and unlike the JSON this text includes the decoder frame
        // rate.
        return "audio bitRate:" + audioBitrate + "kbps  lostRate:" + audioLostRate +
                "\nvideo bitRate:" + videoBitrate + "kbps  lostRate:" + videoLostRate +
                "\nfps decode:" + decoderOutputFrameRate + " render:" + rendererOutputFrameRate +
                "\nnetqueality:" + netQuality +
                " totalrecv:" + recvByte +
                " elapse:" + dataChannelElapse +
                "\nvideo rtt:" + videoRtt +
                " audio_rtt:" + audioRtt;
    }
}
