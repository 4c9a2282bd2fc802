/*
 * Plain holder for one localCategoryInfos row, keyed by categoryId.
 */
package com.bytedance.bdoligame.feed.database;

public class LocalCategoryInfo {
    public String categoryId;
    public String categoryName;
}
