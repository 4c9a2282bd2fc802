/*
 * Provides the on-screen text field for typing text that is sent to the remote side, plus a
 * confirm button in an inflated container. showInput stores the field's settings, and updateText
 * loads the text and selection and makes the container visible or invisible. Edits, IME actions,
 * confirm taps and delete keys on an empty field go to the ImeListener. inputState is shared by
 * every handler. Callbacks act only while it is non-zero, and confirm or hide set it back to 0.
 * createView must run before any other method, because every other method uses the container and
 * editText it builds.
 */
package com.bytedance.cloudplay.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.cloudplay.R;
import com.bytedance.xplay.common.Platform;

/**
 * 主要是监听处理键盘输入的回调
 */
class CloudInputView implements InputView {

  /**
   * Kept from each updateText call but not read anywhere in this class.
   */
  private int selectionStart;
  private int selectionEnd;
  int inputState; // 0: normal; 1, hidden input, 2, show input
  ImeListener listener;
  /**
   * Non-null only while setText runs from code. The text-change callbacks fire inside setText, so
   * this marks the window in which the change did not come from the user.
   */
  String pendingText;
  private ViewGroup container;
  private InputEditText editText;
  private TextView confirmButton;
  /**
   * Raw flags from the last showInput. updateText reads them once and then clears them to 0.
   */
  private int imeOptions;
  private Platform platform = Platform.Android;
  /**
   * Only read by updateText. While false, updateText always leaves the container INVISIBLE.
   */
  private boolean imeEnabled = false;

  @Override
  public View getView() {
    return container;
  }

  /**
   * After input is submitted, PC clears the field. On Android the typed text stays in the field.
   */
  final void refreshPlatform() {
    if (platform == Platform.PC) {
      // 清理所有的文本哦
      clearText();
    }
  }

  /**
   * 视图创建
   *
   * @param context 上下文
   * @param parent  父布局
   */
  @Override
  public void createView(Context context, ViewGroup parent) {

    // Inflated with attachToRoot false and added to parent at the end of createView. It is cast to
    // ViewGroup so the edit field can be inserted into it.
    container = (ViewGroup) LayoutInflater.from(context)
        .inflate(R.layout.byte_cp_input_view, parent, false);
    //默认是隐藏的
    container.setVisibility(View.GONE);

    // 创建编辑框
    editText = new InputEditText(context);
    confirmButton = container.findViewById(R.id.confirm_view);
    // Sends the whole text with the cursor at its end, then removes the container from layout with
    // GONE and resets the state. Taps while inputState is 0 do nothing.
    confirmButton.setOnClickListener(v -> {
      if (this.inputState != 0 && listener != null) {
        String text = editText.getText().toString();
        int actionId = editText.getImeActionId();
        listener.onEditorAction(text, actionId, text.length(), text.length());

        container.setVisibility(View.GONE);
        this.inputState = 0;
        refreshPlatform();
      }
    });

    // 用于监听文本变化, 并回调给对端的监听器
    editText.addTextChangedListener(new TextInputWatcher(this));
    //用于处理ime的点击事件，下一步或完成
    editText.setOnEditorActionListener((v, actionId, event) -> {
      // Uses the same cursor-at-end report as the confirm button, but the container stays visible.
      // Returning true consumes every IME action, even when nothing was forwarded.
      if (this.inputState != 0 && listener != null) {
        String text = editText.getText().toString();
        listener.onEditorAction(text, actionId, text.length(), text.length());
        refreshPlatform();
      }
      return true;
    });

    // When the field has text, a delete edits it locally, and the text watcher reports the new
    // text. Only a delete on an empty field has no local effect, so only that case is sent as a
    // raw key, for both the down and the up action.
    editText.setOnKeyListener((v, keyCode, event) -> {
      // 删除键和向前删除键
      if (keyCode == KeyEvent.KEYCODE_DEL || keyCode == KeyEvent.KEYCODE_FORWARD_DEL) {
        // 只有内容为空时才转发按键
        if (TextUtils.isEmpty(editText.getText().toString())) {
          if (listener != null) {
            listener.onKey(keyCode, event.getAction());
            return true;
          }
        }
      }
      // Returning false lets the EditText handle every other key normally.
      return false;
    });

    LinearLayout.LayoutParams input_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    editText.setLayoutParams(input_params);
    // Index 0 puts the field before the confirm button defined in the layout.
    container.addView(editText, 0);

    parent.addView(container);
  }

