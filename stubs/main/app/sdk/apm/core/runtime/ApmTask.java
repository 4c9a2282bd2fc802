// Stand-in for the APM SDK's task type, the unit its executor runs and reports the lifecycle of.
package app.sdk.apm.core.runtime;

public interface ApmTask extends Runnable {
}
