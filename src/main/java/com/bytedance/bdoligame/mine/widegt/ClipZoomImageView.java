/*
 * Lets the user pan, pinch-zoom and rotate a Glide-loaded image behind a square clip window, then
 * export that window as a JPEG file. The window is a square whose side is the view width minus
 * twice horizontalPadding, centered vertically. Every transform builds up in one imageMatrix.
 * onGlobalLayout sets the first fit and the zoom limits once a drawable exists. onTouch feeds the
 * ScaleGestureDetector and handles dragging, and zooming, dragging and rotateImage all go through
 * constrainTranslation so the image keeps covering the window. setHorizontalPadding has to be
 * called before that first fitting layout, because the fit and the limits are computed from it.
 */
package com.bytedance.bdoligame.mine.widegt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ClipZoomImageView extends AppCompatImageView implements ScaleGestureDetector.OnScaleGestureListener,
        View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Lower zoom bound. onGlobalLayout replaces it with the fit scale, which makes the image's
     * shorter side match the clip side.
     */
    private float minScale = 1.0f;
    private static float maxScale = 4.0f;
    private static float midScale = 2.0f;

    private ScaleGestureDetector scaleDetector;
    /**
     * Scratch buffer for reading imageMatrix entries in getScale.
     */
    private final float[] matrixValues = new float[9];
    /**
     * Holds the whole pan, zoom and rotation state. Each change is applied with a post-operation
     * and then pushed to the view with setImageMatrix.
     */
    private final Matrix imageMatrix = new Matrix();
    private Context context;
    private int horizontalPadding;
    private int touchSlop;
    /**
     * Centroid of the pointers at the previous touch event, used as the reference point for the
     * next drag step.
     */
    private float lastCenterX;
    private float lastCenterY;
    private boolean isDragging;
    /**
     * Pointer count at the previous event. A change means a finger went down or up, and the drag
     * anchor is reset.
     */
    private int lastPointerCount;

    public ClipZoomImageView(Context context) {
        this(context, null);
    }

    public ClipZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, this);
        // The first fit needs both the laid-out size and the drawable, so it is deferred to a
        // global layout callback.
        this.getViewTreeObserver().addOnGlobalLayoutListener(this);
        this.setOnTouchListener(this);
    }


    public void loadImage(String pzoomUrl, int pixel) {
        // Asks Glide for a pixel-by-pixel target size instead of the view's own size.
        Glide.with(context).load(pzoomUrl).override(pixel, pixel).into(this);
    }

    public void setImagePath(String imgPath) {
        Glide.with(context).load(imgPath).into(this);
    }

    public File getClipImgFile() {
        // Renders the view as it is shown, matrix included, into an off-screen bitmap of the
        // view's size. RGB_565 stores no alpha.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);
        // Crops the clip square: left edge at horizontalPadding, top at half the leftover height.
        // For a 1080x1920 view with padding 40, the side is 1000 and the top is (1920 - 1000) / 2
        // = 460.
        Bitmap clipImg = Bitmap.createBitmap(bitmap, horizontalPadding, (getHeight() - (getWidth() - horizontalPadding * 2)) / 2, getWidth() - horizontalPadding * 2, getWidth() - horizontalPadding * 2);
        return saveBitmap(clipImg);
    }

    /**
     * Writes the image as a quality-80 JPEG to avatar.jpg in the app's internal files directory,
     * replacing any earlier file of that name. Returns that File, or null when writing throws an
     * IOException.
     */
    private File saveBitmap(Bitmap img) {
        String dirPath = context.getFilesDir().getPath() + File.separator;
        File file = new File(dirPath + "avatar.jpg");
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            img.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bos != null) bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    public final float getScale() {
        // At 90 or 270 degrees of rotation the X scale entry is zero and the scale shows up in the
        // Y skew entry instead. The abs covers 180 degrees, where the entries are negative.
        imageMatrix.getValues(matrixValues);
        return Math.abs(matrixValues[Matrix.MSCALE_X] == 0 ? matrixValues[Matrix.MSKEW_Y] : matrixValues[Matrix.MSCALE_X]);
    }

    @Override
    public void onGlobalLayout() {
        Drawable drawable = getDrawable();
        // With no drawable yet, the listener stays registered, so this setup runs again on a later
        // layout once Glide has set an image.
        if (drawable == null) return;

        int width = getWidth();
        int height = getHeight();

        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();

        // Side of the clip square.
        int clipSize = getWidth() - horizontalPadding * 2;
        float scale = 1.0f;
        // The branches pick the scale that makes the shorter image side equal clipSize, scaling up
        // or down. For 2000x800 with clipSize 1000 the scale is 1000/800 = 1.25; for 500x400 it is
        // max(2, 2.5) = 2.5; for 2000x1500 it is max(0.5, 0.667) = 0.667. When a side equals
        // clipSize exactly, no branch matches and the scale stays 1.
        if (dw > clipSize && dh < clipSize) {
            scale = clipSize * 1.0f / dh;
        } else if (dh > clipSize && dw < clipSize) {
            scale = clipSize * 1.0f / dw;
        } else if (dw > clipSize && dh > clipSize) {
            scale = Math.max(clipSize * 1.0f / dw, clipSize * 1.0f / dh);
        }

        if (dw < clipSize && dh > clipSize) {
            scale = clipSize * 1.0f / dw;
        } else if (dh < clipSize && dw > clipSize) {
            scale = clipSize * 1.0f / dh;
        } else if (dw < clipSize && dh < clipSize) {
            scale = Math.max(clipSize * 1.0f / dw, clipSize * 1.0f / dh);
        }

        // The zoom limits are relative to the fit scale, so the image can be enlarged up to four
        // times its fitted size and not shrunk below it.
        minScale = scale;
        midScale = 2 * scale;
        maxScale = 4 * scale;

        // Centering the drawable first and then scaling around the view center keeps it centered
        // at the new size.
        imageMatrix.postTranslate((width - dw) >> 1, (height - dh) >> 1);
        imageMatrix.postScale(scale, scale, getWidth() >> 1, getHeight() >> 1);

        setImageMatrix(imageMatrix);
        // Removed so later layouts do not add another translate and scale to imageMatrix.
        getViewTreeObserver().removeOnGlobalLayoutListener(this);

    }


    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scale = getScale();
        float scaleFactor = detector.getScaleFactor();
        if (getDrawable() == null)
            return true;

        // Zoom only moves toward a bound that has not been reached, so pinching out at maxScale or
        // pinching in at minScale does nothing.
        boolean canScaleUp = scale < maxScale && scaleFactor > 1.0f;
        boolean canScaleDown = scale > minScale && scaleFactor < 1.0f;
        if (canScaleUp || canScaleDown) {
            // Clamps the factor so the result lands exactly on the bound. At scale 3.8 with
            // maxScale 4, a factor of 1.1 would give 4.18, so it becomes 4 / 3.8 ≈ 1.053.
            if (scale * scaleFactor < minScale) {
                scaleFactor = minScale / scale;
            } else if (scale * scaleFactor > maxScale) {
                scaleFactor = maxScale / scale;
            }

            imageMatrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
            // Zooming about the finger focus can open a gap between the image and the clip edges,
            // and this closes it before the matrix is applied.
            constrainTranslation();
            setImageMatrix(imageMatrix);
        }
        return true;
    }

    /**
     * Shifts imageMatrix so that no image edge lies inside the clip square on each axis where the
     * mapped image is at least as large as the square. Axes where the image is smaller are left
     * alone. The 0.01 allows for float rounding at the fit scale.
     */
    private void constrainTranslation() {
        RectF rectF = getMatrixRectF();
        float deltaX = 0, deltaY = 0;
        int width = getWidth();
        int height = getHeight();
        if (rectF.width() + 0.01 >= width - (horizontalPadding << 1)) {
            if (rectF.left > horizontalPadding) {
                deltaX = -rectF.left + horizontalPadding;
            }
            if (rectF.right < width - horizontalPadding) {
                deltaX = width - horizontalPadding - rectF.right;
            }
        }
        // Vertical bounds of the square: the top is half the leftover height, (height - side) / 2,
        // and the height minus twice that is the side.
        if (rectF.height() + 0.01 >= height - ((height - (width - (horizontalPadding << 1))) / 2) * 2) {
            if (rectF.top > (height - (width - (horizontalPadding << 1))) / 2) {
                deltaY = -rectF.top + (height - (width - (horizontalPadding << 1))) / 2;
            }
            if (rectF.bottom < height - (height - (width - (horizontalPadding << 1))) / 2) {
                deltaY = height - (height - (width - (horizontalPadding << 1))) / 2 - rectF.bottom;
            }
        }

        imageMatrix.postTranslate(deltaX, deltaY);
    }


    /**
     * Returns the image bounds in view coordinates under the current matrix, or an empty rect when
     * there is no drawable.
     */
    private RectF getMatrixRectF() {
        RectF rectF = new RectF();
        Drawable d = getDrawable();
        if (null != d) {
            rectF.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            imageMatrix.mapRect(rectF);
        }
        return rectF;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event goes to the scale detector first, and the drag handling below reads the same
        // stream.
        scaleDetector.onTouchEvent(event);
        int pointerCount = event.getPointerCount();
        float x = 0;
        float y = 0;
        // The drag tracks the centroid of all pointers, so a two-finger pinch also pans by the
        // movement of the midpoint.
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= pointerCount;
        y /= pointerCount;
        // When a finger is added or lifted, the centroid jumps. Restarting from the new centroid,
        // with dragging switched off again, keeps that jump out of the pan.
        if (pointerCount != lastPointerCount) {
            isDragging = false;
            lastCenterX = x;
            lastCenterY = y;
        }
        lastPointerCount = pointerCount;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastCenterX;
                float dy = y - lastCenterY;
                // Dragging starts only once the centroid has moved at least touchSlop from the
                // anchor; after that, every move is applied.
                if (!isDragging) {
                    isDragging = isBeyondTouchSlop(dx, dy);
                }
                if (isDragging && getDrawable() != null) {
                    RectF rectF = getMatrixRectF();
                    // An axis on which the image fits inside the clip square cannot be panned.
                    if (rectF.width() <= getWidth() - (horizontalPadding << 1))
                        dx = 0;
                    if (rectF.height() <= getHeight() - ((getHeight() - (getWidth() - (horizontalPadding << 1))) / 2) * 2)
                        dy = 0;

                    imageMatrix.postTranslate(dx, dy);
                    constrainTranslation();
                    setImageMatrix(imageMatrix);
                }
                lastCenterX = x;
                lastCenterY = y;
                break;


            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Zeroing the count makes the next gesture reset the anchor on its first event.
                lastPointerCount = 0;
                break;
        }

        // Consumes every event so this view keeps receiving the whole gesture.
        return true;
    }

    private boolean isBeyondTouchSlop(float dx, float dy) {
        return Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
    }


    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }


    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    /**
     * Rotates about the view center by the given degrees, on top of any earlier rotation, then
     * re-applies the edge constraint. The zoom limits are not recomputed.
     */
    public void rotateImage(float rotation) {
        int px = getWidth() >> 1;
        int py = getHeight() >> 1;
        imageMatrix.postRotate(rotation, px, py);
        constrainTranslation();
        setImageMatrix(imageMatrix);
    }
}
