/*
 * Marker interface bounding the model type of BasePresenter; it declares no methods.
 */
package com.bytedance.bdoligame.mine.mvp;

public interface Model {

}
