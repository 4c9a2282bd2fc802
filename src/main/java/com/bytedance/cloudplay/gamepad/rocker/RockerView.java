/*
 * Draws an on-screen joystick and turns touches into eight-way D-pad key codes plus a knob offset
 * scaled to [-1, 1]. Each touch goes through updateTouchPoint, which clamps the knob and sets its
 * rotation angle, then getDirection, which picks one of nine sectors; onTouchEvent reports the
 * result to a RockerChangeListener and redraws. The geometry fields center, radius and
 * travelRadius are filled by RockerSizeListener on a pre-draw pass, so size, image and edit-mode
 * changes queue one through scheduleLayout. In edit mode touches drag the view instead and report
 * the new bounds to a WidgetChangeListener.
 */
package com.bytedance.cloudplay.gamepad.rocker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bytedance.cloudplay.gamepad.core.BitmapProvider;
import com.bytedance.cloudplay.gamepad.core.PadBitmapCache;
import com.bytedance.cloudplay.gamepad.core.VibrationHandler;
import com.bytedance.cloudplay.gamepad.core.ViewUtils;
import com.bytedance.cloudplay.gamepad.layout.GamepadEvents.WidgetChangeListener;
import com.bytedance.cloudplay.gamepad.layout.WidgetConfig;

public class RockerView extends View implements PadWidget {

    /**
     * One-way arrows serve the four straight directions and two-way arrows the diagonals; onDraw
     * turns each from its unrotated up or up-right pose.
     */
    private Bitmap oneWayBitmap;
    private Bitmap twoWayBitmap;
    private Bitmap normalBitmap;
    private Bitmap centerBitmap;
    private Bitmap lightBitmap;
    private Bitmap centerLightBitmap;
    private Paint paint;
    private Matrix matrix;
    /**
     * Null until RockerSizeListener's first pre-draw pass; onDraw skips the idle knob until then.
     */
    PointF center;
    private int direction;
    private PointF touchPoint;
    /**
     * Clockwise degrees from straight up, set by updateTouchPoint: right 90, down 180, left 270.
     */
    private float angle;
    /**
     * Shared by getDiskRect and getKnobRect, so each returned rectangle must be used before the
     * next call to either.
     */
    private Rect diskRect = new Rect();
    float scale;     // centerBitmap / oneWayBitmap
    private RockerChangeListener rockerChangeListener;
    float radius;            // pad radius
    float travelRadius; // knob radius
    private boolean pressed;
    private String widgetId;
    private boolean enableWidget;
    private boolean enableVibrate;
    private VibrationHandler vibrationController;
    private boolean leftSide;
    private int potterAlpha;
    private PointF dragOffset = new PointF();
    private Rect parentBounds = new Rect();
    private boolean editMode;
    private int savedVisibility;
    private WidgetChangeListener gamePadEditListener;

    public RockerView(Context context, boolean leftSide) {
        super(context, null);
        this.leftSide = leftSide;
        init();
    }

    /**
     * 根据触摸点判断当前方向
     * 0 居中, 1 左, 2 上, 3 右, 4 下, 5 右上, 6 右下, 7 左上, 8 左下
     */
    private int getDirection(float x, float y) {
        float dx = x - center.x;
        float dy = y - center.y;

        double len = Math.sqrt(dx * dx + dy * dy);

        // Dead zone of a quarter knob radius. Example: radius 100 and scale 0.4 give travelRadius
        // 40, so touches within 10 of the center return 0.
        if (len <= travelRadius / 4) {
            return 0;
        }
        // The view is kept square, so k is 1 and the sector borders sit at tangents 0.5 and 1.5,
        // about 26.6 and 56.3 degrees from horizontal.
        float k = center.y / center.x;
        float tan = dy / dx;

        // Screen y grows downward, so with a negative tangent dx above 0 means up-right (5), and
        // with a positive one, down-right (6). Example: dx 10, dy -10 gives tan -1, so 5.
        if (tan < k / 2 && tan > -k / 2) {
            return dx < 0 ? 1 : 3;
        } else if (tan < -k / 2 && tan > -3 * k / 2) {
            return dx < 0 ? 8 : 5;
        } else if (tan <= 3 * k / 2 && tan >= k / 2) {
            return dx > 0 ? 6 : 7;
        }

        // Reached when the slope is steeper than 1.5, or when dx is 0 and the infinite tangent
        // fails every range above.
        return dy < 0 ? 2 : 4;
    }

