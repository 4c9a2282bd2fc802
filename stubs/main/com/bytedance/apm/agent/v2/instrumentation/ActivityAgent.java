package com.bytedance.apm.agent.v2.instrumentation;

/** Stand-in for the APM agent's page trace: times each activity method like AppAgent. */
public final class ActivityAgent {
    private ActivityAgent() {
    }

    public static void onTrace(String activity, String method, boolean isStart) {
        AppAgent.trace(activity + "." + method, isStart);
    }
}
