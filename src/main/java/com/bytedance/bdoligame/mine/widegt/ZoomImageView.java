/*
 * Shows one image through a draw matrix made of two parts: fitMatrix scales the drawable to fit
 * the view, and baseMatrix holds the user's zoom and pan, in view pixels, on top of that. Touches
 * go to the scale and gesture detectors, and one-finger moves pan directly. AnimatedZoomRunnable
 * and FlingRunnable change baseMatrix frame by frame. Every change goes through refreshMatrix,
 * which clamps the image against the view edges and pushes fitMatrix followed by baseMatrix to the
 * ImageView. A new drawable or a new view size resets both matrices.
 */
package com.bytedance.bdoligame.mine.widegt;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import androidx.appcompat.widget.AppCompatImageView;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.DraweeHolder;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * Full-screen image that can be zoomed between 1x and 3x of its fitted size: pinch
 * (ZoomScaleListener), double tap and fling (ZoomGestureListener). loadImage fetches the image
 * through Fresco; the holder's progress drawable reports the download progress and
 * ZoomImageControllerListener puts the decoded image into this view.
 */
public class ZoomImageView extends AppCompatImageView {

    public interface ProgressListener {
        void onProgress(int progress);
    }

    final String logTag = "ZoomImageView";
    /** The user's zoom and pan, applied on top of the matrix that fits the image into the view. */
    final Matrix baseMatrix = new Matrix();
    /** Holds the Fresco controller of the current load; its hierarchy carries the progress drawable. */
    final DraweeHolder<GenericDraweeHierarchy> topDrawable;
    /**
     * Minimum fling velocity from ViewConfiguration, in pixels per second scaled for the screen
     * density.
     */
    final float flingThreshold;
    /**
     * isScaling stops one-finger panning in onTouchEvent, and AnimatedZoomRunnable clears it when
     * its zoom ends; isFlinging keeps FlingRunnable going, and a new finger down clears it.
     */
    boolean isScaling;
    boolean isFlinging;
    View.OnClickListener onClickListener;
    ProgressListener onProgressListener;

