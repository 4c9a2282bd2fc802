/*
 * Service lookup interface that supplies the UpdateConfig for the update module.
 */
package com.ss.android.update;

import com.bytedance.news.common.service.manager.IService;

public interface IUpdateConfig extends IService {
    UpdateConfig getUpdateConfig();
}
