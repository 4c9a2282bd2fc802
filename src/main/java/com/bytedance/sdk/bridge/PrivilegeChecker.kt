/*
 * Single-method contract that checks a target of type T against a bridge method's info.
 */
package com.bytedance.sdk.bridge

/**
 * 权限检查器
 */
interface PrivilegeChecker<T> {

  fun checkPrivilege(target: T, methodInfo: MethodInfo): Boolean

}
