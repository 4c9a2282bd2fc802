/*
 * Contract for storing, reading and wiping category rows.
 */
package com.bytedance.bdoligame.feed.database;

import java.util.List;

public interface CategoryDao {

    void insert(LocalCategoryInfo categoryInfo);

    List<LocalCategoryInfo> getAll();

    void clearAll();
}
