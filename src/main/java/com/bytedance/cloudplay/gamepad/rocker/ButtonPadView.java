/*
 * Image button for the virtual pad that swaps between a normal and a pressed bitmap on touch and
 * vibrates on press. Touches on transparent pixels of the pressed image are ignored. In edit mode,
 * every touch instead drags the view inside its parent and reports the new frame to the edit
 * listener. Images come from a BitmapProvider through loadImages, which uses the names given to
 * setImageNames. applyConfig sets the id, vibration, enabled state and alpha from a WidgetConfig.
 */
package com.bytedance.cloudplay.gamepad.rocker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatImageView;

import com.bytedance.cloudplay.gamepad.core.BitmapProvider;
import com.bytedance.cloudplay.gamepad.core.PadBitmapCache;
import com.bytedance.cloudplay.gamepad.core.VibrationHandler;
import com.bytedance.cloudplay.gamepad.core.ViewUtils;
import com.bytedance.cloudplay.gamepad.layout.GamepadEvents;
import com.bytedance.cloudplay.gamepad.layout.WidgetConfig;

/**
 * 独立的组件可组合虚拟按钮
 *
 */

public class ButtonPadView
        extends AppCompatImageView
        implements PadWidget {

    /**
     * Package-visible so BitmapRefresher can show it after a post.
     */
    Bitmap normalBitmap;
    private Bitmap pressedBitmap;
    /**
     * -1 until setKeyCode is called; this class only stores it for callers.
     */
    private int keyCode = -1;
    private String widgetId;
    private GamepadEvents.WidgetChangeListener editListener;
    private boolean enabled;
    private VibrationHandler vibrationHandler;
    private boolean editMode;
    private boolean vibrateEnabled;
    private int visibilityBeforeEdit;
    private PointF lastTouch = new PointF();
    private Rect parentBounds = new Rect();
    private String normalImageName;
    private String pressedImageName;
    private int alpha;

    public ButtonPadView(Context context) {
        super(context);
        this.setClickable(true);
    }

    public int getKeyCode() {
        return keyCode;
    }

    @Override
    public String getWidgetId() {
        return this.widgetId;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 编辑模式
        if (editMode) {
            // Parent size is re-read on every event so the drag bounds follow the current layout.
            // Drag handling runs before the enabled check, so a disabled button can still be moved
            // while editing.
            ViewParent parent = this.getParent();
            if (null != parent) {
                ViewGroup vg = (ViewGroup) parent;
                int width = vg.getWidth();
                int height = vg.getHeight();
                parentBounds.set(0, 0, width, height);
            }
            boolean moveChanged = ViewUtils.dragView(this, event, lastTouch, parentBounds);
            if (moveChanged && null != editListener) {
                editListener.onWidgetChanged(widgetId,
                        this.getLeft(), this.getTop(),
                        this.getWidth(), this.getHeight());
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                this.requestFocus();
            }
            // Consumes every edit-mode event, so no press image, vibration or click happens while
            // editing.
            return true;
        }

        if (!enabled) {
            // Returning false lets the event reach views underneath.
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (pressedBitmap != null) {
                    // Get the x, y location and put it in the bitmap
                    int x = (int) ((event.getX() / this.getWidth()) * pressedBitmap.getWidth());
                    int y = (int) ((event.getY() / this.getHeight()) * pressedBitmap.getHeight());
                    if (pressedBitmap.getPixel(x, y) != Color.TRANSPARENT) {
                        this.setImageBitmap(pressedBitmap);
                        if (null != this.vibrationHandler && vibrateEnabled) {
                            this.vibrationHandler.vibrate(50);
                        }
                    } else {
                        // A press on a transparent pixel is declined, so only the visible part of
                        // the image reacts.
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (normalBitmap != null) {
                    this.setImageBitmap(normalBitmap);
                }
                break;
            default:
                break;
        }
        // Falls through to the image view's default handling so click listeners and pressed state
        // still work.
        return super.onTouchEvent(event);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        this.setFocusableInTouchMode(editMode);
        if (this.editMode) {
            // Remembers the pre-edit visibility so leaving edit mode restores a hidden or gone
            // button.
            this.visibilityBeforeEdit = this.getVisibility();
            this.setVisibility(VISIBLE);
        } else {
            this.clearFocus();
            this.setVisibility(this.visibilityBeforeEdit);
        }
    }

    public void setEnableVibrate(boolean enable) {
        this.vibrateEnabled = enable;
    }

    @Override
    public void setEnableWidget(boolean enable) {
        this.enabled = enable;
        if (this.enabled) {
            this.setVisibility(VISIBLE);
        } else {
            this.setVisibility(GONE);
        }
    }

    @Override
    public void setGamePadEditListener(GamepadEvents.WidgetChangeListener listener) {
        this.editListener = listener;
    }

    public void setKeyCode(int keyCode) {
        this.keyCode = keyCode;
    }

    @Override
    public void setPadAlpha(int alpha) {
        this.alpha = alpha;
        // Converts a percentage to the 0 to 255 image alpha with integer math, e.g. 50 gives 127.
        int iAlpha = 255 * this.alpha / 100;
        this.setImageAlpha(iAlpha);
    }

    public void setVibrationController(VibrationHandler vibrationController) {
        this.vibrationHandler = vibrationController;
    }

    public void setWidgetId(String widgetId) {
        // Rejects null or empty ids with IllegalArgumentException, so applyConfig throws for such
        // a config before changing anything else.
        if (null == widgetId || widgetId.isEmpty()) {
            throw new IllegalArgumentException("GamePad widget 's Id must not be null or empty!");
        }
        this.widgetId = widgetId;
    }

    public void setImageNames(String normalImageName, String pressedImageName) {
        this.normalImageName = normalImageName;
        this.pressedImageName = pressedImageName;
    }

    public void setBitmaps(Bitmap normal, Bitmap pressed) {
        this.normalBitmap = normal;
        this.pressedBitmap = pressed;
        // The image is set later through a posted BitmapRefresher on the view's thread, not during
        // this call.
        this.post(new BitmapRefresher(this));
    }

    @Override
    public void loadImages(BitmapProvider bitmapProvider) {
        // Old bitmaps are recycled first; PadBitmapCache treats recycled bitmaps as missing and
        // decodes new ones.
        recycleBitmaps();
        setBitmaps(
                PadBitmapCache.getBitmapOrFallback(bitmapProvider, this.getContext(), normalImageName),
                PadBitmapCache.getBitmapOrFallback(bitmapProvider, this.getContext(), pressedImageName)
        );
    }

    private void recycleBitmaps() {
        if (null != normalBitmap) {
            normalBitmap.recycle();
        }
        if (null != pressedBitmap) {
            pressedBitmap.recycle();
        }
    }

    public void applyConfig(WidgetConfig config) {
        this.setWidgetId(config.getId());

        this.setEnableVibrate(config.isVibrate());
        this.setEnableWidget(config.isEnable());

        this.setPadAlpha(config.getAlpha());
    }

}
