package com.bytedance.bdoligame.im;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.bdoligame.common.model.IntHolder;
import com.bytedance.bdoligame.common.model.IntRange;
import com.bytedance.bdoligame.common.event.MessageEvent;
import com.bytedance.bdoligame.common.event.NetStatusChangedEvent;
import com.bytedance.bdoligame.common.widget.EmptyPageView;
import com.bytedance.bdoligame.im.adapter.ConversationListAdapter;
import com.bytedance.bdoligame.im.view.DividerItemDecoration;
import com.bytedance.im.core.bridge.IMClient;
import com.bytedance.im.core.conversation.BaseConversationObserver;
import com.bytedance.im.core.conversation.Conversation2;
import com.bytedance.im.core.conversation.ConversationManager;
import com.bytedance.mpaas.im.IMStateCenter;
import com.bytedance.router.SmartRouter;

import com.bytedance.common.utility.NetworkUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImConversationFragment extends Fragment implements ConversationListAdapter.ItemListener {

    // views
    private ViewGroup rootView;
    private TextView titleView;         // main title

    private ViewGroup titleGroup;       // title group in the list
    private TextView collapsedTitleView;// title for collapsed state in the list

    private RecyclerView recyclerView;          // content list view
    private ConversationListAdapter adapter;    // content adapter
    private EmptyPageView emptyView;

    // adapter related
    private LinearLayoutManager layoutManager;  // its layout manager is LinearLayout
    private int expandedTitleHeight;            // height of expanded title
    private int collapsedTitleHeight;           // height of collapsed title
    private boolean titleCollapsed;     // whether the title group is still visible while scrolling

    // model related
    boolean conversationsLoaded;            // whether task of loading conversations has finished

    private int unreadCount;
    PopupWindow popupWindow;

    public BaseConversationObserver mObserver = new ConversationObserver(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        View root = inflater.inflate(R.layout.fragment_conversation_list, null);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rootView = view.findViewById(R.id.im_root);
        recyclerView = view.findViewById(R.id.recycler_view_conversation_list);
        titleGroup = view.findViewById(R.id.conversation_list_title_group);
        titleView = view.findViewById(R.id.tv_conversation_list_title);
        collapsedTitleView = view.findViewById(R.id.tv_conversation_list_title_collapsed);
        emptyView = (EmptyPageView)view.findViewById(R.id.im_empty_view);

        expandedTitleHeight = view.getResources().getDimensionPixelSize(R.dimen.im_list_title_expand_height);
        collapsedTitleHeight = view.getResources().getDimensionPixelSize(R.dimen.im_list_title_collapsed_height);

        applyTitleOffset(0);

        // setup recycler view
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(this.getContext(), 1);
        itemDecoration.setSkipFirst(true);
        itemDecoration.setDrawFirst(false);
        itemDecoration.setDrawLast(false);
        itemDecoration.setDivider(this.getContext().getResources().getDrawable(R.drawable
                .shape_im_list_divider));
        recyclerView.addItemDecoration(itemDecoration);

        adapter = new ConversationListAdapter();
        adapter.setItemListener(this);
        recyclerView.setAdapter(adapter);

        ConversationScrollListener listener = new ConversationScrollListener(this);
        recyclerView.addOnScrollListener(listener);

        // display title
        updateTitle();

        if (IMStateCenter.isImConnected()) {
            loadConversationsIfReady();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (IMStateCenter.isImConnected()) {
            IMClient.getInstance().resendFailed();
            adapter.postUnreadCount();
            updateTitle();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        ConversationManager.getInstance().unregisterObserver(mObserver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClicked(View itemView, Conversation2 item) {
        SmartRouter.buildRoute(getContext(), "//im/chat").withParam("conversation_id", item.getConversationId()).open();
    }

    @Override
    public void onLongClicked(View itemView, Conversation2 item) {
        showDeletePopup(itemView, item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        loadConversationsIfReady();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPullMsg(IntRange range) {
        if (range != null) {
            loadConversationsIfReady();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetStatusChanged(NetStatusChangedEvent status) {
        if (status != null) {
            boolean connected = NetworkUtils.isNetworkAvailable(getContext());
            if (connected) {
                if (!IMStateCenter.isImConnected()) {
                    IMStateCenter.initUser();
                }
                if (!conversationsLoaded) {
                    loadConversationsIfReady();
                }
            }

            updateConnectionState(connected);
            updateTitle();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUnReadNum(IntHolder intMsg) {
        if (intMsg != null) {
            updateUnreadNum(intMsg.getValue());
        }
    }

    public void updateUnreadNum(int num) {
        unreadCount = num;
        updateTitle();
    }

    final void applyTitleOffset(int offset) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)titleGroup.getLayoutParams();
        if (layoutParams != null) {
            titleCollapsed = offset < (expandedTitleHeight - collapsedTitleHeight);
            if (titleCollapsed) {
                layoutParams.topMargin = layoutParams.bottomMargin = -offset;
                titleGroup.setLayoutParams(layoutParams);

                // update title transparency
                titleView.setAlpha(1.0f - offset * 1.0f / (expandedTitleHeight - collapsedTitleHeight));
            }

            titleGroup.setVisibility(titleCollapsed ? View.VISIBLE : View.GONE);
        }
    }

    private void showDeletePopup(final View itemView, final Conversation2 item) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.popup_window_delete, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);

        // top
        int[] locationOnScreen = new int[2];
        itemView.getLocationOnScreen(locationOnScreen);
        int offsetY = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, itemView.getResources().getDisplayMetrics());
        offsetY = -offsetY;
        itemView.setSelected(true);
        // center
        popupWindow.showAtLocation(itemView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, locationOnScreen[1] + offsetY);

        view.setOnClickListener(new DeleteClickListener(this, item));
        popupWindow.setOnDismissListener(new PopupDismissListener(this, itemView));
    }

    private void fetchConversations() {
        ConversationManager.getInstance().registerObserver(mObserver);
        ConversationManager.getInstance().queryConversations();
    }

    private void loadConversationsIfReady() {
        if (!conversationsLoaded) {
            updateTitle();
            fetchConversations();
        }
    }

    private void updateTitle() {
        String title = getString(R.string.title_im);
        boolean connected = NetworkUtils.isNetworkAvailable(getContext());
        if (!connected) {
            title += "(未连接)";
        } else if (!IMStateCenter.isImConnected()) {
            title += "(连接中)";
        } else if (unreadCount > 0) {
            title += "(" + (unreadCount>999 ? "..." : unreadCount) + ")";
        }

        titleView.setText(title);
        collapsedTitleView.setText(title);

        updateConnectionState(connected);
        updateEmptyState();
    }

    private void updateConnectionState(boolean connected) {
        if (connected) {
            adapter.hideNetState();
        } else {
            adapter.showNetState();
            layoutManager.scrollToPosition(0);
        }
    }

    private void updateEmptyState() {
        final boolean connected = NetworkUtils.isNetworkAvailable(getContext());
        // 0: no network, 2: loading, 3: no messages
        int pageType = 0;
        if (connected && conversationsLoaded) {
            pageType = 3;
        } else if (connected && !conversationsLoaded) {
            pageType = 2;
        }
        showEmptyPage(pageType);
        boolean empty = adapter.getConversationCount() <= 0;
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    private void showEmptyPage(int type) {
        switch (type) {
        case 2:
            emptyView.show(EmptyPageView.TYPE_LOADING, (EmptyPageView.EmptyPageListener) null);
            break;
        case 0:
            emptyView.show(EmptyPageView.TYPE_NO_NETWORK,
                new EmptyRetryListener(this));
            break;
        case 3:
            emptyView.show(EmptyPageView.TYPE_NO_MESSAGE, "暂时没有消息，申请测试成功后会加入该游戏讨论组",
                "去招募玩家看看", new EmptyFeedListener(this));
            break;
        default:
            break;
        }
    }

    final void reloadConversations() {
        adapter.reloadConversations();
        updateEmptyState();
    }

}
