/*
 * Draggable overlay button added straight to the window manager above the game.
 * FloatViewTouchListener drives it: drags call moveBy, a drag release calls snapToEdge, and a
 * click toggles between closeView and openView. Two runnables posted on this view's handler time
 * the idle states. autoHideRunnable slides the button half off the edge, and restoreRunnable
 * collapses openView. position remembers the last snapped place, so removeFromWindow then
 * addToWindow puts the button back there. addToWindow must run before anything that reads the
 * window layout params.
 */
package com.bytedance.bdoligame.play.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bytedance.bdoligame.play.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class FloatingGameView extends FrameLayout {

  private static int autoHideDelay = 1200;        // 停留多久后隐藏
  private static int snapDuration = 150;          // 隐藏时动画时长
  private static int moveDuration = 500;          // 移动动画时长

  static int restoreDelay = 2000; // 打开菜单后多久恢复
  /**
   * Computed once at class load from system display metrics. It is used as side padding and inside
   * the peek distance.
   */
  private static int edgePadding = dpToPx(20);
  private static int initialOffsetY = dpToPx(30);

  public interface OnFloatingClickListener {
    void onClick();
  }

  private Context context;
  private WindowManager windowManager;
  private View rootView;

  View closeView;
  View openView;

  private SimpleDraweeView closeIcon;
  private SimpleDraweeView openGameIcon;

  private LinearLayout backLayout;

  private Point position; // 上次的位置
  private OnTouchListener touchListener;
  private Runnable autoHideRunnable;
  Runnable restoreRunnable;

  private OnFloatingClickListener clickListener;

  private String iconUrl;

  /**
   * True while openView is shown. While true, dragging and snapping are skipped.
   */
  boolean expanded;

  private WindowManager.LayoutParams getCommonLayoutParams() {
    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    params.format = PixelFormat.TRANSPARENT;
    // Not focusable and not touch modal, so key input stays with the host window and touches
    // outside the button pass through to it.
    params.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION |
        WindowManager.LayoutParams.FLAG_FULLSCREEN |
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
    params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
    params.width = WindowManager.LayoutParams.WRAP_CONTENT;
    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
    // On API 28+ the button copies the host activity's cutout mode, so both windows treat the
    // display cutout the same way.
    if (context instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      params.layoutInDisplayCutoutMode = ((Activity) context).getWindow().getAttributes()
              .layoutInDisplayCutoutMode;
    }
    params.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

    return params;
  }

  private WindowManager.LayoutParams getWindowLayoutParams() {
    // Returns the params given to addView, so it is valid only after addToWindow.
    return (WindowManager.LayoutParams) getLayoutParams();
  }

  private Point getWindowSize() {
    Point size = new Point();
    if (context instanceof Activity) {
      View rootView = ((Activity) context).getWindow().getDecorView();
      // A decor view that has not been laid out yet reports 0. In that case, or for a non-activity
      // context, the display size is used instead.
      if (rootView.getWidth() == 0 || rootView.getHeight() == 0) {
        windowManager.getDefaultDisplay().getSize(size);
      } else {
        size.x = rootView.getWidth();
        size.y = rootView.getHeight();
      }
    } else {
      windowManager.getDefaultDisplay().getSize(size);
    }
    return size;
  }

  public FloatingGameView(Context context) {
    super(context);
    // init must come first, because initViews uses context and touchListener, and init sets both.
    init(context);
    initViews();
  }

  private void initViews() {
    rootView = inflate(context, R.layout.floating_view, this);
    openView = rootView.findViewById(R.id.floating_open);
    closeView = rootView.findViewById(R.id.floating_close);
    closeIcon = rootView.findViewById(R.id.floating_close_icon);
    openGameIcon = rootView.findViewById(R.id.floating_open_game_icon);
    backLayout = rootView.findViewById(R.id.floating_back);

    if (iconUrl != null) {
      openGameIcon.setImageURI(iconUrl);
      closeIcon.setImageURI(iconUrl);
    }

    rootView.setOnTouchListener(touchListener);
    // Left padding matches the left-side orientation that setIconRotation(0) sets.
    rootView.setPadding(edgePadding, 0, 0, 0);

    backLayout.setOnClickListener(v -> {
      if (clickListener != null) {
        clickListener.onClick();
      }
    });
  }

  private boolean isOnRightSide() {
    Point windowSize = getWindowSize();
    WindowManager.LayoutParams params = getWindowLayoutParams();
    // Only the window's left x is tested. In a 1080px window, x = 600 counts as right and x = 540
    // counts as left.
    return params.x > windowSize.x / 2;
  }

  void cancelAutoHide() {
    removeCallbacks(autoHideRunnable);
    // Clears any peek offset, so a half-hidden button becomes fully visible again.
    rootView.setTranslationX(0);
  }

  private void restartAutoHide() {
    scheduleAutoHide();
  }

  void showCloseView() {
    closeView.setVisibility(VISIBLE);
    openView.setVisibility(GONE);
    scheduleAutoHide();
    expanded = false;
  }

  void snapToEdge() {
    Point windowSize = getWindowSize();
    WindowManager.LayoutParams layoutParams = getWindowLayoutParams();

    // For a 1080px window and a 200px button, x = 700 snaps to 880 and x = 300 snaps to 0.
    final boolean onRightSide = layoutParams.x > windowSize.x / 2;
    int destination = onRightSide ? windowSize.x - rootView.getWidth() : 0;
    setIconRotation(onRightSide ? 180 : 0);
    ValueAnimator runAnimator = ValueAnimator.ofInt(layoutParams.x, destination);

    runAnimator.addUpdateListener(animation -> {
      layoutParams.x = (Integer) animation.getAnimatedValue();
      windowManager.updateViewLayout(FloatingGameView.this, layoutParams);
    });
    // position is set to the target immediately, before the animation ends.
    position.x = destination;
    position.y = layoutParams.y;

    runAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
    runAnimator.setDuration(moveDuration);
    runAnimator.start();

    // Auto-hide is scheduled alongside the slide. Because autoHideDelay (1200 ms) is longer than
    // moveDuration (500 ms), the peek starts after the slide has finished.
    scheduleAutoHide();
  }

  private void peekAtEdge() {

    // Addition binds tighter than the shift, so this is (width + padding) / 2. A 200px view with
    // 60px padding moves 130px: positive on the right side, negative on the left.
    int peekSize = rootView.getWidth() + edgePadding >> 1;
    float diff = isOnRightSide() ? peekSize : -peekSize;

    PropertyValuesHolder translationXProperty = PropertyValuesHolder.ofFloat("translationX",
        rootView.getTranslationX(), diff);
    ObjectAnimator.ofPropertyValuesHolder(rootView, translationXProperty).setDuration(
        snapDuration).start();
  }

  private void scheduleAutoHide() {
    postDelayed(autoHideRunnable, autoHideDelay);
  }

  // region ====================================public methods

  public void removeFromWindow() {
    // The view is removed synchronously; the window layout params are not used again until the
    // next addToWindow.
    windowManager.removeViewImmediate(this);
  }

  public void addToWindow() {
    WindowManager.LayoutParams params = getCommonLayoutParams();
    params.gravity = Gravity.TOP | Gravity.START;
    // (0, 0) is treated as never placed and becomes (0, initialOffsetY). A button snapped exactly
    // to (0, 0) is moved there as well.
    if (position.x == 0 && position.y == 0) {
      position = new Point(0, initialOffsetY);
    }

    params.x = position.x;
    params.y = position.y;
    windowManager.addView(this, params);

    if (isOnRightSide()) {
      setIconRotation(180);
    }

    // Posted, so the hide countdown begins on a later message-loop turn after addView.
    post(this::restartAutoHide);
  }

  private static int dpToPx(float dp) {
    // Uses system display metrics rather than the context's, and truncates toward zero.
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
        dp, Resources.getSystem().getDisplayMetrics());
  }

  public FloatingGameView setClickListener(OnFloatingClickListener listener) {
    clickListener = listener;
    return this;
  }

  public FloatingGameView setIconUrl(String url) {
    // A null URL is ignored and the previous icon stays.
    if (url != null) {
      iconUrl = url;

      openGameIcon.setImageURI(iconUrl);
      closeIcon.setImageURI(iconUrl);
    }
    return this;
  }

  // endregion

  private void setIconRotation(float rotation) {
    // Padding moves to the screen-edge side: on the right at 180°, on the left otherwise.
    if (rotation == 180) {
      rootView.setPadding(0, 0, edgePadding, 0);
    } else {
      rootView.setPadding(edgePadding, 0, 0, 0);
    }
    closeView.setRotation(rotation);
    closeIcon.setRotation(rotation);
  }

  private void init(Context context) {
    this.context = context;

    if (this.context instanceof Activity) {
      windowManager = ((Activity) this.context).getWindowManager();
    } else {
      windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
    }

    position = new Point(0, 0);
    // Each runnable is created once, so removeCallbacks gets back the same instance that was
    // posted.
    autoHideRunnable = this::peekAtEdge;
    restoreRunnable = this::showCloseView;

    touchListener = new FloatViewTouchListener(this);
  }

  void moveBy(float deltaX, float deltaY) {
    WindowManager.LayoutParams params = getWindowLayoutParams();
    // Compound assignment casts back to int, so each call drops the fraction: x = 100 with deltaX
    // = 2.7 becomes 102.
    params.x += deltaX;
    params.y += deltaY;
    windowManager.updateViewLayout(FloatingGameView.this, params);
  }

  boolean isClick(MotionEvent event, Point point) {
    final int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    // Both axes must move strictly less than the slop. With a 24px slop, a 30px move on x is a
    // drag.
    return Math.abs(event.getRawX() - point.x) < touchSlop &&
        Math.abs(event.getRawY() - point.y) < touchSlop;
  }

}
