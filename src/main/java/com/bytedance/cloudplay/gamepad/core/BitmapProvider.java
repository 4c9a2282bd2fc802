/*
 * Supplies a pad image bitmap for a given image name.
 */
package com.bytedance.cloudplay.gamepad.core;

import android.content.Context;
import android.graphics.Bitmap;

public interface BitmapProvider {

    Bitmap getBitmap(Context context, String imageName);

}
