/*
 * Grid adapter for emoji entries mixed with section titles. Entries whose code is -10001 are drawn
 * as title rows, and all others as emoji images. setEmojis swaps the backing list, and every row's
 * click is forwarded by position to the callback set through setClickCallback.
 */
package com.bytedance.bdoligame.im.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.bdoligame.im.R;
import com.bytedance.im.emoji.EmojiEntry;

import java.util.ArrayList;
import java.util.List;

public class EmojiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list. It is public and can be replaced wholesale, so it is never null after
     * construction or setEmojis.
     */
    public List<EmojiEntry> emojis = new ArrayList<>();

    EmojiClickCallback clickCallback;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 2 is an emoji cell, and every other type, in practice 1, is a title cell.
        if(viewType == 2) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_emoji,
                    parent, false);
            return new EmojiHolder(rootView);
        } else {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_emoji_title,
                    parent, false);
            return new EmojiTitleHolder(rootView);
        }

    }

    /**
     * Null becomes an empty list, so getItemCount and getItemViewType never see null.
     */
    public void setEmojis(@Nullable List<EmojiEntry> list) {
        if (list == null) {
            emojis = new ArrayList<>();
        } else {
            emojis = list;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return emojis.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Set callback for item view.
        holder.itemView.setOnClickListener(new EmojiClickListener(this, position));

        if(holder instanceof EmojiHolder) {
            EmojiEntry emojiEntry = emojis.get(position);
            ImageView view = ((EmojiHolder) holder).emojiView;
            // A zero resource id hides the image but keeps its cell space, so the grid layout does
            // not shift.
            if (emojiEntry.resourceId == 0) {
                view.setVisibility(View.INVISIBLE);
            } else {
                view.setVisibility(View.VISIBLE);
                view.setImageResource(emojiEntry.resourceId);
            }
        } else if( holder instanceof EmojiTitleHolder) {
            EmojiEntry emojiEntry = emojis.get(position);
            TextView view = ((EmojiTitleHolder) holder).titleView;
            // Title rows show the entry's value as text.
            view.setText(emojiEntry.value);
        }
    }

    class EmojiHolder extends RecyclerView.ViewHolder {
        ImageView emojiView;

        public EmojiHolder(View itemView) {
            super(itemView);
            emojiView = itemView.findViewById(R.id.iv_emoji);
        }
    }

    class EmojiTitleHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public EmojiTitleHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvd_emoji_title);
        }
    }

    public void setClickCallback(EmojiClickCallback callback) {
        clickCallback = callback;
    }

    public interface EmojiClickCallback {
        void onItemClick(View v,int position);
    }

    @Override
    public int getItemViewType(int position) {
        if(position >= 0 && position < emojis.size()) {
             // Example: an entry with code -10001 gives type 1, a title; any other code gives 2,
             // an emoji.
             return emojis.get(position).code == -10001 ? 1 : 2;
        }
        // Out-of-range positions fall back to the emoji type.
        return 2;
    }
}
