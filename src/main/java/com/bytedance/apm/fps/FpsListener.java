/*
 * Marker type for FPS activity listeners that adds no methods.
 */
package com.bytedance.apm.fps;

import com.bytedance.services.apm.api.ActivityListener;

public interface FpsListener extends ActivityListener {
}
