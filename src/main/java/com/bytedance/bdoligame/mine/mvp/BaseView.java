/*
 * Marker interface bounding the view type of BasePresenter; it declares no methods.
 */
package com.bytedance.bdoligame.mine.mvp;

public interface BaseView {

}
