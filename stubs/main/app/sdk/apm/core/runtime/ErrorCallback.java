// Stand-in for the APM SDK's error callback: told of an error in one of the APM's own threads.
package app.sdk.apm.core.runtime;

public interface ErrorCallback {
    void onError(String tag, String message);
}
