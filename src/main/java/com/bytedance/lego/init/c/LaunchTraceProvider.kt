/*
 * Acts as a function that looks up the launch trace service from ServiceManager on every call, and
 * the result may be null.
 */
package com.bytedance.lego.init.c

import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.apm.api.ILaunchTrace

internal object LaunchTraceProvider : () -> ILaunchTrace? {
  
  override fun invoke(): ILaunchTrace? {
    return ServiceManager.getService(ILaunchTrace::class.java)
  }
}
