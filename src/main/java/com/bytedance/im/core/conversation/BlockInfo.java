package com.bytedance.im.core.conversation;

import com.bytedance.im.core.proto.BlockStatus;
import f.f.a.a.c_2;

import java.util.ArrayList;

/**
 * Holds the JSON-mapped block list entry; field names map to the keys given in each annotation,
 * and the getters may return null when a key is absent.
 */
public class BlockInfo {
    @c_2("userID")
    private ArrayList<Long> userIds;

    @c_2("type")
    private int type;

    @c_2("block_status")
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
