/*
 * Gson-mapped user profile: selected genre ids, a list of GenreItem entries, gender, birth year, a
 * boolean flag, and a numeric id that is 0 when the key is absent.
 */
package com.bytedance.bdoligame.mine.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UserProfile {

    @SerializedName("game_genres")
    public ArrayList<Integer> gameGenres;

    @SerializedName("all_game_genres")
    public ArrayList<GenreItem> allGameGenres;

    @SerializedName("gender")
    public int gender;

    @SerializedName("birth_year")
    public int birthYear;

    @SerializedName("is_in_smartisan2000")
    public boolean inSmartisan2000;

    @SerializedName("cube_id")
    public long cubeId = 0;
}
