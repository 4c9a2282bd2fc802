/*
 * Gson model of the categories response: a data object holding a categories list, each entry
 * carrying a string id and name.
 */
package com.bytedance.bdoligame.feed.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllCategoryInfo {
    @SerializedName("data")
    CategoryData data;

    class CategoryData {
        @SerializedName("categories")
        List<Category> categories;
    }

    public static class Category{
        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
    }
}
