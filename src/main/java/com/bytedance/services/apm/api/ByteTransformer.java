/*
 * Single-method contract that maps one byte array to another.
 */
package com.bytedance.services.apm.api;

public interface ByteTransformer {
  byte[] transform(byte[] data);
}
