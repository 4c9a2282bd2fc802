/*
 * Contract for inserting game cells and for reading or deleting all cells of one category.
 */
package com.bytedance.bdoligame.feed.database;

import java.util.List;

public interface GameCellDao {

    void insert(FeedEntity localGameCellInfo);

    void deleteByCategoryId(String categoryId);

    List<FeedEntity> findByCategoryId(String categoryId);

}
