/*
 * Keeps a bounded set of ids with timestamps in a TreeMap ordered by timestamp, so the first key
 * has the lowest timestamp and is the one evicted when a new id arrives at capacity. Identity is
 * by id alone: IdEntry.equals and hashCode use only id, and getId scans the keys one by one
 * instead of using the map's order. serializeIds and loadIds turn the set into and from a string
 * of id|timestamp pairs joined by @. loadIds feeds each pair through addId, so the size limit
 * still holds, and every public method is synchronized on the cache.
 */
package com.bytedance.push.self.impl;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class IdCache {
    private final TreeMap<IdCache.IdEntry, IdCache.IdEntry> ids = new TreeMap<>(new IdComparator(this));
    /**
     * Upper bound on entries, checked only in addId before an id is inserted.
     */
    private final int maxSize;

    public IdCache(int maxSize) {
        this.maxSize = maxSize;
    }

    public synchronized void addId(IdCache.IdEntry entry) {
        if (entry == null) {
            return;
        }
        try {
            if (Logger.debug()) {
                Logger.d("IdCache", "addId : " + entry.toString());
            }
            if (Logger.debug()) {
                Logger.d("IdCache", "before removeIds");
                serializeIds();
            }
            // Eviction happens only for an id not yet held; an id already present is replaced, so
            // the size stays the same. Example: with maxSize 2 holding id 5 at t=100 and id 7 at
            // t=200, adding id 9 removes id 5 (the lowest timestamp), while adding id 7 with t=300
            // removes nothing.
            if (ids.size() >= maxSize && !containsId(entry)) {
                if (Logger.debug()) {
                    Logger.d("IdCache", "removeId : " + ids.get(ids.firstKey()).toString());
                }
                ids.remove(ids.firstKey());
            }

            IdCache.IdEntry old = getId(entry);
            if (old != null) {
                if (Logger.debug()) {
                    Logger.d("IdCache", "removeId : " + old.toString());
                }
                // The old key is removed (found by its own timestamp) before the put, so the
                // entry takes its new place in time order.
                ids.remove(old);
            }
            // The entry is both key and value, so serializeIds can read it from either side.
            ids.put(entry, entry);
            if (Logger.debug()) {
                Logger.d("IdCache", "after removeIds");
                serializeIds();
            }
            if (Logger.debug()) {
                Logger.d("IdCache", "Ids size : " + ids.size());
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Returns the stored key that is equal by id, not the argument, so the caller sees the stored
     * timestamp. Returns null when no key matches or the argument is null.
     */
    public synchronized IdCache.IdEntry getId(IdCache.IdEntry entry) {
        if (entry == null) {
            return null;
        }
        IdCache.IdEntry result = null;
        try {
            // Looked up by id: the map's order is by timestamp, so the entry may stand elsewhere.
            for (IdCache.IdEntry key : ids.keySet()) {
                if (key.equals(entry)) {
                    result = key;
                }
            }
            if (Logger.debug() && result != null) {
                Logger.d("IdCache", "getId : " + result.toString());
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return result;
    }

    public synchronized boolean containsId(IdCache.IdEntry entry) {
        if (entry == null) {
            return false;
        }
        boolean isidExist = getId(entry) != null;
        if (Logger.debug()) {
            Logger.d("IdCache", "isidExist : " + isidExist);
        }

        return isidExist;
    }

    /**
     * Joins the entries in timestamp order as id|timestamp separated by @, with no trailing
     * separator. For id 5 at t=100 and id 7 at t=200 the result is 5|100@7|200; an empty cache or
     * a failure yields an empty string.
     */
    public synchronized String serializeIds() {
        String result = "";
        try {
            StringBuilder sb = new StringBuilder();
            Set<Map.Entry<IdEntry, IdEntry>> es = ids.entrySet();
            int index = 0;
            for (Map.Entry<IdCache.IdEntry, IdCache.IdEntry> entry : es) {
                IdEntry val = entry.getValue();
                if (val == null) {
                    continue;
                }

                if (index != es.size() - 1) {
                    sb.append(val.toString());
                    sb.append("@");
                } else {
                    sb.append(val.toString());
                }
                index++;
            }
            result = sb.toString();
            if (Logger.debug()) {
                Logger.d("IdCache", "saveIds : " + result);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Replaces the whole cache with the parsed string; an empty string returns before anything is
     * cleared.
     */
    public synchronized void loadIds(String ids2) {
        if (StringUtils.isEmpty(ids2)) {
            return;
        }
        if (Logger.debug()) {
            Logger.d("IdCache", "loadIds : " + ids2);
        }
        try {
            // Cleared first, so the loaded entries are not merged with what was held before.
            this.ids.clear();
            String[] idsArr = ids2.split("@");
            if (idsArr != null) {
                String[] array = idsArr;
                int length = array.length;
                for (int i = 0; i < length; i++) {
                    String id = array[i];
                    IdCache.IdEntry entry = new IdCache.IdEntry();
                    entry.parse(id);
                    // Going through addId applies the size limit: if the string holds more than
                    // maxSize entries, the ones with the lowest timestamps are evicted. A
                    // malformed number throws out of the loop, so the entries after it are not
                    // loaded.
                    addId(entry);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inner class, so each entry is created through an IdCache instance. Two entries are equal
     * when their id values are equal, whatever their timestamps.
     */
    public class IdEntry {
        public Long id;
        public long timestamp;

        public IdEntry() {
        }

        /**
         * Expects id|timestamp, splitting on an escaped pipe because a bare | is regex
         * alternation. With any other number of parts the fields stay as they were, and a
         * non-numeric part throws NumberFormatException to the caller.
         */
        public void parse(String entry) {
            if (entry == null) {
                return;
            }
            String[] items = entry.split("\\|");
            if (items != null && items.length == 2) {
                this.id = Long.valueOf(items[0]);
                this.timestamp = Long.valueOf(items[1]).longValue();
            }
        }

        @Override
        public boolean equals(Object o2) {
            if (o2 instanceof IdEntry && o2 != null) {
                return this.id.equals(((IdEntry) o2).id);
            }
            return super.equals(o2);
        }

        @Override
        public int hashCode() {
            return this.id.hashCode();
        }

        @Override
        public String toString() {
            return this.id + "|" + String.valueOf(this.timestamp);
        }
    }
}
