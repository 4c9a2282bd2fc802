/*
 * Shows a paged list of message items with pull-to-refresh, driven by a RewardFeedController built
 * when the activity is created. The controller is made before the superclass setup runs, and its
 * full-refresh and feed-status LiveData are observed in createAdapter by TabRefreshObserver and
 * TabFeedStateObserver, which update the adapter, pull view and footer. Pulling down calls
 * refreshData, which asks the controller to load rewards; a true full-refresh signal makes
 * refreshList submit the controller's current paged list.
 */
package com.bytedance.bdoligame.mine.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.paging.PagedList;

import com.bytedance.android.feedayers.docker.DockerContext;
import com.bytedance.android.feedayers.fragment.FeedFragment;
import com.bytedance.android.feedayers.viewmodel.FeedConfig;
import com.bytedance.android.feedayers.repository.ItemRepository;
import com.bytedance.bdoligame.common.util.UiUtils;
import com.bytedance.bdoligame.mine.feed.RewardFeedController;
import com.bytedance.bdoligame.mine.model.MessageItem;
import com.bytedance.bdoligame.mine.feed2.FeedViewModel;
import com.bytedance.bdoligame.mine.interest.RewardFeedAdapter;
import com.bytedance.bdoligame.mine.widegt.FooterView;

public class FeedListFragment extends FeedFragment<MessageItem, RewardFeedAdapter> implements DockerContext {
    RewardFeedController presenter;
    FooterView loadingFooter;

    private void loadInitialData() {
        presenter.reload();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // createAdapter reads presenter, so it has to exist before any superclass setup that
        // builds the adapter.
        presenter = createPresenter();
        super.onActivityCreated(savedInstanceState);

        if (getPullToRefreshView() != null) {
            getPullToRefreshView().setOnRefreshListener(new TabPullRefreshListener(this));
        }

        loadInitialData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private RewardFeedController createPresenter() {
        FeedViewModel viewModel = new FeedViewModel();
        RewardFeedController feedController = new RewardFeedController(viewModel, createFeedConfig(), getActivity());
        return feedController;
    }

    /**
     * Builds the config handed to the controller; subclasses can override it to change paging or
     * caching.
     */
    protected FeedConfig createFeedConfig() {
        return new FeedConfig(10, null, null, null,
                ItemRepository.CacheMode.WITH_MEMORY_BY_ITEM, 2);
    }

    public void refreshData() {
        presenter.loadRewards();
    }

    protected void setLoading(boolean loading) {
    }

    protected void setRefreshing(boolean refreshing) {
    }

    /**
     * Does nothing until the adapter exists; otherwise hands the controller's current PagedList to
     * the adapter, between the setRefreshing and setLoading hooks, which are empty here.
     */
    protected void refreshList() {
        if (adapter != null) {
            PagedList<MessageItem> pagedList = presenter.getPagedList();
            setRefreshing(true);
            adapter.submitList(pagedList);
            setLoading(true);
        }
    }

    @Override
    protected void initViews(View mRootView) {
        super.initViews(mRootView);
        // Header and footer are added only when both a context and the recycler exist; otherwise
        // loadingFooter stays null, which the status observer checks for.
        if (getContext() != null && getPullToRefreshRecyclerView() != null) {
            View marginBar = new View(getContext());
            marginBar.setLayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)UiUtils.dpToPx(getContext(),20)));
            getPullToRefreshRecyclerView().addHeaderView(marginBar);

            FrameLayout frameLayout = new FrameLayout(getContext());
            // FooterView draws into the FrameLayout attached as a list footer; it starts hidden
            // until the feed status reports loading more.
            loadingFooter = new FooterView(getContext() ,frameLayout);
            getPullToRefreshRecyclerView().addFooterView(frameLayout, null, false);
            loadingFooter.hide();
        }
    }

    @Override
    protected RewardFeedAdapter createAdapter(Context context) {
        // Both observers are tied to this fragment's lifecycle, so they stop receiving updates
        // once it is destroyed.
        presenter.getNeedRefreshAll().observe(this, new TabRefreshObserver(this));
        presenter.getFeedStatus().observe(this, new TabFeedStateObserver(this));
        return new RewardFeedAdapter(getActivity() ,this);
    }

}
