// Stand-in for Fresco's animated image type (module animated-base, which the build does not have):
// the type the app checks a decoded image against. No decoder here produces one.
package com.facebook.imagepipeline.image;

/**
 * Abstract and empty in this stub, unlike Fresco, where CloseableAnimatedImage is a concrete image
 * that holds a decoded animated image result.
 */
public abstract class CloseableAnimatedImage extends CloseableImage {
}