    /**
     * 初始化
     */
    private void init() {
        angle = 0;
        touchPoint = new PointF();
        matrix = new Matrix();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
    }

    private void vibrate() {
        if (vibrationController != null && enableVibrate) {
            vibrationController.vibrate(50L);
        }
    }

    private Rect getDiskRect() {
        diskRect.set(0, 0, getWidth(), getHeight());
        return diskRect;
    }

    @Override
    public String getWidgetId() {
        return widgetId;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (direction == 0 || isFocused()) {
            //未按压时或是编辑模式绘制正常外层圆盘
            canvas.drawBitmap(normalBitmap, null, getDiskRect(), paint);
        } else {
            //按压时绘制箭头状态
            Bitmap bitmap = direction < 5 ? oneWayBitmap : twoWayBitmap;
            // Android rotates clockwise from the unrotated up and up-right poses: for example left
            // (1) is up turned 270, and down-right (6) is up-right turned 90.
            float rotate = 0;
            switch (direction) {
                case 4:
                case 8:
                    rotate = 180;
                    break;
                case 1:
                case 7:
                    rotate = 270;
                    break;
                case 3:
                case 6:
                    rotate = 90;
                    break;
                default:
            }
            // preScale applies before the rotation, so the image is first scaled to the view
            // width, then turned about the view center.
            float iconScale = (float) getWidth() / bitmap.getWidth();
            matrix.setRotate(rotate, getWidth() / 2f, getHeight() / 2f);
            matrix.preScale(iconScale, iconScale);
            canvas.drawBitmap(bitmap, matrix, paint);
        }
        // A press inside the dead zone keeps direction 0, so the knob stays drawn at the center.
        if (pressed && direction != 0) {
            if (touchPoint != null) {
                //摇杆中心圆盘
                Rect diskRect = getKnobRect(touchPoint.x, touchPoint.y);
                canvas.drawBitmap(centerBitmap, null, diskRect, paint);

                if (centerLightBitmap != null) {
                    // Points go through scale, rotate, translate in that order: the glow is sized
                    // to the knob diameter, turned by angle about its own center, then moved onto
                    // the knob.
                    matrix.setRotate(angle, diskRect.width() / 2f, diskRect.height() / 2f);
                    matrix.postTranslate(diskRect.left, diskRect.top);
                    float centerLightScale = getWidth() * scale / centerLightBitmap.getWidth();
                    matrix.preScale(centerLightScale, centerLightScale);
                    canvas.drawBitmap(centerLightBitmap, matrix, paint);
                }
                if (lightBitmap != null) {
                    matrix.setRotate(angle, getWidth() / 2f, getHeight() / 2f);
                    float lightScale = (float) getWidth() / lightBitmap.getWidth();
                    matrix.preScale(lightScale, lightScale);
                    canvas.drawBitmap(lightBitmap, matrix, paint);
                }
            }
        } else if (center != null) {
            //在中心位置绘制摇杆中心圆盘
            canvas.drawBitmap(centerBitmap, null, getKnobRect(center.x, center.y), paint);
        }
    }

    /**
     * Half-side radius * scale equals travelRadius. Example: radius 100, scale 0.4, point (100,
     * 100) gives (60, 60, 140, 140), edges truncated to int.
     */
    private Rect getKnobRect(float areaX, float areaY) {
        diskRect.left = (int) (areaX - radius * scale);
        diskRect.top = (int) (areaY - radius * scale);
        diskRect.right = (int) (areaX + radius * scale);
        diskRect.bottom = (int) (areaY + radius * scale);
        return diskRect;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //保持正方形
        int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(size, size);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (editMode) {
            ViewParent parent = getParent();
            if (parent != null) {
                ViewGroup handlerParent = (ViewGroup) parent;
                int pw = handlerParent.getWidth();
                int ph = handlerParent.getHeight();
                parentBounds.set(0, 0, pw, ph);
            }
            boolean changed = ViewUtils.dragView(this, event, dragOffset, parentBounds);
            if (changed && gamePadEditListener != null) {
                gamePadEditListener.onWidgetChanged(widgetId, getLeft(), getTop(), getWidth(), getHeight());
            }
            // Focus switches onDraw to the plain disk; setEditMode made the view focusable in
            // touch mode so this request can succeed.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                requestFocus();
            }
            return true;
        }

