/*
 * Draws an on-screen gamepad as a FrameLayout: it creates two rockers, a direction pad and twelve
 * buttons once, then refreshLayout detaches them all and re-adds those that the current
 * GamepadLayout configures. Outside edit mode, dispatchTouchEvent lets a finger claim a floating
 * rocker when it presses inside that rocker's trigger zone on no other visible widget, centers the
 * rocker under it, and hides it again when that pointer lifts. Physical key, generic motion and
 * captured mouse events go first to PhysicalInputManager, which gets the same GamePadListener as
 * this view. refreshLayout reads gamePadConfig without a null check, so its callers guard it.
 */
package com.bytedance.cloudplay.gamepad;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.cloudplay.gamepad.input.AxisState;
import com.bytedance.cloudplay.gamepad.input.MouseDevice;
import com.bytedance.cloudplay.gamepad.input.PhysicalInputManager;
import com.bytedance.cloudplay.gamepad.core.BitmapProvider;
import com.bytedance.cloudplay.gamepad.core.DeviceVibrator;
import com.bytedance.cloudplay.gamepad.core.PadBitmapCache;
import com.bytedance.cloudplay.gamepad.core.VibrationHandler;
import com.bytedance.cloudplay.gamepad.core.ViewUtils;
import com.bytedance.cloudplay.gamepad.layout.DefaultGamepadLayout;
import com.bytedance.cloudplay.gamepad.layout.GamepadEvents;
import com.bytedance.cloudplay.gamepad.layout.GamepadLayout;
import com.bytedance.cloudplay.gamepad.layout.MapGamepadLayout;
import com.bytedance.cloudplay.gamepad.layout.WidgetConfig;
import com.bytedance.cloudplay.gamepad.rocker.ButtonPadView;
import com.bytedance.cloudplay.gamepad.rocker.DirectionPadView;
import com.bytedance.cloudplay.gamepad.rocker.PadWidget;
import com.bytedance.cloudplay.gamepad.rocker.RockerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This view is a root view containing multiple rockers which is used to simulate game pad operation.
 * Responsible for the location explain of multiple key, the capture of touching events,
 * and the response of communication.
 */
public class GamePadView extends FrameLayout {
    /**
     * Alpha levels for the trigger-zone paint; initPaint and onDraw both apply the first one,
     * 0x88.
     */
    private static final int[] alphaLevels = {0x88, 0xee};
    // Configuration of GamePad View.
    GamepadLayout gamePadConfig;

