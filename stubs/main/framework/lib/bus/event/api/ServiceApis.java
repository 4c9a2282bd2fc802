// Stand-in for the push SDK's bus service interfaces (looked up through UgBus).
package framework.lib.bus.event.api;

public final class ServiceApis {
    private ServiceApis() {
    }

    /** How the push service asks to be started. */
    public interface StartModeService {
        /** Whether the system should not start the push service again after killing it. */
        boolean isNotSticky();
    }
}
