/*
 * Gson model of the user's info; gender and birth year default to -1, and keep that value when the
 * JSON omits them.
 */
package com.bytedance.bdoligame.detail.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInfo3 implements Serializable {

    @SerializedName("has_submit_interest")
    public boolean hasSubmitInterest;

    @SerializedName("gender")
    public int gender = -1;

    @SerializedName("birth_year")
    public int birthYear = -1;

    @SerializedName("user_status")
    public int userStatus;

}
