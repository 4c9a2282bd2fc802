/*
 * Factory registered by BdtrackerInitializer; its a method builds a new BdtrackerService on every
 * call, and it keeps a reference to the initializer.
 */
package com.bytedance.mpaas.bdtracker;

import com.bytedance.mpaas.applog.IBdtrackerService;
import com.bytedance.news.common.service.manager.a_2;

class BdtrackerServiceFactory implements a_2<IBdtrackerService> {
    final BdtrackerInitializer initializer;

    BdtrackerServiceFactory(BdtrackerInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public BdtrackerService a() {
        return new BdtrackerService();
    }
}
