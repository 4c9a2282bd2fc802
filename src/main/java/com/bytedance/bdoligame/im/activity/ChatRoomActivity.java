package com.bytedance.bdoligame.im.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.bdoligame.common.util.FileUtils;
import com.bytedance.bdoligame.common.util.PermissionUtils;
import com.bytedance.bdoligame.common.util.UiUtils;
import com.bytedance.bdoligame.im.R;
import com.bytedance.bdoligame.im.adapter.MessageListAdapter;
import com.bytedance.bdoligame.im.chat.ChatTouchListener;
import com.bytedance.bdoligame.im.chat.ConversationIdHelper;
import com.bytedance.bdoligame.im.chat.InputDialogs;
import com.bytedance.bdoligame.im.chat.MemberRepository;
import com.bytedance.bdoligame.im.chat.MentionUtil;
import com.bytedance.bdoligame.im.chat.MessageContentFactory;
import com.bytedance.bdoligame.im.chat.MessageReporter;
import com.bytedance.bdoligame.im.media.MediaMessageSender;
import com.bytedance.bdoligame.im.model.NoticeInfo;
import com.bytedance.bdoligame.im.model.MessageWrapper;
import com.bytedance.bdoligame.im.message.content.RichTextMessage;
import com.bytedance.bdoligame.im.read.MarkConversationReadCommand;
import com.bytedance.bdoligame.im.view.EmojiGroupView;
import com.bytedance.bdoligame.im.view.OptionMenuHelper;
import com.bytedance.bdoligame.im.view.OptionalMenuPopup;
import com.bytedance.im.core.bridge.ConversationTypes;
import com.bytedance.im.core.bridge.IMClient;
import com.bytedance.im.core.conversation.Conversation;
import com.bytedance.im.core.conversation.Conversation2;
import com.bytedance.im.core.conversation.ConversationInfo;
import com.bytedance.im.core.conversation.ConversationManager;
import com.bytedance.im.core.conversation.ConversationModel;
import com.bytedance.im.core.conversation.ConversationObserver;
import com.bytedance.im.core.conversation.MessageObserver;
import com.bytedance.im.core.conversation.MessageSource;
import com.bytedance.im.core.conversation.PropertyItem;
import com.bytedance.im.core.internal.utils.ConversationObserverManager;
import com.bytedance.im.core.internal.utils.ErrorLogger;
import com.bytedance.im.core.proto.MessageType;
import com.bytedance.im.emoji.EmojiEntry;
import com.bytedance.im.emoji.EmojiManager;
import com.bytedance.mpaas.im.base.common.ConnectSuccessEvent;
import com.bytedance.mpaas.im.base.common.ImUtils;

import app.ui.lifecycle.BaseActivity;

