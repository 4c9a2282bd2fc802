/*
 * Hands out empty holders, which outside code can only get through createInstance.
 */
package com.bytedance.apm.config;

public class ApmConfigFactory {
    public static ApmConfigHolder createInstance() {
        return new ApmConfigHolder();
    }

    public static final class ApmConfigHolder {
        private ApmConfigHolder() {
        }
    }
}
