/*
 * Hosts the feed's category tabs. A CategoryPresenter fetches categories and calls back
 * onCategoryFetch, which builds one FeedListFragment per category. It passes the ids, names and
 * fragments to FeedTabManager, which drives the tab layout and view pager. The three lists stay
 * index-aligned and are kept between fetches, so a result with identical names skips the rebuild.
 * EventBus navigation events select a tab by title, and hiding this fragment pauses each list
 * fragment.
 */
package com.bytedance.bdoligame.feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.bytedance.bdoligame.common.model.IntStringPair
import com.bytedance.bdoligame.feed.cell.CategoryView
import com.bytedance.bdoligame.feed.model.AllCategoryInfo
import com.bytedance.bdoligame.feed.model.CategoryLoader
import com.bytedance.bdoligame.feed.presenter.CategoryPresenter
import com.bytedance.bdoligame.feed.widegt.OliTabLayout
import com.handmark.pulltorefresh.library.PullToRefreshBase
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FeedFragment : Fragment(), CategoryView {
    private lateinit var mTabLayout: OliTabLayout
    private lateinit var mViewPager: ViewPager
    private lateinit var mPresenter: CategoryPresenter
    private lateinit var mLinkManager: FeedTabManager

    private val ids: ArrayList<String> = ArrayList()
    private val names: ArrayList<String> = ArrayList()
    private val fragments: ArrayList<Fragment> = ArrayList()

    private fun initPresenter() {
        mPresenter = CategoryPresenter(this, CategoryLoader(activity))
        mPresenter.fetchCategories()
    }

    /**
     * A null list or an empty list leaves the current tabs unchanged.
     */
    override fun onCategoryFetch(data: List<AllCategoryInfo.Category>?, version: String?) {
        if (data == null) {
            return
        }
        if (data.isNotEmpty()) {
            // Tabs are only rebuilt when the category names changed
            var categoryNotChange = false
            // Example: names [A, B] and data [A, C] have equal size, but index 1 differs, so the
            // flag ends false and the tabs are rebuilt. A size change always rebuilds.
            if (names.isNotEmpty() && names.size == data.size) {
                categoryNotChange = true
                for ((index, c) in data.withIndex()) {
                    if (c.name != names[index])
                    {
                        categoryNotChange = false
                    }
                }
            }
            if (categoryNotChange) {
                return
            }

            ids.clear()
            names.clear()
            fragments.clear()

            // Every rebuild creates fresh FeedListFragment instances, even for categories that
            // already existed.
            for (category in data) {
                ids.add(category.id)
                names.add(category.name)
                fragments.add(FeedListFragment.newInstance(category.id, category.name))
            }
            mLinkManager.setData(ids, names, fragments)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_feed, container, false)
        // This is set on PullToRefreshBase itself, not on one view, so it affects every one created
        // later.
        PullToRefreshBase.setAnimationStyle(LoadingLayoutFactory)
        // mLinkManager is assigned only in initViews, so onCategoryFetch depends on the fetch
        // result arriving after initViews has run.
        initPresenter()
        initViews(root)
        // This registration is paired with the unregister in onDestroyView, so events are
        // delivered only while the view exists.
        EventBus.getDefault().register(this)
        return root
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Pausing follows the hidden state for each list fragment, including those not currently
        // shown.
        for (fragment in fragments) {
            if (fragment is FeedListFragment) {
                fragment.setPaused(hidden)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNavigationEvent(event: IntStringPair?) {
        if (event != null) {
            // Only the message part of the pair is used, as the tab title to match.
            mLinkManager.selectTabByTitle(event.message)
        }
    }

    private fun initViews(root: View) {
        mTabLayout = root.findViewById(R.id.tab_layout)
        mViewPager = root.findViewById(R.id.view_pager)

        // The adapter is given the activity's fragment manager, not this fragment's child manager.
        val manager: FragmentManager = activity!!.supportFragmentManager
        val adapter = FeedFragmentAdapter(manager)

        mLinkManager = FeedTabManager(mTabLayout, mViewPager, adapter)
    }
}
