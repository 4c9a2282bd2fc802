/*
 * Interface with no methods, implemented by the pixel-based blank detector.
 */
package com.bytedance.bytewebview.blank;

interface BlankDetector {

}
