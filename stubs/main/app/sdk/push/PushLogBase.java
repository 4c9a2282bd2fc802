// Stand-in for the push SDK's logger interface.
package app.sdk.push;

public interface PushLogBase {
    void d(String tag, String msg);

    void i(String tag, String msg);

    void e(String tag, String msg);
}