    // Various callbacks of GamePad View.
    GamePadListener gamePadListener;
    // Widgets currently added to this view
    List<PadWidget> widgets;
    /**
     * Image source for the widgets. loadTipTexts seeds it with a PadBitmapCache, and
     * setPadResLoader replaces it and reloads the widgets' images.
     */
    BitmapProvider resLoader;
    int touchCount = 0;
    /**
     * While true and not in edit mode, onDraw outlines the floating rocker trigger zones. The
     * first rocker touch clears it and sets willNotDraw, so the outlines stay hidden.
     */
    boolean tipsVisible;
    /**
     * In edit mode, touches reach the children without any rocker handling, and refreshLayout
     * always shows both rockers.
     */
    boolean editMode;
    EditableConfig tipListener;
    ButtonPadView buttonA;
    ButtonPadView buttonB;
    ButtonPadView buttonX;
    ButtonPadView buttonY;
    ButtonPadView buttonLb;
    ButtonPadView buttonRb;
    ButtonPadView buttonLs;
    ButtonPadView buttonRs;
    ButtonPadView buttonLt;
    ButtonPadView buttonRt;
    ButtonPadView buttonSelect;
    /**
     * Factor from dpToPx(1); dash lengths, stroke width and the default layout's unit size are
     * multiplied by it.
     */
    float scale = 1.0f;
    ButtonPadView startButton;
    /**
     * Kept so refreshLayout can reapply the last requested state after it rebuilds the children.
     */
    boolean overlayEnabled = true;
    protected View.OnTouchListener touchListener;
    protected RockerView.RockerChangeListener leftRockerListener;
    protected RockerView.RockerChangeListener rightRockerListener;
    protected DirectionPadView.CrossListener crossListener;
    private PhysicalInputManager physicalInput;
    /**
     * Copied from the config in refreshLayout. A fixed rocker stays at its configured place and
     * never claims a touch in its trigger zone.
     */
    private boolean leftFixed;
    private boolean rightFixed;
    /**
     * Trigger zones copied from the config in refreshLayout; a press inside one can make that
     * floating rocker appear there.
     */
    private Rect leftTriggerRect;
    private Rect rightTriggerRect;
    /**
     * -1 means no finger drives that rocker. An id is stored on a claiming down and cleared when
     * that same pointer lifts.
     */
    private int leftPointerId = -1;
    private int rightPointerId = -1;
    private RockerView leftRocker;
    private RockerView rightRocker;
    private PointF touchPoint = new PointF();
    private VibrationHandler vibration;
    private Rect tipRect = new Rect();
    private String focusedTip = null;
    private String leftTipText;
    private String rightTipText;
    private Paint paint;
    private PathEffect dashEffect;
    /**
     * Scratch rectangle reused by isPointFree for hit rects and by drawTriggerZone for text
     * bounds, so its contents do not outlive one call.
     */
    private Rect tempRect = new Rect();
    private DirectionPadView crossKeys;
    AxisState keyZero = new AxisState(0);
    AxisState keyOne = new AxisState(1);
    AxisState keyEleven = new AxisState(11);
    AxisState keyFourteen = new AxisState(14);
    AxisState keySeventeen = new AxisState(17);
    AxisState keyEighteen = new AxisState(18);

    public GamePadView(Context context) {
        this(context, null);
    }

    public GamePadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GamePadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(true);
        physicalInput = new PhysicalInputManager();

        // The listeners are created before initChildViews, which passes these exact references to
        // the widgets; creating them afterwards would leave the children with null listeners.
        crossListener = new DpadForwarder(this);
        leftRockerListener = new LeftStickForwarder(this);
        rightRockerListener = new RightStickForwarder(this);
        touchListener = new KeyTouchListener(this);