  /**
   * pendingText is set to "" rather than null for the length of setText, so the clearing counts as
   * a change made by code.
   */
  public void clearText() {
    this.pendingText = "";
    this.editText.setText("");
    this.pendingText = null;
  }

  @Override
  public void showInput(
      ViewGroup parent,
      int inputType,
      int imeOptions,
      String hint,
      String actionLabel,
      int actionId
  ) {
    // 编辑框
    editText.setInputType(inputType);
    // NO_EXTRACT_UI and NO_FULLSCREEN are always added, so the keyboard never takes over the
    // screen. The caller's own flags are kept separately for updateText.
    editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | imeOptions | EditorInfo.IME_FLAG_NO_FULLSCREEN);
    this.imeOptions = imeOptions;

    if (hint != null) {
      editText.setHint(hint);
    }

    if (actionLabel != null && actionLabel.length() > 0) {
      editText.setImeActionLabel(actionLabel, actionId);
    }
  }


  @Override
  public void updateText(ViewGroup parent, String content, int selectionStart, int selectionEnd) {
    // Skips setText when the text is unchanged, so the text watcher does not fire. The selection
    // is still applied.
    if (content != null && !content.equals(editText.getText().toString())) {
      // 更新去重
      pendingText = content;
      editText.setText(pendingText);
      pendingText = null;
    }

    this.selectionStart = selectionStart;
    this.selectionEnd = selectionEnd;

    // 更新选择框
    editText.setSelection(selectionStart, selectionEnd);

    // The container becomes VISIBLE with state 2 only when imeEnabled is set and the stored
    // options include one of the two flags. For example, imeOptions = IME_FLAG_NO_FULLSCREEN gives
    // VISIBLE, and 0 gives INVISIBLE with state 1. INVISIBLE still takes up layout space, unlike
    // GONE.
    if (imeEnabled) {
      // 根据状态显示键盘
      if ((imeOptions & EditorInfo.IME_FLAG_NO_EXTRACT_UI) != 0 ||
          (imeOptions & EditorInfo.IME_FLAG_NO_FULLSCREEN) != 0) {
        container.setVisibility(View.VISIBLE);
        inputState = 2;
      } else {
        // 隐藏键盘
        container.setVisibility(View.INVISIBLE);
        inputState = 1;
      }
    } else {
      // 隐藏键盘
      container.setVisibility(View.INVISIBLE);
      inputState = 1;
    }
    imeOptions = 0;
  }

  @Override
  public void hide(ViewGroup parent) {
    // GONE frees the container's layout space. The field is cleared without setting pendingText
    // first.
    inputState = 0;
    container.setVisibility(View.GONE);
    editText.setText("");
  }

  @Override
  public View requestInputFocus() {
    // 编辑框请求焦点
    editText.requestFocus();
    return editText;
  }

  @Override
  public void setListener(ImeListener listener) {
    this.listener = listener;
  }

  @Override
  public void setPlatform(Platform platform) {
    this.platform = platform;
  }


  /**
   * 编辑框
   */
  static class InputEditText extends androidx.appcompat.widget.AppCompatEditText {

    /**
     * Null until assigned, so each selection change is checked first, including any that happens
     * while the super constructor runs.
     */
    SelectionListener selectionListener;

    public InputEditText(Context context) {
      super(context);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
      if (selectionListener != null) {
        selectionListener.onSelectionChanged(selStart, selEnd);
      }
    }
  }

  /**
   * 选择光标事件改变回调
   */
  interface SelectionListener {

    void onSelectionChanged(int selStart, int selEnd);
  }
}
