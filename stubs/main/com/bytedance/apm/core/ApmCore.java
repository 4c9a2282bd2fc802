// Stand-in for the APM SDK's source of the report parameters that change while the app runs: the
// common parameters, the signed-in user and the session.
package com.bytedance.apm.core;

import java.util.Map;

public interface ApmCore {
    Map<String, String> getCommonParams();

    long getUid();

    String getSessionId();
}
