// Stand-in for Fresco's animated drawable (module animated-drawable, which the build does not
// have): the type the app checks an animated drawable against before starting it.
package com.facebook.fresco.animation.drawable;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * Abstract and empty in this stub, unlike Fresco, where AnimatedDrawable2 is a concrete drawable
 * that draws and plays the frames of its animation backend.
 */
public abstract class AnimatedDrawable2 extends Drawable implements Animatable {
}
