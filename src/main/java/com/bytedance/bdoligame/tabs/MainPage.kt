/*
 * Wires the main screen's bottom navigation bar to a TabNavigator that swaps content in
 * lo_main_content. Construction makes the status bar transparent and lays content under it, maps
 * each of the three tab ids to a fragment class name, and fills the bar with its items. A tap goes
 * through MainPageNavListener to dispatchTabSelection, which tells the navigator to show that tab.
 * While registered on the default EventBus, the page switches tabs on IntStringPair events and
 * shows unread counts on the message tab from IntHolder events. Saved state is delegated to the
 * navigator.
 */
package com.bytedance.bdoligame.tabs

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import com.bytedance.bdoligame.R
import com.bytedance.bdoligame.common.model.IntHolder
import com.bytedance.bdoligame.common.model.IntStringPair
import com.bytedance.bdoligame.ui.view.bottomnavigation.BottomNavigationView
import com.bytedance.bdoligame.ui.view.bottomnavigation.NavItem
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList

class MainPage(context: Context, fragmentManager: FragmentManager, rootView: ViewGroup, val window: Window) {

  private lateinit var tabView: BottomNavigationView
  private val tabController: TabNavigator
  /**
   * Allowed ids for onNavigationEvent; any other code in an event is ignored.
   */
  private val tabIds = arrayOf(
    R.id.menu_nav_home,
    R.id.menu_nav_im,
    R.id.menu_nav_me
  )

  init {
    // Must be created before setupTabs, which hands the navigator its tag map.
    tabController = TabNavigator(context, fragmentManager, R.id.lo_main_content)
    setupStatusBar(window)
    bindRootView(rootView)
    setupTabs(rootView)
  }

  @JvmName("dispatchTabSelection")
  fun dispatchTabSelection(item: NavItem?): Boolean = selectTab(item)

  fun register() {
    EventBus.getDefault().register(this)
  }

  fun unregister() {
    EventBus.getDefault().unregister(this)
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onNavigationEvent(pair: IntStringPair?) {
    // Example: a pair whose code is R.id.menu_nav_im selects the message tab; a null pair, a null
    // code or an unknown id does nothing.
    pair?.code?.let {
      if (isTabId(it))
        tabView.selectedItemId = it
    }
  }


  @Subscribe(threadMode = ThreadMode.MAIN)
  fun updateUnReadNum(intHolder: IntHolder?) {
    // Only the message tab's badge changes; a null holder is ignored. Main-thread delivery is
    // needed because this touches views.
    intHolder?.let {
      Log.w("MainPage", "updateUnReadNum:" + it.value)
      tabView.setUnreadCount(
        R.id.menu_nav_im,
        intHolder.value
      )
    }
  }

  fun saveInstanceState(outState: Bundle) {
    tabController.saveState(outState)
  }

  fun restoreInstanceState(savedInstanceState: Bundle?) {
    tabController.restoreState(savedInstanceState)
  }

  private fun bindRootView(rootView: ViewGroup) {
  }

  private fun setupTabs(rootView: ViewGroup) {
    val tabsMap: SparseArray<String> = SparseArray()
    tabsMap.put(
      R.id.menu_nav_home,
      "com.bytedance.bdoligame.feed.FeedFragment"
    )
    tabsMap.put(
      R.id.menu_nav_im,
      "com.bytedance.bdoligame.im.ImConversationFragment"
    )
    tabsMap.put(
      R.id.menu_nav_me,
      "com.bytedance.bdoligame.mine.view.fragment.MineFragment"
    )
    // Keys match the NavItem ids set below, so each selected item id finds its fragment class
    // name.
    tabController.copyTags(tabsMap)

    val context = rootView.getContext()


    tabView = rootView.findViewById<BottomNavigationView>(R.id.nav_view)
    // 监听 tab item 选择事件
    tabView.setOnNavigationItemSelectedListener(MainPageNavListener(this))


    // setup tab items
    val items: MutableList<NavItem> = ArrayList()
    items.add(
      NavItem.create(
        R.id.menu_nav_home, context.getString(R.string.tab_home),
        R.drawable.ic_tab_home
      )
    )
    items.add(
      NavItem.create(
        R.id.menu_nav_im, context.getString(R.string.tab_message),
        R.drawable.ic_tab_msg
      )

    )
    items.add(
      NavItem.create(
        R.id.menu_nav_me, context.getString(R.string.tab_my),
        R.drawable.ic_tab_my
      )

    )
    tabView.setItemData(items)
    val selectTabId: Int = tabView.getSelectedItemId()
  }


  private fun selectTab(item: NavItem?): Boolean {
    // The item id is one of the keys given to copyTags; a null item throws here through the
    // non-null assertion.
    tabController.navigateTo(item!!.getItemId(), null)
    item.setChecked(true)
    // Always true, and MainPageNavListener passes this value back to the bar.
    return true
  }

  private fun setupStatusBar(window: Window) {
    // Only on Lollipop and later; older versions keep the default status bar.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
      //设置禁止透明
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

      val controlView = window.decorView
      // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content extend under the status bar, so the
      // transparent colour shows the page behind it.
      controlView.systemUiVisibility =
        (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
      //设置状态栏颜色透明
      window.statusBarColor = Color.TRANSPARENT
    }
  }

  private fun isTabId(id: Int): Boolean = tabIds.contains(id)
}
