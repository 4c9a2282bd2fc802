/*
 * RecyclerView adapter for the conversation list. Adapter position 0 is always a connection-state
 * header, and position n shows conversation n-1. reloadConversations fetches the list from
 * ConversationManager, moves the first official-user conversation to the top and redraws.
 * showNetState and hideNetState change only the header row. Each row's click and long-click
 * listeners forward to the ItemListener set through setItemListener. Each conversation id is
 * reported as shown once per adapter instance.
 */
package com.bytedance.bdoligame.im.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.bdoligame.common.model.IntHolder;
import com.bytedance.bdoligame.im.R;
import com.bytedance.bdoligame.im.chat.ConversationManager;
import com.bytedance.bdoligame.im.chat.MessageReporter;
import com.bytedance.im.core.conversation.Conversation2;
import com.bytedance.im.core.conversation.ConversationModel;
import com.bytedance.im.core.conversation.ConversationStore;

import org.greenrobot.eventbus.EventBus;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ConversationListAdapter extends RecyclerView.Adapter<ImViewHolder> {

    private List<Conversation2> conversations;

    /**
     * View type of the header at position 0; every other position uses normalViewType.
     */
    private static int connectStateViewType = 1;
    private static int normalViewType = 0;
    /**
     * Whether the header's network-state group is shown. It is applied to the header on each bind
     * of position 0.
     */
    private boolean netStateVisible = false;
    /**
     * Ids already reported as shown. The set is never cleared, so an id stays reported across
     * reloads.
     */
    private Set<String> reportedConversationIds = new HashSet();


    public interface ItemListener {
        void onLongClicked(View itemView, Conversation2 conversation);

        void onClicked(View itemView, Conversation2 conversation);
    }

    /**
     * Package-visible so the click listeners can read it when a click happens.
     */
    ItemListener itemListener;

    /**
     * Counts only conversations, without the header row; returns 0 before the first reload.
     */
    public int getConversationCount() {
        return conversations != null ? conversations.size() : 0;
    }

    /**
     * Returns early when the state is unchanged, so repeated calls do not rebind the header.
     */
    public void hideNetState() {
        if (!netStateVisible) {
            return;
        }
        netStateVisible = false;
        // Rebinds only the header row, which always sits at position 0.
        notifyItemChanged(0);
    }

    public void showNetState() {
        if (netStateVisible) {
            return;
        }
        netStateVisible = true;
        notifyItemChanged(0);
    }

    /**
     * Replaces the list and rebuilds every row. Until the first call, getItemCount returns 0 and
     * nothing is shown, not even the header.
     */
    public void reloadConversations() {
        conversations = ConversationManager.getConversationList();
        // Target slot for the pinned conversation: the first list entry, shown just below the
        // header.
        int stickTopIndex = 0;
        // 聊天室置顶的会话
        for (Conversation2 item : conversations) {
            // Only the first conversation whose other user is official gets moved. Example: for
            // [A, B, Off, C] the list becomes [Off, A, B, C].
            if (ConversationManager.isOfficialUser(ConversationModel.parseOtherUserId(item.getConversationId()))) {
                conversations.remove(item);
                conversations.add(stickTopIndex,item);
                // Stops the for-each loop right after the list is changed, so its iterator never
                // steps over the modified list.
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Sums unread counts over non-muted conversations and posts the total in an IntHolder on the
     * default EventBus. Example: unmuted 3, muted 5, unmuted 2 posts 5. Nothing is posted before
     * the first reload.
     */
    public void postUnreadCount() {
        if (conversations == null) {
            return;
        }
        int unreadCounts = 0;
        for (Conversation2 item : conversations) {
            if (!item.isMute()) {
                unreadCounts += item.getUnreadCount();
            }
        }
        EventBus.getDefault().post(new IntHolder(unreadCounts));
    }

    @Override
    public void onBindViewHolder(ImViewHolder holder, int position) {
        if (conversations == null) {
            return;
        }
        // The header is bound only from netStateVisible and never reads the conversation list.
        if (position == 0) {
            if (holder instanceof ConnectStateHolder) {
                ((ConnectStateHolder) holder).setNetStateVisible(netStateVisible);
            }
            return;
        }
        // Shifts the position past the header. Adapter position 1 maps to conversations.get(0).
        int conversationPos = position - 1;
        if (holder instanceof ConversationItemHolder) {
            Conversation2 item = conversations.get(conversationPos);
            ((ConversationItemHolder) holder).bind(item);
            // Set callback for item view.
            holder.itemView.setOnLongClickListener(new ConversationLongClickListener(this, item));
            holder.itemView.setOnClickListener(new ConversationClickListener(this, item));

        }
    }

    @Override
    public ImViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the header builds a conversation row.
        if (viewType == connectStateViewType) {
            View connectView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_im_connect_state,
                    parent, false);
            return new ConnectStateHolder(connectView);
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item_conversation,
                parent, false);
        return new ConversationItemHolder(parent.getContext(), v);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return connectStateViewType;
        }
        return normalViewType;
    }

    // Reports each shown conversation once.
    @Override
    public void onViewAttachedToWindow(ImViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof ConversationItemHolder) {
            String conversationId = ((ConversationItemHolder) holder).getConversationId();
            // Empty ids are skipped. An id is marked as reported before the store lookup, so an id
            // the store does not have is never retried.
            if (!reportedConversationIds.contains(conversationId) && !TextUtils.isEmpty(conversationId)) {
                reportedConversationIds.add(conversationId);
                Conversation2 conversation = ConversationStore.getInstance().getConversation(conversationId);
                if(conversation!=null) {
                    MessageReporter.report("message_show", conversation.getLastMessage());
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Adds one for the header row. It gives 0 while no list has been loaded.
        return conversations != null ? conversations.size() + 1 : 0;
    }

    public void setItemListener(ItemListener listener) {
        itemListener = listener;
    }
}
