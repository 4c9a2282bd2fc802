package com.bytedance.push.self.impl;

import java.util.Comparator;

/**
 * Orders entries oldest first by timestamp, with null entries sorted last.
 */
class IdComparator implements Comparator<IdCache.IdEntry> {
    final IdCache cache;

    IdComparator(IdCache cache) {
        this.cache = cache;
    }

    @Override
    public int compare(IdCache.IdEntry val1, IdCache.IdEntry val2) {
        if (val1 == null) {
            return 1;
        }
        if (val2 == null) {
            return -1;
        }
        // An equal id gives 0 whatever the timestamp; otherwise a tie on timestamp never gives 0,
        // so two distinct ids with the same time both stay in the map.
        if (val1.equals(val2)) {
            return 0;
        }
        // IdCache looks ids up by id, not through this order, since an id with a new timestamp
        // would sort elsewhere.
        if (val1.timestamp <= val2.timestamp) {
            return -1;
        }
        return 1;
    }
}
