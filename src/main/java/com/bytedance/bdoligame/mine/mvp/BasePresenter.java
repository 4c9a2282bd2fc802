/*
 * Base for presenters that holds the model strongly but the view only through a weak reference, so
 * the presenter does not keep the view alive. getView returns null once the view is collected, so
 * callers must check for null.
 */
package com.bytedance.bdoligame.mine.mvp;

import java.lang.ref.WeakReference;

public abstract class BasePresenter<V extends BaseView, R extends Model> {

    private R model;
    private WeakReference<V> viewRef;

    public BasePresenter(V view, R model) {
        this.model = model;
        viewRef = new WeakReference<>(view);
    }

    public R getModel() {
        return model;
    }

    public V getView() {
        return (viewRef != null && viewRef.get() != null) ? viewRef.get() : null;
    }
}
