/*
 * Gson-mapped record of a user ID list, an integer type and a BlockStatus; no setter or
 * constructor assigns the fields, so they hold only what deserialization writes.
 */
package com.bytedance.im.core.conversation;

import com.bytedance.im.core.proto.BlockStatus;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BlockInfo {
    /**
     * The JSON key is "userID" even though it maps to a list, and the field stays null when that
     * key is absent.
     */
    @SerializedName("userID")
    private ArrayList<Long> userIds;

    @SerializedName("type")
    private int type;

    @SerializedName("block_status")
    private BlockStatus blockStatus;

    public ArrayList<Long> getUserIds() {
        return userIds;
    }

    public int getType() {
        return type;
    }

    public BlockStatus getBlockStatus() {
        return blockStatus;
    }
}
