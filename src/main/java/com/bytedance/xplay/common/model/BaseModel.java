/*
 * Empty marker interface that the plain data classes in this package implement so they share a
 * common type.
 */
package com.bytedance.xplay.common.model;

public interface BaseModel {
}