        if (!enableWidget) {
            return false;
        }

        int direct;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                vibrate();
                // 按下后与移动同样处理
            case MotionEvent.ACTION_MOVE:
                direct = updateDirection(event.getX(), event.getY());
                pressed = true;
                direction = direct;
                // radius - travelRadius equals the clamp limit in updateTouchPoint, keeping px and
                // py in [-1, 1]. Example: radius 100, travelRadius 40, finger 30 right gives px
                // 0.5; a finger 120 right clamps to 60, giving 1.
                notifyRockerChange(0, direction, (touchPoint.x - center.x) / (radius - travelRadius), (touchPoint.y - center.y) / (radius - travelRadius));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The lift point still sets the direction reported with action 1, while the stored
                // state returns to idle.
                direct = updateDirection(event.getX(), event.getY());
                pressed = false;
                direction = 0;
                angle = 0;
                notifyRockerChange(1, direct, 0, 0);


                break;
        }
        postInvalidate();
        return true;
    }

    /**
     * touchPoint and angle are updated first; the direction comes from the unclamped finger
     * position.
     */
    private int updateDirection(float x, float y) {
        updateTouchPoint(x, y);
        return getDirection(x, y);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        setFocusableInTouchMode(editMode);
        scheduleLayout();
        if (editMode) {
            savedVisibility = getVisibility();
            setVisibility(View.VISIBLE);
        } else {
            clearFocus();
            setVisibility(savedVisibility);
        }
    }

    public void setEnableVibrate(boolean enableVibrate) {
        this.enableVibrate = enableVibrate;
    }

    @Override
    public void setEnableWidget(boolean enableWidget) {
        this.enableWidget = enableWidget;
        if (enableWidget) {
            setVisibility(View.VISIBLE);
            scheduleLayout();
        } else {
            setVisibility(View.GONE);
        }
    }

    private void scheduleLayout() {
        // Each call adds a one-shot listener that removes itself on the next pre-draw.
        getViewTreeObserver().
                addOnPreDrawListener(new RockerSizeListener(this));
    }

    @Override
    public void setGamePadEditListener(WidgetChangeListener listener) {
        this.gamePadEditListener = listener;
    }

    public void setOnRockerChangeListener(RockerChangeListener listener) {
        this.rockerChangeListener = listener;
    }

    private void notifyRockerChange(int action, int direction, float px, float py) {
        if (this.rockerChangeListener != null) {
            this.rockerChangeListener.onRockerChange(action, toKeyCode(direction), px, py);
        }
    }

    @Override
    public void setPadAlpha(int alpha) {
        potterAlpha = alpha;
        setAlpha(potterAlpha / 100.0f);
    }

    /**
     * 更新拖动小球位置
     * ui进程执行
     */
    private void updateTouchPoint(float x, float y) {
        // limit is the farthest the knob center may travel while a knob of radius radius * scale
        // stays inside the pad.
        float raw = (float) Math.sqrt(Math.pow(x - center.x, 2) + Math.pow(y - center.y, 2));
        float limit = radius * (1 - scale);

        // acos of dy / raw gives degrees from the downward axis without the side; at the exact
        // center it is NaN, but the dead zone then keeps direction 0 so angle is not drawn.
        double rad = Math.acos((y - center.y) / raw);
        float ang = (float) (rad * 180 / Math.PI);

        if (raw <= limit) {
            touchPoint.set(x, y);
        } else {
            // Beyond the limit the knob sits on the limit circle along the same ray, e.g. limit 60
            // and dx 120 give dx 60.
            float cos = (x - center.x) / raw;
            float sin = (y - center.y) / raw;
            touchPoint.set(center.x + cos * limit, center.y + sin * limit);
        }

        // Mirrored by side: right (ang 90) gives 90, down (ang 0) 180, left 270, and straight up
        // 360.
        angle = x > center.x ? 180 - ang : 180 + ang;
    }

    public void setRockerSize(int width, int height) {
        ViewParent parent = getParent();
        if (parent != null) {
            Rect parentBound = parentBounds;
            ViewGroup parentGroup = (ViewGroup) parent;
            parentBound.set(0, 0, parentGroup.getWidth(), parentGroup.getHeight());
        }
        ViewUtils.resizeView(this, width, height, parentBounds);
        // The edit listener gets the requested size, not the measured one.
        scheduleLayout();
        if (gamePadEditListener != null) {
            gamePadEditListener.onWidgetChanged(widgetId, getLeft(), getTop(), width, height);
        }
    }

    public void setVibrationController(VibrationHandler vibrationController) {
        this.vibrationController = vibrationController;
    }

    public void applyConfig(WidgetConfig config) {
        if (config == null) {
            throw new IllegalArgumentException("WidgetConfig must not be null");
        }
        // The id goes first so a bad id throws before other state changes, and size goes last so
        // its edit notification carries the new id.
        setWidgetId(config.getId());
        setEnableVibrate(config.isVibrate());
        setEnableWidget(config.isEnable());
        setPadAlpha(config.getAlpha());
        setRockerSize(config.getWidth(), config.getHeight());
    }

    public void setWidgetId(String widgetId) {
        if (widgetId == null || widgetId.isEmpty()) {
            throw new IllegalArgumentException("GamePad widget 's Id must not be null or empty!");
        }
        this.widgetId = widgetId;
    }

    public boolean isEnableWidget() {
        return enableWidget;
    }

    /**
     * 回收位图
     */
    private void recycleBitmaps() {
        if (oneWayBitmap != null) {
            oneWayBitmap.recycle();
        }
        if (twoWayBitmap != null) {
            twoWayBitmap.recycle();
        }
        if (normalBitmap != null) {
            normalBitmap.recycle();
        }
        if (centerBitmap != null) {
            centerBitmap.recycle();
        }
        if (lightBitmap!=null) {
            lightBitmap.recycle();
        }
        if (centerLightBitmap!=null){
            centerLightBitmap.recycle();
        }
    }

    /**
     * 加载中心 按下 方向指示灯 图片
     */
    @Override
    public void loadImages(BitmapProvider provider) {
        recycleBitmaps();
        oneWayBitmap = PadBitmapCache.getBitmapOrFallback(provider, getContext(), "pad_rocker_pressed_oneway");
        twoWayBitmap = PadBitmapCache.getBitmapOrFallback(provider, getContext(), "pad_rocker_pressed_twoway");
        normalBitmap = PadBitmapCache.getBitmapOrFallback(provider, getContext(), "pad_rocker_normal");
        centerBitmap = PadBitmapCache.getBitmapOrFallback(provider, getContext(), leftSide ? "pad_rocker_center_l" : "pad_rocker_center_r");
        lightBitmap = PadBitmapCache.getBitmapOrFallback(provider, getContext(), "pad_rocker_light");
        centerLightBitmap = PadBitmapCache.getBitmapOrFallback(provider, getContext(), "pad_rocker_center_light");
        // Without both images, scale keeps its previous value. Example: a 120-wide knob over a
        // 300-wide arrow gives 0.4, a knob spanning 40 percent of the view.
        if (centerBitmap != null && oneWayBitmap != null) {
            scale = centerBitmap.getWidth() * 1.0f / oneWayBitmap.getWidth(); //和单向按下状态图片的宽度比值
            scheduleLayout();
        }
    }

    /**
     * 获取方向指代的keyCode
     */
    private int toKeyCode(int direction) {
        switch (direction) {
            case 1:
                return KeyEvent.KEYCODE_DPAD_LEFT;
            case 2:
                return KeyEvent.KEYCODE_DPAD_UP;
            case 3:
                return KeyEvent.KEYCODE_DPAD_RIGHT;
            case 4:
                return KeyEvent.KEYCODE_DPAD_DOWN;
            case 5:
                return KeyEvent.KEYCODE_DPAD_UP_RIGHT;
            case 6:
                return KeyEvent.KEYCODE_DPAD_DOWN_RIGHT;
            case 7:
                return KeyEvent.KEYCODE_DPAD_UP_LEFT;
            case 8:
                return KeyEvent.KEYCODE_DPAD_DOWN_LEFT;
            default:
                // Centered or unknown directions map to no key, so a release from the center reports
                // no direction key.
                return KeyEvent.KEYCODE_UNKNOWN;
        }

    }

    /**
     * On release px and py are 0, while keyCode still reflects where the finger lifted.
     */
    public interface RockerChangeListener {

        //action 0 为按下或移动，1 为抬起；px、py 取值 [-1， 1]
        void onRockerChange(int action, int keyCode, float px, float py);
    }
}
