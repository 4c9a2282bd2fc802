// Stand-in for the account SDK's third-party platform profile (key/value pair).
package account.sdk.base.core.model;

public class PlatformProfile {
    public String key;
    public String value;

    public PlatformProfile(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
