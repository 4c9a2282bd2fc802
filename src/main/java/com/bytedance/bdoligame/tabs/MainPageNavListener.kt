/*
 * Forwards each bottom-bar selection to MainPage.dispatchTabSelection, then sets light status bar
 * icons on the page's window and returns the page's result.
 */
package com.bytedance.bdoligame.tabs

import com.bytedance.bdoligame.common.util.UiUtils
import com.bytedance.bdoligame.ui.view.bottomnavigation.BottomNavigationView
import com.bytedance.bdoligame.ui.view.bottomnavigation.NavItem

class MainPageNavListener(val mainPage: MainPage) : BottomNavigationView.OnNavigationItemSelectedListener {
  override fun onNavigationItemSelected(item: NavItem): Boolean {
    val result = mainPage.dispatchTabSelection(item)
    UiUtils.setLightStatusBarIcons(mainPage.window, true)
    return result
  }
}
