/*
 * Virtual four-way pad shown as a background image that changes with the held direction. Each
 * touch maps to 0 none, 1 left, 2 up, 3 right or 4 down, from its distance and angle to the
 * center. Every change sends DPAD key codes with down or up actions to the CrossListener and
 * vibrates on a new press. center and radius come from CenterUpdater, which runs at once if the
 * view has a size and is posted otherwise. In edit mode touches drag the view within its parent
 * instead, and loadImages must have filled the drawables before touch handling.
 */
package com.bytedance.cloudplay.gamepad.rocker;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bytedance.cloudplay.gamepad.core.BitmapProvider;
import com.bytedance.cloudplay.gamepad.core.PadBitmapCache;
import com.bytedance.cloudplay.gamepad.core.VibrationHandler;
import com.bytedance.cloudplay.gamepad.core.ViewUtils;
import com.bytedance.cloudplay.gamepad.layout.GamepadEvents;
import com.bytedance.cloudplay.gamepad.layout.WidgetConfig;

/**
 * 虚拟方向轮盘
 *
 */
public class DirectionPadView
        extends View
        implements PadWidget {

    private Rect dragBounds = new Rect();
    private PointF lastTouch = new PointF();
    private Rect parentBounds = new Rect();
    private GamepadEvents.WidgetChangeListener editListener;
    private boolean editMode;
    private boolean enabled;
    private boolean vibrateEnabled;
    private int visibilityBeforeEdit;
    private VibrationHandler vibrationHandler;
    private CrossListener crossListener;
    private String widgetId;
    private int alpha;

    /**
     * Package-visible so CenterUpdater can write them; center stays null until the first update
     * has run.
     */
    PointF center;
    float radius;

    /**
     * Index of the held direction, 0 when none; it also indexes drawables.
     */
    private int currentDirection = 0;
    /**
     * Five images indexed like directions: 0 idle, 1 left, 2 up, 3 right, 4 down.
     */
    private Drawable[] drawables;

    private Rect clipBounds = new Rect();

    public interface CrossListener {

        /**
         * Receives the DPAD key code, -1 as keyState and the KeyEvent action as operateType; this
         * view ignores the returned value.
         */
        boolean onDirection(int keyCode, int keyState, int operateType);

    }

    public DirectionPadView(Context context) {
        super(context, null);
        // A new view has no size yet, so this usually posts the center computation.
        refresh();
    }

    private void updateCenter() {
        int w = getWidth();
        int h = getHeight();
        Runnable runnable = new CenterUpdater(this);
        // A zero width or height means layout has not happened yet, so the update waits in the
        // message queue.
        if (w != 0 && h != 0) {
            runnable.run();
        } else {
            this.post(runnable);
        }
    }

    private void recycleDrawables() {
        if (null != drawables) {
            for (Drawable drawable : drawables) {
                // Only BitmapDrawables hold a bitmap to recycle; before the first load the array
                // is null and nothing happens.
                if (drawable instanceof BitmapDrawable) {
                    ((BitmapDrawable) drawable).getBitmap().recycle();
                }
            }
        }
    }

    private void vibrateFeedback() {
        VibrationHandler vibrationHandler = this.vibrationHandler;
        if (null != vibrationHandler && vibrateEnabled) {
            vibrationHandler.vibrate(50);
        }
    }

    @Override
    public String getWidgetId() {
        return widgetId;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Forces a square of the smaller requested side, e.g. 300 by 200 becomes 200 by 200, which
        // keeps the split in computeDirection on the diagonals.
        width = Math.min(width, height);
        height = width;

        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 编辑模式
        if (editMode) {
            // Same edit-mode drag as ButtonPadView: bounds come from the parent's current size,
            // the listener hears of changes, and every event is consumed.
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
            return true;
        }

        if (!enabled) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Covers both press and slide, so sliding from left to up sends UP for left, then
                // DOWN for up, without lifting the finger.
                int newValueDirection = getDirectionAt(event.getX(), event.getY());
                // Zero means the dead center or outside the circle; repeating the held direction
                // sends nothing.
                if (newValueDirection != 0
                        && newValueDirection != currentDirection) {
                    // With nothing held yet there is no release to send.
                    if (currentDirection != 0 /*初始*/) {
                        // Release previous direction
                        setDirection(currentDirection, KeyEvent.ACTION_UP);
                    } else {
                        setBackground(drawables[1]);
                    }

                    // setDirection stores the new index before notifying, so currentDirection
                    // tracks the last key sent down.
                    setDirection(newValueDirection, KeyEvent.ACTION_DOWN);
                    vibrateFeedback();
                    switch (newValueDirection) {
                        case 1:
                            setBackground(drawables[1]);
                            break;
                        case 2:
                            setBackground(drawables[2]);
                            break;
                        case 3:
                            setBackground(drawables[3]);
                            break;
                        case 4:
                            setBackground(drawables[4]);
                            break;
                        default:
                    }
                } else if (newValueDirection == 0 && currentDirection != 0) {
                    // There is a previous d-pad position to be released
                    setDirection(currentDirection, KeyEvent.ACTION_UP);
                    // Reset explicitly because setDirection stored the released index; rotation
                    // and the idle image are restored too.
                    currentDirection = 0;

                    setRotation(0);
                    setBackground(drawables[0]);
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On lift, the held direction is released wherever the finger is.
                if (currentDirection != 0) {
                    // Release the held direction
                    setDirection(currentDirection, KeyEvent.ACTION_UP);
                    // setDirection left the released index in place, so it is cleared here.
                    currentDirection = 0;

                    setRotation(0);
                    setBackground(drawables[0]);
                }
                break;
            default:
                break;
        }

        // Every enabled touch is consumed, so the pad keeps getting moves after ACTION_DOWN even
        // in the dead zone.
        return true;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        this.setFocusableInTouchMode(editMode);
        if (this.editMode) {
            // Showing the pad for editing also recomputes the center, because a view that was gone
            // may not have been measured.
            this.visibilityBeforeEdit = this.getVisibility();
            setVisibility(VISIBLE);
            updateCenter();
        } else {
            this.clearFocus();
            setVisibility(this.visibilityBeforeEdit);
        }
    }

    public void setEnableVibrate(boolean enable) {
        this.vibrateEnabled = enable;
    }

    @Override
    public void setEnableWidget(boolean enable) {
        this.enabled = enable;
        if (enable) {
            setVisibility(VISIBLE);
            // Enabling recomputes center and radius, deferred if the view still has no size.
            updateCenter();
        } else {
            this.setVisibility(GONE);
        }
    }

    @Override
    public void setGamePadEditListener(GamepadEvents.WidgetChangeListener listener) {
        this.editListener = listener;
    }

    public void setOnCrossListener(CrossListener listener) {
        this.crossListener = listener;
    }

    public void setPadAlpha(int alpha) {
        this.alpha = alpha;
        // Percentage to view alpha, e.g. 40 gives 0.4.
        float fAlpha = this.alpha / 100.0f;
        this.setAlpha(fAlpha);
    }

    public void setVibrationController(VibrationHandler vibrationController) {
        this.vibrationHandler = vibrationController;
    }

    public void setWidgetId(String widgetId) {
        if (null == widgetId || widgetId.isEmpty()) {
            throw new IllegalArgumentException("GamePad widget 's Id must not be null or empty!");
        }
        this.widgetId = widgetId;
    }

    public void refresh() {
        updateCenter();
    }

    private int getDirectionAt(float x, float y) {
        return computeDirection(x, y);
    }

    private int toKeyCode(int directionIndex) {
        return directionToKeyCode(directionIndex);
    }

    /**
     * 根据触摸点计算方向：1 左、2 上、3 右、4 下，0 表示不在有效区域
     *
     * @param x point x
     * @param y point y
     * @return Direction index
     */
    private int computeDirection(float x, float y) {
        // Works in view coordinates relative to center, so CenterUpdater must have run first.
        float offsetX = x - center.x;
        float offsetY = y - center.y;

        // 中心 15% 半径以内及圆外不响应
        double centerLen = Math.sqrt(Math.pow(offsetX, 2) + Math.pow(offsetY, 2));
        // With radius 100, touches closer than 15 or farther than 100 from the center give 0.
        if (centerLen < (0.15f * radius) || centerLen > (radius)) {
            return 0;
        }

        // 以斜率区分左右与上下
        double t = center.y / center.x;
        double s = offsetY / offsetX;

        // A slope with magnitude below t lies nearer the horizontal axis: offset (-40, 10) gives s
        // -0.25, so left (1); offset (5, -30) gives s -6, so up (2).
        if (s < t && s > -t) {
            // 左、右
            return offsetX < 0 ? 1 : 3;
        } else {
            // 上、下
            return offsetY < 0 ? 2 : 4;
        }
    }

    private void setDirection(int direction, int state) {
        currentDirection = direction;
        notifyDirection(currentDirection, state);
    }

    /**
     * An invalid id throws before vibration, enabled state or alpha change.
     */
    public void applyConfig(WidgetConfig config) {
        this.setWidgetId(config.getId());

        this.setEnableVibrate(config.isVibrate());
        this.setEnableWidget(config.isEnable());

        this.setPadAlpha(config.getAlpha());
    }

    private void notifyDirection(int direction, int state) {
        int key = toKeyCode(direction);

        if (null != crossListener) {
            // Without a listener the direction still changes and the image updates, but no key
            // goes out.
            crossListener.onDirection(key, -1, state);
        }

    }

    @Override
    public void loadImages(BitmapProvider bitmapProvider) {
        recycleDrawables();

        // A fresh array replaces the recycled one, and every slot gets a BitmapDrawable from the
        // provider or from the fallback image.
        this.drawables = new Drawable[5];
        this.drawables[0] = new BitmapDrawable(this.getResources(),
                PadBitmapCache.getBitmapOrFallback(bitmapProvider, this.getContext(), "pad_cross_normal"));
        this.drawables[2] = new BitmapDrawable(this.getResources(),
                PadBitmapCache.getBitmapOrFallback(bitmapProvider, this.getContext(), "pad_cross_pressed_up"));
        this.drawables[4] = new BitmapDrawable(this.getResources(),
                PadBitmapCache.getBitmapOrFallback(bitmapProvider, this.getContext(), "pad_cross_pressed_down"));
        this.drawables[1] = new BitmapDrawable(this.getResources(),
                PadBitmapCache.getBitmapOrFallback(bitmapProvider, this.getContext(), "pad_cross_pressed_left"));
        this.drawables[3] = new BitmapDrawable(this.getResources(),
                PadBitmapCache.getBitmapOrFallback(bitmapProvider, this.getContext(), "pad_cross_pressed_right"));
        this.setBackground(this.drawables[0]);
    }

    private int directionToKeyCode(int directionIndex) {
        switch (directionIndex) {
            case 1:
                return KeyEvent.KEYCODE_DPAD_LEFT;
            case 2:
                return KeyEvent.KEYCODE_DPAD_UP;
            case 3:
                return KeyEvent.KEYCODE_DPAD_RIGHT;
            case 4:
                return KeyEvent.KEYCODE_DPAD_DOWN;
            default:
                // Any index outside 1 to 4 also yields DPAD_DOWN.
                return KeyEvent.KEYCODE_DPAD_DOWN;
        }
    }

}