import app.core.base.log.AppLogger;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatRoomActivity extends BaseActivity implements
        View.OnClickListener, EmojiGroupView.EmojiActionListener, OptionalMenuPopup.OptionMenuListener {
    private static final int REQ_CODE_CAMERA = 0x02;
    private static final int REQ_CODE_MENTION = 0x03;
    /**
     * Count passed to setLoadCount when the chat opens with unread messages and loads from the
     * read index.
     */
    static int loadModeUnread = 1;
    /**
     * Count passed to setLoadCount when the chat opens at the latest messages.
     */
    static int pageSize = 15;
    /**
     * Panel modes used by setPanelMode: 0 is plain input, 1 is the emoji panel, 2 is the "more"
     * panel.
     */
    private final int maxPanelMode = 3;

    private HashMap<String, String> mentionedUsers;

    private OptionalMenuPopup optionMenu;
    private TextView titleText;
    RecyclerView recyclerView;
    MessageListAdapter adapter;
    private ImageView moreButton;
    private boolean isSingle;
    Conversation2 conversation;
    String conversationId;
    MessageSource messageSource;
    LinearLayoutManager layoutManager;
    private ViewGroup inputGroup;
    private ConstraintLayout inputMoreLayout;
    private EditText inputEdit;
    private ImageView optionalImgView; //发送图片
    private ImageView optionalPhotoView; //直接拍摄
    private ImageView inputTypeMoreView;
    private View panelDivider;
    TextView sendButton;
    private ImageView emojiToggleView;
    EmojiGroupView emojiGroupView;
    boolean isSilent;
    boolean loadingNewMessages = false;
    long lastReadIndex;
    private ViewGroup unreadGroup;
    private TextView unreadCountText;
    int panelMode = 0;
    private Conversation selectedMessage;
    private String imagePath;//拍摄图片路径
    private List<String> mediaPaths;
    private boolean isRawImg;
    private MentionUtil mentionUtil;

    private void requestStoragePermission() {
        PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new PhotoPermissionCallback(this));
    }

    private void requestCameraPermissions() {
        PermissionUtils.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                new CameraPermissionCallback(this));
    }

    /**
     * Only ACTION_DOWN is inspected. A tap outside the input group hides the keyboard and closes
     * an open panel, unless the tap lands inside that panel. A tap on the edit box drops back to
     * plain input so the keyboard can take over.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() ==  MotionEvent.ACTION_DOWN) {
            if (!isTouchInside(inputGroup, ev)) {
                // 点击输入面板之外区域，需要关闭输入面板
                hideSoftInput();
                if(panelMode == 2 && !isTouchInside(inputMoreLayout, ev)){
                    setPanelMode(0);
                }else if(panelMode ==1 && !isTouchInside(emojiGroupView, ev)){
                    setPanelMode(0);
                }
            } else if (isTouchInside(inputEdit, ev)) {
                // 输入框区域
                setPanelMode(0);
            }
        }
        // Always passed on to super, so the tapped view still receives the event after the panel
        // changes.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Compares the touch point with the view's window position. Touches exactly on an edge count
     * as outside.
     */
    private boolean isTouchInside(View view, MotionEvent ev) {
        int point[] = new int[]{0, 0};
        view.getLocationInWindow(point);
        int left = point[0];
        int top = point[1];
        int bottom = top + view.getHeight();
        int right = left + view.getWidth();
        return ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom;
    }

    /**
     * Back and finish have three stages. If the conversation never loaded, the activity closes at
     * once. If a panel is open, the first call only closes the panel and the activity stays.
     * Otherwise the draft is saved and the member cache cleared before closing.
     */
    @Override
    public void finish() {
        // 部分情况，ChatRoomActivity 没来得及加载就退出了
        if (conversation == null) {
            super.finish();
            return;
        }
        // Returning here without calling super keeps the activity open, so a second back press is
        // needed to leave.
        if (panelMode == 2 || panelMode == 1) {
            // 其他模式先切换回普通模式
            setPanelMode(0);
            return;
        }
        if (null != inputEdit) {
            // Saves the raw edit text as the draft. It is parsed back into emoji images in
            // onCreate.
            ConversationModel.saveDraft(inputEdit.getText().toString(), conversationId);
        }
        MemberRepository.clear();
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ErrorLogger.log("ChatRoomActivity" + "onActivityResult, requestCode:" + requestCode + ", resultCode:" + resultCode);
        AppLogger.error("ChatRoomActivity", "onActivityResult, requestCode:" + requestCode + ", resultCode:" + resultCode);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQ_CODE_CAMERA) {
                MediaMessageSender.getInstance().sendImage(conversation, imagePath,true);
             } else if (requestCode == REQ_CODE_MENTION) {
                handleMentionResult(data);
                // Forces the keyboard back up after the mention picker returns, so the user can
                // keep typing after the inserted mention.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                showKeyboard();
            }
        } else {
            // This exact request and result code pair closes the chat as well.
            if (requestCode == 16 && resultCode == 17) {
                finish();
            }
        }
    }

    /**
     * While the conversation status is 1, every click here is blocked and only the dismissed toast
     * is shown.
     */
    @Override
    public void onClick(View view) {
        if (conversation.getStatus() == 1) {
            ImUtils.showToast(this, "会话已解散");
            return;
        }
        if (view == moreButton) {
            ConversationDetailActivity.start(this, conversationId);
        } else if (view == sendButton) {
            sendTextMessage(inputEdit.getText().toString().trim());
        } else if (view == emojiToggleView) {
            if (panelMode != 1) {
                setPanelMode(1);
            } else {
                setPanelMode(0);
                showKeyboard();
            }
        } else if (view == inputTypeMoreView) {
            if (panelMode != 2) {
                setPanelMode(2);
            } else {
                setPanelMode(0);
            }
        } else if (view == optionalImgView) {
            requestStoragePermission();
        } else if (view == optionalPhotoView) {
            requestCameraPermissions();
        } else if (view == unreadGroup) {
            // With an unread @ mention the badge jumps to that message. Otherwise it jumps to the
            // newest message and clears the unread state.
            if (!hasUnreadMention()) {
                clearUnread();
            } else {
                scrollToFirstMention();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityAgent.onTrace("com.bytedance.bdoligame.im.activity.ChatRoomActivity", "onCreate", true);
        super.onCreate(savedInstanceState);

        setupStatusBar();

        // 布局
        setContentView(R.layout.activity_chat_room);

        // An explicit conversation id wins. Without one, the id is derived from a user id extra.
        conversationId = getIntent().getStringExtra("conversation_id");
        if (conversationId == null) {
            conversationId = ConversationIdHelper.fromUserId(getIntent().getStringExtra("user_id"));
        }
        if (conversationId != null) {
            conversation = ConversationManager.getInstance().getConversation(conversationId);
        }
        // Returns before EventBus registration and observer setup. onDestroy relies on the null
        // conversation to skip unregistering.
        if (conversation == null) {
            ImUtils.showToast(this, "会话不存在");
            finish();
            ActivityAgent.onTrace("com.bytedance.bdoligame.im.activity.ChatRoomActivity", "onCreate", false);
            return;
        }

        // 注册eventbus
        EventBus.getDefault().register(this);

        // 文件目录
        FileUtils.init(this);

        String title;
        // 标题
        isSingle = conversation.getConversationType() == ConversationTypes.ONE_TO_ONE_CHAT;
        // One-to-one titles come from the member repository. Other conversations use the core info
        // name, and fall back to the id when the name is missing or empty.
        if (isSingle) {
            title = MemberRepository.getDisplayName(String.valueOf(ConversationModel.parseOtherUserId(conversationId)));
        } else {
            ConversationInfo coreInfo = conversation.getCoreInfo();
            title = coreInfo != null ? coreInfo.getName() : null;
            if (title == null || title.isEmpty()) {
                title = String.valueOf(conversationId);
            }
        }
        findViewById(R.id.iv_common_back).setOnClickListener((view) -> {
            finish();
        });
        titleText = findViewById(R.id.tv_common_head_title);
        setTitleText(title);
        moreButton = findViewById(R.id.iv_common_more);
        // The detail button is shown only for group conversations.
        moreButton.setVisibility(isSingle ? View.GONE : View.VISIBLE);
        moreButton.setOnClickListener(this);
        // 消息列表
        recyclerView = findViewById(R.id.recycler_view_msg);
        // 布局
        inputTypeMoreView = findViewById(R.id.iv_input_type_more);
        inputMoreLayout = findViewById(R.id.cl_input_more);
        inputGroup = findViewById(R.id.v_input_group);
        inputEdit = findViewById(R.id.et_input_content);
        panelDivider = findViewById(R.id.v_panel_divider);
        optionalImgView = findViewById(R.id.iv_input_optional_img);
        optionalPhotoView = findViewById(R.id.iv_input_optional_photo);
        sendButton = findViewById(R.id.tv_send);
        sendButton.setOnClickListener(this);

        emojiToggleView = findViewById(R.id.iv_input_type_emoji);
        emojiGroupView = findViewById(R.id.v_emoji_group);
        emojiToggleView.setOnClickListener(this);
        emojiGroupView.setEmojiClickListener(this);
        // 消息数
        unreadGroup = findViewById(R.id.ll_chat_unread_group);
        unreadCountText = findViewById(R.id.tv_chat_unread_count);
        unreadGroup.setOnClickListener(this);

        isSilent = false;
        if(conversation.getCoreInfo() != null){
            isSilent = conversation.getCoreInfo().getSilent()==1?true:false;
        }

        inputEdit.addTextChangedListener(mentionWatcher);
        // Restores a saved draft with emoji codes turned into images, and puts the cursor at the
        // end.
        if(!TextUtils.isEmpty(conversation.getDraftContent())){
            inputEdit.setText(EmojiManager.getInstance().parseEmojis(this,conversation.getDraftContent()));
            inputEdit.setSelection(inputEdit.length());
        }

        inputTypeMoreView.setOnClickListener(this);
        optionalImgView.setOnClickListener(this);
        optionalPhotoView.setOnClickListener(this);


        messageSource = new MessageSource(conversation.getConversationId(), false, true);
        // Reverse layout is on, so adapter position 0 is the newest message at the bottom.
        // scrollToBottom depends on this.
        layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,true);
        adapter = new MessageListAdapter(messageSource);
        recyclerView.setLayoutManager(layoutManager);
        // Item animations are off, so reloads and resends do not animate rows.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(scrollListener);
        //全局布局监听
        recyclerView.addOnLayoutChangeListener(new MemberManagerHost(this));

        ConversationObserverManager.getInstance().addObserver(conversation.getConversationId(), conversationListener);
        messageSource.setObserver(messageListener);

        // Keeps the read position from when the chat opened, before markRead or onPause move it.
        lastReadIndex = conversation.getReadIndex();
        // 有未读消息时从会话已读位置开始加载
        boolean isFirstQuery = conversation.getReadIndex() > 0 && conversation.getUnreadCount() != 0;
        if (isFirstQuery) {
            messageSource.setLoadCount(loadModeUnread);
            messageSource.loadFromIndex(conversation.getReadIndex(), true);
        } else {
            // 否则加载最新消息
            messageSource.setLoadCount(pageSize);
            messageSource.loadLatest();
        }

        adapter.setReadListener(new UnreadMentionListener(this));
        recyclerView.addOnItemTouchListener(new ChatTouchListener(this, touchCallback));
        showNoticeIfChanged();
        ActivityAgent.onTrace("com.bytedance.bdoligame.im.activity.ChatRoomActivity", "onCreate", false);
    }

    /**
     * Long press handler. A dismissed conversation, a finishing activity or a missing view ends it
     * early.
     */
    private ChatTouchListener.TouchCallback touchCallback = (view, position) -> {
        if (conversation.getStatus() == 1) {
            ImUtils.showToast(this, "会话已解散");
            return;
        }
        if (isFinishing() || view == null) {
            return;
        }
        selectedMessage = messageSource.getMessages().get(position);
        if (selectedMessage == null) {
            return;
        }
        int msgType = selectedMessage.getMsgType();
        // 目前只对文本&图片支持长按面板
        if (msgType != MessageType.MESSAGE_TYPE_TEXT.getValue()
                && msgType != MessageType.MESSAGE_TYPE_IMAGE.getValue()) {
            return;
        }
        // 列表的每一项，有多个区域显示内容（名字、消息体、修改时间等），只处理消息本身
        optionMenu = new OptionalMenuPopup(this);
        View content = findMessageContent(view, msgType);
        optionMenu.showAtAnchor(content, 0, 0);
    };

    /**
     * 点击聊天中的项，根据类型找到对应 msgType 的消息横条区域
     */
    private View findMessageContent(View itemView, int msgType) {
        if (msgType == MessageType.MESSAGE_TYPE_TEXT.getValue()) {
            return itemView.findViewById(R.id.tv_msg_text_content);
        } else if (msgType == MessageType.MESSAGE_TYPE_IMAGE.getValue()) {
            return itemView.findViewById(R.id.iv_msg_img_content);
        }
        return itemView;
    }

    /**
     * Shows the group notice dialog only when the remote notice text is non-empty and differs from
     * the copy stored in local ext. The local copy is written first, so each notice change is
     * shown once.
     */
    private void showNoticeIfChanged() {
        String localNoticeInfo = (String) conversation.getLocalExt().get("last_notice_info");
        if (conversation.getCoreInfo() == null) {
            return;
        }
        String remoteNoticeInfo = (String) conversation.getCoreInfo().getExt().get("last_notice_info");
        boolean needUpdateLocal = !TextUtils.isEmpty(remoteNoticeInfo) && !remoteNoticeInfo.equals(localNoticeInfo);
        if (needUpdateLocal) {
            conversation.getLocalExt().put("last_notice_info", remoteNoticeInfo);
            ConversationModel.updateLocal(conversationId, conversation.getLocalExt(), null);
            NoticeInfo noticeInfo = NoticeInfo.fromJson(remoteNoticeInfo);
            // The local ext is already updated at this point, even when the flag asks for no
            // dialog.
            if (noticeInfo.showNoticeDialog) {
                String title = getResources().getString(R.string.im_conversation_detail_group_notice);
                InputDialogs.showNoticeDialog(this, title, conversation.getCoreInfo().getNotice());
            }
        }
    }

    /**
     * True only when the unread self-mention list exists and is non-empty.
     */
    final boolean hasUnreadMention() {
        return (conversation.getUnreadSelfMentionedMessages() != null &&
                conversation.getUnreadSelfMentionedMessages().size() > 0);
    }

    @SuppressLint("WrongConstant")
    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        }
    }

    private void setupStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            UiUtils.setLightStatusBarIcons(getWindow(), true);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    final boolean isKeyboardActive() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            return imm.isActive();
        }
        return false;
    }

    void scrollToBottom() {
        recyclerView.scrollToPosition(0);
    }

    private void showKeyboard() {
        UiUtils.showKeyboard(this, inputEdit);
    }

    /**
     * The last entry of the unread mention list is used as the first mention. If it is not in the
     * loaded list, newer messages are requested, and loadingNewMessages marks that this load was
     * started for the jump.
     */
    final void scrollToFirstMention() {
        loadingNewMessages = false;
        Conversation message = conversation.getUnreadSelfMentionedMessages().get(
                conversation.getUnreadSelfMentionedMessages().size() - 1);
        // 在当前列表中的位置
        int position = adapter.findPosition(message.getIndex());
        AppLogger.info("ChatRoomActivity", "toFirstMentionMsg, list index: " + position + ", message.getIndex: " + message.getIndex());
        if (position != -1) {
            recyclerView.scrollToPosition(position);
        } else {
            AppLogger.info("ChatRoomActivity", "toFirstMentionMsg, can not  find the message, need to loadNewMessage");
            loadingNewMessages = true;
            messageSource.loadNewer();
        }
    }

    /**
     * Reloads the latest page, scrolls to the newest message, marks the whole conversation read
     * and hides the badge.
     */
    final void clearUnread() {
        messageSource.loadLatest();
        scrollToBottom();
        ConversationManager.getInstance().markRead(conversation.getConversationId());
        updateUnreadBadge(0);
    }

    /**
     * The photo path is stored in imagePath before the camera starts, because the camera result
     * carries no path. The file name comes from the current time, for example 1700000000000.jpg.
     */
    /** Marks the whole conversation read and hides the unread badge. */
    final void markAllRead() {
        ConversationManager.getInstance().markRead(conversation.getConversationId());
        updateUnreadBadge(0);
    }

    protected void openCamera() {
        FileUtils.init(this);
        imagePath = FileUtils.getImageDir() + File.separator + System.currentTimeMillis() + ".jpg";

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,FileUtils.getUriForFile(this, new File(imagePath)));
        startActivityForResult(intent,REQ_CODE_CAMERA);
    }

    void setTitleText(String name) {
        // Group titles get the member count appended, for example "name(5)".
        titleText.setText(name + (isSingle ? "" : ("(" + conversation.getMemberCount() + ")")));
    }

    /**
     * A pending mention replaces the count text. Counts above 99 show as "99+", so 150 shows "99+
     * 条新消息". Zero or less hides the badge.
     */
    void updateUnreadBadge(long unreadCount) {
        if (unreadCount > 0) {
            unreadGroup.setVisibility(View.VISIBLE);
            if (hasUnreadMention()) {
                unreadCountText.setText("有人@你");
            } else {
                String count = unreadCount > 99 ? "99+" : "" + unreadCount;
                unreadCountText.setText(count + " 条新消息");
            }
        } else {
            unreadGroup.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ErrorLogger.log("ChatRoomActivity" + "onRequestPermissionsResult, requestCode:" + requestCode + ", permissions:" + ImUtils.arrayToString(permissions) + ", grantResults:" + ImUtils.arrayToString(grantResults));
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResendConnectSuccessEvent(ConnectSuccessEvent event) {
        AppLogger.debug("ChatRoomActivity", "ConnectSuccessEvent");
        // After a reconnect this asks the IM client to sync, using reason code 8.
        IMClient.getInstance().triggerSync(8);
    }

    /**
     * Moving the message to the end of the cache puts a resent message at the newest position
     * before the list reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResendMsgEvent(MessageWrapper event) {
        Conversation message = event.getMessage();
        // 重新放到列表末尾后刷新
        messageSource.getMessageCache().remove(message);
        messageSource.getMessageCache().add(message);
        adapter.reloadMessages();
        AppLogger.debug("ChatRoomActivity", "onResendMsgEvent()");
    }

    /**
     * 启动聊天页面
     */
    public static void start(Context context, String conversationId) {
        Intent intent = new Intent(context, ChatRoomActivity.class);
        intent.putExtra("conversation_id", conversationId);
        context.startActivity(intent);
    }

    /**
     * 启动聊天页面同时发送媒体资源
     */
    public static void startWithMedia(Context context, ArrayList<String> mediaPath,boolean isRawImg) {
        Intent intent = new Intent(context, ChatRoomActivity.class);
        intent.putExtra("mediaInfos",mediaPath);
        intent.putExtra("isRawImg",isRawImg);
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only a List extra is accepted. Each path is sent as a separate image. A missing isRawImg
        // flag keeps the previous value.
        Serializable mediaInfos = intent.getSerializableExtra("mediaInfos");
        if(mediaInfos instanceof List<?>){
            mediaPaths = (List<String>) mediaInfos;
            isRawImg = intent.getBooleanExtra("isRawImg",isRawImg);
            for (String path : mediaPaths) {
                MediaMessageSender.getInstance().sendImage(conversation, path,isRawImg);
            }
        }
    }

    /**
     * Does nothing when the mode is unchanged. The send button is hidden in the emoji and "more"
     * panels. In plain mode it is visible only when there is text.
     */
    void setPanelMode(int panelMode){
        if(this.panelMode == panelMode){
            return;
        }
        this.panelMode = panelMode;
        switch(panelMode){
            case 0:
                emojiGroupView.setVisibility(View.GONE);;
                inputMoreLayout.setVisibility(View.GONE);
                panelDivider.setVisibility(View.GONE);
                inputEdit.setVisibility(View.VISIBLE);
                emojiToggleView.setImageResource(R.drawable.icon_im_input_type_emoji);
                inputTypeMoreView.setRotation(0);
                sendButton.setVisibility(TextUtils.isEmpty(inputEdit.getText())?View.GONE:View.VISIBLE);
                break;
            case 1:
                emojiGroupView.setVisibility(View.VISIBLE);;
                inputMoreLayout.setVisibility(View.GONE);
                panelDivider.setVisibility(View.VISIBLE);
                inputEdit.setVisibility(View.VISIBLE);
                emojiToggleView.setImageResource(R.drawable.icon_im_input_type_keyboard);
                inputTypeMoreView.setRotation(0);
                sendButton.setVisibility(View.GONE);
                hideSoftInput();
                break;
            case 2:
                emojiGroupView.setVisibility(View.GONE);;
                inputMoreLayout.setVisibility(View.VISIBLE);
                panelDivider.setVisibility(View.VISIBLE);
                emojiToggleView.setImageResource(R.drawable.icon_im_input_type_emoji);
                inputEdit.setVisibility(View.VISIBLE);
                // The 45 degree turn of the "more" icon shows the panel is open. Mode 0 and mode 1
                // reset it to 0.
                inputTypeMoreView.setRotation(45);
                hideSoftInput();
                break;
        }
    }

    @Override
    public void onOptionSelected(int option, String key) {
        if (option == 1) {
            String text = getMessageText(selectedMessage);
            // Non-text messages get an empty string from getMessageText, so they land here and
            // cannot be copied.
            if (text == null || text.isEmpty()) {
                ImUtils.showToast(ChatRoomActivity.this, "该消息不支持复制");
                optionMenu.dismiss();
                return;
            }
            ImUtils.showToast(ChatRoomActivity.this, "复制成功");
            ClipData clipData = ClipData.newPlainText("Label", text);
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setPrimaryClip(clipData);
        } else if (option == 2) {
            MessageSource.delete(selectedMessage);
        } else if (option == 3) {
            MessageSource.recall(selectedMessage);
        } else if (option == 4) {
            handleMessage(selectedMessage);
        } else if (option == 5) {
            Map<String, List<PropertyItem>> messagePropertyMap = selectedMessage.getPropertyItemListMap();
            // With no entry under key, or an empty list for it, the property is added.
            if (messagePropertyMap == null || messagePropertyMap.size() == 0 || !messagePropertyMap.containsKey(key)) {
                optionMenu.addProperty(conversation, selectedMessage, key);
                return;
            }
            for (Map.Entry<String, List<PropertyItem>> stringListEntry : messagePropertyMap.entrySet()) {
                if (!stringListEntry.getKey().equals(key) || stringListEntry.getValue().size() == 0) {
                    optionMenu.addProperty(conversation, selectedMessage, key);
                    continue;
                }
                // 只看第一项：是自己设置的则移除，否则添加
                for (PropertyItem properties : stringListEntry.getValue()){
                    if (properties.uid == IMClient.getInstance().getAccount().getUid()){
                        optionMenu.removeProperty(conversation, selectedMessage, key);
                    }else {
                        optionMenu.addProperty(conversation, selectedMessage, key);
                    }
                    break;
                }
                return;
            }
        }
    }

    /**
     * 长按菜单选项 4 的处理，目前为空
     */
    public void handleMessage(Conversation message){

    }

    /**
     * Returns an empty string, never null, for any type other than text.
     */
    private String getMessageText(Conversation message) {
        int msgType = message.getMsgType();
        String text = "";
        if (msgType == MessageType.MESSAGE_TYPE_TEXT.getValue()) {
            text = ((RichTextMessage) MessageContentFactory.createMessage(message)).getText();
        }
        return text;
    }

    /**
     * 发送文本消息
     */
    private void sendTextMessage(String text) {
        if (!TextUtils.isEmpty(text)) {
            RichTextMessage textMessage = new RichTextMessage();
            textMessage.setText(text);
            Conversation.Builder builder = new Conversation.Builder();
            builder.conversation(conversation);
            builder.msgType(MessageType.MESSAGE_TYPE_TEXT.getValue());
            builder.content(ImUtils.toJson(textMessage));

            Conversation msg = builder.build();

            // Only mentions whose "@name" still appears in the text are sent. Their uids are
            // joined with commas, for example "11,22". The map is then cleared whether or not any
            // matched.
            if (mentionedUsers != null && mentionedUsers.size() != 0) {
                StringBuilder uids = new StringBuilder();
                for (String full : mentionedUsers.keySet()) {
                    if (text.contains(full)) {
                        uids.append(mentionedUsers.get(full)).append(",");
                    }
                }
                if (uids.length() > 0) {
                    uids.deleteCharAt(uids.length() - 1);
                    msg.getExt().put("s:mentioned_users", uids.toString());
                }

                mentionedUsers.clear();
            }
            MessageSource.send(msg, new MessageLoadCallback(this));
            MessageReporter.report("message_send", msg);
            scrollToBottom();
        }
        inputEdit.getText().clear();
        sendButton.setVisibility(View.GONE);
    }

    /**
     * A missing name or uid is logged and ignored. The same name picked twice keeps the latest
     * uid.
     */
    private void handleMentionResult(Intent data) {
        if (data == null) {
            return;
        }
        String name = data.getStringExtra("name");
        String uid = data.getStringExtra("uid");
        if (name == null || uid == null) {
            AppLogger.error("ChatRoomActivity", "@member error: name is " + name + ", uid is " + uid);
            return;
        }

        String key = "@" + name;
        if (mentionedUsers == null) {
            mentionedUsers = new HashMap<>();
        }

        mentionedUsers.put(key, uid);

        // 去掉输入框末尾输入的 @
        SpannableStringBuilder ssb = ImUtils.getSpannable(inputEdit);
        // Drops the last character, the @ the user typed to open the picker. The edit box is then
        // emptied and rebuilt from ssb with the mention span and a trailing space.
        ssb.delete(ssb.length() - 1, ssb.length());
        inputEdit.setText(null);

        // ensure mention span util
        if (mentionUtil == null) {
            mentionUtil = new MentionUtil();
            mentionUtil.attachTo(inputEdit);
        }

        // insert key + " " into edittext
        ssb.append(mentionUtil.toMentionSpan(key)).append(" ");
        ((SpannableStringBuilder) inputEdit.getText()).append(ssb);
        inputEdit.setSelection(inputEdit.getText().length());
    }

    @Override
    public void onEmojiSelected(EmojiEntry emoji) {
        if (emoji == null || TextUtils.isEmpty(emoji.value)) {
            return;
        }
        int cursorPosition = inputEdit.getSelectionStart();
        //此处获取输入框的SpannableStringBuilder
        SpannableStringBuilder builder = ImUtils.getSpannable(inputEdit);
        //将表情添加到SpannableStringBuilder
        builder.insert(cursorPosition, emoji.value);
        // The delete entry in the emoji panel is handed to onDeleteClick instead of being inserted
        // as an emoji.
        if (emoji.value.equals("[删除]")) {
            onDeleteClick();
            return;
        }
        inputEdit.setText(EmojiManager.getInstance().parseEmojis(this,builder));
        //设置光标位置,光标跟随表情移动
        inputEdit.setSelection(cursorPosition + emoji.value.length());
    }

    @Override
    public void onDeleteClick() {
        // 删除光标前一个字符，若落在表情 ImageSpan 上则整体删除
        int start = inputEdit.getSelectionStart();;
        int end = inputEdit.getSelectionStart();
        start = Math.max(start - 1, 0);
        ImageSpan[] spans = inputEdit.getText().getSpans(start, end, ImageSpan.class);
        for (ImageSpan span : spans) {
            start = Math.min(start, inputEdit.getText().getSpanStart(span));
            end = Math.max(end, inputEdit.getText().getSpanEnd(span));
        }
        inputEdit.getText().delete(start, end);
    }

    private TextWatcher mentionWatcher = new MentionTextWatcher(this);

    @Override
    public void onSendClick() {
        sendTextMessage(inputEdit.getText().toString().trim());
    }

    private RecyclerView.OnScrollListener scrollListener = new ChatScrollListener(this);

    private ConversationObserver conversationListener = new ConversationListener(this);

    private MessageObserver messageListener = new MessageListener(this);

    @Override
    public void onOptionSelected(int option) {
        OptionMenuHelper.invokeOptionCallback(this, option);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.bytedance.bdoligame.im.activity.ChatRoomActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.bytedance.bdoligame.im.activity.ChatRoomActivity", "onStart", false);
    }

    @Override
    protected void onResume() {
        ActivityAgent.onTrace("com.bytedance.bdoligame.im.activity.ChatRoomActivity", "onResume", true);
        super.onResume();
        messageSource.resume();
        ActivityAgent.onTrace("com.bytedance.bdoligame.im.activity.ChatRoomActivity", "onResume", false);
    }

    @Override
    protected void onPause() {
        // On every pause, reading progress is written up to the highest row id the adapter reports
        // as read.
        super.onPause();
        if (conversation != null && adapter != null) {
            new MarkConversationReadCommand().markRead(conversation.getConversationId(), adapter.getMaxReadRowId());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        messageSource.stop();
    }

    @Override
    protected void onDestroy() {
        // messageSource is released before the conversation check, because onCreate can return
        // before messageSource is created.
        super.onDestroy();
        if (messageSource != null) {
            messageSource.release();
        }
        if (conversation == null) {
            return;
        }
        ConversationObserverManager.getInstance().removeObserver(conversationId, conversationListener);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.bytedance.bdoligame.im.activity.ChatRoomActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

}
