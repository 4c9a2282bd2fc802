/*
 * Result channel used by the models here, reporting either a value or an error message.
 */
package com.bytedance.bdoligame.mine.mvp;

public interface Callback<T> {

    void onSuccess(T obj);

    void onError(String reason);
}
