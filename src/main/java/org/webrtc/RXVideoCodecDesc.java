/*
 * Pairs a codec standard with a codec profile as an immutable value, built either from enums or
 * from integer codes supplied by native code, which reads them back as integers or a MIME name.
 */
package org.webrtc;

public class RXVideoCodecDesc {
    public final RXVideoCodecProfile profile;
    public final RXVideoCodecStandard standard;

    @CalledByNative
    public RXVideoCodecDesc(int standardValue, int profileValue) {
        // Unknown standard codes fall back to H264 in fromValue, so the standard is never null on
        // this path.
        this.standard = RXVideoCodecStandard.fromValue(standardValue);
        this.profile = RXVideoCodecProfile.fromValue(profileValue);
    }

    public RXVideoCodecDesc(RXVideoCodecStandard standard, RXVideoCodecProfile profile) {
        this.standard = standard;
        this.profile = profile;
    }

    @CalledByNative
    int GetStandardInt() {
        return this.standard.toInt();
    }

    @CalledByNative
    int GetProfileInt() {
        return this.profile.toInt();
    }

    @CalledByNative
    String getName() {
        // Only the standard picks the name; two descriptors differing just in profile report the
        // same MIME type.
        return this.standard.mimeType();
    }

    RXVideoCodecStandard getStandard() {
        return this.standard;
    }

    RXVideoCodecProfile getProfile() {
        return this.profile;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof RXVideoCodecDesc)) {
            return false;
        }
        RXVideoCodecDesc that = (RXVideoCodecDesc) obj;
        // Enum constants are singletons, so identity comparison is enough here.
        if (this.standard == that.standard && this.profile == that.profile) {
            return true;
        }
        return false;
    }
}
