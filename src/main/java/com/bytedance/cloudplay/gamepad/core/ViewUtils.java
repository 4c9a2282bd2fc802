/*
 * Moves and resizes views directly by setting their left, top, right and bottom, optionally kept
 * inside a bounding rectangle, and converts dp to pixels. Callers pass every touch event to
 * dragView together with one PointF, which it keeps as the last raw touch position across calls.
 */
package com.bytedance.cloudplay.gamepad.core;

import android.content.res.Resources;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 用户事件操作相关工具方法
 *
 */
public final class ViewUtils {

    /**
     * 根据触摸事件拖动该View
     *
     * @param view      View实例
     * @param ev        Touch 事件
     * @param lastPoint 上一个触摸点坐标
     * @return position是否改变
     */
    public static boolean dragView(
            View view,
            MotionEvent ev,
            PointF lastPoint,
            Rect bondary) {
        boolean changed = false;
        // Raw screen coordinates stay stable while the view moves under the finger, unlike
        // view-local ones.
        float currentX = ev.getRawX();
        float currentY = ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastPoint.x = currentX;
                lastPoint.y = currentY;
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                // The delta is measured from the previous event, not from ACTION_DOWN, because
                // lastPoint is updated after each move.
                float deltaX = currentX - lastPoint.x;
                float deltaY = currentY - lastPoint.y;

                // 获取原来的布局信息
                int parLeft = view.getLeft();
                int parTop = view.getTop();
                int parRight = view.getRight();
                int parBottom = view.getBottom();
                if (null != bondary) {
                    // Each axis is checked on its own. At left 10 with deltaX -15 and boundary
                    // left 0, the horizontal step is dropped while a valid vertical step still
                    // applies.
                    if ((parLeft + deltaX) >= bondary.left &&
                            (parRight + deltaX) <= bondary.right) {
                        view.setLeft((int) (parLeft + deltaX));
                        view.setRight((int) (parRight + deltaX));
                        changed = true;
                    }
                    if ((parTop + deltaY) >= bondary.top &&
                            (parBottom + deltaY) <= bondary.bottom) {
                        view.setTop((int) (parTop + deltaY));
                        view.setBottom((int) (parBottom + deltaY));
                        changed = true;
                    }
                } else {
                    view.setLeft((int) (parLeft + deltaX));
                    view.setRight((int) (parRight + deltaX));
                    view.setTop((int) (parTop + deltaY));
                    view.setBottom((int) (parBottom + deltaY));
                    changed = true;
                }
                // Updated even when a step was blocked, so the blocked distance is discarded
                // rather than carried into the next move.
                lastPoint.x = currentX;
                lastPoint.y = currentY;
                break;
        }

        return changed;
    }

    /**
     * 调整View到指定尺寸
     *
     * @param view
     * @param targetWidth
     * @param targetHeight
     * @param bondary      null表示不限制边界
     */
    public static void resizeView(View view, int targetWidth, int targetHeight, Rect bondary) {
        int l = view.getLeft();
        int r = view.getRight();
        int t = view.getTop();
        int b = view.getBottom();
        // Keeps the current center fixed: left 0, right 100 and target width 61 give center 50 and
        // half 30, so the new span is 20 to 80.
        int ltX = (r + l) >> 1;
        int ltY = (t + b) >> 1;
        int halfTWidth = targetWidth / 2;
        int halfTHeight = targetHeight / 2;
        l = ltX - halfTWidth;
        r = ltX + halfTWidth;
        t = ltY - halfTHeight;
        b = ltY + halfTHeight;

        if (null != bondary) {
            // As in dragView, an axis that would leave the boundary keeps its old extent, so only
            // one dimension may change.
            if (l >= bondary.left && r <= bondary.right) {
                view.setLeft(l);
                view.setRight(r);
            }
            if (t >= bondary.top && b <= bondary.bottom) {
                view.setTop(t);
                view.setBottom(b);
            }

        } else {
            view.setLeft(l);
            view.setTop(t);
            view.setRight(r);
            view.setBottom(b);
        }
    }

    /**
     * dp 转像素
     *
     * @param dpValue dp 值
     * @return dp对应到像素单位
     */
    public static float dpToPx(float dpValue) {
        // Uses the system display metrics, e.g. density 2 turns 8 dp into 16 px.
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dpValue,
                Resources.getSystem().getDisplayMetrics());
    }
}
