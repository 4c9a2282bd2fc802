// Stand-in for the RTC engine's video codec profile, kept as the int the native side uses.
package org.webrtc;

enum RXVideoCodecProfile {
    Baseline(0),
    Main(1),
    High(2);

    private final int value;

    RXVideoCodecProfile(int value) {
        this.value = value;
    }

    static RXVideoCodecProfile fromValue(int value) {
        for (RXVideoCodecProfile profile : values()) {
            if (profile.value == value) {
                return profile;
            }
        }
        return Baseline;
    }

    int toInt() {
        return value;
    }
}
