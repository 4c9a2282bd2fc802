/*
 * Hosts an emoji panel: a seven-column grid of emoji with delete and send buttons, reporting picks
 * and button taps to an EmojiActionListener. On construction it inflates the layout, wires up the
 * buttons and the grid, restores recently used codes from preferences, and builds the display
 * list. That list holds an optional recent section, an all-emoji header, every emoji, then blank
 * padding. Taps update the recent list, which is static and so shared by every instance. It is
 * written back to preferences whenever any instance detaches.
 */
package com.bytedance.bdoligame.im.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.codec.storage.SpStore;

import com.bytedance.bdoligame.im.R;
import com.bytedance.bdoligame.im.adapter.EmojiAdapter;
import com.bytedance.common.utility.ScreenUtils;
import com.bytedance.im.emoji.EmojiEntry;
import com.bytedance.im.emoji.EmojiManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 表情组合视图
 */
public class EmojiGroupView extends FrameLayout implements EmojiAdapter.EmojiClickCallback {

    private static final String simpleTag = EmojiGroupView.class.getSimpleName()+" ";

    /**
     * Holds the most recent code first, at most 7 codes and no duplicates. It is kept in memory
     * across instances and stored as a comma-joined string.
     */
    private static LinkedList<Integer> recentEmojiIds = new LinkedList<>();

    private View groupEmojiButton;
    private RecyclerView emojiRecycler;

    private EmojiAdapter adapter;

    /**
     * EmojiSpanSizeLookup reads this list by adapter position, so it must match the list the
     * adapter was given; it is package-private for that reason.
     */
    List<EmojiEntry> emojiList = new ArrayList<>();

    /**
     * Maps each emoji code to its entry so that recent codes can be turned back into entries;
     * refreshEmojiList fills it.
     */
    private HashMap<Integer, EmojiEntry> emojiMap = new HashMap<>();

    private ImageView deleteButton;
    private TextView sendButton;

    /**
     * Package-private so that SendClickListener and DeleteClickListener can forward taps; while it
     * is null, taps are ignored.
     */
    EmojiActionListener emojiClickListener;

    private int extraIconRes;

    public interface EmojiActionListener {
        /**
         * emoji选中回调
         */
        void onEmojiSelected(EmojiEntry emojiEntry);

        void onDeleteClick();

        void onSendClick();
    }

