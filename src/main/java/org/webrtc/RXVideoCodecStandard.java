/*
 * Codec standards with integer codes shared with native code, plus code-to-constant and
 * constant-to-MIME mappings.
 */
package org.webrtc;

enum RXVideoCodecStandard {
    H264(0),
    ByteVC1(1),
    Unknown(2),
    VP8(8),
    VP9(9);
    
    private final int value;

    private RXVideoCodecStandard(int value) {
        this.value = value;
    }

    /**
     * Only 0 and 1 map directly; any other code, including 2, 8 or 9, yields H264.
     */
    static RXVideoCodecStandard fromValue(int value) {
        switch (value) {
            case 0:
                return H264;
            case 1:
                return ByteVC1;
            default:
                return H264;
        }
    }

    String mimeType() {
        // Unknown, VP8 and VP9 reach the default and report video/avc.
        switch (this.value) {
            case 0:
                return "video/avc";
            case 1:
                return "video/ByteVC1";
            default:
                return "video/avc";
        }
    }

    public int toInt() {
        return this.value;
    }
}
