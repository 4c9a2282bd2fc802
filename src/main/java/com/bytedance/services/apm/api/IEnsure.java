/*
 * Service interface for unreachable states, with one overload for a message and one that also
 * takes a throwable.
 */
package com.bytedance.services.apm.api;

import com.bytedance.news.common.service.manager.IService;

/** Reports a state the code should never reach, with a message and, if any, the throwable. */
public interface IEnsure extends IService {
    void ensureNotReachHere(String message);

    void ensureNotReachHere(Throwable throwable, String message);
}
