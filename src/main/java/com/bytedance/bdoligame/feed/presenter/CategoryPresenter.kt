/*
 * Drives category loading for a CategoryView in two stages. fetchCategories asks the loader
 * asynchronously, and FetchResultCallback passes any non-empty result to the view. It then always
 * starts fetchWithFallback. That call's FallbackFetchCallback shows either the fetched list or the
 * built-in defaults, so the view can receive onCategoryFetch twice for one fetch.
 */
package com.bytedance.bdoligame.feed.presenter

import com.bytedance.bdoligame.feed.cell.CategoryView
import com.bytedance.bdoligame.feed.model.AllCategoryInfo
import com.bytedance.bdoligame.feed.model.CategoryLoader

class CategoryPresenter(val feedPageView: CategoryView, private val repository: CategoryLoader) {


    /**
     * Builds a new two-item list on each call, so changes one caller makes to it never reach the
     * next caller.
     */
    fun getCategories(): ArrayList<AllCategoryInfo.Category> {
        return createCategories()
    }


    fun fetchCategories() {
        repository.loadCategoriesAsync(FetchResultCallback(this))
    }

    // Built-in default categories
    private fun createCategories(): ArrayList<AllCategoryInfo.Category> {
        val list = ArrayList<AllCategoryInfo.Category>()
        val cat1 = AllCategoryInfo.Category()
        cat1.id = "1"
        cat1.name = "正在测试"
        val cat2 = AllCategoryInfo.Category()
        cat2.id = "2"
        cat2.name = "招募玩家"
        list.add(cat1)
        list.add(cat2)
        return list
    }

    /**
     * Second stage, reached only through FetchResultCallback. Its callback replaces a null or
     * empty result with the defaults.
     */
    fun fetchWithFallback() {
        repository.fetchCategories(FallbackFetchCallback(this))
    }
}
