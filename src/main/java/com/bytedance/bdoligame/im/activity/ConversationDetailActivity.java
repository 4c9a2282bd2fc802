/*
 * Shows and edits the settings of one conversation: name, avatar, notice, member avatars, and the
 * silent, top and mute switches. onCreate reads the id extra, looks the conversation up in
 * ConversationManager, creates a ConversationModel with this activity as its listener, and then
 * fills the views from the conversation's role and core info. Switch changes are compared with the
 * cached silent, stickTop and mute flags, and only real changes go to the model, each with a
 * callback object built from this activity. Clicks open the rename dialog, the notice viewer or
 * editor, or the member manager. Member updates arrive in onMembersChanged, which observes a
 * repository LiveData until onDestroy detaches it.
 */
package com.bytedance.bdoligame.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.bdoligame.common.util.UiUtils;
import com.bytedance.bdoligame.common.widget.OliSwitch;
import com.bytedance.bdoligame.im.R;
import com.bytedance.bdoligame.im.model.GroupMember;
import com.bytedance.bdoligame.im.message.content.GroupChangeMessage;
import com.bytedance.bdoligame.im.chat.AvatarResolver;
import com.bytedance.bdoligame.im.util.ConversationUtils;
import com.bytedance.bdoligame.im.chat.MemberRepository;
import com.bytedance.bdoligame.im.chat.InputDialogs;
import com.bytedance.im.core.conversation.Conversation;
import com.bytedance.im.core.conversation.Conversation2;
import com.bytedance.im.core.conversation.ConversationEventListener;
import com.bytedance.im.core.conversation.ConversationManager;
import com.bytedance.im.core.conversation.ConversationMember;
import com.bytedance.im.core.conversation.ConversationModel;
import com.bytedance.im.core.conversation.MessageSource;
import com.bytedance.im.core.bridge.ConversationTypes;
import com.bytedance.im.core.proto.MessageType;
import com.bytedance.mpaas.applog.AppLogEvents;
import com.bytedance.mpaas.im.base.common.ImUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import app.core.base.log.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ConversationDetailActivity extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ConversationEventListener {

    private final String TAG = "ConversationDetailActivity";
    /**
     * Created in onCreate and released in onDestroy; every remote switch change goes through it.
     */
    ConversationModel conversationCore;
    private Conversation2 conversation;
    private String conversationId;
    private View groupNameView;
    private SimpleDraweeView groupAvatar;
    private View banPostView;
    private ImageView modifyNameIcon;
    TextView groupNameText;
    private ConstraintLayout noticeLayout;
    private TextView noticeNullText;
    private TextView noticeText;
    OliSwitch silentSwitch;
    OliSwitch topSwitch;
    OliSwitch muteSwitch;
    /**
     * Last known switch states. onCheckedChanged compares each new state with these and returns
     * when they match, so setChecked calls that repeat the current state send nothing.
     */
    boolean silent;
    boolean stickTop;
    boolean mute;
    /**
     * Current user's role in the conversation, 0 when there is no member record; every edit
     * permission goes through ConversationUtils.canManage with it.
     */
    private int role;
    private LiveData<List<GroupMember>> memberLiveData;
    /**
     * One shared instance, so showMembers and onDestroy can remove exactly the observer that was
     * added.
     */
    private Observer<List<GroupMember>> memberObserver = new MemberAvatarObserver(this);
    private View membersView;
    private LinearLayout memberLayout1, memberLayout2, memberLayout3, memberLayout4, memberLayout5,memberLayout6;
    private TextView membersNumberText;
    private ImageView membersMoreIcon;
    /**
     * Maps slot numbers 1 to 6 to their layouts; keys start at 1, which the loop in
     * adjustMemberSpacing relies on.
     */
    HashMap<Integer, LinearLayout> memberLayouts = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityAgent.onTrace("com.bytedance.bdoligame.im.activity.ConversationDetailActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_detail);

        findViewById(R.id.iv_common_back).setOnClickListener(v -> {
            finish();
        });
        TextView closeTitle = findViewById(R.id.tv_common_head_title);
        closeTitle.setText("聊天详情");

        // The id comes from the extra that start() puts; the lookup result is used below without a
        // null check, so the conversation must already be known to ConversationManager.
        conversationId = getIntent().getStringExtra("conversationId");
        conversation = ConversationManager.getInstance().getConversation(conversationId);
        conversationCore = new ConversationModel(conversationId);
        // Model events come back through the ConversationEventListener methods below.
        conversationCore.setListener(this);

        // initViews must come first, because bindListeners and every later step use the fields it
        // assigns.
        initViews();
        bindListeners();

        conversationCore.clearCallback();

        // Defaults to 0 when the conversation has no member record for the current user.
        role = 0;
        if (conversation.getMember() != null) {
            role = conversation.getMember().getRole();
        }

        // Needs both the views and the conversation, so it runs after initViews and the lookup.
        applyRolePermissions(role);

        // The switch listeners are already bound here, so each flag is set before its setChecked
        // call; the listener then sees the same state and returns without a remote request.
        if (conversation.getCoreInfo() != null &&
                conversation.getConversationType() == ConversationTypes.GROUP_CHAT) {
            silent = conversation.getCoreInfo().getSilent() == 1;
            silentSwitch.setChecked(silent);

            stickTop = conversation.isStickTop();
            topSwitch.setChecked(stickTop);

            mute = conversation.isMute();
            muteSwitch.setChecked(mute);

            String iconUrl = AvatarResolver.getConversationIcon(conversation);
            if (!TextUtils.isEmpty(iconUrl)) {
                groupAvatar.setImageURI(iconUrl);
            }
            String name = conversation.getCoreInfo().getName();
            // A group with an empty name shows its conversation id instead.
            groupNameText.setText(name.isEmpty() ? conversationId : name);

            String notice = conversation.getCoreInfo().getNotice();
            // With an empty notice the layout's placeholder text stays visible.
            if (!notice.isEmpty()) {
                noticeNullText.setVisibility(View.GONE);
                noticeText.setVisibility(View.VISIBLE);
                noticeText.setText(notice);
            }
        } else if (conversation.getConversationType() == ConversationTypes.ONE_TO_ONE_CHAT) {
            // One-to-one chats set only the name and a default avatar, and only for a valid peer
            // id; the switch flags stay false.
            long userId = ConversationModel.parseOtherUserId(conversationId);
            if (ConversationUtils.isValidUserId(userId)) {
                String name = MemberRepository.getDisplayName(String.valueOf(userId));
                groupNameText.setText(name);
                groupAvatar.setActualImageResource(R.drawable.icon_conversation_default_avatar);
            }
        }

        ActivityAgent.onTrace("com.bytedance.bdoligame.im.activity.ConversationDetailActivity", "onCreate", false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 17 is the code used by both the notice viewer and the notice editor, so results
        // from either screen arrive here; type 2 is the notice.
        if (requestCode == 17 && resultCode == 18) {
            int type = data.getIntExtra("type", 2);
            String text = data.getStringExtra("core_info");
            if (type == 2) {
                if (TextUtils.isEmpty(text)) {
                    noticeNullText.setVisibility(View.VISIBLE);
                    noticeText.setVisibility(View.GONE);
                } else {
                    noticeNullText.setVisibility(View.GONE);
                    noticeText.setVisibility(View.VISIBLE);
                }
                // Set even when empty, so an old notice is not left in the hidden view.
                noticeText.setText(text);
            }

        }
    }

    @Override
    public void onCheckedChanged(CompoundButton switchButton, boolean isChecked) {
        if (switchButton == silentSwitch) {
            // banPostView is visible only when applyRolePermissions found the role can manage, so
            // other members' toggles make no request.
            if (banPostView.getVisibility() != View.VISIBLE) {
                return;
            }
            int value = isChecked ? 1 : 0;
            // Returns when the switch matches the cached flag. For example, silent true with
            // isChecked true gives value 1 and returns.
            if ((silent && (value == 1)) || (!silent && (value == 0))) {
                return;
            }
            conversationCore.updateRemote(true, isChecked, new AllMuteCallback(this, isChecked));
        } else if (switchButton == topSwitch) {
            if (stickTop == isChecked) {
                return;
            }
            // The event is reported before the request, whatever its outcome.
            if (isChecked) {
                reportGroupEvent("group_list_top_group", conversationId);
            } else {
                reportGroupEvent("group_list_cancel_top_group", conversationId);
            }
            conversationCore.fetchMessages(isChecked, new StickTopCallback(this, isChecked));
        } else if (switchButton == muteSwitch) {
            if (mute == isChecked) {
                return;
            }
            if (isChecked) {
                reportGroupEvent("group_list_mute_group", conversationId);
            } else {
                reportGroupEvent("group_list_cancel_mute_group", conversationId);
            }
            conversationCore.syncMessages(isChecked, new DoNotDisturbCallback(this, isChecked));
        }
    }

    @Override
    public void onClick(View v) {
        if (v == groupNameView) {
            // Only roles that can manage may rename; for others the tap does nothing.
            if (!ConversationUtils.canManage(role)) {
                return;
            }
            // The current name is passed as the dialog's starting text; NameEditListener, built
            // with this activity, handles the submitted value.
            InputDialogs.showInputDialog(this, getResources().getString(R.string.im_conversation_detail_group_modified_name),
                    getResources().getString(R.string.im_conversation_detail_group_modified_hint),
                    groupNameText.getText(), 80, getResources().getString(R.string.submit), new NameEditListener(this));
        } else if (v == noticeLayout) {
            // A visible notice opens the read-only viewer. With no notice, only managers go
            // straight to the editor, and for others the tap does nothing.
            if (noticeText.getVisibility() == View.VISIBLE) {
                ViewConversationCoreActivity.start(this, 2, conversationId);
            } else if (ConversationUtils.canManage(role)) {
                SetConversationCoreActivity.start(this, 2, conversationId);
            }
        } else if (v == membersView) {
            ConversationMemberManagerActivity.Companion.start(this, conversationId, 2);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The model is released before the member observer is detached.
        conversationCore.release();

        if (memberLiveData != null) {
            // observeForever observers are not removed by the lifecycle, so this removal is needed
            // to stop updates reaching a destroyed activity.
            memberLiveData.removeObserver(memberObserver);
            memberLiveData = null;
        }
    }

    private void initViews() {
        groupNameView = findViewById(R.id.ll_conversation_group_name);
        groupAvatar = findViewById(R.id.v_conversation_group_avatar);
        groupNameText = findViewById(R.id.tv_conversation_group_name);
        modifyNameIcon = findViewById(R.id.iv_modified_conversation_name);
        noticeLayout = findViewById(R.id.cl_conversation_notice);
        noticeNullText = findViewById(R.id.tv_conversation_group_notice_null);
        noticeText = findViewById(R.id.tv_conversation_group_notice);
        silentSwitch = findViewById(R.id.switch_silent);
        topSwitch = findViewById(R.id.switch_top);
        muteSwitch = findViewById(R.id.switch_mute);
        banPostView = findViewById(R.id.cl_ban_post_group);
        membersView = findViewById(R.id.cl_conversation_members_view);
        membersNumberText = findViewById(R.id.tv_conversation_members_number);
        membersMoreIcon = findViewById(R.id.iv_conversation_members_more);

        memberLayout1 = findViewById(R.id.member1);
        memberLayout2 = findViewById(R.id.member2);
        memberLayout3 = findViewById(R.id.member3);
        memberLayout4 = findViewById(R.id.member4);
        memberLayout5 = findViewById(R.id.member5);
        memberLayout6 = findViewById(R.id.member6);
        memberLayouts.put(1, memberLayout1);
        memberLayouts.put(2, memberLayout2);
        memberLayouts.put(3, memberLayout3);
        memberLayouts.put(4, memberLayout4);
        memberLayouts.put(5, memberLayout5);
        memberLayouts.put(6, memberLayout6);

        adjustMemberSpacing();
    }

    private void adjustMemberSpacing() {
        WindowManager windowManager = this.getWindowManager();
        if (windowManager == null || windowManager.getDefaultDisplay() == null) {
            return;
        }
        // Screen width minus 280dp, shared among the 5 gaps between 6 slots. For example, a 1080px
        // screen at density 3 gives 1080 − 840 = 240, so each gap is 48px. A screen narrower than
        // 280dp makes the margin negative.
        int width = (int) (windowManager.getDefaultDisplay().getWidth() - UiUtils.dpToPx(this, 280.0f));
        int space = width / 5;
        // The last member slot gets no end margin
        for (int i = 1; i < memberLayouts.size(); i++) {
            // i runs from 1 to size − 1, which is 5, matching the 1-based keys.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)memberLayouts.get(i).getLayoutParams();
            layoutParams.setMarginEnd(space);
            memberLayouts.get(i).setLayoutParams(layoutParams);
        }
    }

    private void applyRolePermissions(int role) {
        // INVISIBLE keeps the icon's space in the name row, while GONE drops the ban-post row from
        // the layout entirely.
        int manageVisibility = ConversationUtils.canManage(role) ? View.VISIBLE : View.INVISIBLE;
        modifyNameIcon.setVisibility(manageVisibility);
        int moreVisibility = ConversationUtils.canManage(role) ? View.VISIBLE : View.GONE;
        banPostView.setVisibility(moreVisibility);
        groupNameView.setVisibility(View.VISIBLE);
        // Non-group chats leave the notice row at its layout default visibility.
        if (conversation.getConversationType() == ConversationTypes.GROUP_CHAT) {
            noticeLayout.setVisibility(View.VISIBLE);
        }
    }

    private void bindListeners() {
        groupNameView.setOnClickListener(this);
        noticeLayout.setOnClickListener(this);
        silentSwitch.setOnCheckedChangeListener(this);
        topSwitch.setOnCheckedChangeListener(this);
        muteSwitch.setOnCheckedChangeListener(this);
        membersView.setOnClickListener(this);
    }

    public static void start(Activity activity, String conversationId) {
        final Intent intent = new Intent(activity, ConversationDetailActivity.class);
        intent.putExtra("conversationId", conversationId);
        // Request code 16 is what the caller receives when this screen returns.
        activity.startActivityForResult(intent, 16);
    }

    /**
     * Wraps the text in a GroupChangeMessage, serialises it to JSON as the content of a
     * system-type message for this conversation, and sends it with no callback.
     */
    void sendSystemMessage(String text) {
        GroupChangeMessage message = new GroupChangeMessage();
        message.setText(text);
        message.setConversationId(conversationId);

        Conversation.Builder messageBuilder = new Conversation.Builder();
        messageBuilder.conversation(conversation);
        messageBuilder.msgType(MessageType.MESSAGE_TYPE_SYSTEM.getValue());
        messageBuilder.content(ImUtils.toJson(message));

        MessageSource.send(messageBuilder.build(), null);
    }

    /**
     * Of the listener methods, only onMembersChanged acts; the others are empty or only log.
     */
    @Override
    public void onConversationAdded(Conversation2 c) {

    }

    @Override
    public void onConversationUpdated(Conversation2 c) {
        Log.e("devuser", "onUpdateConversation");
    }

    @Override
    public void onStatusChanged(String cid, int s) {

    }

    @Override
    public void onUserListChanged(String cid, int s, List<Long> members) {

    }

    @Override
    public void onConversationDeleted(Conversation2 c) {

    }

    @Override
    public void onConversationChanged(Conversation2 c) {

    }

    private void showMembers(List<ConversationMember> list, List<String> uuids) {
        // The count equals the number of members, since onMembersChanged adds exactly one secUid
        // entry per member.
        membersNumberText.setText("" + uuids.size());
        // Only the most recent LiveData is kept, so onDestroy detaches the observer from that one
        // alone.
        memberLiveData = MemberRepository.getMemberList(conversationId, list, uuids);
        // Removing first keeps the shared observer attached at most once if the repository returns
        // the same LiveData again.
        memberLiveData.removeObserver(memberObserver);
        memberLiveData.observeForever(memberObserver);
    }

    @Override
    public void onMembersChanged(String conversationId, List<ConversationMember> members) {
        // A null or empty list is ignored, so the displayed member count is not reset.
        if (members == null || members.size() == 0) {
            return;
        }

        AppLogger.info(TAG, "conversationId: " + conversationId + ", onLoadMember, member size: " + members.size());
        ArrayList<String> list = new ArrayList<>();
        for (ConversationMember member : members) {
            // A null secUid becomes an empty string, which keeps the list aligned index by index
            // with members.
            list.add(member.getSecUid() == null ? "" : member.getSecUid());
        }
        AppLogger.info(TAG, "conversationId: " + conversationId + ", onLoadMember, member secUid size: " + list.size());
        showMembers(members, list);
    }

    public void reportGroupEvent(String id, String groupId) {
        JSONObject extJson = new JSONObject();
        try {
            extJson.put("group_id", groupId);
        } catch (Exception e) {
            AppLogger.error(TAG, "onEvent error: " + e.toString());
        }
        AppLogEvents.sendEvent(id, extJson);
    }

    @Override
    public void onResume() {
        // Each pair of trace calls surrounds the super call so the APM agent can time the
        // callback.
        ActivityAgent.onTrace("com.bytedance.bdoligame.im.activity.ConversationDetailActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.bytedance.bdoligame.im.activity.ConversationDetailActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.bytedance.bdoligame.im.activity.ConversationDetailActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.bytedance.bdoligame.im.activity.ConversationDetailActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.bytedance.bdoligame.im.activity.ConversationDetailActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
