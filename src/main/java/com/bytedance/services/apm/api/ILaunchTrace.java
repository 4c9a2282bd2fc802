/*
 * Service interface for timing app launch. Spans are named and tied to a parent by name, and a
 * trace ends either with a launch mode and timeout or by cancelling.
 */
package com.bytedance.services.apm.api;

import com.bytedance.news.common.service.manager.IService;

/** The launch trace service: one trace of the launch, with named spans inside it. */
public interface ILaunchTrace extends IService {
    void startTrace();

    void startSpan(String spanName, String parentName);

    void endSpan(String spanName, String parentName);

    void endTrace(int launchMode, String customLaunchMode, long timeoutMills);

    void cancelTrace();
}
