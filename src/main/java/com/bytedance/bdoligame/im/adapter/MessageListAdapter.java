/*
 * RecyclerView adapter for a chat's messages, loaded from a MessageSource. Each bind passes the
 * message together with the next message's creation time to the holder. When a message view
 * becomes visible, the conversation is marked read up to that message's index if it is newer than
 * any seen so far, the read listener is told, and the index-to-position map is updated. Detaching
 * removes the holder's entry from that map and its sender observer. Older messages are inserted
 * through prependMessages without rebuilding the rows already shown.
 */
package com.bytedance.bdoligame.im.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.bdoligame.im.R;
import com.bytedance.bdoligame.im.chat.MessageContentFactory;
import com.bytedance.bdoligame.im.model.ConversationUnread;
import com.bytedance.bdoligame.im.read.MarkConversationReadCommand;
import com.bytedance.bdoligame.im.view.message.BaseMessageViewHolder;
import com.bytedance.bdoligame.im.view.message.ImageMessageViewHolder;
import com.bytedance.bdoligame.im.view.message.SystemMessageViewHolder;
import com.bytedance.bdoligame.im.view.message.TextMessageViewHolder;
import com.bytedance.bdoligame.im.view.message.UnsupportedMessageViewHolder;
import com.bytedance.im.core.conversation.Conversation;
import com.bytedance.im.core.conversation.MessageSource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageListAdapter extends RecyclerView.Adapter<BaseMessageViewHolder> {

    private       List<Conversation>                  messages;
    private       MessageSource messageSource;
    /**
     * Largest holder index seen attached so far. It starts at 0 and never decreases.
     */
    private       long                                maxReadRowId;
    private       MessageReadListener                 readListener;
    /**
     * Field reused across binds and reset at the start of each one.
     */
    private       long                                nextCreatedAt = 0;
    /**
     * Maps a message index to the adapter position of its currently attached holder.
     */
    private       Map<Long, Integer>                  positionByRowId;

    public interface MessageReadListener {
        void onMessageRead(int pos, long rowId);
    }

    public MessageListAdapter(MessageSource messageSource) {
        positionByRowId = new HashMap<>();
        this.messageSource = messageSource;
        // Stable ids come from getItemId, which uses each message's row id, so rows keep their
        // identity when messages are prepended.
        setHasStableIds(true);
    }

    @Override
    public void onBindViewHolder(BaseMessageViewHolder holder, int position) {
        Conversation message = getMessage(position);
        nextCreatedAt = 0;
        // The last message has no successor, so it is bound with nextCreatedAt 0.
        if (position < getItemCount() - 1) {
            Conversation nextMessage = getMessage(position + 1);
            if (nextMessage != null) {
                nextCreatedAt = nextMessage.getCreatedAt();
            }
        }
        holder.bind(new ConversationUnread(message, nextCreatedAt), position);
    }

    public long getMaxReadRowId() {
        return maxReadRowId;
    }


    public Conversation getMessage(int position) {
        // Returns null when nothing has been loaded. getItemCount is then 0, so normally no
        // position is requested.
        return messages != null ? messages.get(position) : null;
    }

    public void reloadMessages() {
        messages = messageSource.getMessages();
        notifyDataSetChanged();
    }


    @Override
    public BaseMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types come from MessageContentFactory: 0 system, 1 and 2 received and sent text, 3
        // and 4 received and sent image.
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item_msg_system,
                    parent, false);
            return new SystemMessageViewHolder(v);
        } else if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item_msg_receive_text,
                    parent, false);
            return new TextMessageViewHolder(v);
        } else if (viewType == 2) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item_msg_send_text,
                    parent, false);
            return new TextMessageViewHolder(v);
        } else if (viewType == 3) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item_msg_receive_img,
                    parent, false);
            return new ImageMessageViewHolder(v);
        } else if (viewType == 4) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item_msg_send_img,
                    parent, false);
            return new ImageMessageViewHolder(v);
        }
        // Any other type shows an unsupported-message holder built on the sent-text layout.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item_msg_send_text,
                parent, false);
        return new UnsupportedMessageViewHolder(v);
    }

    // Marks the conversation read up to the newest message index shown.
    @Override
    public void onViewAttachedToWindow(BaseMessageViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        long localIndex = holder.getIndex();
        // Example: with maxReadRowId 10, a holder at index 12 marks the conversation read up to 12
        // and raises the maximum to 12. Scrolling back to index 8 then sends nothing, and neither
        // does any holder with an empty conversation id.
        if (maxReadRowId < localIndex && !TextUtils.isEmpty(holder.getConversationId())) {
            new MarkConversationReadCommand().markRead(holder.getConversationId(), localIndex);
        }
        maxReadRowId = Math.max(maxReadRowId, localIndex);

        // The listener is told on every attach, whether or not the index is new.
        if (readListener != null) {
            readListener.onMessageRead(holder.getAdapterPosition(), localIndex);
        }
        positionByRowId.put(localIndex, holder.getAdapterPosition());
    }

    @Override
    public void onViewDetachedFromWindow(BaseMessageViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Releases the holder's sender observer while it is off screen.
        holder.detachSenderObserver();
        // Removes the entry under the same index used when attaching.
        positionByRowId.remove(holder.getIndex());
    }

    @Override
    public int getItemCount() {
        return messages != null ? messages.size() : 0;
    }

    /**
     * Linear scan comparing each message's index, not its row id. Returns -1 when the list is
     * empty, not loaded, or has no match.
     */
    public int findPosition(long messageId) {
        if (messages == null || messages.size() == 0) {
            return -1;
        }

        for (int i = 0; i < messages.size(); i++) {
            if (messageId == messages.get(i).getIndex()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        return MessageContentFactory.getMessageType(getMessage(position));
    }

    /**
     * Requires messages to have been loaded. Items at and after position move down by the inserted
     * count, and only the range-insert notification is sent, so existing rows are not rebound.
     */
    public void prependMessages(int position, List<Conversation> newLoadedMessages) {
        messages.addAll(position, newLoadedMessages);
        notifyItemRangeInserted(position, newLoadedMessages.size());
    }

    public void setReadListener(MessageReadListener listener) {
        readListener = listener;
    }

    @Override
    public long getItemId(int position) {
        // Reads the row id directly, so messages must be loaded before any id is requested.
        return messages.get(position).getRowId();
    }

}
