/*
 * Forwards soft-keyboard callbacks from InputView to the player's message sender, dropping them
 * while the sender is null.
 */
package com.bytedance.cloudplay.base;

class ListenerAdapter implements InputView.ImeListener {
    final CloudPlayView player;

    ListenerAdapter(CloudPlayView player) {
        this.player = player;
    }

    @Override
    public void onTextChanged(String content) {
        if (player.messageSender != null) {
            player.messageSender.sendText(content);
        }
    }

    @Override
    public void onEditorAction(String text, int actionCode, int codeStart, int codeLen) {
        if (player.messageSender != null) {
            player.messageSender.sendInputState(text, actionCode, codeStart, codeLen);
        }
    }

    @Override
    public void onKey(int keyCode, int keyAction) {
        if (player.messageSender != null) {
            // Key events go out through the input-state call with empty text and three zero
            // values, so only keyCode and keyAction carry data.
            player.messageSender.sendInputStateWithKey("", 0, 0, 0, keyCode, keyAction);
        }
    }
}
