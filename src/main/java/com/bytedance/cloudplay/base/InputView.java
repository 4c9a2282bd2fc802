/*
 * Defines the calls a text-input view needs: building its views, setting up and updating the
 * field, hiding it, focusing it, and choosing the platform. The nested ImeListener carries text
 * changes, editor actions and raw key events back to whoever drives the view.
 */
package com.bytedance.cloudplay.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.xplay.common.Platform;

/**
 * 视图抽象接口定义
 */
interface InputView {

  /**
   * 创建视图
   */
  void createView(Context context, ViewGroup parent);

  /**
   * @return 获取基础视图
   */
  View getView();

  /**
   * 配置输入框参数
   */
  void showInput(
      ViewGroup parent,
      int inputType,
      int imeOptions,
      String hint,
      String actionLabel,
      int actionId
  );

  /**
   * 更新内容
   */
  void updateText(ViewGroup parent, String content, int selectionStart, int selectionEnd);

  /**
   * 隐藏VIew
   */
  void hide(ViewGroup parent);

  /**
   * 请求焦点
   */
  View requestInputFocus();

  /**
   * 设置监听, 实现回调的返回
   */
  void setListener(ImeListener listener);

  /**
   * 设置平台
   */
  void setPlatform(Platform platform);

  /**
   * 输入监听回调
   */
  interface ImeListener {

    void onTextChanged(String text);

    /**
     * CloudInputView passes the IME action id as isDone, and the text length as both start and
     * before, which puts the cursor at the end.
     */
    void onEditorAction(String s, int isDone, int start, int before);

    void onKey(int keyCode, int action);
  }
}
