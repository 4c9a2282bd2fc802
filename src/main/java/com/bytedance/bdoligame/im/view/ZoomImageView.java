/*
 * Keeps all zoom and pan in drawMatrix under a MATRIX scale type. Scale is measured against the
 * fit-to-view scale, so 1 means fitted. Touches go to a ScaleGestureDetector and, when no pinch is
 * running, to a GestureDetector whose listener starts FlingRunnable and ZoomAnimRunnable, which
 * step the matrix on posted frames. Remote images load through a DraweeHolder, and resetMatrix
 * refits whenever the drawable or the size changes.
 */
package com.bytedance.bdoligame.im.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.DraweeHolder;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.File;

/**
 * An image view the user can zoom between 1x and 3x (pinch or double tap), pan and fling. Images
 * come from a local path or through Fresco from a URI; the download level is reported through
 * {@link ProgressListener}. A single tap goes to the click listener.
 */
public class ZoomImageView extends AppCompatImageView {
    public final String logTag = "ZoomImageView";
    public View.OnClickListener clickListener;
    public ProgressListener onProgressListener;
    /**
     * The single source of the image transform; every change ends in updateImageMatrix.
     */
    public final Matrix drawMatrix = new Matrix();
    public final float flingThreshold;
    public boolean isScaling;
    public boolean isFlinging;
    public boolean isDoubleTapping;
    public final DraweeHolder<GenericDraweeHierarchy> topDrawable;
    private Uri imgUri;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without MATRIX, ImageView would ignore the matrix set in updateImageMatrix.
        setScaleType(ScaleType.MATRIX);
        flingThreshold = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        gestureDetector = new GestureDetector(context, new ZoomGestureListener(this));
        scaleDetector = new ScaleGestureDetector(context, new ZoomScaleListener(this));
        topDrawable = DraweeHolder.create(new GenericDraweeHierarchyBuilder(getResources())
                .setProgressBarImage(new ZoomProgressDrawable(this)).build(), context);
    }

    public interface ProgressListener {
        void onProgress(int percent);
    }

    public void setOnProgressListener(ProgressListener listener) {
        onProgressListener = listener;
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public Uri getImgUri() {
        return imgUri;
    }

    /** A local image file, shown at once. */
    public void setImagePath(String path) {
        // Decoded on the calling thread at full size; setImageBitmap goes through
        // setImageDrawable, which refits the matrix.
        imgUri = Uri.fromFile(new File(path));
        setImageBitmap(BitmapFactory.decodeFile(path));
    }

    public void setImageUri(Uri uri) {
        load(uri);
    }

    /** Shows uri, or fallback when uri names a local file that is not there. */
    public void setImageUri(Uri uri, Uri fallback) {
        // A null uri also takes the fallback. Schemes other than file load unchecked, so an http
        // uri is never replaced.
        boolean missing = uri == null || ("file".equals(uri.getScheme()) && !new File(uri.getPath()).exists());
        load(missing ? fallback : uri);
    }

    /** Loads the image through Fresco; the listener puts it in this view. */
    public void load(Uri uri) {
        imgUri = uri;
        ImageRequest request = ImageRequest.fromUri(uri);
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(request, null);
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(topDrawable.getController())
                .setControllerListener(new ZoomImageRequestListener(this, dataSource))
                .build();
        topDrawable.setController(controller);
        topDrawable.onAttach();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Every new drawable starts fitted and centered, which drops any zoom.
        resetMatrix();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        topDrawable.onDetach();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event first. The other detector is skipped during a pinch,
        // so a pinch is not also read as a tap or a fling.
        scaleDetector.onTouchEvent(event);
        if (!isScaling) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (clickListener != null) {
            clickListener.onClick(this);
        }
        return true;
    }

    public boolean handleSingleTap(MotionEvent e) {
        return true;
    }

    /** The current zoom: 1 is the image fitted to the view. */
    public float getCurImageScale() {
        float[] values = new float[9];
        drawMatrix.getValues(values);
        // The absolute x scale over the fit scale: fit 0.5 and a matrix scale of 1.0 give zoom 2.
        return values[Matrix.MSCALE_X] / fitScale();
    }

    public void updateImageMatrix() {
        setImageMatrix(drawMatrix);
        invalidate();
    }

    private float fitScale() {
        Drawable d = getDrawable();
        // Falls back to 1 before layout or without a drawable of usable width.
        if (d == null || d.getIntrinsicWidth() <= 0 || getWidth() == 0) {
            return 1f;
        }
        // The smaller ratio fits the whole image: view 1080x1920 and image 2160x2160 give min(0.5,
        // 0.89) = 0.5.
        return Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
    }

    private void resetMatrix() {
        Drawable d = getDrawable();
        drawMatrix.reset();
        if (d != null && d.getIntrinsicWidth() > 0 && getWidth() > 0) {
            float scale = fitScale();
            drawMatrix.postScale(scale, scale);
            // Centers the scaled image: with the numbers above, the image is 1080x1080 and moves 0
            // across and 420 down.
            drawMatrix.postTranslate((getWidth() - d.getIntrinsicWidth() * scale) / 2,
                    (getHeight() - d.getIntrinsicHeight() * scale) / 2);
        }
        updateImageMatrix();
    }

    /** Moves the zoomed image on by the fling's speed, slowing down until it stops. */
    public class FlingRunnable implements Runnable {
        private float velocityX;
        private float velocityY;

        public FlingRunnable(float velocityX, float velocityY) {
            this.velocityX = velocityX;
            this.velocityY = velocityY;
        }

        @Override
        public void run() {
            // Stops once both speeds drop under 10 or the image is no longer zoomed in, and clears
            // isFlinging.
            if (Math.abs(velocityX) < 10 && Math.abs(velocityY) < 10 || getCurImageScale() <= 1f) {
                isFlinging = false;
                return;
            }
            // Each 15 ms frame moves by 0.015 of the velocity and then keeps 90% of it: 2000 moves
            // 30 px, then 1800 moves 27, and so on until the speed is under 10.
            drawMatrix.postTranslate(velocityX * 0.015f, velocityY * 0.015f);
            updateImageMatrix();
            velocityX *= 0.9f;
            velocityY *= 0.9f;
            postDelayed(this, 15);
        }
    }

    /** Zooms step by step towards the target scale around (x, y). */
    public class ZoomAnimRunnable implements Runnable {
        private final float target;
        private final float x;
        private final float y;

        public ZoomAnimRunnable(float target, float x, float y) {
            this.target = target;
            this.x = x;
            this.y = y;
            // Set in the constructor, so the flag goes up as soon as the animation is created,
            // before its first frame.
            isDoubleTapping = true;
        }

        @Override
        public void run() {
            float current = getCurImageScale();
            float step = target > current ? 1.2f : 1 / 1.2f;
            // When the next step would overshoot, it is cut to land on the target: at 2.9 zooming
            // to 3, 1.2 would reach 3.48, so the step becomes 3/2.9.
            if (current * step > target == target > current) {
                step = target / current;
            }
            // Scaling about (x, y) keeps that point still on screen.
            drawMatrix.postScale(step, step, x, y);
            updateImageMatrix();
            // Frames repeat every 10 ms until the scale is within 0.01 of the target.
            if (Math.abs(getCurImageScale() - target) > 0.01f) {
                postDelayed(this, 10);
            } else {
                if (target == 1f) {
                    // Back at 1, the matrix is rebuilt from scratch, which drops leftover pan and
                    // rounding and recenters the image.
                    resetMatrix();
                }
                isScaling = false;
                isDoubleTapping = false;
            }
        }
    }
}
