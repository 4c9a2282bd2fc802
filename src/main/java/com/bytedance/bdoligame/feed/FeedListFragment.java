/*
 * One category's paged feed tab: it builds a FeedLoader over a FeedRepository for categoryId and
 * observes the loader's refresh-all and status LiveData through RefreshAllObserver and
 * StateObserver, which lead back into refreshAll and showStatus. Loads start from loadIfEmpty once
 * the tab is visible, from pull-to-refresh, and from a FeedUpdateEvent on the bus. showStatus lays
 * an EmptyPageView over the list for empty, offline or failed results, or shows a toast when items
 * are already cached. Visibility, pause and enterTime are tracked so that each enter_channel event
 * is later matched by a stay_channel event with its duration. newInstance must set categoryId
 * before onActivityCreated builds the loader.
 */
package com.bytedance.bdoligame.feed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.paging.PagedList;

import com.bytedance.android.feedayers.docker.DockerContext;
import com.bytedance.android.feedayers.repository.ItemRepository;
import com.bytedance.android.feedayers.viewmodel.FeedConfig;
import com.bytedance.bdoligame.common.event.FeedUpdateEvent;
import com.bytedance.bdoligame.common.model.IntStringPair;
import com.bytedance.bdoligame.common.util.UiUtils;
import com.bytedance.bdoligame.common.widget.EmptyPageView;
import com.bytedance.bdoligame.feed.model.FeedItem;
import com.bytedance.bdoligame.feed.model.FeedLoader;
import com.bytedance.bdoligame.feed.model.FeedRepository;
import com.bytedance.bdoligame.feed.widegt.FooterView;
import com.bytedance.mpaas.applog.AppLogEvents;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Also serves as the DockerContext handed to FeedAdapter in createAdapter.
 */
public class FeedListFragment extends com.bytedance.android.feedayers.fragment.FeedFragment<FeedItem, FeedAdapter> implements DockerContext {

    /**
     * Null until onActivityCreated; setUserVisibleHint treats null as not ready yet.
     */
    protected FeedLoader dataManager;
    /**
     * Set by newInstance; it keys the repository and each load, and showStatus picks its empty
     * page by it.
     */
    String categoryId;
    public String channelName;
    FooterView footerView;
    /**
     * Made again in every onCreateView; showStatus adds it to contentView and removes it, removing
     * before each add so it is never added twice.
     */
    EmptyPageView emptyView;
    View contentView;

    /**
     * Must match the message the loader sends for an empty result; showStatus compares against it.
     */
    private String emptyMessage = "暂无数据";

    /**
     * Status message that marks a result loaded from the disk cache, compared in StateObserver.
     */
    String cacheSource = "disk";

    /**
     * Makes the automatic jump from category "1" to "2" happen only once per fragment.
     */
    private boolean firstLoad = true;

    /**
     * Mirrors the last visibility hint, even one that came before the loader existed.
     */
    private boolean isVisibleToUser = false;

    /**
     * Changed only through setPaused, and only while the tab is visible.
     */
    private boolean isPaused = false;

    /**
     * Reset by every enter event; reportStayChannel subtracts it from the current time.
     */
    private long enterTime;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The loader must exist before super runs, since createAdapter, called from there,
        // observes its LiveData.
        if (dataManager == null) {
            // Kept when the view is made again, so the tab keeps its loader and loaded items.
            dataManager = createDataManager();
        }
        super.onActivityCreated(savedInstanceState);
        // A visibility hint can arrive before the loader exists and is skipped then, so the first
        // load is done here.
        if (isVisibleToUser) {
            loadIfEmpty();
        }
        if (getPullToRefreshView() != null) {
            // Pull-to-refresh goes through PullRefreshListener, which holds this fragment.
            getPullToRefreshView().setOnRefreshListener(new PullRefreshListener(this));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        emptyView = new EmptyPageView(getContext());

        // Registered here and unregistered in onDestroyView, so the subscription follows the view
        // lifecycle.
        EventBus.getDefault().register(this);

        return contentView;
    }