        loadTipTexts();
        // scale must be set before initPaint, which multiplies the dash and stroke sizes by it;
        // e.g. if dpToPx returns 3, the stroke is 6 px and the dashes are 15, 12, 9 and 12 px.
        scale = ViewUtils.dpToPx(1.0f);
        vibration = new DeviceVibrator();
        // The controller is initialised before initChildViews hands it to every widget.
        vibration.init(context);
        initChildViews(context);
        initPaint();
    }

    /**
     * Gives the same edit listener to each widget in the list, so it only reaches the widgets
     * added by the last refreshLayout.
     */
    private void setEditListener(GamepadEvents.WidgetChangeListener editListener) {
        for (PadWidget child : widgets) {
            child.setGamePadEditListener(editListener);
        }
    }

    /**
     * Null entries are skipped; the alpha is applied only to widgets in the current layout.
     */
    final void setWidgetAlpha(int alpha) {
        for (PadWidget child : widgets) {
            if (child != null)
                child.setPadAlpha(alpha);
        }
    }

    /**
     * Controller and mouse motion is offered to the physical input manager first, together with
     * the view size; only unhandled events reach the children.
     */
    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        if (physicalInput.dispatchMotion(event, getWidth(), getHeight())) {
            return true;
        }
        return super.dispatchGenericMotionEvent(event);
    }

    /**
     * Keys from a physical pad go to the manager first; any key it does not handle takes the
     * normal dispatch path.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (physicalInput.dispatchKey(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The children get the event and their result goes to handleFocusChange; the rocker logic
        // below is bypassed, and the event always counts as consumed.
        if (editMode) {
            handleFocusChange(super.dispatchTouchEvent(ev), ev);
            return true;
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
            // Despite its name, index holds the pointer count. Every pointer in the event is
            // checked, not only the one going down, but the pointer-id guard keeps an already
            // claimed rocker from moving to another finger.
            int index = ev.getPointerCount();
            for (int i = 0; i < index; i++) {
                int x = (int) ev.getX(i);
                int y = (int) ev.getY(i);
                // A finger claims the left rocker only if the rocker floats, is unclaimed, and the
                // press lies in its zone and on no other visible widget; e.g. a press on the A
                // button inside the zone leaves the rocker alone, so the button gets the touch.
                if (!leftFixed
                        && leftPointerId == -1
                        && leftTriggerRect.contains(x, y)
                        && isPointFree(x, y)) {
                    leftPointerId = ev.getPointerId(i);
                    updateRocker(leftRocker, true, ev, i);
                    // The first claimed press switches off the tip outlines for good.
                    if (tipsVisible) {
                        tipsVisible = false;
                        setWillNotDraw(true);
                    }
                }

                // This check is independent of the left one, so a point where both zones overlap
                // lets the same finger claim both rockers.
                if (!rightFixed
                        && rightPointerId == -1
                        && rightTriggerRect.contains(x, y)
                        && isPointFree(x, y)) {
                    rightPointerId = ev.getPointerId(i);
                    updateRocker(rightRocker, true, ev, i);
                    if (tipsVisible) {
                        tipsVisible = false;
                        setWillNotDraw(true);
                    }
                }
            }
        }
        // The rocker is moved before the children see the event, so the framework's hit test finds
        // the rocker now centered under the finger for this down.
        boolean result = super.dispatchTouchEvent(ev);
        if (action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_POINTER_UP
                || action == MotionEvent.ACTION_CANCEL) {
            // This holds the pointer id of the lifting finger, compared with the stored ids.
            // updateRocker takes it as an index, which is harmless because its hide path never
            // reads the event or the index.
            int index = ev.getPointerId(ev.getActionIndex());
            if (leftPointerId != -1 && leftPointerId == index) {
                updateRocker(leftRocker, false, ev, index);
                leftPointerId = -1;
            }
            if (rightPointerId != -1 && rightPointerId == index) {
                updateRocker(rightRocker, false, ev, index);
                rightPointerId = -1;
            }
        }
        return result;
    }

    /**
     * Gives callers the same manager that this view feeds with physical input.
     */
    public PhysicalInputManager getPhysicalInputManager() {
        return physicalInput;
    }

    /**
     * With pointer capture active, raw mouse motion goes to the manager together with the view
     * size before the default handling.
     */
    @Override
    public boolean onCapturedPointerEvent(MotionEvent event) {
        if (physicalInput.dispatchMouseMotion(event, getWidth(), getHeight())) {
            return true;
        }
        return super.onCapturedPointerEvent(event);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (gamePadConfig instanceof DefaultGamepadLayout) {
            int width = getWidth();
            int height = getHeight();
            int containerWidth;
            int containerHeight;
            // Landscape puts the longer side in the width; e.g. a 1080x2340 view turning to
            // landscape gives a 2340x1080 container.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                containerWidth = Math.max(width, height);
                containerHeight = Math.min(width, height);
            } else {
                containerWidth = Math.min(width, height);
                containerHeight = Math.max(width, height);
            }
            Rect rect = ((DefaultGamepadLayout) gamePadConfig).getContainerRect();
            // Rebuilding only when the size really differs avoids detaching and re-adding every
            // child on unrelated configuration changes.
            if (rect.width() != containerWidth
                    || rect.height() != containerHeight) {
                Log.i("GamePadView", "reset container size:(" + containerWidth + ", " + containerHeight + ")");
                ((DefaultGamepadLayout) gamePadConfig).setContainerSize(containerWidth, containerHeight);
                refreshLayout();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (editMode) {
            EditableConfig listener = tipListener;
            if (listener != null) {
                listener.hasTip("left_rocker");
                throw null;
            }
            if (listener != null) {
                listener.hasTip("right_rocker");
                throw null;
            }
        } else if (tipsVisible && gamePadConfig != null) {
            paint.setAlpha(alphaLevels[0]);
            // Only floating rockers get a dashed zone and hint, since a fixed rocker ignores
            // touches in its zone.
            if (!gamePadConfig.isFixedLeftRocker()) {
                drawTriggerZone(gamePadConfig.getLeftRockerTriggerZone(), leftTipText, canvas);
            }
            if (!gamePadConfig.isFixedRightRocker()) {
                drawTriggerZone(gamePadConfig.getRightRockerTriggerZone(), rightTipText, canvas);
            }
        }
        super.onDraw(canvas);
    }

    @Override
    public void onPointerCaptureChange(boolean hasCapture) {
        super.onPointerCaptureChange(hasCapture);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The default layout is resized and its unit size rescaled first, so refreshLayout reads
        // rects for the new size; other layouts are rebuilt as they are.
        if (gamePadConfig instanceof DefaultGamepadLayout) {
            ((DefaultGamepadLayout) gamePadConfig).setContainerSize(w, h);
            ((DefaultGamepadLayout) gamePadConfig).updateUnitSize(scale);
        }
        if (gamePadConfig != null) {
            refreshLayout();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Mouse events are consumed here so the base View touch handling never runs for them.
        if (MouseDevice.isMouseEvent(ev)) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * call this method to set the game pad config information,
     * this will define the UI before display
     *
     * @param gamePadConfig the game pad config
     */
    public void setGamePadConfig(GamepadLayout gamePadConfig) {
        if (gamePadConfig == null) {
            throw new IllegalArgumentException("GamePad config must not be null");
        }
        // Storing the config does not rebuild the children; that happens on the next size change,
        // a layout-relevant configuration change, or a refreshLayout call.
        this.gamePadConfig = gamePadConfig;
    }

    /**
     * call this method to set the game pad listener,
     * this will define the game pad callback when event occur,
     * like axis state change,key state change and more.
     *
     * @param gamePadListener the game pad listener
     */
    public void setGamePadListener(GamePadListener gamePadListener) {
        // The listener goes both here and to the physical input manager, so on-screen and physical
        // input reach one sink; null is stored without a check.
        this.gamePadListener = gamePadListener;
        physicalInput.setGamePadSink(gamePadListener);
    }

    public void setPadResLoader(BitmapProvider loader) {
        // A null loader or the one already in use is ignored, which avoids reloading the same
        // images.
        if (loader == null || loader == resLoader) {
            return;
        }
        resLoader = loader;
        // Only widgets in the current layout are reloaded here.
        for (PadWidget w : widgets) {
            w.loadImages(resLoader);
        }
    }

    private void initPaint() {
        // The paint and dash effect are created once; stroke, colour, style and alpha are
        // reapplied on every call.
        if (paint == null) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // Dash pattern of 5 on, 4 off, 3 on, 4 off, in units of scale, starting at phase 0.
            dashEffect =
                    new DashPathEffect(
                            new float[]{5 * scale, 4 * scale, 3 * scale, 4 * scale}, 0);
        }
        paint.setStrokeWidth(scale * 2);
        paint.setColor(Color.LTGRAY);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAlpha(alphaLevels[0]);
    }

    private void loadTipTexts() {
        leftTipText = getResources().getString(R.string.trigger_zone_tip0);
        rightTipText = getResources().getString(R.string.trigger_zone_tip1);
        // A default bitmap cache is set here, so the widgets have an image source before any
        // setPadResLoader call.
        resLoader = new PadBitmapCache();
    }

    private void initChildViews(Context ctx) {

        // All widgets are built once here; refreshLayout reuses these instances and only re-adds
        // them.
        widgets = new ArrayList<>();
        crossKeys = new DirectionPadView(ctx);
        crossKeys.setOnCrossListener(this.crossListener);
        crossKeys.setVibrationController(vibration);
        leftRocker = new RockerView(ctx, true);
        leftRocker.setOnRockerChangeListener(leftRockerListener);
        leftRocker.setVibrationController(vibration);
        rightRocker = new RockerView(ctx, false);
        rightRocker.setOnRockerChangeListener(rightRockerListener);
        rightRocker.setVibrationController(vibration);
        buttonA = new ButtonPadView(ctx);
        buttonA.setImageNames("pad_btn_a_normal", "pad_btn_a_pressed");
        buttonB = new ButtonPadView(ctx);
        buttonB.setImageNames("pad_btn_b_normal", "pad_btn_b_pressed");
        buttonX = new ButtonPadView(ctx);
        buttonX.setImageNames("pad_btn_x_normal", "pad_btn_x_pressed");
        buttonY = new ButtonPadView(ctx);
        buttonY.setImageNames("pad_btn_y_normal", "pad_btn_y_pressed");
        buttonLb = new ButtonPadView(ctx);
        buttonLb.setImageNames("pad_btn_lb_normal", "pad_btn_lb_pressed");
        buttonLt = new ButtonPadView(ctx);
        buttonLt.setImageNames("pad_btn_lt_normal", "pad_btn_lt_pressed");
        buttonRb = new ButtonPadView(ctx);
        buttonRb.setImageNames("pad_btn_rb_normal", "pad_btn_rb_pressed");
        buttonRt = new ButtonPadView(ctx);
        buttonRt.setImageNames("pad_btn_rt_normal", "pad_btn_rt_pressed");
        buttonLs = new ButtonPadView(ctx);
        buttonLs.setImageNames("pad_btn_ls_normal", "pad_btn_ls_pressed");
        buttonRs = new ButtonPadView(ctx);
        buttonRs.setImageNames("pad_btn_rs_normal", "pad_btn_rs_pressed");
        buttonSelect = new ButtonPadView(ctx);
        buttonSelect.setImageNames("pad_btn_select_normal", "pad_btn_select_pressed");
        startButton = new ButtonPadView(ctx);
        startButton.setImageNames("pad_btn_start_normal", "pad_btn_start_pressed");

        // All twelve buttons share one KeyTouchListener, which gets the touched view in each
        // callback to tell them apart, and one vibration controller.
        buttonA.setOnTouchListener(this.touchListener);
        buttonA.setVibrationController(vibration);
        buttonB.setOnTouchListener(this.touchListener);
        buttonB.setVibrationController(vibration);
        buttonX.setOnTouchListener(this.touchListener);
        buttonX.setVibrationController(vibration);
        buttonY.setOnTouchListener(this.touchListener);
        buttonY.setVibrationController(vibration);
        buttonLb.setOnTouchListener(this.touchListener);
        buttonLb.setVibrationController(vibration);
        buttonLt.setOnTouchListener(this.touchListener);
        buttonLt.setVibrationController(vibration);
        buttonRb.setOnTouchListener(this.touchListener);
        buttonRb.setVibrationController(vibration);
        buttonRt.setOnTouchListener(this.touchListener);
        buttonRt.setVibrationController(vibration);
        buttonLs.setOnTouchListener(this.touchListener);
        buttonLs.setVibrationController(vibration);
        buttonRs.setOnTouchListener(this.touchListener);
        buttonRs.setVibrationController(vibration);
        buttonSelect.setOnTouchListener(this.touchListener);
        buttonSelect.setVibrationController(vibration);
        startButton.setOnTouchListener(this.touchListener);
        startButton.setVibrationController(vibration);

        // The rest of the setup is deferred to a pre-draw callback that holds this view and the
        // context.
        getViewTreeObserver().addOnPreDrawListener(new PreDrawInitializer(this, ctx));
    }

    final void refreshLayout() {
        // The layout is rebuilt from scratch. Widgets are re-added in a fixed order (rockers,
        // direction pad, then buttons), which is also their drawing order, with later views on
        // top.
        widgets.clear();
        removeAllViews();
        leftTriggerRect = gamePadConfig.getLeftRockerTriggerZone();
        rightTriggerRect = gamePadConfig.getRightRockerTriggerZone();
        leftFixed = gamePadConfig.isFixedLeftRocker();
        rightFixed = gamePadConfig.isFixedRightRocker();
        // 重置振动配置
        VibrationHandler vibration = this.vibration;
        // The vibration switch follows the config's global flag on every rebuild.
        if (vibration != null) {
            vibration.setEnabled(gamePadConfig.getGlobalVibrate());
        }
        WidgetConfig leftConfig = gamePadConfig.getLeftRockerConfig();
        if (leftConfig != null) {
            widgets.add(leftRocker);
            leftRocker.applyConfig(leftConfig);
            // Because && binds tighter than ||, the rocker shows in edit mode or when it is
            // enabled and fixed. An enabled floating rocker stays INVISIBLE, not GONE, so it keeps
            // the size that updateRocker uses to center it.
            if (editMode || leftRocker.isEnableWidget() && leftFixed) {
                leftRocker.setVisibility(VISIBLE);
            } else {
                leftRocker.setVisibility(INVISIBLE);
            }
            // Only the rect's top-left is used, as margins; width and height come from the config.
            addView(
                    leftRocker,
                    buildLayoutParams(
                            leftConfig.getWidth(),
                            leftConfig.getHeight(),
                            leftConfig.getRect()));
        }

        WidgetConfig rightConfig = gamePadConfig.getRightRockerConfig();
        if (rightConfig != null) {
            widgets.add(rightRocker);
            rightRocker.applyConfig(rightConfig);
            if (editMode || rightRocker.isEnableWidget() && rightFixed) {
                rightRocker.setVisibility(VISIBLE);
            } else {
                rightRocker.setVisibility(INVISIBLE);
            }
            addView(
                    rightRocker,
                    buildLayoutParams(
                            rightConfig.getWidth(),
                            rightConfig.getHeight(),
                            rightConfig.getRect()));
        }

        WidgetConfig crossConfig = gamePadConfig.getCrossKeysConfig();
        if (crossConfig != null) {
            widgets.add(crossKeys);
            crossKeys.applyConfig(crossConfig);
            addView(
                    crossKeys,
                    buildLayoutParams(
                            crossConfig.getWidth(),
                            crossConfig.getHeight(),
                            crossConfig.getRect()));
        }

        bindButton(buttonA, gamePadConfig.getABtnConfig());
        bindButton(buttonB, gamePadConfig.getBBtnConfig());
        bindButton(buttonX, gamePadConfig.getXBtnConfig());
        bindButton(buttonY, gamePadConfig.getYBtnConfig());
        bindButton(buttonLb, gamePadConfig.getLbBtnConfig());
        bindButton(buttonLt, gamePadConfig.getLtBtnConfig());
        bindButton(buttonRb, gamePadConfig.getRbBtnConfig());
        bindButton(buttonRt, gamePadConfig.getRtBtnConfig());
        bindButton(buttonLs, gamePadConfig.getLsBtnConfig());
        bindButton(buttonRs, gamePadConfig.getRsBtnConfig());
        bindButton(buttonSelect, gamePadConfig.getSelectBtnConfig());
        bindButton(startButton, gamePadConfig.getStartBtnConfig());
        // The children were just recreated, so the stored overlay state is posted again for them.
        setOverlayEnabled(overlayEnabled);
    }

    private void bindButton(ButtonPadView v, WidgetConfig config) {
        // A null config leaves this button out of both the view tree and the widget list.
        if (config == null) {
            return;
        }
        widgets.add(v);
        v.applyConfig(config);
        addView(v, buildLayoutParams(config.getWidth(), config.getHeight(), config.getRect()));
    }

    /**
     * The rect's right and bottom are ignored; the size comes only from width and height.
     */
    private MarginLayoutParams buildLayoutParams(int width, int height, Rect rect) {
        MarginLayoutParams lp = new MarginLayoutParams(width, height);
        lp.topMargin = rect.top;
        lp.leftMargin = rect.left;
        return lp;
    }

    private void updateRocker(RockerView rocker, boolean visible, MotionEvent event, int index) {
        // A disabled rocker is removed from view with GONE and never repositioned.
        if (!rocker.isEnableWidget()) {
            rocker.setVisibility(GONE);
            return;
        }
        if (visible) {
            int x = (int) (event.getX(index));
            int y = (int) (event.getY(index));
            int width = rocker.getWidth();
            int height = rocker.getHeight();
            // Centers the rocker on the touch; e.g. a 200x200 rocker touched at (500, 300) gets
            // bounds 400, 200, 600, 400. Setting the bounds directly holds only until the next
            // layout pass puts the view back at its margins.
            int left = x - width / 2;
            int top = y - height / 2;
            rocker.setLeft(left);
            rocker.setTop(top);
            rocker.setRight(left + width);
            rocker.setBottom(top + height);
            rocker.setVisibility(VISIBLE);
        } else {
            rocker.setVisibility(INVISIBLE);
        }
    }

    private void handleFocusChange(boolean handled, MotionEvent ev) {
        if (tipListener == null) {
            return;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            getFocusedChild();
            tipListener.getEditor();
            throw null;
        } else if (!handled) {
            tipRect.set(0, 0, getWidth(), getHeight());
            tipListener.getTriggerBounds();
            throw null;
        } else {
            // A handled event that is not a down clears the focused tip and schedules a redraw
            // from any thread.
            focusedTip = null;
            postInvalidate();
        }
    }

    /**
     * A child blocks the point only if it is shown and is not a rocker; this way a hidden floating
     * rocker's old bounds never block a new claim.
     */
    private boolean isPointFree(int x, int y) {
        boolean free = true;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (!child.isShown()) {
                continue;
            }
            if (child == rightRocker || child == leftRocker) {
                continue;
            }
            // Hit rects are in this view's coordinates, the same space as the event's x and y.
            child.getHitRect(tempRect);
            if (tempRect.contains(x, y)) {
                free = false;
                break;
            }
        }
        return free;
    }

    private void drawTriggerZone(Rect rect, String text, Canvas canvas) {
        paint.setPathEffect(dashEffect);
        canvas.drawRect(rect, paint);
        // Text size is the minimum trigger zone size divided by the character count; e.g. 300 and
        // a 10-character hint give 30 px text.
        paint.setTextSize(gamePadConfig.getMinTriggerZoneSize() / text.length());
        paint.getTextBounds(text, 0, text.length(), tempRect);
        int x = rect.centerX();
        int y = rect.centerY();
        // The dash effect is removed before drawing text so the glyph outlines are solid.
        paint.setPathEffect(null);
        // Subtracting half the bounds width and adding half the height to the baseline puts the
        // text roughly at the zone's center.
        canvas.drawText(text, x - tempRect.width() / 2, y + tempRect.height() / 2, paint);
    }

    public void setOverlayEnabled(boolean visible) {
        overlayEnabled = visible;
        // The flag is stored before the update is posted, so refreshLayout can reapply it later;
        // the update itself runs on the view's message queue.
        post(new WidgetEnableUpdater(this));
    }

    /**
     * Holds an editable copy of the trigger zones and widget configs.
     */
    static class EditableConfig implements GamepadEvents {
        private MapGamepadLayout triggerConfig;
        private Map<String, WidgetConfig> widgetConfigs;

        /**
         * The trigger zones are copied into new Rects and each widget config through copy(), so
         * edits do not touch src. dst's layout and map must already exist, and a repeated id
         * overwrites the earlier entry.
         */
        public static void copyConfig(GamepadLayout src, EditableConfig dst) {
            MapGamepadLayout config = dst.triggerConfig;
            config.setLeftRockerTriggerRect(new Rect(src.getLeftRockerTriggerZone()));
            config.setRightRockerTriggerRect(new Rect(src.getRightRockerTriggerZone()));
            config.setMinWidgetSize(src.getMinWidgetSize());
            config.setMinTriggerZoneSize(src.getMinTriggerZoneSize());
            config.setMinWidgetSecondSize(src.getMinWidgetSecondSize());
            Map<String, WidgetConfig> all = dst.widgetConfigs;
            for (WidgetConfig info : src.getAllWidgetConfigs()) {
                all.put(info.getId(), info.copy());
            }
        }

        public GamepadEvents.WidgetChangeListener getEditor() {
            throw null;
        }

        public boolean hasTip(String tipName) {
            throw null;
        }

        Rect getTriggerBounds() {
            throw null;
        }


    }
}