    public EmojiGroupView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EmojiGroupView);
        if (typedArray != null) {
            // 0 selects the delete icon and 1 the close icon; any other value leaves extraIconRes
            // at 0.
            int style = typedArray.getInt(R.styleable.EmojiGroupView_extraIcon, 0);
            if (style == 0) {
                extraIconRes = R.drawable.icon_msg_emoji_delete;
            } else if (style == 1) {
                extraIconRes = R.drawable.icon_msg_option_menu_close_emoji;
            }
        }

        initView();
    }

    public EmojiGroupView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.layout_emoji_panel, this);
        emojiRecycler = (RecyclerView) findViewById(R.id.view_recycler_emoji);
        groupEmojiButton = findViewById(R.id.group_emoji_btn);
        deleteButton = (ImageView) findViewById(R.id.iv_emoji_delete);
        sendButton = (TextView) findViewById(R.id.tv_emoji_send);

        sendButton.setOnClickListener(new SendClickListener(this));
        deleteButton.setOnClickListener(new DeleteClickListener(this));
        // The emoji button area gets three sevenths of the screen width; for example, 1080 px
        // gives 462 px.
        groupEmojiButton.getLayoutParams().width = ScreenUtils.getScreenWidth(getContext()) * 3 / 7;

        adapter = new EmojiAdapter();
        adapter.setClickCallback(this);

        final int SPAN_COUNT = 7;

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
        // Headers take a full row through EmojiSpanSizeLookup, which reads emojiList, so that list
        // must be filled before the grid lays out.
        layoutManager.setSpanSizeLookup(new EmojiSpanSizeLookup(this));

        emojiRecycler.setLayoutManager(layoutManager);
        emojiRecycler.setAdapter(adapter);
        // The order matters: recent codes are loaded before the list is built, and the list is
        // built before it goes to the adapter.
        loadRecentEmojis();
        refreshEmojiList();
        updateAdapter();
    }

    /**
     * 加载保存的最近使用列表
     */
    private void loadRecentEmojis() {
        // Preferences are read only while the static list is empty, so a later instance keeps the
        // in-memory picks. split drops trailing empty strings, so "12,5," yields the two ids 12
        // and 5.
        if(recentEmojiIds.size()==0){
            String recentList = new SpStore(getContext(), "im_emoji_sp", 1)
                    .getString("recently_list", "");

            if(!TextUtils.isEmpty(recentList)){
                String[] emojiIds = recentList.split(",");
                for(String element : emojiIds){
                    recentEmojiIds.add(Integer.valueOf(element));
                }
            }
        }
    }

    /**
     * Writes each code followed by a comma, so [12, 5] becomes "12,5,". An empty list writes
     * nothing and leaves any older stored value in place.
     */
    private void saveRecentEmojis(){
        if(recentEmojiIds.size()<=0)
            return;

        SpStore sp = new SpStore(getContext(), "im_emoji_sp", 1);
        StringBuilder stringBuilder = new StringBuilder();
        for(Integer emojiId:recentEmojiIds){
            stringBuilder.append(emojiId).append((","));
        }

        sp.edit().putString("recently_list", stringBuilder.toString()).apply();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        saveRecentEmojis();
    }

    public void setEmojiClickListener(EmojiActionListener listener) {
        emojiClickListener = listener;
    }

    public void setSendEnable(boolean enable) {
        sendButton.setEnabled(enable);
    }

    /**
     * 刷新表情列表
     */
    private void refreshEmojiList() {
        // Takes a copy of the manager's list, so that the display list can add headers and padding
        // around its entries.
        List<EmojiEntry> list = new ArrayList<>(EmojiManager.getInstance().getEmojiList(getContext()));
        int len = list.size();
        for (int i = 0; i < len; i++) {
            EmojiEntry entry = list.get(i);
            // Codes are the map keys, so when two entries share a code the later one is kept.
            emojiMap.put(entry.code, entry);
        }
        List<EmojiEntry> displayEmoji = buildDisplayList(list);
        emojiList.clear();
        emojiList.addAll(displayEmoji);
    }

    private List<EmojiEntry> buildDisplayList(List<EmojiEntry> originEmoji) {
        List<EmojiEntry> displayEmoji = new ArrayList<>();
        addRecentSection(displayEmoji);
        addSectionHeader("所有表情", displayEmoji);
        displayEmoji.addAll(originEmoji);

        // 末尾补齐空白占位项
        int emojiSize = originEmoji.size();
        // Pads to a full row plus one more: 30 emoji give 7 - 2 + 7 = 12 blanks, and an exact
        // multiple such as 28 still gets 14. The blanks have code -10000 and resourceId 0, so taps
        // on them are ignored.
        int placeEmojiSize = 7 - (emojiSize % 7) + 7;

        for (int i = 0; i < placeEmojiSize; i++) {
            EmojiEntry placeEntry = new EmojiEntry();
            placeEntry.code = -10000;
            placeEntry.resourceId = 0;
            placeEntry.value = "";
            displayEmoji.add(placeEntry);
        }
        return displayEmoji;
    }

    private void addRecentSection(List<EmojiEntry> displayEmoji) {
        int len = recentEmojiIds.size();

        // The recent section is a header followed by one entry per stored code, looked up by code.
        // It is left out entirely when there are no recent codes.
        if (len > 0) {
            addSectionHeader("最近使用", displayEmoji);
            for (int i = 0; i < len; i++) {
                int emojiCode = recentEmojiIds.get(i);

                displayEmoji.add(emojiMap.get(emojiCode));
            }
        }
    }

    private void updateAdapter() {
        if (getContext() == null) {
            return;
        }

        adapter.setEmojis(emojiList);
    }

    private void addSectionHeader(String title, List<EmojiEntry> displayEmoji) {
        EmojiEntry instance = new EmojiEntry();
        // A header is marked by code -10001 and resourceId 0, with its title in value. The span
        // lookup gives headers the full row, and onItemClick ignores them.
        instance.code = -10001;
        instance.resourceId = 0;
        instance.value = title;
        displayEmoji.add(instance);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Taps are ignored when no listener is set, when the position is out of range, or when the
        // entry has no resourceId, which covers headers and padding.
        if (emojiClickListener == null) {
            return;
        }
        List<EmojiEntry> emojis = emojiList;
        if (emojis == null || emojis.isEmpty()) {
            return;
        }
        EmojiEntry entry = null;
        if (position >= 0 && position < emojis.size()) {
            entry = emojis.get(position);
        }
        if (entry == null || entry.resourceId == 0) {
            return;
        }

        //处理最近使用列表，去重
        if(recentEmojiIds.contains(entry.code)){
            recentEmojiIds.remove(Integer.valueOf(entry.code));
        }

        recentEmojiIds.addFirst(entry.code);

        // Keeps at most 7 codes by dropping the oldest.
        if (recentEmojiIds.size() > 7) {
            recentEmojiIds.removeLast();
        }

        // The display list is built only in initView, so the recent section on screen stays as it
        // was until another panel is created.
        emojiClickListener.onEmojiSelected(entry);
    }
}
