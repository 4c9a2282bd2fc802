/*
 * Request body for a user lookup; Gson writes the secret uid list under secret_uids.
 */
package com.bytedance.bdoligame.im.user.model

import com.google.gson.annotations.SerializedName

class GetUserRequest {
    @SerializedName("secret_uids")
    private var secretUids: List<String>? = null

    fun setSecretUids(secretUids: List<String>?) {
        this.secretUids = secretUids
    }
}
