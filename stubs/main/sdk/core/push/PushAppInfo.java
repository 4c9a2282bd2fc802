// Stand-in for the push SDK's app description, filled in by the host app at start.
package sdk.core.push;

public class PushAppInfo {
    public String appName;
    public int aid;
    public int versionCode;
    public String versionName;
    public int updateVersionCode;
    public String channel;
}