    @Override
    public void onDestroyView() {
        // Unregistered before super, so no bus event reaches a view that is being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Enter and stay events are sent only while this tab is visible and not paused, so each
        // stay pairs with an enter.
        if (isVisibleToUser && !isPaused ) {
            reportEnterChannel();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (isVisibleToUser && !isPaused) {
            reportStayChannel();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Hints that arrive before onActivityCreated only record visibility.
        if (dataManager == null) {
            return;
        }

        if (isVisibleToUser) {
            // A visible tab sends an enter event and loads only if nothing has been loaded yet; a
            // hidden tab sends a stay event.
            reportEnterChannel();
            loadIfEmpty();
        } else {
            reportStayChannel();
        }
    }

    /**
     * Runs on the main thread, since it changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadFeedData(FeedUpdateEvent event) {
        //更新完成后，主动刷新
        if (event != null && getPullToRefreshView() != null && isVisibleToUser) {
            ((ViewGroup) contentView).removeView(emptyView);

            // Only a visible tab refreshes on an update event; hidden tabs load through
            // loadIfEmpty when shown.
            getPullToRefreshView().startRefreshing();
        }
    }

    private void reportEnterChannel() {
        // Start time for the duration sent by reportStayChannel.
        enterTime = System.currentTimeMillis();
        // A failure while building or sending the event is swallowed, so that event is simply
        // lost.
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("channel_name", channelName);
            AppLogEvents.sendEvent("enter_channel", jObj);
        } catch (Exception ignore) {}
    }


    private void loadIfEmpty() {
        // A tab that already has items does not reload when shown again; refreshing it takes
        // pull-to-refresh or an update event.
        if (dataManager.getRepository().getFeedItems().isEmpty()) {
            dataManager.refreshFeed(categoryId);
        }
    }

    private void reportStayChannel() {
        long leaveTime = System.currentTimeMillis();
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("channel_name", channelName);
            // Duration in milliseconds since the last enter event, e.g. 5000 after five seconds on
            // the tab.
            jObj.put("duration", leaveTime - enterTime);
            AppLogEvents.sendEvent("stay_channel", jObj);
        } catch (Exception ignore) {}
    }

    /**
     * Pausing while hidden changes nothing, because hidden tabs send no events.
     */
    public void setPaused(boolean paused) {
        // Pausing sends a stay event and then sets the flag; resuming sends an enter event and
        // clears it, which resets enterTime.
        if (isVisibleToUser) {
            if (paused) {
                reportStayChannel();
                isPaused = true;
            } else {
                reportEnterChannel();
                isPaused = false;
            }
        }
    }

    protected FeedConfig createFeedConfig() {
        // Pages of 20 items with a per-item memory cache.
        return new FeedConfig(20,null,null, null, ItemRepository.CacheMode.WITH_MEMORY_BY_ITEM,2);
    }

    protected FeedLoader createDataManager() {
        // The repository is bound to categoryId as it stands now, so a later change to categoryId
        // does not reach it.
        FeedRepository repository = new FeedRepository(categoryId);
        return new FeedLoader(repository, createFeedConfig(), getActivity());
    }

    protected void refreshData() {
        dataManager.loadFeed(categoryId, true);
    }

    protected void refreshAll() {
        if (adapter != null) {
            // The footer and loading hooks surround the list submit; both do nothing here and
            // exist for subclasses.
            PagedList<FeedItem> items = dataManager.getPagedList();
            // The footer hook gets true before the list is submitted, and the loading hook gets
            // true after it.
            onFooterChanged(true);
            adapter.submitList(items);
            onLoadingChanged(true);
        }
    }

    @Override
    protected void initViews(View mRoot) {
        super.initViews(mRoot);

        // A 12dp header gives top spacing; the footer starts hidden until a load-more state shows
        // it.
        if (getContext() != null && getPullToRefreshRecyclerView() != null) {
            // A blank view as wide as the list serves as the 12dp header.
            View placeHolder = new View(getContext());
            placeHolder.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) UiUtils.dpToPx(getContext(), 12.0F)
            ));
            getPullToRefreshRecyclerView().addHeaderView(placeHolder);
            FrameLayout footerLayout = new FrameLayout(getContext());
            // footerView wraps the FrameLayout; the layout, not footerView, is what goes into the
            // list.
            footerView = new FooterView(getContext(), footerLayout);
            getPullToRefreshRecyclerView().addFooterView(footerLayout, null, false);
            footerView.hide();
        }
    }

    @Override
    protected FeedAdapter createAdapter(Context context) {
        // Observers are bound to the view lifecycle and need dataManager, which is already set
        // at this point.
        dataManager.getNeedRefreshAll().observe(getViewLifecycleOwner(), new RefreshAllObserver(this));
        // Errors and empty results reach showStatus through StateObserver.
        dataManager.getFeedStatus().observe(getViewLifecycleOwner(), new StateObserver(this));
        FeedAdapter feedAdapter = new FeedAdapter(getActivity(), this);
        // A view made again (the ViewPager's round trip) shows the items the tab already has.
        if (adapter != null) {
            // adapter is still the previous view's adapter here; the new adapter is only assigned
            // after this returns.
            feedAdapter.submitList(adapter.getCurrentList());
        }
        return feedAdapter;
    }

    protected void onLoadingChanged(boolean isLoading) { }

    protected void onFooterChanged(boolean isNeedLoadMore) { }


    /**
     * msg is the status text from StateObserver; it is compared against emptyMessage and the
     * not-network string.
     */
    void showStatus(String msg) {
        // A null message means success, so any empty page is removed.
        if (msg == null) {
            ((ViewGroup) contentView).removeView(emptyView);
            return;
        }

        if (emptyMessage.equals(msg)) {
            //数据为空
            if ("1".equals(categoryId)) {
                // An empty category "1" gets a page whose action leads to category "2"; the switch
                // is also posted on the bus, but only on the first empty result.
                emptyView.show(EmptyPageView.TYPE_EMPTY, getString(R.string.empty_category1),
                        getString(R.string.junmp_to_category2), new NavigateToCategoryListener(this));

                if (firstLoad) {
                    firstLoad = false;
                    // 切换到分类2
                    EventBus.getDefault().post(new IntStringPair(R.id.menu_nav_home, "2"));
                }

                ((ViewGroup) contentView).removeView(emptyView);
                ((ViewGroup) contentView).addView(emptyView);
            } else if ("2".equals(categoryId)) {
                // An empty category "2" page has no action; for any other category an empty result
                // leaves the view unchanged.
                emptyView.show(EmptyPageView.TYPE_EMPTY, getString(R.string.empty_category2));

                ((ViewGroup) contentView).removeView(emptyView);
                ((ViewGroup) contentView).addView(emptyView);
            }
        } else {
            ((ViewGroup) contentView).removeView(emptyView);
            // With cached items the error is only a toast; without them a full-page error with a
            // retry action replaces the list.
            if (dataManager.getRepository().getFeedItems().isEmpty()) {
                //无缓存
                if (getString(R.string.not_network_error).equals(msg)) {
                    // Only the exact not-network string gives the offline page; any other text
                    // gives the load-failed page, each with its own retry listener.
                    emptyView.show(EmptyPageView.TYPE_NO_NETWORK, new NetworkRetryListener(this));
                } else {
                    emptyView.show(EmptyPageView.TYPE_LOAD_FAIL, new ReloadListener(this));
                }

                ((ViewGroup) contentView).addView(emptyView);
            } else {
                // Items are already shown, so the message appears as a short toast and the list
                // stays.
                UiUtils.showIconToast(true, Toast.LENGTH_SHORT, msg);
            }
        }
    }

    /**
     * Sets fields directly, so they are lost if the system recreates the fragment on its own.
     */
    public static FeedListFragment newInstance(String cid, String channelName) {
        FeedListFragment fragment = new FeedListFragment();
        fragment.categoryId = cid;
        fragment.channelName = channelName;
        return fragment;
    }
}