    /**
     * fitMatrix maps drawable pixels into the view. drawMatrix is scratch space that refreshMatrix
     * and displayRect both overwrite with fitMatrix followed by baseMatrix.
     */
    private final Matrix fitMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    /**
     * Scratch array for Matrix.getValues, so reading the scale allocates nothing.
     */
    private final float[] values = new float[9];
    /**
     * Position of the previous touch event, used to turn each ACTION_MOVE into a pan delta.
     */
    private float lastTouchX;
    private float lastTouchY;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private final OverScroller scroller;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type is needed for setImageMatrix to take effect; with other types
        // ImageView computes its own matrix.
        setScaleType(ScaleType.MATRIX);
        flingThreshold = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        gestureDetector = new GestureDetector(context, new ZoomGestureListener(this));
        scaleDetector = new ScaleGestureDetector(context, new ZoomScaleListener(this));
        scroller = new OverScroller(context);
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setProgressBarImage(new ZoomProgressDrawable(this))
                .build();
        topDrawable = DraweeHolder.create(hierarchy, context);
    }

    /** Loads the image at uri; listener hears the download progress (0-100), and may be null. */
    public void loadImage(Uri uri, ProgressListener listener) {
        onProgressListener = listener;
        // A separate fetch of the decoded image starts here, and its DataSource goes to the
        // controller listener along with this view.
        ImageRequest request = ImageRequest.fromUri(uri);
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(request, this);
        // setOldController lets Fresco reuse the holder's previous controller when a new uri is
        // loaded.
        topDrawable.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(topDrawable.getController())
                .setControllerListener(new ZoomImageControllerListener(this, dataSource))
                .build());
    }

    boolean isAnimating() {
        return isScaling || isFlinging;
    }

    /**
     * The shown code only ever applies postScale and postTranslate to baseMatrix, so MSCALE_X is
     * the zoom relative to the fitted size: 1 is fitted, 2 is twice that.
     */
    float getCurImageScale() {
        baseMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** A single tap is consumed; the click listener has already been told. */
    boolean handleSingleTap(MotionEvent e) {
        return true;
    }

    /** Keeps the image over the view where it is larger than the view, centred where smaller. */
    void refreshMatrix() {
        RectF rect = displayRect();
        // With no drawable there is nothing to clamp, but the matrix is still pushed. Example for
        // a view 1080 wide: an 800-wide image at left 100 gets dx = (1080 - 800) / 2 - 100 = 40
        // and is centred; a 2000-wide image at left 50 gets dx = -50 so its left edge meets the
        // view's; the same image with its right edge at 900 gets dx = 180.
        if (rect != null) {
            float dx = 0;
            float dy = 0;
            if (rect.width() <= getWidth()) {
                dx = (getWidth() - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < getWidth()) {
                dx = getWidth() - rect.right;
            }
            if (rect.height() <= getHeight()) {
                dy = (getHeight() - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < getHeight()) {
                dy = getHeight() - rect.bottom;
            }
            baseMatrix.postTranslate(dx, dy);
        }
        // postConcat applies baseMatrix after fitMatrix, so zoom and pan work in view pixels
        // whatever the fitted scale is.
        drawMatrix.set(fitMatrix);
        drawMatrix.postConcat(baseMatrix);
        setImageMatrix(drawMatrix);
    }

    private RectF displayRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        // Takes the drawable's intrinsic bounds and maps them into view coordinates through the
        // current full matrix.
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.set(fitMatrix);
        drawMatrix.postConcat(baseMatrix);
        drawMatrix.mapRect(rect);
        return rect;
    }

    /** The image is fitted inside the view and centred; any zoom starts again from 1x. */
    private void fitImage() {
        Drawable drawable = getDrawable();
        fitMatrix.reset();
        baseMatrix.reset();
        // fitMatrix stays identity until the view has a size and the drawable has an intrinsic
        // size. Example: a 2000 x 1000 image in a 1080 x 1920 view scales by min(0.54, 1.92) =
        // 0.54 to 1080 x 540, and sits (1920 - 540) / 2 = 690 pixels down.
        if (drawable != null && getWidth() > 0 && getHeight() > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            fitMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        refreshMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's constructor may set a drawable before this view's fields exist.
        if (baseMatrix != null) {
            fitImage();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size makes the old fit wrong, so the zoom is reset as well.
        fitImage();
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // The listener is kept in a field instead of being handed to View, so View's own click
        // handling never sees it.
        onClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event. The gesture detector is skipped during a pinch, so
        // a pinch is not also read as a scroll or a fling.
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // A new finger down stops a running fling; FlingRunnable then ends on its next frame
        // because isFlinging is false.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && isFlinging) {
            scroller.forceFinished(true);
            isFlinging = false;
        }
        // Only a single finger pans, by the distance moved since the last event; moves with two
        // fingers are left to the scale detector.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE
                && !isScaling && event.getPointerCount() == 1) {
            baseMatrix.postTranslate(event.getX() - lastTouchX, event.getY() - lastTouchY);
            refreshMatrix();
        }
        // When one of two fingers lifts, the remaining finger becomes the reference: if index 0
        // lifts, pointer 1 is read, otherwise pointer 0. Without this, the next move would jump by
        // the gap between the two fingers.
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            int index = event.getActionIndex() == 0 ? 1 : 0;
            lastTouchX = event.getX(index);
            lastTouchY = event.getY(index);
        } else {
            lastTouchX = event.getX();
            lastTouchY = event.getY();
        }
        // Every event is consumed, so the view keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The holder is not a child view, so it needs these calls to attach and detach its
        // controller.
        topDrawable.onAttach();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        topDrawable.onDetach();
    }

    /** Zooms from the current scale to targetScale about (focusX, focusY) over 200 ms. */
    public class AnimatedZoomRunnable implements Runnable {
        private final float targetScale;
        private final float focusX;
        private final float focusY;
        private final float startScale;
        private final long startTime;

        public AnimatedZoomRunnable(float targetScale, float focusX, float focusY) {
            this.targetScale = targetScale;
            this.focusX = focusX;
            this.focusY = focusY;
            // The start scale and start time are fixed when the runnable is created, so it should
            // be built just before it is first posted.
            this.startScale = getCurImageScale();
            this.startTime = System.currentTimeMillis();
        }

        @Override
        public void run() {
            // Linear progress: t = elapsed milliseconds / 200, capped at 1.
            float t = Math.min(1f, (System.currentTimeMillis() - startTime) / 200f);
            float scale = startScale + (targetScale - startScale) * t;
            // postScale multiplies, so each step is the ratio of the wanted scale to the current
            // one. Example: zooming from 1 to 3, at 100 ms the wanted scale is 2; if the current
            // scale is 1.5, factor is 1.333 and the result is exactly 2.
            float factor = scale / getCurImageScale();
            baseMatrix.postScale(factor, factor, focusX, focusY);
            refreshMatrix();
            // The runnable reposts itself each frame until 200 ms have passed; the last frame
            // lands exactly on targetScale.
            if (t < 1f) {
                postOnAnimation(this);
            } else {
                isScaling = false;
            }
        }
    }

    /** Moves the zoomed image on with the fling's velocity until it slows to a stop. */
    public class FlingRunnable implements Runnable {
        private int lastX;
        private int lastY;

        public FlingRunnable(float velocityX, float velocityY) {
            // The scroller starts at 0,0 with no bounds, so its position is only a running offset.
            // lastX and lastY start at 0 to match, and each frame applies only the change since
            // the frame before.
            scroller.fling(0, 0, (int) velocityX, (int) velocityY,
                    Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
        }

        @Override
        public void run() {
            // The fling stops when a touch has cleared isFlinging or when the scroller has come to
            // rest.
            if (!isFlinging || !scroller.computeScrollOffset()) {
                isFlinging = false;
                return;
            }
            int x = scroller.getCurrX();
            int y = scroller.getCurrY();
            baseMatrix.postTranslate(x - lastX, y - lastY);
            lastX = x;
            lastY = y;
            // refreshMatrix clamps every step, so a fling that reaches an image edge stays there
            // while the scroller runs on to its end.
            refreshMatrix();
            postOnAnimation(this);
        }
    }
}
